/*
 * Shows a scrolling list of FAQ rows read from the local database, and on every resume sets the
 * host screen's toolbar views handed in through the constructor. Those five views are held for the
 * fragment's whole life: onResume shows the title, notification and arrow icons, hides the search
 * box and search icon, and sets the title text. The list is built once, when the view is created.
 */
package com.lorvanix.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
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

@SuppressLint("ValidFragment")
class FaqFragment(
        var title_toolabar: TextView,
        var search_view_: MaterialSearchView,
        var iv_search_: ImageView,
        var iv_menu_notification_: ImageView,
        var iv_menu_arrow_: ImageView
) : Fragment() {
    private var position: Int = 0

    internal var rv_event: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is force-unwrapped, and init runs before the root view is returned, so the
        // list already has its adapter when the view is first shown.
        val rootView = inflater!!.inflate(R.layout.faq_fragment, container, false)
        init(rootView)
        return rootView
    }

    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)

        rv_event = rootView.findViewById<View>(R.id.rv_faq) as RecyclerView
        rv_event!!.layoutManager = LinearLayoutManager(activity)

        // Every row of table "tie_all_faq" goes to CommonAdapter with row layout faq_adapter1 and
        // mode string "faq"; the meaning of the true flag and the three nulls is set inside
        // DataBaseHelper and CommonAdapter.
        val commonAdapter = CommonAdapter(activity, DataBaseHelper.getalldata(activity, "tie_all_faq", true), R.layout.faq_adapter1, "faq",null,null,null)
        rv_event!!.adapter = commonAdapter

    }


    /**
     * This runs each time the fragment returns to the foreground, so the shared toolbar views are
     * set again after anything else has changed them.
     */
    override fun onResume() {
        super.onResume()
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "F & Q"
    }

}
