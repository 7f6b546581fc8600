package com.lorvanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorvanix.Fragment.EventsDetailFragment;

/**
 * The schedule's three day tabs. Page p is EventsDetailFragment.newInstance(p), which picks that
 * day's events by its position (0: 03/09/18, 1: 03/10/18, 2: 03/11/18 and 03/12/18).
 */
public class MyEventDatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The order must match the positions EventsDetailFragment understands.
     */
    private final String[] TITLES = {"9 March", "10 March", "11 - 12 March"};

    public MyEventDatePagerAdapter(FragmentManager fm) {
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
        return EventsDetailFragment.Companion.newInstance(position);
    }
}
