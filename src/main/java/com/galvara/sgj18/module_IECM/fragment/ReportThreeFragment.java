/*
 * Hosts three child pages, for branch consumption, peak-valley-flat consumption and
 * peak-valley-flat charges, in a ViewPager tied to a TabLayout. The Result_cir from argument "a"
 * goes to the first page under "a". The Result_cir_fgp from "b" goes to the second page under "b"
 * and to the third under "c". onCreateView runs getData, initTabLayout and initData in that order,
 * and refresh later forwards new beans straight to the three pages. The tab and page listener
 * methods are empty.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result_cir;
import com.galvara.sgj18.module_IECM.bean.Result_cir_fgp;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  电量
 *
 */

public class ReportThreeFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener{

    Unbinder unbinder;

    /**
     * Page fragments and tab titles are kept in matching order; both lists outlive the view, so a
     * recreated view reuses the same child fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private Result_cir aBean;
    private Result_cir_fgp bBean;


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyFragmentAdapter mAdapter;
    ReportZLOneFragment  electricityFragment;    // 电量
    ReportZLTwoFragment  peakValleyFragment; // 峰谷平
    ReportZLThreeFragment tariffFragment;    // 电费

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_three, null);
        unbinder = ButterKnife.bind(this, v);
        getData();
        initTabLayout();
        initData();
        return v;
    }

    private void getData() {
        Bundle bundle = getArguments();
        aBean = bundle.getParcelable("a");
        bBean = bundle.getParcelable("b");
    }

    // 供上一级对其赋值的方法 —— 刷新
    public void refresh(Result_cir aBean, Result_cir_fgp bBean) {
        // Passes the new beans straight to the children without storing them in aBean or bBean;
        // initData must already have created the three children.
        electricityFragment.refresh(aBean);
        peakValleyFragment.refresh(bBean);
        tariffFragment.refresh(bBean);
    }

    private void initData() {

        // The isEmpty guard builds the children and titles only once, so recreating the view does
        // not add duplicate pages or titles.
        if (fragments.isEmpty()) {
        electricityFragment = new ReportZLOneFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("a",aBean);
        electricityFragment.setArguments(bundle);

        peakValleyFragment = new ReportZLTwoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("b",bBean);
        peakValleyFragment.setArguments(bundle2);

        tariffFragment = new ReportZLThreeFragment();
        Bundle bundle3 = new Bundle();
        // The third page receives the same peak-valley-flat bean as the second, but under key "c".
        bundle3.putParcelable("c",bBean);
        tariffFragment.setArguments(bundle3);

        fragments.add(electricityFragment);
        fragments.add(peakValleyFragment);
        fragments.add(tariffFragment);

        list.add("支路用电量");
        list.add("支路峰谷平电量");
        list.add("支路峰谷平电费");
        }

        for (int i = 0; i < list.size(); i++) {
            tabLayout.newTab().setText(list.get(i));
        }

        // A new adapter is made each time the view is created, over the same lists, using the
        // child fragment manager so that the pages belong to this fragment.
        mAdapter = new MyFragmentAdapter(getChildFragmentManager(), fragments, list);
        vp.setAdapter(mAdapter);
        // setupWithViewPager refills the tabs from the pager's adapter, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(vp);
        // With three pages, a limit of 2 keeps every page alive, so swiping never recreates one.
        vp.setOffscreenPageLimit(2);
        vp.addOnPageChangeListener(this);
    }

    private void initTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
