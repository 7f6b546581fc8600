/*
 * Hosts a set of food-menu pages in a ViewPager with a sliding tab strip above it. onCreateView
 * inflates the layout and hands it to init, which binds the adapter to the pager and the pager to
 * the tabs. The toolbar views are passed in through the constructor and belong to the host, and
 * onResume sets their visibility and title each time this screen comes back.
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
import com.lorvanix.adapter.FoodMenuPagerAdapter

@SuppressLint("ValidFragment")
class FoodMenuTabFragment(internal var title_toolabar: TextView,
                          internal var search_view: MaterialSearchView,
                          internal var iv_search_: ImageView,
                          internal var iv_menu_notification_: ImageView,
                          internal var iv_menu_arrow_: ImageView) : Fragment() {
    lateinit var tabs: PagerSlidingTabStrips
    lateinit var pager: ViewPager
    lateinit var adapter: FoodMenuPagerAdapter

    companion object {
        /**
         * This lives in the companion object, so every instance of this fragment shares one value.
         */
        var date_position = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        //Inflate the layout for this fragment
        val rootview = inflater.inflate(R.layout.foodmenu_tab_fragment, container, false)
        init(rootview)

        return rootview
    }


    fun init(rootview: View) {
        tabs = rootview.findViewById(R.id.tabs)
        pager = rootview.findViewById(R.id.pager)

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = FoodMenuPagerAdapter(childFragmentManager)
        pager.adapter = adapter
        // The strip is bound only after the pager has its adapter, so it attaches to a pager that
        // already has its pages.
        tabs.setViewPager(pager)

        // This converts 4dp into pixels using the screen density. For example, a density of 2.0
        // gives 8 px, and toInt drops any fraction.
        val pageMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f,
                resources.displayMetrics).toInt()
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
        // The activity!! call throws if the fragment has no activity.
        title_toolabar.text = activity!!.getString(R.string.foodmenu)
    }
}
