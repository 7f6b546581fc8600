/*
 * Shows the speaker list from the local database in a RecyclerView, lets the user filter it from
 * two search inputs, and refreshes it from the server on a pull-down. init wires the adapter,
 * divider, refresh listener and search listeners. Every search path follows the same branch: a
 * non-empty query swaps in the cursor from DataBaseHelper.searchSpeakersData, and an empty one
 * reloads the full list from getSpeakerdata. A pull-down sends a sync request through
 * UniversalApiResponse with this fragment as the callback, so onSucces or onError stops the
 * spinner. onSucces first writes each returned record to the database and then reloads the
 * adapter.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.database.Cursor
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
 * The fragment takes the host's toolbar views through its constructor instead of having a
 * no-argument constructor, which is why this lint check is suppressed.
 */
@SuppressLint("ValidFragment")

class SpeakersFragment(var title_toolabar:TextView,var search_view_:MaterialSearchView,var iv_search_:ImageView,var iv_menu_notification_:ImageView,var iv_menu_arrow_:ImageView) : Fragment(),OnResponse {

    internal var rv_event: RecyclerView? = null
    /**
     * Assigned in init, which onCreateView calls. The refresh and search callbacks all read it, so
     * none of them may run before init.
     */
    lateinit var commonAdapter: CommonAdapter
    internal var search_view: EditText? = null
    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * On failure only the spinner is stopped, and the list keeps its current cursor.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        // Any parse failure, such as a missing key or a body that is not JSON, is caught and
        // printed. The spinner is still stopped after the try block.
        try {

            val res = response.body().string()
            val obj = JSONObject(res)
            // Only status "1" leads to the store-and-reload. Any other status leaves the list
            // unchanged.
            if (obj.getString("status").equals("1")) {
                val jsonArr = obj.getJSONArray("Data")
                if (jsonArr.length() > 0) {
                    for (i in 0 until jsonArr.length()) {
                        val jObj = jsonArr.getJSONObject(i)
                        // Each element carries record, table and action strings, which are passed
                        // straight to storeData in array order. For example, a Data array of three
                        // objects gives three storeData calls.
                        DataBaseHelper.storeData(activity, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                    }

                }
                // Reloading after the loop makes the new cursor include every stored record. This
                // reload also runs when Data is empty.
                commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity, "tie_speakers", true))
                commonAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs whether parsing succeeded or threw, so the refresh indicator never stays on after a
        // response.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView:View = inflater!!.inflate(R.layout.eventdetailfragment,container,false)
        init(rootView)
        return rootView
    }
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event=rootView.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.setLayoutManager(LinearLayoutManager(activity))
        search_view=rootView.findViewById(R.id.search_views) as EditText
        search_view!!.setVisibility(View.VISIBLE)
        val ofcListener = MyFocusChangeListener()
        search_view!!.setOnFocusChangeListener(ofcListener)

        // The first cursor comes from the same getSpeakerdata call that the empty-query branches
        // later use to restore the full list.
        commonAdapter = CommonAdapter(activity as Activity, DataBaseHelper.getSpeakerdata(activity, "tie_speakers", true),
                R.layout.rie_speakers, "speaker_adapter", null, null,null)
        rv_event!!.setAdapter(commonAdapter)

        val context = rv_event!!.getContext()
        val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.custom_divider))
        rv_event!!.addItemDecoration(divider)

        swipeContainer=rootView.findViewById(R.id.swipeContainer) as SwipeRefreshLayout?
        // Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The request is sent only while the spinner is active, which is the state the
                // swipe gesture puts it in.
                if (swipeContainer!!.isRefreshing) {

                    val method = JSONObject()
                    method.put("method", "sync_updated_data")

                    val data = JSONObject()
                    data.put("email", SessionManager.getEmail(activity))
                    data.put("user_type", SessionManager.getUserType(activity))
                    // Together with the email and user type, this last-modified date lets the
                    // server send only changes made since that time.
                    data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                    method.put("data", data)

                    Log.e("datarequest", method.toString())

                    val apicall = UniversalApiResponse()

                    // Passing the fragment as the OnResponse receiver routes the result to
                    // onSucces or onError.
                    apicall.apicall(activity as Activity, this@SpeakersFragment, method.toString())
                }
            }
        })
        // Configure the refreshing colors
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so each keystroke runs a new database query. Typing "ab"
            // queries "a" and then "ab", and clearing the field restores the full list.
            override fun afterTextChanged(s: Editable) {

                if (s.toString().length > 0) {
                    Log.e("query", s.toString())
                    val cursor_data: Cursor = DataBaseHelper.searchSpeakersData(activity, "tie_speakers", s.toString())
                    // The cursor is moved to its first row only when it has rows. An empty result
                    // is still handed to the adapter, so the list shows nothing.
                    if (cursor_data.count > 0)
                        cursor_data.moveToFirst()

                    commonAdapter.changeCursor(cursor_data)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity, "tie_speakers", true))
                }


                commonAdapter.updateNotifyData()
            }
        })
        search_view!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                try {

                    // Editor actions other than search return false, so the default handling still
                    // happens.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                        return false
                    }
                    val s = search_view!!.getText()
                    if (s.toString().length > 0) {
                        Log.e("query", s.toString())
                        val cursor_data: Cursor = DataBaseHelper.searchSpeakersData(activity, "tie_speakers", s.toString())
                        if (cursor_data.count > 0)
                            cursor_data.moveToFirst()

                        commonAdapter.changeCursor(cursor_data)
                    } else {
                        commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity, "tie_speakers", true))
                    }


                    commonAdapter.updateNotifyData()
                } catch (ex: Exception) {
                }

                // Returning true consumes the search action. Any exception in the filtering above
                // is swallowed, and the action is still reported as handled.
                return true
            }
        })
        // The query is cleared without submitting. This happens before the listener below is
        // attached, so clearing it does not run the filter.
        search_view_.setQuery("", false)
        search_view_.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            // Submit is not handled here. Filtering already happens on every text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.length > 0) {
                    Log.e("query", newText)
                    val cursor_data: Cursor = DataBaseHelper.searchSpeakersData(activity, "tie_speakers", newText)
                    if (cursor_data.count > 0)
                        cursor_data.moveToFirst()

                    commonAdapter.changeCursor(cursor_data)
                } else {
                    commonAdapter.changeCursor(DataBaseHelper.getSpeakerdata(activity, "tie_speakers", true))
                }


                commonAdapter.updateNotifyData()
                // Returning false leaves the search view's default handling in place after the
                // list has been filtered.
                return false
            }
        })
        }
    /**
     * Each time the fragment resumes it takes over the shared toolbar. It shows the title,
     * notification icon and arrow icon, hides the toolbar search view and search icon, and sets
     * the title text.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.setVisibility(View.VISIBLE)
        search_view_.setVisibility(View.GONE)
        iv_search_.setVisibility(View.GONE)
        iv_menu_notification_.setVisibility(View.VISIBLE)
        iv_menu_arrow_.setVisibility(View.VISIBLE)
        title_toolabar.setText("Speakers")
    }

    /**
     * Hides the soft keyboard only when the in-layout search field loses focus. Focus changes on
     * other views are ignored, and any exception is swallowed.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            try {
                if (v.id == R.id.search_views && !hasFocus) {
                    UtilClass.hideSoftKeyboard(activity as Activity)
                }
            } catch (e: Exception) {
            }

        }
    }
}
