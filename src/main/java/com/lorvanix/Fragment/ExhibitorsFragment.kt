/*
 * Lists exhibitors in a RecyclerView from the local "tie_exhibitors" table, and refreshes them
 * through a swipe gesture. A swipe sends a "sync_updated_data" request with the user's email, user
 * type and the stored offline date, and passes this fragment as the callback. On success, each
 * returned change is stored and the list is rebuilt from the database. Both success and error stop
 * the refresh spinner. onCreateView must run first, since rv_event and swipeContainer are assigned
 * there and used with !!.
 */
package com.lorvanix.Fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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

class ExhibitorsFragment : Fragment(), OnResponse {

    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * A failed sync only stops the spinner and the current list stays on screen.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.setRefreshing(false)
    }

    /**
     * A status other than "1" or an empty Data array leaves the list unchanged, and parse errors
     * are printed and swallowed.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res: String = response!!.body()!!.string()
            val obj = JSONObject(res.toString())

            if (obj.getString("status") == "1") {
                val jsonArr = obj.getJSONArray("Data")

                // The adapter is rebuilt only when at least one change arrived.
                if (jsonArr.length() > 0) {
                    for (i in 0..jsonArr.length() - 1) {
                        val jobj = jsonArr.getJSONObject(i)
                        var table: String = jobj.getString("table")
                        var data: String = jobj.getString("record")
                        var action: String = jobj.getString("action")
                        DataBaseHelper.storeData(activity, data, table, action);
                    }
                    // Reads the table again after the stores above, so new or changed rows appear
                    // in the list.
                    val comadapter = CommonAdapter(activity,
                            DataBaseHelper.getExhibitorsdata(activity, "tie_exhibitors", true), R.layout.rie_exhibitors_adapter,
                            "exhibitor_adapter",null,null,null)
                    rv_event!!.setAdapter(comadapter)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        };

        // This check sits outside the try, so the spinner stops even when parsing fails.
        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.setRefreshing(false)
    }


    internal var rv_event: RecyclerView? = null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {



        // Inflate the layout for this fragment
        val rootView = inflater!!.inflate(R.layout.eventdetailfragment, container, false)
        // ViewCompat.setElevation takes pixels, so this is 50px whatever the screen density.
        ViewCompat.setElevation(rootView, 50.0f);


        rv_event = rootView!!.findViewById<View>(R.id.rv_event) as RecyclerView
        rv_event!!.setLayoutManager(LinearLayoutManager(activity))
        val comadapter = CommonAdapter(activity,
                DataBaseHelper.getExhibitorsdata(activity, "tie_exhibitors", true), R.layout.rie_exhibitors_adapter,
                "exhibitor_adapter",null,null,null)
        rv_event!!.setAdapter(comadapter)




        swipeContainer = rootView.findViewById(R.id.swipeContainer)
        // Setup refresh listener which triggers new data loading
        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                // Sends the request only while the refresh indicator is showing.
                if (swipeContainer!!.isRefreshing) {


                    val jsondata = JSONObject();
                    jsondata.put("method", "sync_updated_data")

                    val sub_data = JSONObject();

                    sub_data.put("email", com.lorvanix.constants.SessionManager.getEmail(activity))
                    sub_data.put("user_type", SessionManager.getUserType(activity))

                    // The sync request is scoped by the value from UtilClass.getLastModifyDate.
                    sub_data.put("offline_datetime", UtilClass.getLastModifyDate(activity))

                    jsondata.put("data", sub_data)
                    Log.e("datarequest", jsondata.toString());
                    val apicall = UniversalApiResponse()
                    // Passing this fragment as the OnResponse sends the reply to onSucces or
                    // onError above.
                    apicall.apicall(activity, this@ExhibitorsFragment, jsondata!!.toString())

                }


            }
        })
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);







        return rootView
    }


    companion object {
        private var ARG_POSITION = "position"

        /**
         * Stores position in the arguments bundle under ARG_POSITION.
         */
        fun newInstance(position: Int): ExhibitorsFragment {
            val f = ExhibitorsFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.setArguments(b)
            return f
        }
    }
}
