/*
 * A pager adapter that serves fragments and page titles from two lists passed in by the caller.
 * getItem and getPageTitle look up the same index in each list, so the two lists must be the same
 * length and in matching order.
 */
package com.galvara.sgj18.module_operation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题供 TabLayout 使用
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The caller's list is stored, not a copy of it. Later changes to it take effect only
        // after the pager is told that its data has changed.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list. A shorter title list makes
        // getPageTitle throw for the last pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
