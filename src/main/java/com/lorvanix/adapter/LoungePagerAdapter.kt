/*
 * Supplies four tabbed pages for a ViewPager. TITLES gives the page labels and count, and getItem
 * builds a new fragment for each index.
 */
package com.lorvanix.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.lorvanix.Fragment.AboutLoungeFragment
import com.lorvanix.Fragment.ExhibitorsFragment
import com.lorvanix.Fragment.ImageLoungeFragment
import com.lorvanix.Fragment.OfferFragment

/**
 * FragmentStatePagerAdapter destroys off-screen pages and keeps only their saved state, so getItem
 * can run again for the same position.
 */
class LoungePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * The order here must match the cases in getItem.
     */
    private val TITLES = arrayOf("About", "Exhibitors",  "Offers" ,"Map")

    override fun getPageTitle(position: Int): CharSequence {
        return TITLES[position]
    }

    override fun getCount(): Int {
        return TITLES.size
    }

    override fun getItem(position: Int): Fragment {


        when (position) {
            0 -> return AboutLoungeFragment.newInstance(position)
            1 -> return ExhibitorsFragment.newInstance(position)

            2 -> return OfferFragment.newInstance(position)
        }

        // Position 3 ("Map") reaches this line, as would any index outside 0 to 2.
        return ImageLoungeFragment.newInstance(position)
    }




}
