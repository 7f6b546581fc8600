/*
 * Lists offers read from the local database and refreshes them with pull-to-refresh. onCreateView
 * fills the list from DataBaseHelper.getOffer right away. It then wires the swipe gesture to send
 * a "sync_updated_data" request, with the fragment itself as the OnResponse callback. onSucces
 * writes each returned record into the database and rebuilds the adapter from the database, so the
 * list is filled from local storage rather than from the response. Both callbacks dereference the
 * views with !!, so onCreateView must run before any response arrives.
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

class OfferFragment : Fragment(), OnResponse {
    internal var rv_event: RecyclerView? = null

    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * On failure only the spinner stops, and the list keeps its current database contents.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing = false
    }

    /**
     * Expects a JSON body whose "status" is the string "1" and whose "Data" array holds objects
     * with "record", "table" and "action" strings; any other status, or an empty array, leaves the
     * current adapter in place.
     */
    override fun onSucces(response: Response<ResponseBody>) {

        try {
            val res = response.body().string()

            val obj = JSONObject(res)
            val status = obj.getString("status")
            if (status == "1") {
                val jsonArr = obj.getJSONArray("Data")
                if (jsonArr.length() > 0) {
                    for (i in 0..jsonArr.length() - 1) {
                        val jObj = jsonArr.getJSONObject(i)
                        DataBaseHelper.storeData(activity, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))
                    }
                    val commonAdapter = CommonAdapter(activity, DataBaseHelper.getOffer(activity, false, ""), R.layout.offer, "offer_adapter", null, null, null)
                    rv_event!!.adapter = commonAdapter
                }
            }
        } catch (e: Exception) {
            // Parse errors and missing keys are printed and swallowed, so the spinner reset below
            // still runs.
            e.printStackTrace()
        }

        if (swipeContainer!!.isRefreshing)
            swipeContainer!!.isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.offerfragment, container, false)
        ViewCompat.setElevation(rootView, 50f)

        rv_event = rootView.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager = LinearLayoutManager(activity)

        // The first list comes from the database, so offers appear before any network call.
        val commonAdapter = CommonAdapter(activity, DataBaseHelper.getOffer(activity, false, ""), R.layout.offer, "offer_adapter", null, null, null)
        rv_event!!.adapter = commonAdapter
        swipeContainer = rootView.findViewById(R.id.swipeContainer) as SwipeRefreshLayout?

        // Pull-to-refresh asks the server for data changed since the last offline sync
        swipeContainer!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            if (swipeContainer!!.isRefreshing) {
                val dataRequest = JSONObject()
                dataRequest.put("method", "sync_updated_data")
                val data = JSONObject()
                data.put("email", SessionManager.getEmail(activity))
                data.put("user_type", SessionManager.getUserType(activity))
                // Tells the server which changes to return: those after the last modify date kept
                // by UtilClass.
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity))
                dataRequest.put("data", data)

                Log.e("datarequest", dataRequest.toString())
                val apicall = UniversalApiResponse()
                // Inside this lambda `this` is the fragment, because a Kotlin lambda has no
                // receiver of its own, so the result comes back to onSucces or onError.
                apicall.apicall(activity, this, dataRequest.toString())
            }
        })
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)

        return rootView
    }

    companion object {

        private var ARG_POSITION = "position"

        /**
         * Each call builds a new fragment and stores the position in its arguments Bundle under
         * "position".
         */
        fun newInstance(position: Int): OfferFragment {
            val f = OfferFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.arguments = b
            return f
        }
    }

}
