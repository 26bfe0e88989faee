/*
 * Shows an electricity-usage report for one station and month, split across three pages of a
 * ViewPager with tabs. onCreate reads the station and names from the Intent, defaults the month to
 * the previous calendar month and sets up the tabs. It then installs a pull-to-refresh listener
 * and triggers one refresh. Every refresh, including the first, calls initData, which posts
 * station id and month to ApiService.getReport. The first successful reply builds the three
 * fragments in initView; later replies push fresh data into them. Picking a month in the date
 * picker rewrites selTime and refreshes again.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.ReportBean;
import com.galvara.sgj18.module_IECM.fragment.ReportOneFragment;
import com.galvara.sgj18.module_IECM.fragment.ReportThreeFragment;
import com.galvara.sgj18.module_IECM.fragment.ReportTwoFragment;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用电简报页
 */
public class UseEnergyReportActivity extends BaseCompatActivity implements
        TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Calendar calendar;

    private MyFragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    //从其他页面传来的参数
    private String stationId = "";
    private String companyName = "";
    private String stationName = "";

    /**
     * Formats the month as year-dash-month; getData strips the dash to get the six-character
     * selTime.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    /**
     * Month being shown, as year digits followed by two month digits. It is sent to the server and
     * later split with substring(0,4) and substring(4,6), so both writers must keep that layout.
     */
    private String selTime = "";

    /**
     * Ensures the automatic first load runs once, from refresh().
     */
    private boolean isFirstEnter = true;

    /**
     * These stay null until the first successful response. initData's null check on
     * reportOneFragment uses that to choose between building the pages and refreshing them.
     */
    ReportOneFragment reportOneFragment;
    ReportTwoFragment reportTwoFragment;
    ReportThreeFragment reportThreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_energy_report);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "用电简报");

        // getData must run first, because initData reads the stationId and selTime that it sets.
        getData();
        initTabLayout();
        refresh();
    }

    private void refresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // autoRefresh fires the listener installed just above, so the first load goes through
        // initData the same way a pull-to-refresh does.
        if(isFirstEnter){
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 获取其他页面传来的数据
     */
    private void getData() {

        //获取其他页面传来的数据
        stationId = getIntent().getStringExtra("stationId");
        companyName = getIntent().getStringExtra("companyName");
        stationName = getIntent().getStringExtra("stationName");

        tvCompanyName.setText(companyName + "用电简报");
        tvStationName.setText(stationName);

        //获取当前的月份,获取当前月份的上个月
        calendar = Calendar.getInstance();
        // Calendar.add moves the year back too, so in January the default month becomes December
        // of the previous year.
        calendar.add(Calendar.MONTH, -1);

        // For example, a current month of March gives a formatted string ending in "-02", which
        // becomes the year followed by "02". The two substrings then split it back into the year
        // and month 2.
        selTime = format.format(calendar.getTime()).replace("-", "");
        int year = Integer.valueOf(selTime.substring(0,4));
        int month = Integer.valueOf(selTime.substring(4,6));

        tvTime.setText(getFirstDayOfMonth1(year, month) + "～" + getLastDayOfMonth1(year, month));

    }

    /**
     * 数据请求
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("resourceid", stationId);
        map.put("selTime", selTime);
        Utils.print(map.toString());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getReport(map).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The response arrives asynchronously, so the spinner is stopped only when the
                // bound view is still present.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" is treated as success, with the report payload under
                        // "msg"; any other code is ignored and the pages keep their current data.
                        if (object.getString("code").equals("1")) {
                            JSONObject obj = object.getJSONObject("msg");
                            ReportBean bean = new Gson().fromJson(obj.toString(), ReportBean.class);
                            //初始化页面
                            if (reportOneFragment == null) {
                                // First success builds the pages. Each later success keeps the
                                // same fragment instances and passes them the new sections.
                                initView(bean);
                            } else {
                                reportOneFragment.refresh(bean.getSubstationProperty());
                                reportTwoFragment.refresh(bean.getResult(), bean.getResult_byq(),
                                        bean.getResult_byqfh(), bean.getResult_fgp(), bean.getResult_alarm());
                                reportThreeFragment.refresh(bean.getResult_cir(), bean.getResult_cir_fgp());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed request only stops the spinner; nothing is shown and earlier data stays
                // on screen.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

            }
        });
    }


    private void initView(ReportBean bean) {
        //基本信息
        Bundle bundle = new Bundle();
        // Each section goes in as a Parcelable under a single-letter key. Page two gets keys a
        // through e and page three gets a and b, in the getter order below.
        bundle.putParcelable("a", bean.getSubstationProperty());

        reportOneFragment = new ReportOneFragment();
        reportOneFragment.setArguments(bundle);

        //用电概况
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("a", bean.getResult());
        bundle2.putParcelable("b", bean.getResult_byq());
        bundle2.putParcelable("c", bean.getResult_byqfh());
        bundle2.putParcelable("d", bean.getResult_fgp());
        bundle2.putParcelable("e", bean.getResult_alarm());
        reportTwoFragment = new ReportTwoFragment();
        reportTwoFragment.setArguments(bundle2);

        //支路用电
        reportThreeFragment = new ReportThreeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putParcelable("a", bean.getResult_cir());
        bundle3.putParcelable("b", bean.getResult_cir_fgp());
        reportThreeFragment.setArguments(bundle3);

        // Fragment order must match the titles added to list, because the adapter pairs them by
        // position for the tabs.
        fragments.add(reportOneFragment);
        fragments.add(reportTwoFragment);
        fragments.add(reportThreeFragment);
        list.add("基本信息");
        list.add("用电概况");
        list.add("支路用电");

        for (int i = 0; i < list.size(); i++) {
            tabLayout.newTab().setText(list.get(i));
        }

        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        vp.setAdapter(mAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles.
        tabLayout.setupWithViewPager(vp);
        // With three pages, a limit of 2 keeps every page alive, so later refresh() calls reach
        // fragments whose views still exist.
        vp.setOffscreenPageLimit(2);
        vp.addOnPageChangeListener(this);

    }


    /**
     * TabLayout 上面的tab切换事件
     */
    private void initTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(this);
    }

    @OnClick(R.id.ll_time_selected)
    public void onViewClicked() {
        DatePicker picker1 = new DatePicker(this, DatePicker.YEAR_MONTH);

        // Opens the picker on the month currently shown, parsed back out of selTime.
        picker1.setSelectedItem(Integer.valueOf(selTime.substring(0, 4)), Integer.valueOf(selTime.substring(4, 6)));

        picker1.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // Year and month are joined without a separator, in the same order getData
                // produces.
                selTime = year + month;
                tvTime.setText(getFirstDayOfMonth1(Integer.valueOf(year), Integer.valueOf(month)) + "～" + getLastDayOfMonth1(Integer.valueOf(year), Integer.valueOf(month)));

                // autoRefresh runs initData again, which now sends the newly picked selTime.
                refreshLayout.autoRefresh();

            }
        });

        picker1.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        picker1.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        picker1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        picker1.show();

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


    /**
     * 根据年份和月份，取得该月的第一天（yyyy-MM-dd）
     */
    public String getFirstDayOfMonth1(int year, int month) {
        //取得月份的第一天
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // getMinimum(Calendar.DATE) is 1 for the Gregorian calendar, so this picks the first day
        // of the chosen month.
        int firstDay = cal.getMinimum(Calendar.DATE);
        cal.set(Calendar.DATE, firstDay);

        //格式化一下时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(cal.getTime());
    }

    /**
     * 根据年份和月份，取得该月的最后一天（yyyy-MM-dd）
     */
    public static String getLastDayOfMonth1(int year, int month) {
        //取得当前月份的最后一天
        Calendar cal = Calendar.getInstance();
        //先设为1号，避免当前日期超出目标月份天数时跳到下个月
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum depends on the year and month just set; for example, month 2 gives 29
        // in a leap year and 28 otherwise.
        int lastDay = cal.getActualMaximum(Calendar.DATE);
        cal.set(Calendar.DATE, lastDay);

        //格式化一下时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(cal.getTime());
    }
}
