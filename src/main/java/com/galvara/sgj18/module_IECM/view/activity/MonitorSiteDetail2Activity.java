/*
 * Shows one monitoring point's readings in three parts: a header with load, power factor, and day
 * and month energy taken from the MonitorSiteBean in the launching Intent; a row of seven tappable
 * cells; and a ViewPager of seven chart fragments that all get the same argument Bundle of device
 * and station identifiers. onCreate reads the Intent extras before initDatas and initViews,
 * because both read devInfo and the identifier fields. Tapping a cell moves the pager, and page
 * changes restyle the cells, so cell order in mTabIndicators must match fragment order in
 * mTabFragments. A Timer posts one of three per-phase maps to a main-thread Handler every three
 * seconds, cycling the phase cells through A, B and C until onDestroy cancels it.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailPresenter;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailDayenergyFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailLineVoltageFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailMonthenergyFragment_Bar;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPhasecurrentFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPhasevoltageFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPowerFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitorSiteDetailPowerfactorFragment;
import com.galvara.sgj18.module_operation.adapter.TabFragmentAdapter;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as click listener for the seven header cells and as page-change listener, so the
 * highlighted cell follows both taps and swipes; the presenter comes from createPresenter.
 */
public class MonitorSiteDetail2Activity extends BaseActivity<IMonitorSiteDetailView, MonitorSiteDetailPresenter> implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView iv_back;
    private ViewPager mViewPager;
    /**
     * Pager pages in display order: load, power factor, day energy, month energy, phase voltage,
     * phase current, line voltage; the list index is the page position.
     */
    private List<Fragment> mTabFragments = new ArrayList<>();
    /**
     * Header cells in the same order as mTabFragments, so cell i is the one highlighted when page
     * i is selected.
     */
    private List<RelativeLayout> mTabIndicators = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private TextView tvPower;
    /**
     * The three unit labels keep their layout text unless initViews finds a value of 10000 or more
     * and swaps in the scaled unit.
     */
    private TextView tv_power_unit;//代表负荷单位
    private TextView tv_day_energy_unit;//代表日电量单位
    private TextView tv_month_energy_unit;//代表月电量单位
    private TextView tvPowerfactor;
    private TextView tvDayEnergy;
    private TextView tvMonthEnergy;
    private TextView tvPhaseVoltage;
    private TextView tvPhaseCurrent;
    private TextView tvLineVoltage;
    /**
     * The three Desp labels are rewritten on every timer tick with the map key, so each label
     * names the phase whose value sits beside it.
     */
    private TextView tvPhaseVoltageDesp;
    private TextView tvPhaseCurrentDesp;
    private TextView tvLineVoltageDesp;

    /**
     * These five identifiers come from Intent extras and are copied into the fragment argument
     * Bundle in initDatas.
     */
    private String companyName;
    private String stationName;
    private String stationId;
    private String devName;
    private String devId;

    /**
     * A one-time snapshot: initViews formats its header values once, and initDatas copies its
     * per-phase values into data once; neither is refreshed later.
     */
    private MonitorSiteBean devInfo;
    private TextView tv_title_name;
    /**
     * Drives the three-second phase rotation and is cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected MonitorSiteDetailPresenter createPresenter() {
        return new MonitorSiteDetailPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is added, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除原生标题
        setContentView(R.layout.activity_monitor_site_detail2);
        // Needs the inflated layout to find the toolbar, so it runs after setContentView.
        initToolbar();
        Intent intent = getIntent();
        companyName = intent.getStringExtra("company_name");
        stationName = intent.getStringExtra("station_name");
        stationId = intent.getStringExtra("station_id");
        devName = intent.getStringExtra("device_name");
        devId = intent.getStringExtra("device_id");
        // initDatas and initViews both dereference devInfo, so it must be read before they run.
        devInfo = intent.getParcelableExtra("devInfo");

        mViewPager = (ViewPager) findViewById(R.id.vp_monitor_detail_info);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        initTab();
        // Fills data and sets up the pager before initViews. The timer below starts only after
        // both, so its first run at delay 0 finds three maps in data and the phase TextViews
        // already bound.
        initDatas();
        initViews();//初始化自定义Tab
        // 每3秒轮流显示A、B、C三相的电压、电流和线电压
        timer = new Timer();
        // The TimerTask runs on the Timer's background thread, so it only posts a Message. The
        // Handler, created on the main thread, applies it to the views there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Keeps i within 0..2, the indexes of data. After index 2 is posted, i becomes 3
                // and is reset on the next run, so ticks at 0 s, 3 s, 6 s and 9 s show phases A,
                // B, C, A.
                if (i >= 3) {
                    i = 0;
                }
                Message message = new Message();
                message.what = i;
                message.obj = data.get(i);
                handler.sendMessage(message);
                i++;
            }
        }, 0, 3000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops further runs so no new messages are posted after the activity is gone.
            timer.cancel();
        }
        // Passing null removes every queued message, so a tick posted just before cancel cannot
        // update views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("监测点详情");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }//两句话，实现返回键
    }

    private void initTab() {

    }

    /**
     * Binds the header cells and TextViews, then writes the formatted devInfo values into the
     * header.
     */
    private void initViews() {
        RelativeLayout rlPower = (RelativeLayout) findViewById(R.id.rl_power);
        rlPower.setOnClickListener(this);
        RelativeLayout rlPowerfactor = (RelativeLayout) findViewById(R.id.rl_power_factor);
        rlPowerfactor.setOnClickListener(this);
        RelativeLayout rlDayenergy = (RelativeLayout) findViewById(R.id.rl_day_energy);
        rlDayenergy.setOnClickListener(this);
        RelativeLayout rlMonthenergy = (RelativeLayout) findViewById(R.id.rl_month_energy);
        rlMonthenergy.setOnClickListener(this);
        RelativeLayout rlPhasevoltage = (RelativeLayout) findViewById(R.id.rl_phase_voltage);
        rlPhasevoltage.setOnClickListener(this);
        RelativeLayout rlPhasecurrent = (RelativeLayout) findViewById(R.id.rl_phase_current);
        rlPhasecurrent.setOnClickListener(this);
        RelativeLayout rlLineVoltage = (RelativeLayout) findViewById(R.id.rl_line_voltage);
        rlLineVoltage.setOnClickListener(this);
        // The add order fixes the indexes that clickTab and onPageSelected use, and it matches the
        // order of pages in mTabFragments.
        mTabIndicators.add(rlPower);
        mTabIndicators.add(rlPowerfactor);
        mTabIndicators.add(rlDayenergy);
        mTabIndicators.add(rlMonthenergy);
        mTabIndicators.add(rlPhasevoltage);
        mTabIndicators.add(rlPhasecurrent);
        mTabIndicators.add(rlLineVoltage);

        tvPower = (TextView) findViewById(R.id.tv_power);
        tv_power_unit = (TextView) findViewById(R.id.tv_power_unit);//代表负荷单位
        tv_day_energy_unit = (TextView) findViewById(R.id.tv_day_energy_unit);//代表日电量单位
        tv_month_energy_unit = (TextView) findViewById(R.id.tv_month_energy_unit);//代表月电量单位
        tvPowerfactor = (TextView) findViewById(R.id.tv_power_factor);
        tvDayEnergy = (TextView) findViewById(R.id.tv_day_energy);
        tvMonthEnergy = (TextView) findViewById(R.id.tv_month_energy);
        tvPhaseVoltage = (TextView) findViewById(R.id.tv_phase_voltage);
        tvPhaseVoltageDesp = (TextView) findViewById(R.id.tv_phase_voltage_desp);
        tvPhaseCurrent = (TextView) findViewById(R.id.tv_phase_current);
        tvPhaseCurrentDesp = (TextView) findViewById(R.id.tv_phase_current_desp);
        tvLineVoltage = (TextView) findViewById(R.id.tv_line_voltage);
        tvLineVoltageDesp = (TextView) findViewById(R.id.tv_line_voltage_desp);
        // "-" means no reading and is shown as it is. Otherwise the string is parsed; values of
        // 10000 or more are divided by 10000 and the unit label changes. Example: "25000" gives
        // 2.5 for getTwoDecimal plus "负荷(mkW)", while "9999" is formatted from the string and
        // keeps the default unit.
        if (!devInfo.getPower().equals("-")) {
            if (Double.valueOf(devInfo.getPower()) >= 10000) {
                tvPower.setText(MyTools.getTwoDecimal(Double.valueOf(devInfo.getPower()) / 10000));
                tv_power_unit.setText("负荷(mkW)");
            } else {
                tvPower.setText(MyTools.getTwoDecimalFromStr(devInfo.getPower()));
            }
        } else {
            tvPower.setText(devInfo.getPower());
        }
        // Power factor gets only the "-" check, with no scaling or unit change.
        tvPowerfactor.setText(devInfo.getPowerFactor().equals("-") ? devInfo.getPowerFactor() : MyTools.getTwoDecimalFromStr(devInfo.getPowerFactor()));
        // Same rule as load: a day energy of "12345" becomes 1.2345 before formatting, and the
        // label becomes "日电量(mkWh)".
        if (!devInfo.getDayElec().equals("-")) {
            if (Double.valueOf(devInfo.getDayElec()) >= 10000) {
                tv_day_energy_unit.setText("日电量(mkWh)");
                tvDayEnergy.setText(MyTools.getTwoDecimal(Double.valueOf(devInfo.getDayElec()) / 10000));
            } else {
                tvDayEnergy.setText(MyTools.getTwoDecimalFromStr(devInfo.getDayElec()));
            }
        } else {
            tvDayEnergy.setText(devInfo.getDayElec());
        }
        // Same rule for month energy, with the "月电量(mkWh)" label.
        if (!devInfo.getMonthElec().equals("-")) {
            if (Double.valueOf(devInfo.getMonthElec()) >= 10000) {
                tv_month_energy_unit.setText("月电量(mkWh)");
                tvMonthEnergy.setText(MyTools.getTwoDecimal(Double.valueOf(devInfo.getMonthElec()) / 10000));
            } else {
                tvMonthEnergy.setText(MyTools.getTwoDecimalFromStr(devInfo.getMonthElec()));
            }
        } else {
            tvMonthEnergy.setText(devInfo.getMonthElec());
        }
    }

    /**
     * One Bundle instance is given to all seven fragments through setArguments, so they all see
     * the same five identifier keys.
     */
    private Bundle bundle = new Bundle();

    /**
     * Builds the seven fragments, the tab titles and the pager adapter, then groups the per-phase
     * readings into data for the rotation timer.
     */
    private void initDatas() {
        bundle.putString("devName", devName);
        bundle.putString("devId", devId);
        bundle.putString("company_name", companyName);
        bundle.putString("station_name", stationName);
        bundle.putString("station_id", stationId);
        MonitorSiteDetailPowerFragment powerFragment = new MonitorSiteDetailPowerFragment();
        powerFragment.setArguments(bundle);

        MonitorSiteDetailPowerfactorFragment powerfactorFragment = new MonitorSiteDetailPowerfactorFragment();
        powerfactorFragment.setArguments(bundle);

        MonitorSiteDetailDayenergyFragment dayenergyFragment = new MonitorSiteDetailDayenergyFragment();
        dayenergyFragment.setArguments(bundle);
        MonitorSiteDetailMonthenergyFragment_Bar monthenergyFragment = new MonitorSiteDetailMonthenergyFragment_Bar();
        monthenergyFragment.setArguments(bundle);
        MonitorSiteDetailPhasevoltageFragment phasevoltageFragment = new MonitorSiteDetailPhasevoltageFragment();
        phasevoltageFragment.setArguments(bundle);
        MonitorSiteDetailPhasecurrentFragment phasecurrentFragment = new MonitorSiteDetailPhasecurrentFragment();
        phasecurrentFragment.setArguments(bundle);
        MonitorSiteDetailLineVoltageFragment lineVoltageFragment = new MonitorSiteDetailLineVoltageFragment();
        lineVoltageFragment.setArguments(bundle);
        mTabFragments.add(powerFragment);
        mTabFragments.add(powerfactorFragment);
        mTabFragments.add(dayenergyFragment);
        mTabFragments.add(monthenergyFragment);
        mTabFragments.add(phasevoltageFragment);
        mTabFragments.add(phasecurrentFragment);
        mTabFragments.add(lineVoltageFragment);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Titles are added in the same order as mTabFragments and passed with them to
        // TabFragmentAdapter, so title i belongs to page i.
        list.add("负荷");
        list.add("功率因数");
        list.add("日电量");
        list.add("月电量");
        list.add("A相电压");
        list.add("A相电流");
        list.add("Ubc线电压");
        for (int i = 0; i < list.size(); i++) {
            tabLayout.newTab().setText(list.get(i));
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), mTabFragments, list);
        // This TabFragmentAdapter is the adapter the pager works with from here on.
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager adapter's page titles and keeps the
        // selected tab in step with the current page.
        tabLayout.setupWithViewPager(mViewPager);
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
        // LinkedHashMap keeps insertion order, so the handler's iterator yields phase voltage,
        // phase current, then line voltage. With an unordered map, labels could land in the wrong
        // cells. Each map pairs one phase with one line voltage: A with Uab, B with Ubc, C with
        // Uca.
        Map<String, String> map1 = new LinkedHashMap<>();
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

        // Indexes 0, 1 and 2 hold phases A, B and C; the timer picks one with its counter i.
        data.add(map1);
        data.add(map2);
        data.add(map3);
    }

    private List<Map<String, String>> data = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    /**
     * Rotation counter used only by the timer thread; it indexes data and becomes Message.what.
     */
    private int i;
    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> data = (Map<String, String>) msg.obj;
            Iterator<String> iterator = data.keySet().iterator();
            // Takes exactly three keys in insertion order and fills the voltage, current and
            // line-voltage cells from them. Each map in data holds three entries, so every next()
            // call has a key.
            String desp1 = iterator.next();
            tvPhaseVoltageDesp.setText(desp1);
            tvPhaseVoltage.setText(data.get(desp1));
            String desp2 = iterator.next();
            tvPhaseCurrentDesp.setText(desp2);
            tvPhaseCurrent.setText(data.get(desp2));
            String desp3 = iterator.next();
            tvLineVoltageDesp.setText(desp3);
            tvLineVoltage.setText(data.get(desp3));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon closes the activity; any other registered view is treated as a header
            // cell.
            case R.id.iv_back:
                finish();
                break;
            default:
                clickTab(v);
                break;
        }
    }

    /**
     * Clears all highlights and then highlights the tapped cell. setCurrentItem with false jumps
     * to the page without the slide animation. When the page actually changes, onPageSelected then
     * reapplies the same highlight.
     */
    private void clickTab(View view) {
        resetOtherTabs();
        switch (view.getId()) {
            case R.id.rl_power:
                mTabIndicators.get(0).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rl_power_factor:
                mTabIndicators.get(1).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.rl_day_energy:
                mTabIndicators.get(2).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.rl_month_energy:
                mTabIndicators.get(3).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.rl_phase_voltage:
                mTabIndicators.get(4).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(4, false);
                break;
            case R.id.rl_phase_current:
                mTabIndicators.get(5).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(5, false);
                break;
            case R.id.rl_line_voltage:
                mTabIndicators.get(6).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                mViewPager.setCurrentItem(6, false);
                break;
        }
    }

    /**
     * Puts every cell back to the unselected drawable, so the caller then only has to highlight
     * one.
     */
    private void resetOtherTabs() {
        for (int i = 0; i < mTabIndicators.size(); i++) {
            mTabIndicators.get(i).setBackgroundResource(R.drawable.bg_select_monitor_site_detail);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case does the same thing: clear all cells and highlight the cell at the selected
        // position. Swipes and tab taps therefore update the header just as cell taps do; any
        // position outside 0..6 leaves the highlight unchanged.
        switch (position) {
            case 0:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
            case 1:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
            case 2:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
            case 3:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
            case 4:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
            case 5:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
            case 6:
                resetOtherTabs();
                mTabIndicators.get(position).setBackgroundResource(R.drawable.bg_select_monitor_site_detail1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
