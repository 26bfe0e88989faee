/*
 * Adds nothing to MyFragmentAdapter: the constructor passes the fragment list and the matching
 * title list straight through.
 */
package com.galvara.sgj18.module_operation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * TabLayout + ViewPager 的 Fragment 适配器：每页一个 Fragment 和它的标题（同 MyFragmentAdapter）
 */
public class TabFragmentAdapter extends MyFragmentAdapter {

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
