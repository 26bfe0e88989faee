/*
 * Shows temperature data for the station passed in the intent, in three pager pages: real-time,
 * month and year. No tree request is made: onCreate binds the views, reads stationId and builds
 * the pages at once, and each fragment receives stationId through one shared Bundle. The
 * SparseArray map holds the dashed label text per page index and is kept in step with swipes by
 * onPageSelected. The time picker for the visible page takes its start value from that entry, then
 * writes the pick back to it and to that page's fragment.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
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
import com.galvara.sgj18.module_IECM.fragment.MonthWendurFragment;
import com.galvara.sgj18.module_IECM.fragment.RealWenduFragment;
import com.galvara.sgj18.module_IECM.fragment.YearWenduFragment;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Calendar;

public class WenDuActivity extends BaseCompatActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    private MyFragmentAdapter mAdapter;

    private List<Fragment> fragments = new ArrayList<>();

    private List<String> list = new ArrayList<>();
    private String stationId = "";
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Today as yyyyMMdd digits; initData slices it at offsets 4, 6 and 8.
     */
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    private int currentPage = 0;
    /**
     * Key 0 holds year-month-day, 1 year-month and 2 year, joined with dashes. It is filled in
     * onCreate, before any click can arrive.
     */
    private SparseArray<String> map = new SparseArray<>();


    RealWenduFragment realPowerFragment;
    MonthWendurFragment monthPowerFragment;
    YearWenduFragment yearPowerFragment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_main_power)
    ViewPager vpMainPower;
    private Bundle bundle = new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wendu);
        // Binding comes first because getIntentData writes to tvTime and initView uses tabLayout.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(WenDuActivity.this, "温度");
        getIntentData();
        initView();
        initData();
    }


    private void initView() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);

    }


    private void getIntentData() {

        Intent intent = getIntent();
        // The value is null when the extra is absent, and that null is then passed on in the
        // Bundle.
        stationId = intent.getStringExtra("stationId");
        tvTime.setText(time);


    }

    private void initData() {
        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        map.put(2, selectedTime.substring(0, 4));
        // The id is stored before the fragments are obtained, so every page gets the same station.
        bundle.putString("stationId", stationId);

        // After recreation the FragmentManager has already restored the pages, so reuse them.
        realPowerFragment = restoredOrNew(RealWenduFragment.class, bundle);
        monthPowerFragment = restoredOrNew(MonthWendurFragment.class, bundle);
        yearPowerFragment = restoredOrNew(YearWenduFragment.class, bundle);
        fragments.add(realPowerFragment);
        fragments.add(monthPowerFragment);
        fragments.add(yearPowerFragment);
        list.add("实时");
        list.add("月");
        list.add("年");
        for (int i = 0; i < list.size(); i++) {
            tabLayout.newTab().setText(list.get(i));

        }

        // The adapter pairs fragments and titles by index, so both lists must keep the same order.
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);

        vpMainPower.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vpMainPower);
        // With three pages, a limit of 2 keeps every page alive while swiping.
        vpMainPower.setOffscreenPageLimit(2);
        vpMainPower.addOnPageChangeListener(this);
    }

    @OnClick(R.id.ll_time_selected)
    public void onViewClicked() {
        // The map already holds an entry for each of pages 0 to 2. Dashes are removed so the fixed
        // offsets below give year, month and day.
        String select = map.get(currentPage).replace("-", "");
        if (currentPage==0){
            DatePicker picker = new DatePicker(this);
            picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));


            // Opens the picker at the day last shown on the real-time page.
            picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)), Integer.parseInt(select.substring(6, 8)));

            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The fragment gets yyyyMMdd digits, while the map and the label keep the
                    // dashed text.
                    String time = year + month + day;
                    map.put(currentPage, year + "-" + month + "-" + day);
                    tvTime.setText(year + "-" + month + "-" + day);
                    realPowerFragment.setTime(time);



                }
            });
            picker.show();
        }else if (currentPage == 1) {

            DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);

            picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
            picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    // The month fragment receives year and month as six digits; the dashed form is
                    // kept for the label and for the next opening.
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
        }else if (currentPage == 2) {
            NumberPicker picker = new NumberPicker(this);
            picker.setCycleDisable(false);
            // Years run from 2010 up to the current calendar year, in steps of 1.
            picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
            picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
            picker.setLabel("年");
            picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                @Override
                public void onNumberPicked(int index, Number item) {
                    // A year has no dashes, so the map, label and fragment all receive the same
                    // text.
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

        currentPage = position;
        // Restores the label last chosen on the newly shown page.
        tvTime.setText(map.get(position));

    }

  @Override
    public void onPageScrollStateChanged(int state) {

    }
}
