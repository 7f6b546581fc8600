/*
 * Shows a searchable, pull-to-refresh list of rows from the local table "tie_eo_members".
 * CommonAdapter renders a cursor. Three inputs can swap that cursor: the layout's EditText as the
 * user types, the same box's search key, and the toolbar MaterialSearchView. Each swaps in a
 * filtered cursor, or the full table when the text is empty. Pull-to-refresh sends a
 * "sync_updated_data" request, and the OnResponse callbacks store the returned records, requery
 * the table and stop the spinner. init must run before any callback, because it creates the
 * adapter and views they use.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.R
import com.lorvanix.Utils.UtilClass
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The lint warning about fragments needing a no-argument constructor is suppressed, because this
 * constructor takes the host's toolbar views.
 */
@SuppressLint("ValidFragment")
class MyEoMember(var title_toolabar: TextView,var search_view_: MaterialSearchView,var iv_search_:ImageView,var iv_menu_notification_:ImageView,var iv_menu_arrow_:ImageView) : Fragment(), OnResponse {

    /**
     * Set in init, so a callback that arrives before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonAdapter: CommonAdapter


    internal var rv_event: RecyclerView? = null

    internal var search_view: EditText? = null

    /**
     * Assigned in init but dereferenced with !! in both network callbacks.
     */
    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * A failed sync leaves the list and database untouched and only stops the spinner.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing = false

    }

    /**
     * Expects {"status":"1","Data":[{record,table,action},...]}. With two entries in Data,
     * storeData runs twice and the table is requeried once. Any other status skips storing and
     * requerying.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res = response.body()!!.string()
            val obj = JSONObject(res)
            if (obj.getString("status") == "1") {
                val jsonArr = obj.getJSONArray("Data")
                if (jsonArr.length() > 0) {
                    // The range covers every index of the array, one storeData call per entry.
                    for (i in 0..jsonArr.length() - 1) {
                        val jObj = jsonArr.getJSONObject(i)
                        DataBaseHelper.storeData(activity, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                    }

                }
                // The table is requeried even when Data was empty, so the list always shows the
                // database's current state after a successful status.
                commonAdapter.changeCursor(DataBaseHelper.geteomember(activity, "tie_eo_members"))
                commonAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing = false

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootview = inflater!!.inflate(R.layout.eventdetailfragment, container, false)
        init(rootview)
        return rootview
    }

    fun init(rootview: View) {
        ViewCompat.setElevation(rootview, 50f)
        rv_event = rootview.findViewById(R.id.rv_event_detail_fragment) as RecyclerView
        rv_event!!.setLayoutManager(LinearLayoutManager(activity))

        search_view = rootview.findViewById(R.id.search_views) as EditText
        search_view!!.setVisibility(View.VISIBLE)
        search_view!!.setOnFocusChangeListener(MyFocusChangeListener())

        // The initial cursor holds the whole table with no filter.
        val cursor = DataBaseHelper.geteomember(activity, "tie_eo_members")

        commonAdapter = CommonAdapter(activity, cursor, R.layout.user_details, "eo_users", null, null, null)

        rv_event!!.setAdapter(commonAdapter)
        val dividerItemDecoration = DividerItemDecoration(rv_event!!.getContext(),
                DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.custom_divider))
        rv_event!!.addItemDecoration(dividerItemDecoration)

        swipeContainer = rootview.findViewById(R.id.swipeContainer) as SwipeRefreshLayout?
        // Pull to refresh asks the server for records changed since the last sync
        swipeContainer!!.setOnRefreshListener {
            // The request is built only while the spinner is showing.
            if (swipeContainer!!.isRefreshing) {
                val inputobj = JSONObject()
                inputobj.put("method", "sync_updated_data")

                val dataobj = JSONObject()

                dataobj.put("email",SessionManager.getEmail(activity))
                dataobj.put("user_type",SessionManager.getUserType(activity))
                dataobj.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                inputobj.put("data", dataobj)
                Log.e("datarequest", inputobj.toString())
                val apicall = UniversalApiResponse()
                // Passing this as the OnResponse routes the result to onSucces or onError above.
                apicall.apicall(activity, this, inputobj.toString())
            }
        }
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)


        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Non-empty text filters through searchMembersData. Empty text restores the full
                // table, so typing "an" and then deleting both letters brings back every row.
                if (s.toString().length > 0) {
                    Log.e("query", s.toString())
                    val cursor_search = DataBaseHelper.searchMembersData(activity, "tie_eo_members", s.toString())
                    // The cursor is moved to its first row only when it has rows.
                    if (cursor_search.getCount() > 0)
                        cursor_search.moveToFirst()
                    commonAdapter.changeCursor(cursor_search)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.geteomember(activity, "tie_eo_members"))
                }
                // Runs after either branch so the adapter redraws with the new cursor.
                commonAdapter.updateNotifyData()
            }
        })
        search_view!!.setOnEditorActionListener( { v, actionId, event ->
            try {
                // Only the keyboard's search action is handled. Other actions return false so the
                // editor keeps its default behaviour.
                if (actionId != EditorInfo.IME_ACTION_SEARCH)
                    return@setOnEditorActionListener false
                val s = search_view!!.getText()
                if (s.toString().length > 0) {
                    Log.e("query", s.toString())
                    val cursor_search = DataBaseHelper.searchMembersData(activity, "tie_eo_members", s.toString())
                    if (cursor_search.getCount() > 0)
                        cursor_search.moveToFirst()
                    commonAdapter.changeCursor(cursor_search)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.geteomember(activity, "tie_eo_members"))
                }
                commonAdapter.updateNotifyData()
                // Hides the keyboard once the results are shown. Any exception in this block is
                // swallowed, and the action is still reported as consumed.
                UtilClass.hideSoftKeyboard(activity)
            } catch (e: Exception) {
            }

            true
        })

        // Clears any leftover toolbar query; false means the empty query is not submitted.
        search_view_.setQuery("", false)
        search_view_.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Filtering already happens on every change, so submit does no work here and
                // returns false.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.length > 0) {
                    Log.e("query", newText)
                    val cursor_search = DataBaseHelper.searchMembersData(activity, "tie_eo_members", newText)
                    if (cursor_search.getCount() > 0)
                        cursor_search.moveToFirst()
                    commonAdapter.changeCursor(cursor_search)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.geteomember(activity, "tie_eo_members"))
                }
                commonAdapter.updateNotifyData()
                return false
            }
        })


    }


    override fun onResume() {
        super.onResume()
        // Restores the plain toolbar (title, notification and arrow visible, search icon hidden)
        // only when the toolbar search view is already hidden.
        if (search_view_.getVisibility() == View.GONE) {
            title_toolabar.setVisibility(View.VISIBLE)
            search_view_.setVisibility(View.GONE)
            iv_search_.setVisibility(View.GONE)
            iv_menu_notification_.setVisibility(View.VISIBLE)
            iv_menu_arrow_.setVisibility(View.VISIBLE)
        }
        // The title is set on every resume, whatever state the search view is in.
        title_toolabar.setText("RIE Atendees Directory")
    }

    private inner class MyFocusChangeListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            try {
                // Hides the keyboard when the search box loses focus. Focus changes on other views
                // are ignored.
                if (v.getId() == R.id.search_views && !hasFocus) {

                    UtilClass.hideSoftKeyboard(activity)
                }
            } catch (e: Exception) {
            }

        }
    }


}
