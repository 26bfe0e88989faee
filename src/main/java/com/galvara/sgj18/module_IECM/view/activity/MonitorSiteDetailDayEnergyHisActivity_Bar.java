/*
 * Shows a device's energy history as two bar charts: one bar per day of the month held in time,
 * and one bar per hour of the selected day. The date lives in time as yyyyMMdd. Picking a date,
 * tapping a day bar or refreshing sets or reuses it, updates the labels through showTime, and asks
 * the presenter to fetch. showBarChart1 and showBarChart2, called through the view interface, draw
 * via setBars and stop the matching spinner; the line-chart callbacks do nothing.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailDayengHisPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日电量历史：所选月份的每日电量（上图，点柱子看当天）和所选日期的每小时电量（下图）
 */
public class MonitorSiteDetailDayEnergyHisActivity_Bar extends BaseActivity<IMoitorSiteDetailDayengHisView, MonitorSiteDetailDayengHisPresenter>
        implements IMoitorSiteDetailDayengHisView {

    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_desp)
    TextView tvDesp;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.chart1)
    BarChart mChart1;
    @BindView(R.id.tv_desp1)
    TextView tvDesp1;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.chart2)
    BarChart mChart2;

    /**
     * Both come from the intent extras devName and devId; devId goes into every fetch.
     */
    private String devId, devName;
    /**
     * 所选日期，格式 20170223；前 6 位为上图的月份
     */
    private String time = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * 25 labels, so any x from 0 to 24 has one; showBarChart2 labels hour bar i with entry i.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    @Override
    protected MonitorSiteDetailDayengHisPresenter createPresenter() {
        return new MonitorSiteDetailDayengHisPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or it throws. super.onCreate has
        // already created and attached mPresenter.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail_dayenergy_his);
        // Binding must follow setContentView so the annotated fields find their views.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "历史数据查询");
        Intent intent = getIntent();
        devName = intent.getStringExtra("devName");
        devId = intent.getStringExtra("devId");
        tvDevName.setText(devName);
        // The labels are set before the first fetch, so they already show the requested date.
        showTime();
        // 点上图的某一天，下图换成那一天
        mChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bar x values start at 0, so x = 22 is day 23 and replaces the last two digits of
                // time. Days under 10 get a leading zero, e.g. 5 becomes "05".
                int day = (int) e.getX() + 1;
                time = time.substring(0, 6) + (day < 10 ? "0" + day : "" + day);
                showTime();
                // Only the hourly chart is re-fetched; the month chart is not reloaded.
                mPresenter.fetchDayHis(devId, time);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Initial load for the current date.
        mPresenter.fetch(devId, time);
    }

    private void showTime() {
        // Needs time to have at least 8 characters: the first four are the year, the next two the
        // month, the last two the day, joined by slashes.
        tvTime.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8));
        tvDesp.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "月每日电量(度)");
        tvDesp1.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "日每小时电量(度)");
    }

    @OnClick({R.id.ll_time_selected, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                final DatePicker picker = new DatePicker(this);
                picker.setRangeStart(2016, 8, 29);
                picker.setRangeEnd(2100, 1, 11);
                // The picker opens on the date held in time, parsed back from its yyyyMMdd digits.
                picker.setSelectedItem(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(4, 6)),
                        Integer.parseInt(time.substring(6, 8)));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The result keeps the yyyyMMdd layout only if month and day arrive as two
                        // digits, which showTime and the substring parsing rely on.
                        time = year + month + day;
                        showTime();
                        // A new date can mean a new month, so the full fetch runs rather than
                        // fetchDayHis.
                        mPresenter.fetch(devId, time);
                    }
                });
                picker.show();
                break;
            case R.id.iv_refresh:
                // Refresh repeats the full fetch for the current date.
                mPresenter.fetch(devId, time);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading1() {
        // Each spinner is stopped by the matching showBarChart method after drawing.
        rotateloading.start();
    }

    @Override
    public void showLoading2() {
        rotateloading2.start();
    }

    /**
     * 本页只画柱状图
     */
    @Override
    public void showLineChart1(List<Float> uploadData) {
    }

    @Override
    public void showLineChart2(List<Float> uploadData) {
    }

    /**
     * 第 i 根柱为 (i+1) 日的电量
     */
    @Override
    public void showBarChart1(final List<Float> data) {
        setBars(mChart1, data, "日电量(度)", new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x 0 is labelled "1日" and x 29 "30日".
                return ((int) value + 1) + "日";
            }
        });
        rotateloading.stop();
    }

    /**
     * 第 i 根柱为 i 点到 i+1 点的电量
     */
    @Override
    public void showBarChart2(final List<Float> data) {
        setBars(mChart2, data, "小时电量(度)", new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values outside 0..24 get an empty label instead of an out-of-range index.
                return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
            }
        });
        rotateloading2.stop();
    }

    /**
     * Shared by both charts. It styles the axes and marker, then fills the first data set with one
     * bar per list item at x = index.
     */
    private void setBars(BarChart chart, final List<Float> data, String label, IAxisValueFormatter xFormatter) {
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole numbers, matching the integer x of each bar.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xFormatter);
        // Bars start from zero, not from the lowest value.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setEnabled(false);

        // A new marker is installed on every call, so it reads the list from the latest data.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(this, R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float d, TextView tv_time, TextView tv_1, TextView tv_2) {
                // The axis argument is null here, and both formatters passed in ignore it. d is
                // the bar's x, which indexes data directly.
                tv_time.setText(xFormatter.getFormattedValue(d, null));
                tv_1.setText("电量：" + data.get((int) d));
            }
        });
        mv.setChartView(chart);
        chart.setMarker(mv);

        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            yVals.add(new BarEntry(i, data.get(i)));
        }
        // The first draw builds a BarDataSet with the label and colour. Later draws swap only the
        // values of data set 0 and notify both the data and the chart so bounds are recalculated;
        // the first label and colour stay.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            ((BarDataSet) chart.getData().getDataSetByIndex(0)).setValues(yVals);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(yVals, label);
            set.setColors(new int[]{ContextCompat.getColor(this, R.color.n_line_today)});
            set.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData barData = new BarData(dataSets);
            // Bars sit one x unit apart, so a width of 0.6 leaves a 0.4 gap between neighbours.
            barData.setBarWidth(0.6f);
            chart.setData(barData);
        }
        // Animates the bars rising over 1000 ms, which also redraws the chart with the new values.
        chart.animateY(1000);
    }
}
