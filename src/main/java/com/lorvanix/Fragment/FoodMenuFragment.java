/*
 * Shows the food menu screen as a tabbed ViewPager fed by FoodMenuPagerAdapter, with a tab strip
 * bound to it. The host passes in its toolbar views through the constructor. On each resume the
 * fragment sets them for this screen, showing the food menu title and the notification and arrow
 * icons while hiding the search view and search icon.
 */
package com.lorvanix.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.lorvanix.R;
import com.lorvanix.Utils.PagerSlidingTabStrips;
import com.lorvanix.adapter.FoodMenuPagerAdapter;

@SuppressLint("ValidFragment")
public class FoodMenuFragment extends Fragment {

    TextView title_toolabar;
    MaterialSearchView search_view;
    ImageView iv_search_, iv_menu_notification_, iv_menu_arrow_;

    ViewPager pager;
    FoodMenuPagerAdapter adapter;


    /**
     * The views are held by reference, so onResume changes the host's toolbar directly; all five
     * must be non-null by the time onResume runs.
     */
    public FoodMenuFragment(TextView title_toolabar, MaterialSearchView search_view, ImageView iv_search_, ImageView iv_menu_notification_, ImageView iv_menu_arrow_) {

        this.title_toolabar = title_toolabar;
        this.search_view = search_view;
        this.iv_search_ = iv_search_;
        this.iv_menu_notification_ = iv_menu_notification_;
        this.iv_menu_arrow_ = iv_menu_arrow_;
    }


    @Override
    public void onResume() {
        super.onResume();

        title_toolabar.setVisibility(View.VISIBLE);
        search_view.setVisibility(View.GONE);
        iv_search_.setVisibility(View.GONE);
        iv_menu_notification_.setVisibility(View.VISIBLE);
        iv_menu_arrow_.setVisibility(View.VISIBLE);
        // The title string is resolved through getActivity(), which needs the fragment to be
        // attached; that holds during onResume.
        title_toolabar.setText(getActivity().getString(R.string.foodmenu));
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View rootview = inflater.inflate(R.layout.events_fragment_main, container, false);

        init(rootview);

        return rootview;

    }


    public void init(View rootview) {

        PagerSlidingTabStrips tabs = (PagerSlidingTabStrips) rootview.findViewById(R.id.tabs);
        pager = (ViewPager) rootview.findViewById(R.id.pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new FoodMenuPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // The adapter is set before the strip is bound, so the strip reads a pager that already
        // has its pages.
        tabs.setViewPager(pager);

        // 4 dp converted to pixels for this device and truncated by the cast: at density 2.0 this
        // gives 8 px, at 1.5 it gives 6.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Opens on the first tab.
        pager.setCurrentItem(0);
    }







}
