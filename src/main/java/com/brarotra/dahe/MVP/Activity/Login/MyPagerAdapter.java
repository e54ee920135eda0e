/*
 * Serves a fixed array of fragments to the pager by index, so the page count is the array's
 * length.
 */
package com.brarotra.dahe.MVP.Activity.Login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 登录页的两页: the given fragments, in order.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public MyPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so it always stays inside the array.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
