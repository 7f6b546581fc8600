package com.lorvanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorvanix.Fragment.FoodMenuDetailsFragment;

/**
 * The food menu's three day tabs. Page p is FoodMenuDetailsFragment.newInstance(p), which picks
 * that day's menu by its position (0: 03/09/18, 1: 03/10/18, 2: 03/11/18) and says so when the
 * day has none.
 */
public class FoodMenuPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The order must match the positions FoodMenuDetailsFragment understands.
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
        return FoodMenuDetailsFragment.Companion.newInstance(position);
    }
}
