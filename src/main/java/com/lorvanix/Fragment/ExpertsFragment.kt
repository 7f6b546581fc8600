/*
 * Lists rows of the "tie_experts" table in a RecyclerView through CommonAdapter and filters them
 * as text changes. Three inputs filter the list: the layout's EditText as it is typed into, the
 * same field's search key, and the host's MaterialSearchView. Each swaps the adapter's cursor for
 * a search cursor when the text is non-empty, or for the full table cursor when it is empty.
 * Pull-to-refresh sends a "sync_updated_data" request with this fragment as its OnResponse
 * callback. onSucces writes the returned records to the database and reloads the list, and both
 * callbacks stop the refresh spinner.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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
 * The host passes in its toolbar views; this fragment only changes their text and visibility.
 */
@SuppressLint("ValidFragment")
class ExpertsFragment(var title_toolabar: TextView,var search_view_: MaterialSearchView,var iv_search_: ImageView,
                      var iv_menu_notification_: ImageView, var iv_menu_arrow_: ImageView) : Fragment() ,OnResponse{
    /**
     * These views are assigned in init, so every listener and callback below depends on
     * onCreateView having run first.
     */
    internal var rv_event:RecyclerView?=null
    /**
     * Holds whichever cursor the latest search, clear or sync produced; each changeCursor call
     * replaces it.
     */
    lateinit var commonAdapter:CommonAdapter
    internal var search_view: EditText?=null
    internal var swipeContainer: SwipeRefreshLayout? =null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView=inflater!!.inflate(R.layout.eventdetailfragment,container,false)

        init(rootView)
        return rootView
    }

    fun init(rootView:View){


        ViewCompat.setElevation(rootView,50f)
        rv_event=rootView.findViewById(R.id.rv_event) as RecyclerView
        // With no layout manager the RecyclerView would lay out no rows at all.
        rv_event!!.layoutManager=LinearLayoutManager(activity)

        search_view=rootView.findViewById(R.id.search_views) as EditText
        search_view!!.visibility=View.VISIBLE
        val ofcListener = MyFocusChangeListener()
        search_view!!.onFocusChangeListener=ofcListener


        // The list starts on the full table cursor from getTieExpertdata, the same cursor that is
        // restored whenever a search box is emptied.
        commonAdapter=CommonAdapter(activity as Activity,
                DataBaseHelper.getTieExpertdata(activity as Context,"tie_experts",true),
                R.layout.experts_adapter,"expert_adapter",null,null,null)
        rv_event!!.adapter=commonAdapter

        swipeContainer=rootView.findViewById(R.id.swipeContainer)
        swipeContainer!!.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {

                // The request is built only while the spinner is showing.
                if(swipeContainer!!.isRefreshing){
                    val jsonObject=JSONObject()
                    jsonObject.put("method","sync_updated_data")
                    val data=JSONObject()
                    // The payload carries the session email, the user type and UtilClass's last
                    // modify date as "offline_datetime".
                    data.put("email",SessionManager.getEmail(activity as Context))
                    data.put("user_type",SessionManager.getUserType(activity as Context))
                    data.put("offline_datetime",UtilClass.getLastModifyDate(activity as Context))
                    jsonObject.put("data",data)
                    Log.e("datarequest",jsonObject.toString())
                    val apicall= UniversalApiResponse()
                    // this@ExpertsFragment is needed because a plain this here would be the
                    // anonymous refresh listener; the reply arrives in onSucces or onError.
                    apicall.apicall(activity as Activity,this@ExpertsFragment,jsonObject.toString())
                }
            }

        })
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)

        val dividerItemDecoration = DividerItemDecoration(rv_event!!.context,
                DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity as Context,R.drawable.custom_divider))
        rv_event!!.addItemDecoration(dividerItemDecoration)

        title_toolabar.text="Host Team"

        search_view!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Non-empty text queries searchExpertsData; for example, typing "an" shows the
                // matches, and deleting both letters brings back the full table.
                if(s.toString().length>0) {
                    Log.e("query", s.toString())
                var cursor: Cursor=DataBaseHelper.searchExpertsData(activity as Context,"tie_experts",s.toString())
                // Without braces only moveToFirst depends on the count, so changeCursor runs even
                // when the search returns no rows, leaving the list empty.
                if(cursor.count>0)
                    cursor.moveToFirst()
                    commonAdapter.changeCursor(cursor)
                }else
                    commonAdapter.changeCursor(DataBaseHelper.getTieExpertdata(activity as Context,"tie_experts",true))
                commonAdapter.updateNotifyData()
            }
        })


                // Handles the keyboard's search key by running the same filter as the text
                // watcher.
                search_view!!.setOnEditorActionListener(object: TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                try{
                // Any other editor action returns false, so the platform's default handling still
                // applies.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false
                }
                    val s=search_view!!.text
                    if(s.toString().length>0) {
                        Log.e("query", s.toString())
                        var cursor: Cursor=DataBaseHelper.searchExpertsData(activity as Context,"tie_experts",s.toString())
                        if(cursor.count>0)
                        cursor.moveToFirst()
                        commonAdapter.changeCursor(cursor)
                    }else
                        commonAdapter.changeCursor(DataBaseHelper.getTieExpertdata(activity as Context,"tie_experts",true))
                    commonAdapter.updateNotifyData()
                }catch(e:Exception){
                }
                // Exceptions in the filter are swallowed, so the search action is still reported
                // as handled.
                return true
            }
        })


        // Clears any earlier query without submitting it before the listener is attached.
        search_view_.setQuery("", false);
        search_view_!!.setOnQueryTextListener(object :MaterialSearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filters on every change to the toolbar search text, using the same empty or
            // non-empty rule as the EditText.
            override fun onQueryTextChange(newText: String): Boolean {
                if(newText.length>0) {
                    Log.e("query", newText)
                    var cursor: Cursor=DataBaseHelper.searchExpertsData(activity as Context,"tie_experts",newText)
                    if(cursor.count>0)
                        cursor.moveToFirst()
                    commonAdapter.changeCursor(cursor)
                }else
                    commonAdapter.changeCursor(DataBaseHelper.getTieExpertdata(activity as Context,"tie_experts",true))
                commonAdapter.updateNotifyData()
                // Returning false leaves the search view to run its own handling as well.
                return false
            }

        })

    }

    /**
     * Hides the soft keyboard once the search field loses focus.
     */
    private inner class MyFocusChangeListener : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus : Boolean){
            try {
                if(v.id == R.id.search_views && !hasFocus) {
                    UtilClass.hideSoftKeyboard(activity as Activity)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A failed sync only stops the spinner; the list keeps its current cursor.
     */
    override fun onError(error: String) {
        if(swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing =false
    }

    /**
     * Expects a JSON body whose "status" is "1" and whose "Data" array holds objects with
     * "record", "table" and "action" strings.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res = response.body().string()
            val obj = JSONObject(res)
            val status = obj.getString("status")
            if (status == "1") {
                val Data = obj.getJSONArray("Data")
                if (Data.length() > 0) {
                    // Records are stored in array order; for example, a three-item Data array
                    // makes three storeData calls before the single reload below.
                    for (i in 0..Data.length()-1) {
                        val jObj = Data.getJSONObject(i)
                        DataBaseHelper.storeData(activity as Context,jObj.getString("record"),
                                jObj.getString("table"), jObj.getString("action"))
                    }
                }
                // After a successful sync the list shows the full table again, even if a search
                // was active.
                commonAdapter.changeCursor(DataBaseHelper.getTieExpertdata(activity as Context,"tie_experts",true))
                commonAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // A parse or storage failure is only printed, and the records stored before it stay in
            // the database.
            e.printStackTrace()

        }
        // This runs after the try block, so the spinner stops whether parsing succeeded or failed.
        if(swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing =false
    }

    /**
     * Each time this fragment resumes it sets the shared toolbar: the title, notification and
     * arrow icons are shown, and the search view and its icon are hidden.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.visibility=View.VISIBLE
        search_view_.visibility=View.GONE
        iv_search_.visibility=View.GONE
        iv_menu_notification_.visibility=View.VISIBLE
        iv_menu_arrow_.visibility=View.VISIBLE
    }
}
