package com.lorvanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorvanix.Fragment.FoodMenuDetailsFragmentCopy;
import com.lorvanix.Fragment.FoodMenuTabFragment;

/**
 * The food menu's three day tabs. Page p is FoodMenuDetailsFragmentCopy.newInstance(p), which
 * picks that day's menu by its position (0: 03/09/18, 1: 03/10/18, 2: 03/11/18).
 */
public class FoodMenuPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The order must match the positions FoodMenuDetailsFragmentCopy understands.
     */
    private final String[] TITLES = {"9 March", "10 March", "11 March"};

    public FoodMenuPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return FoodMenuDetailsFragmentCopy.Companion.newInstance(position);
    }

    /**
     * The page's lunch and dinner buttons read the day from FoodMenuTabFragment.date_position
     * rather than from their own position, so it follows the page on screen. getItem cannot set
     * it: the pager also builds the neighbouring pages in advance.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        FoodMenuTabFragment.Companion.setDate_position(position);
    }
}
