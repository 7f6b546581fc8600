/*
 * Shows event dates as pages of a ViewPager with a tab strip, and adjusts toolbar views that the
 * host passes in through the constructor. init must run from onCreateView before onSucces, because
 * pager is lateinit and tabs is dereferenced with !!. When a response arrives, each change in its
 * Data array is written through DataBaseHelper.storeData. The pager then gets a fresh adapter so
 * its pages are built again. onResume resets the shared toolbar to show the "Schedule" title and
 * hide search every time the fragment comes back.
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
import com.lorvanix.adapter.MyEventDatePagerAdapter
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.retrofit.OnResponse

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Suppresses the lint check on fragments that have a constructor with arguments, which this one
 * needs to receive the host's toolbar views.
 */
@SuppressLint("ValidFragment")
public class EventsFragment(internal var title_toolabar: TextView, internal var search_view: MaterialSearchView, internal var iv_search_: ImageView, internal var iv_menu_notification_: ImageView, internal var iv_menu_arrow_: ImageView) : Fragment(), OnResponse {
    internal var tabs: PagerSlidingTabStrips? = null
    lateinit var pager: ViewPager;
    lateinit var adapter: MyEventDatePagerAdapter

    override fun onError(error: String) {

    }

    /**
     * If status is not "1", the pager is left alone. Any exception, such as a null body or a
     * missing key, is printed and swallowed, so rows stored before the failure stay stored.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        try {
            val res: String = response!!.body()!!.string()
            val obj = JSONObject(res.toString())

            if (obj.getString("status") == "1") {
                val jsonArr = obj.getJSONArray("Data")

                if (jsonArr.length() > 0)
                    // The range is inclusive, so 3 entries give i = 0, 1, 2.
                    for (i in 0..jsonArr.length() - 1) {
                        val jobj = jsonArr.getJSONObject(i)
                        var table: String = jobj.getString("table")
                        var data: String = jobj.getString("record")
                        var action: String = jobj.getString("action")
                        DataBaseHelper.storeData(activity, data, table, action);
                    }


                // Replacing the adapter and rebinding the tabs makes the pager create its pages
                // again from the newly stored data.
                adapter = MyEventDatePagerAdapter(childFragmentManager);
                pager.adapter = adapter
                //bind the tabs to the ViewPager
                tabs!!.setViewPager(pager)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        };
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val rootview = inflater.inflate(R.layout.events_fragment_main, container, false)
        init(rootview);

        return rootview
    }

    public fun init(rootview: View) {

        tabs = rootview.findViewById(R.id.tabs)
        pager = rootview.findViewById(R.id.pager)
        adapter = MyEventDatePagerAdapter(childFragmentManager);

        pager.adapter = adapter


        //bind the tabs to the ViewPager
        tabs!!.setViewPager(pager)

        // Converts 4dp to pixels for the gap between pages; at density 2.0 that is 8px.
        val pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        pager.pageMargin = pageMargin
        pager.currentItem = 0
    }

    /**
     * Runs on every resume, so returning from another screen restores this toolbar state.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.setVisibility(View.VISIBLE);
        search_view!!.setVisibility(View.GONE);
        iv_search_!!.setVisibility(View.GONE);
        iv_menu_notification_.setVisibility(View.VISIBLE);
        iv_menu_arrow_.setVisibility(View.VISIBLE);
        title_toolabar.setText("Schedule");


    }


}
