/*
 * Shows sponsors stored in the local "tie_sponsors" table in a list, lets the user filter it by
 * search text, and pulls changed records from the server on pull-to-refresh. onCreateView inflates
 * the layout and calls init, which builds the adapter over a DataBaseHelper cursor and wires the
 * refresh and search listeners. A refresh sends a "sync_updated_data" request through
 * UniversalApiResponse with this fragment as its OnResponse callback. onSucces writes each
 * returned record to the database and swaps in a fresh cursor, while onError only stops the
 * spinner. Three search inputs run the same query-or-reset logic: the in-layout EditText's text
 * changes, its search key, and the toolbar MaterialSearchView.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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
import android.view.KeyEvent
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
 * Toolbar views owned by the host are passed in through the constructor, so onResume can set their
 * visibility and title for this screen.
 */
@SuppressLint("ValidFragment")
class SponnsersFragment(
    var title_toolabar: TextView,
    var search_view_: MaterialSearchView,
    var iv_search_: ImageView,
    var iv_menu_notification_: ImageView,
    var iv_menu_arrow_: ImageView
) : Fragment(), OnResponse {
    /**
     * A failed call leaves the adapter's current cursor as it is and only stops the refresh
     * spinner.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {

        // Any exception here, such as a null body, malformed JSON or a missing key, is printed and
        // skipped, so the spinner below is still stopped.
        try {
            var res = response.body()!!.string()
            var obj = JSONObject(res)
            // Only a status of "1" counts as success; any other value leaves the list unchanged.
            if (obj.getString("status").equals("1")) {
                var jsonArr = obj.getJSONArray("Data")
                if (jsonArr!!.length() > 0) {


                    // The range 0..length-1 visits every entry, so 3 entries give i = 0, 1, 2.
                    // Each entry's "record", "table" and "action" strings are handed to storeData
                    // as they are.
                    for (i in 0..jsonArr!!.length() - 1) {
                        var jObj = jsonArr.getJSONObject(i)
                        DataBaseHelper.storeData(activity as Context, jObj.getString("record")!!, jObj.getString("table")!!, jObj.getString("action")!!)
                    }
                    // The list is reloaded only when Data held at least one entry; an empty array
                    // changes nothing.
                    commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity as Context, "tie_sponsors", true));
                    commonAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    /**
     * Assigned in init; any listener that runs before init would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var commonAdapter: CommonAdapter
    internal var rv_event: RecyclerView? = null
    internal var search_view: EditText? = null
    internal var swipeContainer: SwipeRefreshLayout? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // init must finish before the view is returned, because every listener relies on rv_event,
        // swipeContainer and search_view being set.
        var rootView = inflater!!.inflate(R.layout.eventdetailfragment, container, false)
        init(rootView)
        return rootView

    }

    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event = rootView!!.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.setLayoutManager(LinearLayoutManager(activity))

        // The adapter starts with the full tie_sponsors cursor, the rie_sponsors row layout and
        // the "sponsor_adapter_new" key.
        commonAdapter = CommonAdapter(
            activity as Activity, DataBaseHelper.getSponsordata(activity as Context, "tie_sponsors", true), R.layout.rie_sponsors, "sponsor_adapter_new", null, null, null
        )
        rv_event!!.setAdapter(commonAdapter)
        val dividerItemDecoration = DividerItemDecoration(rv_event!!.getContext(), DividerItemDecoration.VERTICAL)

        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                activity as Context, R.drawable.custom_divider
            )!!
        )

        rv_event!!.addItemDecoration(dividerItemDecoration)
        swipeContainer = rootView.findViewById(R.id.swipeContainer)
        // Pull to refresh asks the server for data changed since the last sync
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                // The request is built only while the spinner is showing, that is, after a user
                // pull.
                if (swipeContainer!!.isRefreshing) {
                    var object_req = JSONObject()
                    object_req.put("method", "sync_updated_data")
                    var dataObj = JSONObject()
                    dataObj.put("email", SessionManager.getEmail(activity as Context))
                    dataObj.put("user_type", SessionManager.getUserType(activity as Context))
                    // The stored last-modify date goes to the server as offline_datetime,
                    // alongside the session's email and user type.
                    dataObj.put("offline_datetime", UtilClass.getLastModifyDate(activity as Context))
                    object_req.put("data", dataObj)
                    Log.e("datarequest", object_req.toString())
                    var apicall = UniversalApiResponse()
                    // Passing the fragment as OnResponse routes the reply to onSucces or onError,
                    // and both of those end the refresh.
                    apicall.apicall(activity as Activity, this@SponnsersFragment, object_req.toString())
                }

            }
        })
        swipeContainer!!.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        // The layout's search field is forced visible, and a focus listener hides the keyboard
        // when the field loses focus.
        search_view = rootView!!.findViewById(R.id.search_views) as EditText
        search_view!!.setVisibility(View.VISIBLE)
        val ofcListener = MyFocusChangeListener()
        search_view!!.setOnFocusChangeListener(ofcListener)
        search_view!!.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Non-empty text replaces the cursor with search results, and empty text restores
                // the full list. For example, typing "a" filters the list, and deleting it brings
                // every row back.
                if (s.toString().length > 0) {
                    Log.e("query", s.toString());
                    val cursor = DataBaseHelper.searchSponsorData(activity as Context, "tie_sponsors", s.toString())
                    if (cursor.getCount() > 0) {
                        // The cursor is moved to its first row only when the search found rows.
                        cursor.moveToFirst();
                    }
                    commonAdapter.changeCursor(cursor);
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity as Context, "tie_sponsors", true));

                }
                // The adapter is told to refresh after either branch, so clearing the text also
                // redraws the list.
                commonAdapter.updateNotifyData()

            }
        })
        search_view!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                try {
                    // Only the keyboard's search action is handled here; returning false lets the
                    // system process any other action.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                        return false
                    }
                    var query = search_view!!.getText()
                    if (query.toString().length > 0) {
                        Log.e("query", query.toString());
                        val cursor = DataBaseHelper.searchSponsorData(activity as Context, "tie_sponsors", query.toString())
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                        }
                        commonAdapter.changeCursor(cursor);
                    } else {
                        commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity as Context, "tie_sponsors", true));

                    }
                    commonAdapter.updateNotifyData()
                } catch (e: Exception) {

                }


                // Returns true even if the search threw, since the catch is empty, so the search
                // action is always marked as consumed.
                return true
            }

        });

        // Text typed in the toolbar's MaterialSearchView filters this list the same way as the
        // in-layout field.
        search_view_!!.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.length > 0) {
                    Log.e("query", newText);
                    val cursor = DataBaseHelper.searchSponsorData(activity as Context, "tie_sponsors", newText)
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }
                    commonAdapter.changeCursor(cursor);
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getSponsordata(activity as Context, "tie_sponsors", true));

                }
                commonAdapter.updateNotifyData()
                // Returns false after filtering, so the search view keeps its own default handling
                // of the change.
                return false
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Each resume restores the toolbar for this screen: it shows the "Sponsors" title and the
        // notification and arrow icons, and hides the toolbar search view and its icon.
        title_toolabar!!.setVisibility(View.VISIBLE)
        search_view_!!.setVisibility(View.GONE)
        iv_search_!!.setVisibility(View.GONE)
        iv_menu_notification_!!.setVisibility(View.VISIBLE)
        iv_menu_arrow_!!.setVisibility(View.VISIBLE)
        title_toolabar!!.setText("Sponsors")

    }


    private inner class MyFocusChangeListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {

            try {
                // The keyboard is hidden only when search_views loses focus; other views and focus
                // gains are ignored, as are any exceptions.
                if (v.getId() == R.id.search_views && !hasFocus) {
                    UtilClass.hideSoftKeyboard(activity as Activity)
                }
            } catch (e: Exception) {

            }

        }
    }
}
