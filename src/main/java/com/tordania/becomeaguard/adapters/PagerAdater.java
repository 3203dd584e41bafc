/*
 * Gives the pager one FragBookingListing per tab title, passing each fragment its tab position and
 * the isNotifications flag, and uses the titles as page titles. Because getItemPosition returns
 * POSITION_NONE, the pager removes every page on notifyDataSetChanged and instantiates it again.
 */
package com.tordania.becomeaguard.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordania.becomeaguard.fragments.FragBookingListing;

import java.util.List;

public class PagerAdater extends FragmentPagerAdapter {
    private final List<String> tabTitles;
    private boolean isNotifications=false;
    public PagerAdater(FragmentManager fm, List<String> tabTitles,boolean isNotifications) {
        super(fm);
        this.tabTitles = tabTitles;
        this.isNotifications=isNotifications;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {

        return FragBookingListing.newInstance(position,isNotifications);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
