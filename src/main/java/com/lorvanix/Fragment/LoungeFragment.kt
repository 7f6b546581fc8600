/*
 * Shows a tabbed pager of lounge pages and writes server sync results into the local database.
 * onCreateView inflates the layout and calls init, which builds the pager adapter and links it to
 * the tab strip. onSucces parses a JSON body, stores each Data entry through DataBaseHelper, then
 * refreshes that adapter, so init must have run first. onResume resets the host's toolbar views,
 * passed in through the constructor, each time the fragment comes to the front.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.R
import com.lorvanix.Utils.PagerSlidingTabStrips
import com.lorvanix.adapter.LoungePagerAdapter
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.retrofit.OnResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * The constructor takes views owned by the host, so the fragment has no no-argument constructor;
 * the lint check for that is suppressed.
 */
@SuppressLint("ValidFragment")
class LoungeFragment(internal var title_toolabar: TextView, internal var search_view: MaterialSearchView, internal var iv_search_: ImageView, internal var iv_menu_notification_: ImageView, internal var iv_menu_arrow_: ImageView) : Fragment(), OnResponse {
    /**
     * Both are assigned in init; reading them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pager: ViewPager
    lateinit var adapter: LoungePagerAdapter

    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res = response.body()!!.string()
            val obj = JSONObject(res)
            // Only status "1" is handled; any other status leaves the database and adapter
            // untouched.
            if (obj.getString("status") == "1") {

                val jsonArr = obj.getJSONArray("Data")

                if (jsonArr.length() > 0) {
                    for (i in 0..jsonArr.length() - 1) {
                        val jObj = jsonArr.getJSONObject(i)

                        // A row without record, table or action throws JSONException, which ends
                        // the loop with earlier rows already stored.
                        DataBaseHelper.storeData(activity, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))

                    }
                }
                // Runs even when Data is empty, so the pages redraw after every successful status.
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // A null body (the !! throws), bad JSON or a storage error is only logged.
            e.printStackTrace()
        }

    }

    override fun onError(error: String) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootview = inflater.inflate(R.layout.events_fragment_main, container, false)
        init(rootview)
        return rootview
    }

    fun init(rootview: View) {
        val tabs = rootview.findViewById(R.id.tabs) as PagerSlidingTabStrips
        pager = rootview.findViewById(R.id.pager) as ViewPager

        // The child manager keeps the page fragments nested under this fragment.
        val manager = childFragmentManager

        adapter = LoungePagerAdapter(manager)

        pager.adapter = adapter
        // The adapter is set before the strip is linked, so the strip gets a pager that already
        // has its pages.
        tabs.setViewPager(pager)
        // Converts 4 dp to pixels; at density 2.0 this gives an 8 px gap between pages.
        val pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources
                .displayMetrics).toInt()
        pager.pageMargin = pageMargin

        pager.currentItem = 0
    }

    override fun onResume() {
        super.onResume()
        title_toolabar.visibility = View.VISIBLE
        search_view.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.setText("Chehal Pahel")
    }
}
