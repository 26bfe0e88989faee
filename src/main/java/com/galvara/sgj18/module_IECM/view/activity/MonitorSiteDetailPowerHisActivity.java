/*
 * Shows load history for one device as two charts for the date held in time: a month chart with
 * three lines and a one-day chart with one line. onCreate binds the views, reads devId and devName
 * from the launching intent, labels the screen for today and asks the presenter to fetch. The date
 * picker and the refresh button relabel the screen and fetch again with time. Through the view
 * interface, showLoading1 and showLoading2 start the spinners, and showLineChart1 and
 * showLineChart2 draw the charts and stop them. In every series, a value of -1 is left off the
 * line and shown as "-" in the tap marker.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForThreeLine;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailPowerHisPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 变电站负荷曲线
 */
public class MonitorSiteDetailPowerHisActivity extends BaseActivity<IMonitorSiteDetailPowerHisView, MonitorSiteDetailPowerHisPresenter>
        implements IMonitorSiteDetailPowerHisView {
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
    @BindView(R.id.linechart1)
    LineChart mLineChart1;
    @BindView(R.id.tv_desp1)
    TextView tvDesp1;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.linechart2)
    LineChart mLineChart2;
    private String devId;
    private String devName;
    /**
     * Renders the slash-separated date that tvTime shows at start-up.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Every fetch and every label reads this one field, and only a confirmed pick changes it. All
     * label code slices it as 4, 2 and 2 characters.
     */
    private String time = new SimpleDateFormat("yyyyMMdd").format(new Date()); //默认当前日期  格式20170223 用于请求一个月负荷或者一天的负荷

    @Override
    protected MonitorSiteDetailPowerHisPresenter createPresenter() {
        return new MonitorSiteDetailPowerHisPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features to be requested before setContentView, so this line cannot
        // move below it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail_power_his);
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // writes to tvTime and the other text views.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "历史数据查询");
        // initData fills devId from the intent, so it has to run before fetch, or the first
        // request would carry a null id.
        initData();
        mPresenter.fetch(devId, time);
    }

    private void initData() {
        Intent intent = getIntent();
        devName = intent.getStringExtra("devName");
        // getStringExtra returns null when the extra is absent, and that null would then be passed
        // to every fetch.
        devId = intent.getStringExtra("devId");
        tvTime.setText(dateFormat.format(new Date()));
        tvDevName.setText(devName);
        // The labels come from slices of time: characters 0-4 are the year, 4-6 the month and 6-8
        // the day. This gives "yyyy/MM月负荷趋势" for the month chart and "yyyy/MM/dd日负荷趋势" for the day
        // chart.
        tvDesp.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "月负荷趋势");
        tvDesp1.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "日负荷趋势");
    }

    @OnClick({R.id.ll_time_selected, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                // A new picker is built on each tap. It is final so the wheel listener below can
                // read its current selection.
                final DatePicker picker = new DatePicker(this);
                picker.setTopPadding(2);
                // The wheels only offer dates between these two bounds.
                picker.setRangeStart(2016, 8, 29);
                picker.setRangeEnd(2100, 1, 11);
                // The wheels always open on today, not on the date in time, so reopening after a
                // pick starts from today again.
                String selectedTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
                picker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4)), Integer.parseInt(selectedTime.substring(4, 6)), Integer.parseInt(selectedTime.substring(6, 8)));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvTime.setText(year + "/" + month + "/" + day);
                        tvDesp.setText(year + "/" + month + "月负荷趋势");
                        tvDesp1.setText(year + "/" + month + "/" + day + "日负荷趋势");
                        // time is rebuilt by joining the picked strings. Later substring slicing
                        // relies on the year having four characters and the month and day two
                        // each.
                        time = year + month + day;
                        // One fetch covers both charts for the new date.
                        mPresenter.fetch(devId, time);
                    }
                });
                // While the wheels turn, only the dash-separated title changes. Nothing is fetched
                // or relabelled until a date is confirmed.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
                break;
            case R.id.iv_refresh:
                // Refresh rebuilds both labels from the unchanged time and fetches the same date
                // again, without opening the picker.
                tvDesp.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "月负荷趋势");
                tvDesp1.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "日负荷趋势");
                mPresenter.fetch(devId, time);
                break;
        }
    }

    @Override
    public void showLoading1() {
        // This spinner is stopped only at the end of showLineChart1. The second spinner is stopped
        // only by showLineChart2.
        rotateloading.start();
    }

    @Override
    public void showLoading2() {
        rotateloading2.start();
    }

    /**
     * Holds one label per day of the month: x index i shows day i+1, so index 0 is "1日" and index
     * 30 is "31日".
     */
    private String[] xValues_month = new String[]{"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日",
            "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日",
            "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"};
    /**
     * Day of the month, 1 to 31, taken when the activity object is constructed.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));

    @Override
    public void showLineChart1(final List<Float> data1, final List<Float> data2, final List<Float> data3) {
        // The chart is configured again on every call, before setData1 loads the values.
        mLineChart1.setDrawGridBackground(false);
        mLineChart1.getDescription().setEnabled(false);
        mLineChart1.setTouchEnabled(true);
        mLineChart1.setDragEnabled(true);
        mLineChart1.setPinchZoom(true);
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(this, R.layout.my_marker_view_for_three_line, new OnThreeLineListener() {
            @Override
            public void click(float timeIndex, TextView tv_time, TextView tv_m_p, TextView tv_min_p, TextView tv_avg_p) {
                // The marker's x is an entry's x, which is the item's position in the lists,
                // because skipping -1 values never shifts later indexes. For example, with data1
                // [5, -1, 7], tapping x=2 shows "3日" and 最大P：7.
                int index = (int) timeIndex;
                tv_time.setText(xValues_month[index]);
                tv_m_p.setText("最大P：" + (data1.get(index) == -1 ? "-" : data1.get(index)));
                tv_min_p.setText("最小P：" + (data2.get(index) == -1 ? "-" : data2.get(index)));
                tv_avg_p.setText("平均P：" + (data3.get(index) == -1 ? "-" : data3.get(index)));
            }
        });
        mv.setChartView(mLineChart1);
        mLineChart1.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the axis on whole day indexes, so every label maps to one array
        // slot.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // The x value is truncated and used as an index into the label array. Outside it,
                // as on the -1..1 axis of a lone first day, the label is empty.
                return v >= 0 && v < xValues_month.length ? xValues_month[(int) v] : "";
            }
        });

        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        YAxis leftAxis = mLineChart1.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The left axis has dashed grid lines and no emphasised zero line, and the right axis is
        // hidden below.
        leftAxis.setDrawZeroLine(false);

        //draw limit line under the data
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart1.getAxisRight().setEnabled(false);

        //add data
        setData1(data1, data2, data3);

        // The lines are drawn in from left to right over 2500 ms on each load.
        mLineChart1.animateX(2500);

        Legend l = mLineChart1.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        l.setEnabled(false);//不显示图例
        // The spinner stops here even when setData1 returned early on an empty list. In that case
        // the chart is cleared.
        rotateloading.stop();
    }

    private void setData1(List<Float> data1, List<Float> data2, List<Float> data3) {
        // If any of the three lists is empty, the chart is cleared, even if the other lists have
        // data.
        if (data1.size() == 0 || data2.size() == 0 || data3.size() == 0) {
            mLineChart1.clear();
            return;
        }
        // Each list becomes its own entries with x set to the item's position. Items equal to -1
        // are skipped, so the line joins the neighbouring points across the gap.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        for (int i = 0; i < data1.size(); i++) {
            // The boxed Float is unboxed and compared numerically, so a value of -1.0 is skipped.
            if (data1.get(i) == -1)
                continue;
            values1.add(new Entry(i, data1.get(i) * 1.0f));
        }
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i) == -1)
                continue;
            values2.add(new Entry(i, data2.get(i) * 1.0f));
        }
        for (int i = 0; i < data3.size(); i++) {
            if (data3.get(i) == -1)
                continue;
            values3.add(new Entry(i, data3.get(i) * 1.0f));
        }

        // When the chart already holds data from an earlier call, sets 0, 1 and 2 are data1, data2
        // and data3, in the order the else branch added them. Their values are replaced in place.
        if (mLineChart1.getData() != null && mLineChart1.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart1.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mLineChart1.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) mLineChart1.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            // Both calls are needed: the data object recomputes its min and max, and the chart
            // then recomputes its axes before redrawing.
            mLineChart1.getData().notifyDataChanged();
            mLineChart1.notifyDataSetChanged();
        } else {
            //create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);//折线点上是否显示数值

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(this, R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(this, R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);//折线点上是否显示数值

            LineDataSet set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(this, R.color.n_yellow));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(this, R.color.n_yellow));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);//折线点上是否显示数值

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // Assigning the data here lets later calls take the reuse branch above.
            mLineChart1.setData(data);
        }
    }

    private boolean isCurrMonth() {
        // True when the year and month of time, its first six characters, match the current month.
        return time.substring(0, 6).equals(new SimpleDateFormat("yyyyMM").format(new Date()));
    }


    /**
     * Holds one label per hour: index i shows "i:00", and index 24 shows "24:00".
     */
    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00",
            "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
            "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    /**
     * Hour of the day, 0 to 23, taken when the activity object is constructed.
     */
    private int timeCount_h = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));

    @Override
    public void showLineChart2(final List<Float> dayData) {
        // An empty day series clears the chart and stops the spinner.
        if (dayData.size() == 0) {
            mLineChart2.clear();
            rotateloading2.stop();
        } else {

            mLineChart2.setDrawGridBackground(false);
            mLineChart2.getDescription().setEnabled(false);
            mLineChart2.setTouchEnabled(true);
            mLineChart2.setDragEnabled(true);
            // Only vertical zoom is allowed, so the hour axis keeps its full width.
            mLineChart2.setScaleXEnabled(false);
            mLineChart2.setScaleYEnabled(true);
            mLineChart2.setPinchZoom(true);
            // The marker sets only the hour text and the load text. The third text view is left as
            // it is.
            MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(this, R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
                @Override
                public void click(float timeIndex, TextView tv_time, TextView tv_saved, TextView tv_p) {
                    int index = (int) timeIndex;
                    // As in the month chart, the marker's x is the item's position in dayData,
                    // because skipped -1 values keep the other indexes.
                    tv_time.setText(xValues_time[index]);
                    tv_saved.setText("负荷：" + (dayData.get(index) == -1 ? "-" : dayData.get(index)));
                }
            });
            mv.setChartView(mLineChart2);
            mLineChart2.setMarker(mv);

            LimitLine llXAxis = new LimitLine(10f, "Index 10");
            llXAxis.setLineWidth(4f);
            llXAxis.enableDashedLine(10f, 10f, 0f);
            llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis.setTextSize(10f);

            XAxis xAxis = mLineChart2.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    // Outside 0..24, as on the -1..1 axis of a lone first hour, the label is empty.
                    return v >= 0 && v < xValues_time.length ? xValues_time[(int) v] : "";
                }
            });

            Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
            YAxis leftAxis = mLineChart2.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setDrawZeroLine(false);

            //draw limit line under the data
            leftAxis.setDrawLimitLinesBehindData(true);

            mLineChart2.getAxisRight().setEnabled(false);

            //add data
            setData2(dayData);

            mLineChart2.animateX(2500);

            Legend l = mLineChart2.getLegend();
            // The legend form is set to none and the legend is then disabled, so it is never
            // drawn.
            l.setForm(Legend.LegendForm.NONE);

            l.setEnabled(false);//不显示图例
            rotateloading2.stop();
        }
    }

    private void setData2(List<Float> dayData) {
        // An empty list leaves the chart untouched.
        if (dayData.size() == 0)
            return;
        ArrayList<Entry> values1 = new ArrayList<>();
        // Entries are built the same way as in setData1: x is the item's position in dayData, and
        // -1 values are skipped.
        for (int i = 0; i < dayData.size(); i++) {
            if (dayData.get(i) == -1)
                continue;
            values1.add(new Entry(i, dayData.get(i) * 1.0f));
        }

        // Reuse keeps the single existing set at index 0 and swaps its values. The first load
        // builds it in the else branch.
        if (mLineChart2.getData() != null && mLineChart2.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart2.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            mLineChart2.getData().notifyDataChanged();
            mLineChart2.notifyDataSetChanged();
        } else {
            //create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);//折线点上是否显示数值

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            mLineChart2.setData(data);
        }
    }

    private boolean isToday() {
        // True only when time equals today's full yyyyMMdd string.
        return time.equals(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }
}
