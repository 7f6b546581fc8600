/*
 * Shows gallery records from the local database in a three-column grid and lets a pull-to-refresh
 * fetch updated records from the server. init first fills the grid from the stored "tie_gallery"
 * rows, so content appears without a network call, and then registers the refresh listener. That
 * listener sends a "sync_updated_data" request with this fragment as the callback. onSucces writes
 * each returned record into the database and rebuilds the grid from it. Both onSucces and onError
 * turn off the refresh spinner. onResume sets up the toolbar views that the host passed into the
 * constructor.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

@SuppressLint("ValidFragment")
class GalleryFragment(var title_toolabar: TextView,
                      var search_view_: MaterialSearchView,
                      var iv_search_: ImageView,
                      var iv_menu_notification_: ImageView,
                      var iv_menu_arrow_: ImageView) : Fragment(), OnResponse {

    private val position: Int = 0
    internal var rv_event: RecyclerView? = null
    internal var swipeContainer: SwipeRefreshLayout? = null

    /**
     * On failure only the spinner is stopped, so the grid keeps showing the data it already had.
     */
    override fun onError(error: String) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {


            // A null body makes body()!! throw, and the catch below catches any Exception, so the
            // spinner is still cleared afterwards.
            val res = response.body()!!.string()
            val obj = JSONObject(res)
            // The status is compared as the string "1". Any other value leaves the database and
            // the grid untouched.
            if (obj.getString("status") == "1") {
                val jsonArr = obj.getJSONArray("Data")
                if (jsonArr.length() > 0) {
                    for (i in 0..jsonArr.length() - 1) {
                        val jObj = jsonArr.getJSONObject(i)
                        // Each element needs "record", "table" and "action" keys. If a key is
                        // missing, a JSONException ends the loop: the earlier records stay stored,
                        // but the grid is not rebuilt.
                        DataBaseHelper.storeData(activity as Context, jObj.getString("record"),jObj.getString("table"), jObj.getString("action") )
                    }

                    // A new adapter is built only after all records are stored, so the grid reads
                    // back the updated "tie_gallery" rows.
                    rv_event!!.layoutManager = GridLayoutManager(activity as Context, 3)
                    val commonAdapter = CommonAdapter(
                            activity as Activity?,
                            DataBaseHelper.getalldata(activity as Context, "tie_gallery", true),
                            R.layout.rie_gallery_adapter,
                            "tie_gallery",
                            null,
                            null, null)
                    rv_event!!.adapter = commonAdapter
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs after a successful update, after a non-"1" status, after an empty array and
        // after any caught exception.
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.eventdetailfragment, container, false)
        init(rootView)
        return rootView
    }

    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event = rootView.findViewById<View>(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager = GridLayoutManager(activity as Context, 3)
        val commonAdapter = CommonAdapter(activity as Activity,
                DataBaseHelper.getalldata(activity as Context, "tie_gallery", true),
                R.layout.rie_gallery_adapter,
                "tie_gallery",
                null,
                null, null)
        rv_event!!.adapter = commonAdapter

        swipeContainer = rootView.findViewById(R.id.swipeContainer)
        swipeContainer!!.setOnRefreshListener {
            // The request is built only while the layout reports that it is refreshing.
            if (swipeContainer!!.isRefreshing) {

                val method = JSONObject()
                method.put("method", "sync_updated_data")

                val data = JSONObject()
                data.put("email", SessionManager.getEmail(activity as Context))
                data.put("user_type", SessionManager.getUserType(activity as Context))
                // Sends the last modify date as "offline_datetime" so the server can tell which
                // records changed after it.
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity as Context))
                method.put("data", data)

                Log.e("datarequest", method.toString())
                val apicall = UniversalApiResponse()
                // Passing the fragment as the OnResponse callback routes the result to onSucces or
                // onError.
                apicall.apicall(activity as Activity?, this@GalleryFragment, method.toString())

            }
        }
        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)

    }


    override fun onResume() {
        super.onResume()
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        // The title is a fixed string here, while the menu screen takes its title from a string
        // resource.
        title_toolabar.text = "Gallery"
    }
}
