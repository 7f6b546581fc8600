/*
 * Shows the alerts stored in the local tie_all_alerts table and sets up the host's toolbar for
 * this screen. The toolbar title, search view and icons come in through the constructor.
 * onCreateView returns the inflated layout at once and posts init, which gives the RecyclerView a
 * vertical LinearLayoutManager and binds a CommonAdapter over every row of that table.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.lorvanix.R
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper

/**
 * Lint's check against fragment constructors that take arguments is suppressed because the toolbar
 * views are passed in this way.
 */
@SuppressLint("ValidFragment")
class AlertsFragment(var title_toolabar: TextView, var search_view_: MaterialSearchView, var iv_search_: ImageView, var iv_menu_notification_: ImageView, var iv_menu_arrow_: ImageView) : Fragment() {
    internal var rv_event: RecyclerView? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater!!.inflate(R.layout.eventdetailfragment, container, false)
        var handler = Handler()
        // Set up the list after the view has been returned.
        handler.postDelayed({init(rootView)}, 0)
        return rootView
    }
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        rv_event=rootView.findViewById(R.id.rv_event) as RecyclerView
        rv_event!!.layoutManager = LinearLayoutManager(activity as Context)
        var commonAdapter = CommonAdapter(activity as Activity, DataBaseHelper.getalldata(activity as Context, "tie_all_alerts", false), R.layout.alerts_adapter, "alerts_adapter", null, null, null)
        rv_event!!.adapter = commonAdapter
    }

    /**
     * The toolbar state is applied on every resume, not just once, because the same host views are
     * shared with other screens that may change them.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar!!.visibility = View.VISIBLE
        search_view_!!.visibility = View.GONE
        iv_search_!!.visibility = View.GONE
        iv_menu_notification_!!.visibility = View.VISIBLE
        iv_menu_arrow_!!.visibility = View.VISIBLE
        title_toolabar!!.text = "Alerts"
    }
}
