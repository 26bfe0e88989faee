/*
 * Shows the detail screen for one monitoring site, from values and ids passed in the launching
 * Intent. Seven clickable summary tabs each match one ViewPager page, and every page's fragment
 * gets the same argument Bundle. Choosing a tab, by click or by swipe, first resets every tab to
 * gray and then highlights the chosen one. A Timer posts to a main-thread Handler every three
 * seconds, and the Handler cycles the A, B and C phase readings through the last three tabs.
 * onCreate must run its setup in a fixed order, and onDestroy stops the timer and clears queued
 * messages.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
import com.galvara.sgj18.module_IECM.bean.TabBean;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailDayenergyFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailLineVoltageFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailMonthenergyFragment_Bar;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPhasecurrentFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPhasevoltageFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPowerFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPowerfactorFragment;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监测点详情
 */
public class MonitorSiteDetailActivity
        extends BaseActivity<IMonitorSiteDetailView, MonitorSiteDetailPresenter>
        implements ViewPager.OnPageChangeListener, IMonitorSiteDetailView {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_day_max_fuhe)
    TextView  tvDayMaxFuhe;//当日最大负荷
    @BindView(R.id.tv_month_max_fuhe)
    TextView  tvMonthMaxFuhe;//当月最大负荷
    @BindView(R.id.tv_fuhe)
    TextView  tvFuhe;//负荷
    @BindView(R.id.tv_power_factory)
    TextView  tvPowerFactory;//功率因数
    @BindView(R.id.tv_day_dd)
    TextView  tvDayDd;//日电量
    @BindView(R.id.tv_month_dd)
    TextView  tvMonthDd;//月电量
    /**
     * The Handler rewrites this value with the A, B or C phase voltage in turn, so it does not
     * always show phase A.
     */
    @BindView(R.id.tv_a_v)
    TextView  tvAV; //A相电压
    @BindView(R.id.tv_a_a)
    TextView  tvAA; //A相电流
    @BindView(R.id.tv_uab)
    TextView  tvUab;//UAB线电压
    @BindView(R.id.vp_monitor_detail_info)
    ViewPager mViewPager;
    @BindView(R.id.ll_fuhe)
    LinearLayout llFuhe;
    @BindView(R.id.ll_power_factory)
    LinearLayout llPowerFactory;
    @BindView(R.id.ll_day_dd)
    LinearLayout llDayDd;
    @BindView(R.id.ll_month_dd)
    LinearLayout llMonthDd;
    @BindView(R.id.ll_a_v)
    LinearLayout llAV;
    @BindView(R.id.ll_a_a)
    LinearLayout llAA;
    @BindView(R.id.ll_uab)
    LinearLayout llUab;
    /**
     * Holds the load label; initViews replaces its text with the ten-thousand unit when the load
     * reaches 10000.
     */
    @BindView(R.id.tv_fuhe_unit)
    TextView     tvFuheUnit;
    @BindView(R.id.tv_power_factory_unit)
    TextView     tvPowerFactoryUnit;
    @BindView(R.id.tv_day_dd_unit)
    TextView     tvDayDdUnit;
    @BindView(R.id.tv_month_dd_unit)
    TextView     tvMonthDdUnit;
    /**
     * The Handler rewrites this label with the current phase's voltage key every three seconds;
     * tvDescA and tvDescLine rotate the same way.
     */
    @BindView(R.id.tv_desc_v)
    TextView     tvDescV;
    @BindView(R.id.tv_desc_a)
    TextView     tvDescA;
    @BindView(R.id.tv_desc_line)
    TextView     tvDescLine;

    private FragmentPagerAdapter mAdapter;
    /**
     * Holds the seven pages in tab order, so position 0 is load and position 6 is line voltage.
     */
    private List<Fragment>       mTabFragments  = new ArrayList<>();
    /**
     * Filled in the same order as mTabFragments, so a ViewPager position indexes the matching tab
     * here.
     */
    private List<TabBean>        mTabIndicators = new ArrayList<>();
    /**
     * Holds exactly three maps, for phases A, B and C, which the timer walks through by index.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    private Handler              handler;
    private Timer                timer;
    /**
     * Index of the next map in data to post; only the timer thread reads and changes it.
     */
    private int                  i;
    private boolean              begin;
    //传递的数据
    private MonitorSiteBean devInfo;
    /**
     * getIntentData overwrites this default; getStringExtra gives null when the extra is absent.
     */
    private String          devName = "";
    private String          devId;
    private String          companyName;
    private String          stationName;
    private String          stationId;
    /**
     * One Bundle instance is handed to all seven fragments as their arguments.
     */
    private Bundle bundle      = new Bundle();

    @Override
    protected MonitorSiteDetailPresenter createPresenter() {
        return new MonitorSiteDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail);
        ButterKnife.bind(this);
        //传递数据
        getIntentData();
        //配置toolbar的标题
        ToolbarTool.configToolbar(this, devName);
        // Asks the presenter to load data for the device id read from the intent.
        mPresenter.fetch(this.devId);
        // initDatas must run before initViews, because it creates mAdapter, which initViews sets
        // on the pager. It also creates the Handler before the timer below first uses it.
        initDatas();
        initViews();

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override public void run() {
                // Keeps i in 0..2 so data.get(i) stays inside the three-map list.
                if (i >= 3) {
                    i = 0;
                }
                Message message = new Message();
                message.what = i;
                message.obj = data.get(i);
                // The task runs on the Timer's own thread, so the view update is passed to the
                // main-thread Handler.
                handler.sendMessage(message);
                i++;

            }
        };
        // The first run has no delay, then repeats every 3000 ms. Trace: at 0 s map A, 3 s map B,
        // 6 s map C, and at 9 s i has reached 3, is reset, and map A shows again.
        timer.schedule(task, 0, 3000);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Stops any further task runs, so no new messages are posted after the screen is gone.
            timer.cancel();
        }
        if (handler != null) {
            // A null token removes every pending message, so handleMessage cannot touch the views
            // after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        companyName = intent.getStringExtra("company_name");
        stationName = intent.getStringExtra("station_name");
        stationId = intent.getStringExtra("station_id");
        devName = intent.getStringExtra("device_name");
        devId = intent.getStringExtra("device_id");
        // initDatas and initViews both read devInfo, so the launching intent has to carry this
        // parcelable.
        devInfo = intent.getParcelableExtra("devInfo");

    }

    @Override public void showLoading() {


    }

    @Override
    public void showPowerData(double dayMaxPower, double monthMaxPower) {
        // Concatenating with an empty string gives Java's default double text, for example 12.5
        // becomes "12.5".
        this.tvDayMaxFuhe.setText(dayMaxPower+"");
        this.tvMonthMaxFuhe.setText(monthMaxPower+"");
    }


    private void initViews() {
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
        // Pairs each tab's layout, label and value view. The index order must match mTabFragments,
        // because clickTab and onPageSelected use the same indexes.
        for (int i = 0; i < 7; i++) {
            TabBean tabBean = new TabBean();
            if (i == 0) {
                tabBean.setLl(llFuhe);
                tabBean.setTv_desc(tvFuheUnit);
                tabBean.setTv_value(tvFuhe);
            } else if (i == 1) {
                tabBean.setLl(llPowerFactory);
                tabBean.setTv_desc(tvPowerFactoryUnit);
                tabBean.setTv_value(tvPowerFactory);

            } else if (i == 2) {
                tabBean.setLl(llDayDd);
                tabBean.setTv_desc(tvDayDdUnit);
                tabBean.setTv_value(tvDayDd);
            } else if (i == 3) {
                tabBean.setLl(llMonthDd);
                tabBean.setTv_desc(tvMonthDdUnit);
                tabBean.setTv_value(tvMonthDd);
            } else if (i == 4) {
                tabBean.setLl(llAV);
                tabBean.setTv_desc(tvDescV);
                tabBean.setTv_value(tvAV);
            } else if (i == 5) {
                tabBean.setLl(llAA);
                tabBean.setTv_desc(tvDescA);
                tabBean.setTv_value(tvAA);
            } else if (i == 6) {
                tabBean.setLl(llUab);
                tabBean.setTv_desc(tvDescLine);
                tabBean.setTv_value(tvUab);

            }
            mTabIndicators.add(tabBean);
        }

        // mAdapter already exists because initDatas ran first in onCreate.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        //负荷
        if(!devInfo.getPower().equals("-")) {
            // "-" marks a missing value and is shown as is; any other text must parse as a number.
            // Example: 25000 is at least 10000, so 2.5 goes to getTwoDecimal and the label
            // switches to its ten-thousand unit.
            double powerD = Double.valueOf(devInfo.getPower());
            if (powerD >= 10000) {
                double powerDWAN = powerD / 10000;
                tvFuhe.setText(MyTools.getTwoDecimal(powerDWAN));
                tvFuheUnit.setText("负荷(mkW)");
            }else {
                // Below 10000 the value is formatted from the original string and the layout's own
                // label stays.
                tvFuhe.setText(MyTools.getTwoDecimalFromStr(devInfo.getPower()));
            }
        }else {
            tvFuhe.setText(devInfo.getPower());
        }

        //功率因数
        String powerFactor = devInfo.getPowerFactor();
        // Same "-" rule as load, but with no unit scaling.
        tvPowerFactory.setText(powerFactor.equals("-") ? powerFactor :
                MyTools.getTwoDecimalFromStr(powerFactor));

        //日电量
        if (!devInfo.getDayElec().equals(("-"))) {
            // Example: 36000 becomes 3.6 under the ten-thousand label, while 850 keeps its value
            // under the plain unit label. Both branches set the label, so it always matches the
            // value shown.
            double dayElecD = Double.valueOf(devInfo.getDayElec());
            if (dayElecD >= 10000) {
                tvDayDdUnit.setText("日电量(万度)");
                double dayBefor = dayElecD / 10000;
                tvDayDd.setText(MyTools.getTwoDecimal(dayBefor));
            } else {
                tvDayDdUnit.setText("日电量(度)");
                tvDayDd.setText(MyTools.getTwoDecimalFromStr(devInfo.getDayElec()));
            }
        } else {
            tvDayDd.setText(devInfo.getDayElec());
        }

        //月电量
        if (!devInfo.getMonthElec().equals(("-"))) {
            // Same threshold and scaling as the daily value, applied to the monthly total.
            double monthElecD = Double.valueOf(devInfo.getMonthElec());
            if (monthElecD >= 10000) {
                tvMonthDdUnit.setText("月电量(万度)");
                double monthBefor = monthElecD / 10000;
                tvMonthDd.setText(MyTools.getTwoDecimal(monthBefor));
            } else {
                tvMonthDdUnit.setText("月电量(度)");
                tvMonthDd.setText(MyTools.getTwoDecimalFromStr(devInfo.getMonthElec()));
            }
        } else {
            tvMonthDd.setText(devInfo.getMonthElec());
        }


    }

    private void initDatas() {


        // Keys here differ from the intent's keys for name and id ("devName"/"devId" rather than
        // "device_name"/"device_id"), so the fragments read these names.
        bundle.putString("devName", devName);
        bundle.putString("devId", devId);
        bundle.putString("company_name", companyName);
        bundle.putString("station_name", stationName);
        bundle.putString("station_id", stationId);


        Fragment powerFrag = new MonitorSiteDetailPowerFragment();
        powerFrag.setArguments(bundle);
        Fragment powerFactorFrag = new MonitorSiteDetailPowerfactorFragment();
        powerFactorFrag.setArguments(bundle);
        Fragment dayElectricFrag = new MonitorSiteDetailDayenergyFragment();
        dayElectricFrag.setArguments(bundle);
        Fragment monthElectricFrag = new MonitorSiteDetailMonthenergyFragment_Bar();
        monthElectricFrag.setArguments(bundle);
        Fragment phaseVoltageFrag = new MonitorSiteDetailPhasevoltageFragment();
        phaseVoltageFrag.setArguments(bundle);
        Fragment phaseCurrentFrag = new MonitorSiteDetailPhasecurrentFragment();
        phaseCurrentFrag.setArguments(bundle);
        Fragment lineVoltageFrag = new MonitorSiteDetailLineVoltageFragment();
        lineVoltageFrag.setArguments(bundle);

        // This add order sets page positions 0 to 6, which clickTab and the tab list rely on.
        mTabFragments.add(powerFrag);
        mTabFragments.add(powerFactorFrag);
        mTabFragments.add(dayElectricFrag);
        mTabFragments.add(monthElectricFrag);
        mTabFragments.add(phaseVoltageFrag);
        mTabFragments.add(phaseCurrentFrag);
        mTabFragments.add(lineVoltageFrag);

        // getItem returns the prebuilt instances from the list rather than creating new ones, and
        // getCount follows the list size.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabFragments.get(position);
            }
        };

        //数据展示
        Map<String, String> map1 = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the Handler's iterator yields voltage, then
        // current, then line voltage, in that order.
        map1.put("A相电压(V)", devInfo.getUa());
        map1.put("A相电流(A)", devInfo.getIa());
        map1.put("Uab线电压(V)", devInfo.getUab());
        Map<String, String> map2 = new LinkedHashMap<>();
        map2.put("B相电压(V)", devInfo.getUb());
        map2.put("B相电流(A)", devInfo.getIb());
        map2.put("Ubc线电压(V)", devInfo.getUbc());
        Map<String, String> map3 = new LinkedHashMap<>();
        map3.put("C相电压(V)", devInfo.getUc());
        map3.put("C相电流(A)", devInfo.getIc());
        map3.put("Uca线电压(V)", devInfo.getUca());

        // List index 0, 1 and 2 map to phases A, B and C, matching the timer's i.
        data.add(map1);
        data.add(map2);
        data.add(map3);

        // Created on the main thread during onCreate, so handleMessage runs on the main looper and
        // may update views.
        handler = new Handler(){
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // This local data is one phase's map and hides the list field of the same name.
                Map<String, String> data = (Map<String, String>) msg.obj;
                Iterator<String> iterator = data.keySet().iterator();
                //电压相
                String desp1 = iterator.next();
                // Each map has exactly three distinct keys, so the three next() calls never run
                // past the end. The first key goes to the voltage tab.
                tvDescV.setText(desp1);
                tvAV.setText(data.get(desp1));
                //电流相
                String desp2 = iterator.next();
                tvDescA.setText(desp2);
                tvAA.setText(data.get(desp2));
                //线电压
                String desp3 = iterator.next();
                tvDescLine.setText(desp3);
                tvUab.setText(data.get(desp3));

            }
        };


    }

    /**
     * Resets every tab, then highlights the one whose layout id was clicked and jumps to its page;
     * ids that match no tab change nothing after the reset.
     */
    private void clickTab(View v) {
        resetOtherTabs();
        switch (v.getId()) {
            case R.id.ll_fuhe:
                TabBean mask1 = mTabIndicators.get(0);
                mask1.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask1.getTv_desc().setTextColor(Color.WHITE);
                mask1.getTv_value().setTextColor(Color.WHITE);
                // Passing false switches pages without scrolling. When the page actually changes,
                // ViewPager also calls onPageSelected, which repeats the same highlight.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.ll_power_factory:
                TabBean mask2 = mTabIndicators.get(1);
                mask2.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask2.getTv_desc().setTextColor(Color.WHITE);
                mask2.getTv_value().setTextColor(Color.WHITE);
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.ll_day_dd:
                TabBean mask3 = mTabIndicators.get(2);
                mask3.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask3.getTv_desc().setTextColor(Color.WHITE);
                mask3.getTv_value().setTextColor(Color.WHITE);
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.ll_month_dd:
                TabBean mask4 = mTabIndicators.get(3);
                mask4.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask4.getTv_desc().setTextColor(Color.WHITE);
                mask4.getTv_value().setTextColor(Color.WHITE);
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.ll_a_v:
                TabBean mask5 = mTabIndicators.get(4);
                mask5.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask5.getTv_desc().setTextColor(Color.WHITE);
                mask5.getTv_value().setTextColor(Color.WHITE);
                mViewPager.setCurrentItem(4, false);
                break;
            case R.id.ll_a_a:
                TabBean mask6 = mTabIndicators.get(5);
                mask6.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask6.getTv_desc().setTextColor(Color.WHITE);
                mask6.getTv_value().setTextColor(Color.WHITE);
                mViewPager.setCurrentItem(5, false);
                break;
            case R.id.ll_uab:
                TabBean mask7 = mTabIndicators.get(6);
                mask7.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
                mask7.getTv_desc().setTextColor(Color.WHITE);
                mask7.getTv_value().setTextColor(Color.WHITE);
                mViewPager.setCurrentItem(6, false);
                break;
            default:
                break;
        }


    }

    /**
     * Puts every tab back to its unselected look: gray background, default black label and green
     * value. Callers then recolor only the active tab.
     */
    private void resetOtherTabs() {
        //初始化tab状态
        for (int i = 0; i < mTabIndicators.size(); i++) {
            TabBean tabBean = mTabIndicators.get(i);
            tabBean.getLl().setBackgroundResource(R.drawable.border_corners_n_gray);
            tabBean.getTv_desc().setTextColor(
                    ContextCompat.getColor(MonitorSiteDetailActivity.this,
                            R.color.text_color_default_black));
            tabBean.getTv_value().setTextColor(
                    ContextCompat.getColor(MonitorSiteDetailActivity.this,
                            R.color.n_green));

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight in step with swipes, using the same position-to-tab mapping as
        // clickTab.
        resetOtherTabs();
        TabBean activeTab = mTabIndicators.get(position);
        activeTab.getLl().setBackgroundResource(R.drawable.border_corners_n_green_1);
        activeTab.getTv_desc().setTextColor(Color.WHITE);
        activeTab.getTv_value().setTextColor(Color.WHITE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * ButterKnife routes clicks on all seven tab layouts here; clickTab decides the tab from the
     * view id.
     */
    @OnClick({R.id.ll_fuhe, R.id.ll_power_factory, R.id.ll_day_dd, R.id.ll_month_dd,
            R.id.ll_a_v, R.id.ll_a_a, R.id.ll_uab})
    public void onViewClicked(View view) {
        clickTab(view);

    }


}
