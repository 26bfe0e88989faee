/*
 * Hosts the main screen: five fragments are paged in a ViewPager, and a bottom row of five
 * ChangeColorIconWithText tabs shows the current page by icon alpha. Index i in mTabIndicators
 * always pairs with index i in mTabFragments. Tab clicks, new intents and page scrolling all work
 * by clearing every tab's alpha and then lighting the entry at the page index. The activity also
 * listens on the default EventBus for a "finish" message, and it ends the process on a second back
 * press within two seconds.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.HomePresenter;
import com.galvara.sgj18.module_IECM.view.fragment.ApplicationCenterFragment;
import com.galvara.sgj18.module_IECM.view.fragment.EnergyAnalysisFragment;
import com.galvara.sgj18.module_IECM.view.fragment.EnergyUsingInfoFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitoringSiteFragment;
import com.galvara.sgj18.module_IECM.view.fragment.PrimaryFigureFragment;
import com.galvara.sgj18.module_IECM.widget.ChangeColorIconWithText;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity<IHomeView,HomePresenter> implements IHomeView, View.OnClickListener,ViewPager.OnPageChangeListener {

    private static final String TAG= HomeActivity.class.getSimpleName();
    /**
     * Pages in tab order, built once in initData and served by position from the adapter, so this
     * order must match mTabIndicators.
     */
    private List<android.support.v4.app.Fragment> mTabFragments=new ArrayList<>();
    /**
     * Tab views in the same order as mTabFragments; filled in initView and addressed elsewhere by
     * fixed indexes 0 to 4.
     */
    private List<ChangeColorIconWithText> mTabIndicators = new ArrayList<>();
    /**
     * Created in initData and attached in initView, so initData has to run first or the pager
     * would receive null.
     */
    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
     * the first press always prompt.
     */
    private long exitTime=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iecm_activity_home);
        MyTools.initTitleState(this);
        // Subscribes this activity so onEventMainThread receives FirstEvent posts; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(HomeActivity.this);
        // Must come before initView, because initView hands the adapter created here to the
        // ViewPager.
        initData();
        initView();
    }


    private void initView() {
        ChangeColorIconWithText tab_operation1 = (ChangeColorIconWithText) findViewById(R.id.tab_energy_using_info);
        tab_operation1.setOnClickListener(this);
        mTabIndicators.add(tab_operation1);

        ChangeColorIconWithText tab_operation2 = (ChangeColorIconWithText) findViewById(R.id.tab_monitoring_site);
        tab_operation2.setOnClickListener(this);
        mTabIndicators.add(tab_operation2);

        ChangeColorIconWithText tab_operation3 = (ChangeColorIconWithText) findViewById(R.id.tab_primary_figure);
        tab_operation3.setOnClickListener(this);
        mTabIndicators.add(tab_operation3);

        ChangeColorIconWithText tab_operation4 = (ChangeColorIconWithText) findViewById(R.id.tab_energy_analysis);
        tab_operation4.setOnClickListener(this);
        mTabIndicators.add(tab_operation4);

        ChangeColorIconWithText tab_operation5 = (ChangeColorIconWithText) findViewById(R.id.tab_application_center);
        tab_operation5.setOnClickListener(this);
        mTabIndicators.add(tab_operation5);

        // Page 0 is the pager's starting page, so its tab starts fully lit.
        tab_operation1.setIconAlpha(1.0f);

        mViewPager= (ViewPager) findViewById(R.id.main_content_viewpager);
        mViewPager.setAdapter(mAdapter);
        // Scroll callbacks drive the cross-fade between neighbouring tabs in onPageScrolled.
        mViewPager.addOnPageChangeListener(this);


    }

    private void initData() {
        EnergyUsingInfoFragment energyUsingInfoFragment=new EnergyUsingInfoFragment();
        mTabFragments.add(energyUsingInfoFragment);

        MonitoringSiteFragment monitoringSiteFragment=new MonitoringSiteFragment();
        mTabFragments.add(monitoringSiteFragment);

        PrimaryFigureFragment primaryFigureFragment=new PrimaryFigureFragment();
        Bundle bundle=new Bundle();
        // Handed to the fragment as its argument Bundle before the fragment is added to the pager.
        bundle.putString("tag","1");
        primaryFigureFragment.setArguments(bundle);
        mTabFragments.add(primaryFigureFragment);

        EnergyAnalysisFragment energyAnalysisFragment=new EnergyAnalysisFragment();
        mTabFragments.add(energyAnalysisFragment);

        ApplicationCenterFragment applicationCenterFragment=new ApplicationCenterFragment();
        mTabFragments.add(applicationCenterFragment);

        // Returns the prebuilt instances by position, so getCount is 5 and position i is the
        // fragment added i-th above.
        mAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabFragments.get(position);
            }
        };
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when this existing instance receives a new launch intent; clears every tab, lights
        // index 3 (energy analysis) and scrolls there with the default smooth animation.
        resetOtherTabs();
        mTabIndicators.get(3).setIconAlpha(1.0f);
        mViewPager.setCurrentItem(3);
    }

    @Override
    public void onClick(View v) {
        clickTab(v);
    }

    /**
     * 处理tab点击事件
     * @param v
     */
    private void clickTab(View v) {
        // Clears all five alphas first so only the clicked tab ends up lit; each case then jumps
        // to the matching page without animation.
        resetOtherTabs();
        switch (v.getId()){
            case R.id.tab_energy_using_info:
                mTabIndicators.get(0).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.tab_monitoring_site:
                mTabIndicators.get(1).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(1,false);
                break;
            case R.id.tab_primary_figure:
                mTabIndicators.get(2).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(2,false);
                break;
            case R.id.tab_energy_analysis:
                mTabIndicators.get(3).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(3,false);
                break;
            case R.id.tab_application_center:
                mTabIndicators.get(4).setIconAlpha(1.0f);
                mViewPager.setCurrentItem(4,false);
                break;
        }
    }

    /**
     * 重置其他的TabIndicator的颜色
     */

    private void resetOtherTabs(){
        // Sets alpha 0 on every tab, including the one about to be lit; callers then raise a
        // single tab to 1.
        for(int i=0;i<mTabIndicators.size();i++){
            mTabIndicators.get(i).setIconAlpha(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The guard keeps position+1 in range, because a pager settled on its last page reports
        // offset 0. Example: position 1 with offset 0.3 gives tab 1 alpha 0.7 and tab 2 alpha 0.3.
        if(positionOffset>0){
            ChangeColorIconWithText left = mTabIndicators.get(position);
            ChangeColorIconWithText right=mTabIndicators.get(position+1);
            left.setIconAlpha(1-positionOffset);
            right.setIconAlpha(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the last prompt, shows a toast and records
        // the time. A press at t=5000 after a prompt at t=4000 falls through to finish and
        // System.exit(0).
        if (System.currentTimeMillis() - exitTime > 2000) {
            Utils.showTs("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * By the EventBus onEventMainThread naming, this runs on the UI thread for every posted
     * FirstEvent; only the message "finish" closes the activity.
     */
    public void onEventMainThread(FirstEvent event){
        if (event.getMsg().equals("finish")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(HomeActivity.this);
    }
}
