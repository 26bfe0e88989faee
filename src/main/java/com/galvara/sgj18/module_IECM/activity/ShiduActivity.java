/*
 * Shows humidity data for a station on three paged views (real-time, month, year) and lets the
 * user pick the period for the visible page. All setup runs in onCreate: the station from the
 * intent goes into one Bundle shared by the three pages, the pager and tabs are linked, and a
 * per-page map of period strings is seeded from today's date. The picker, the time label and the
 * page listener all key off currentPage, and each pick is pushed to the matching page as a compact
 * string.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.MonthShiduFragment;
import com.galvara.sgj18.module_IECM.fragment.RealShiduFragment;
import com.galvara.sgj18.module_IECM.fragment.YearShiduFragment;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Calendar;

public class ShiduActivity extends BaseCompatActivity
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_main_power)
    ViewPager vpMainPower;

    RealShiduFragment realPowerFragment;
    MonthShiduFragment monthPowerFragment;
    YearShiduFragment yearPowerFragment;
    private MyFragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private String stationId = "";

    /**
     * Both fields hold today's date: the dashed form fills the first label, and the compact form
     * is sliced to seed the three periods.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());

    /**
     * Page index 0 is real-time, 1 is month and 2 is year; it selects both the picker and the map
     * entry.
     */
    private int currentPage = 0;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;


    /**
     * This holds the dashed period for each page index; the picker reads it and writes the user's
     * choice back.
     */
    private SparseArray<String> map = new SparseArray();
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wendu);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "湿度");

        // getIntentData writes tvTime, so the bind must come first; initData needs stationId and
        // the bound pager and tabs.
        getIntentData();
        initView();
        initData();
    }

    private void initView() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);
    }

    private void getIntentData() {
        // This is null when the extra is absent, and that null is what the pages then receive as
        // stationId.
        stationId = getIntent().getStringExtra("stationId");
        tvTime.setText(time);
    }

    private void initData() {

        // The yyyyMMdd string is cut at offsets 0–4, 4–6 and 6–8 to give the day, month and year
        // periods for pages 0, 1 and 2.
        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        map.put(2, selectedTime.substring(0, 4));

        bundle.putString("stationId", stationId);
        // After recreation the FragmentManager has already restored the pages, so reuse them.
        realPowerFragment = restoredOrNew(RealShiduFragment.class, bundle);
        monthPowerFragment = restoredOrNew(MonthShiduFragment.class, bundle);
        yearPowerFragment = restoredOrNew(YearShiduFragment.class, bundle);
        fragments.add(realPowerFragment);
        fragments.add(monthPowerFragment);
        fragments.add(yearPowerFragment);

        list.add("实时");
        list.add("月");
        list.add("年");

        for (int i = 0; i < list.size(); i++) {
            tabLayout.newTab().setText(list.get(i));
        }

        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        vpMainPower.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vpMainPower);
        // A limit of 2 with three pages keeps every page attached once it is created, so picks
        // made on any page reach a live fragment.
        vpMainPower.setOffscreenPageLimit(2);
        // No page jump follows this, so at start the first page matches the dashed date already
        // shown in the label.
        vpMainPower.addOnPageChangeListener(this);
    }

    @OnClick({R.id.ll_time_selected})
    public void onViewClicked() {

        // initData filled all three keys in onCreate, so every page index has a value here; the
        // dashes are stripped for fixed-offset slicing.
        String select = map.get(currentPage).replace("-", "");

        if (currentPage == 0) {
            DatePicker picker = new DatePicker(this);
            picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

            picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)), Integer.parseInt(select.substring(6, 8)));
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The page receives year, month and day joined without separators, while the
                    // map and the label keep the dashes.
                    String time = year + month + day;
                    map.put(currentPage, year + "-" + month + "-" + day);
                    tvTime.setText(year + "-" + month + "-" + day);
                    realPowerFragment.setTime(time);
                }
            });
            picker.show();
        } else if (currentPage == 1) {
            DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
            picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
            picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    // The month page receives the compact year-month, and the dashed form is
                    // stored for the label.
                    String time = year + month;
                    map.put(currentPage, year + "-" + month);
                    tvTime.setText(year + "-" + month);
                    monthPowerFragment.setTime(time);
                }
            });
            picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.show();
        } else if (currentPage == 2) {
            NumberPicker picker = new NumberPicker(this);
            picker.setCycleDisable(false);
            // Offers the years 2010 to the current year. The wheel wraps because cycling is left enabled.
            picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
            // The stored year seeds the wheel and is within the range, because it starts as the
            // current year.
            picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
            picker.setLabel("年");
            picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                @Override
                public void onNumberPicked(int index, Number item) {
                    // The picked number becomes its decimal string, which is stored, shown and
                    // sent to the year page.
                    String time = item.intValue() + "";
                    map.put(currentPage, time);
                    tvTime.setText(time);
                    yearPowerFragment.setTime(time);
                }
            });
            picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.show();
        }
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
        // The label is restored to this page's last chosen period, so switching pages keeps each
        // page's own date.
        currentPage = position;
        tvTime.setText(map.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
