/*
 * One pager page per fragment in the list given at construction. The list is stored as passed, so
 * later changes to it show up in getItem and getCount.
 */
package com.evvenix.custom.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list.
 */
public class GameFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public GameFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
