/*
 * Shows the stored history of one device as two line charts: one point per day across the chosen
 * month, and one point per hour of the chosen day. onCreate reads devName and devId from the
 * launching Intent, fills the headings, and calls mPresenter.fetch(devId, time), where time is a
 * yyyyMMdd string that starts as today. Picking a date or tapping refresh rewrites time and the
 * headings, then fetches again. showLoading1/showLoading2 start the spinners, and
 * showLineChart1/showLineChart2 draw the returned lists and stop them. A value of -1 in any list
 * is treated as a missing reading and is left off the chart.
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
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailPowerfactorHisPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The view fields below stay null until ButterKnife.bind runs in onCreate, so nothing may touch
 * them before that call.
 */
public class MonitorSiteDetailPowerfactorHisActivity
        extends BaseActivity<IMoitorSiteDetailPowerfactorHisView, MonitorSiteDetailPowerfactorHisPresenter>
        implements IMoitorSiteDetailPowerfactorHisView {
    /**
     * Builds the presenter type named in the second generic parameter of BaseActivity.
     */
    @Override
    protected MonitorSiteDetailPowerfactorHisPresenter createPresenter() {
        return new MonitorSiteDetailPowerfactorHisPresenter();
    }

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

    /**
     * Formats the date shown in tvTime with slashes, unlike the compact yyyyMMdd form kept in
     * time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private String devId;
    private String devName;
    /**
     * Selected day as exactly eight characters: year in 0-3, month in 4-5, day in 6-7. Every
     * substring call in this class, and isCurrMonth and isToday, depend on that layout.
     */
    private String time = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * X labels for chart 1: index i is day i+1, so index 0 is "1日" and index 30 is "31日".
     */
    private String[] xValues_month = new String[]{"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日",
            "9日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日",
            "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日",
            "31日"};

    /**
     * This is today's day of the month, read once when the activity is built. It is not derived
     * from `time`. For the current month setData1 plots indices 0..timeCount-1; on the 15th that is 15 points, for days
     * 1 to 15.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));

    /**
     * X labels for chart 2: index h is the hour h:00, with 25 entries for indices 0 to 24.
     */
    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00",
            "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
            "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    /**
     * Current hour of the day, read once when the activity is built.
     */
    private int timeCount_h = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));

    /**
     * The order of steps matters: the window feature is requested before setContentView, views are
     * bound before initViews writes to them, and the extras are read before initViews shows
     * devName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail_power_f_his);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "历史数据查询");
        Intent intent = getIntent();
        devName = intent.getStringExtra("devName");
        devId = intent.getStringExtra("devId");
        // The headings are filled before the fetch, so they show the requested period while the
        // charts load.
        initViews();
        mPresenter.fetch(devId, time);
    }

    /**
     * At this point time still holds today, so tvTime, which formats the current Date, matches the
     * headings built from time.
     */
    private void initViews() {
        tvTime.setText(dateFormat.format(new Date()));
        tvDevName.setText(devName);
        tvDesp.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "月功率因数趋势");
        tvDesp1.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "日功率因数趋势");
    }

    /**
     * Both bound views share this handler; the switch on the view id picks the action.
     */
    @OnClick({R.id.ll_time_selected, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                // The picker opens on today, not on the last picked time, and only allows dates in
                // the range set below.
                cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this);
                picker.setTopPadding(2);
                picker.setRangeStart(2016, 8, 29);//开始日期
                picker.setRangeEnd(2100, 1, 11);//2100年1月11日
                // Builds today as yyyyMMdd and splits it into year, month and day ints for the
                // initial selection.
                String selectedTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
                picker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4)), Integer.parseInt(selectedTime.substring(4, 6)), Integer.parseInt(selectedTime.substring(6, 8)));
                picker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvTime.setText(year + "/" + month + "/" + day);
                        // Concatenating the picked parts gives the same yyyyMMdd form that the
                        // fetch and isCurrMonth expect.
                        time = year + month + day;
                        tvDesp.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "月功率因数趋势");
                        tvDesp1.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "日功率因数趋势");
                        mPresenter.fetch(devId, time);
                    }
                });
                // While the wheels scroll, only the picker title changes; time and the charts
                // change only when onDatePicked fires.
                picker.setOnWheelListener(new cn.qqtheme.framework.picker.DatePicker.OnWheelListener() {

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
            // Refetches for the current time without changing it, and rewrites the headings from
            // the same value.
            case R.id.iv_refresh:
                tvDesp.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "月功率因数趋势");
                tvDesp1.setText(time.substring(0, 4) + "/" + time.substring(4, 6) + "/" + time.substring(6, 8) + "日功率因数趋势");
                mPresenter.fetch(devId, time);
                break;
        }
    }

    /**
     * showLineChart1 stops this spinner once the chart has been drawn.
     */
    @Override
    public void showLoading1() {
        rotateloading.start();
    }

    @Override
    public void showLoading2() {
        rotateloading2.start();
    }

    /**
     * The three lists hold one value per day index. The marker labels them as maximum, minimum and
     * average, and -1 means no reading. The chart is restyled on every call, its data is set
     * through setData1, then it is animated, the legend is hidden, and the spinner is stopped.
     */
    @Override
    public void showLineChart1(final List<Float> data1, final List<Float> data2, final List<Float> data3) {
        mLineChart1.setDrawGridBackground(false);
        mLineChart1.getDescription().setEnabled(false);
        mLineChart1.setTouchEnabled(true);
        // 能否拖拽
        mLineChart1.setDragEnabled(true);
        mLineChart1.setScaleXEnabled(false);
        mLineChart1.setScaleYEnabled(true);
        // scaling and dragging on both axis
        mLineChart1.setPinchZoom(true);
        // The listener captures the three lists by reference. A tap therefore reads the same lists
        // that were plotted, including days whose -1 value left no point on the line.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(this, R.layout.my_marker_view_for_three_line,
                new OnThreeLineListener() {
                    @Override
                    public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                        // Entries use the list index as x, so truncating f gives the index. For
                        // example, f = 4.0 labels the tap as "5日" and reads element 4 of each
                        // list.
                        int i = (int) f;
                        tv_time.setText(xValues_month[i]);
                        // Comparing a Float with -1 unboxes it, so a stored -1.0 prints "-"
                        // instead of a number.
                        tv_1.setText("最大：" + (data1.get(i) == -1 ? "-" : data1.get(i)));
                        tv_2.setText("最小：" + (data2.get(i) == -1 ? "-" : data2.get(i)));
                        tv_3.setText("平均：" + (data3.get(i) == -1 ? "-" : data3.get(i)));
                    }
                });
        mv.setChartView(mLineChart1);
        mLineChart1.setMarker(mv);

        XAxis xAxis;
        {   // // X-Axis Style
            xAxis = mLineChart1.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        }

        YAxis leftAxis;
        {   // // Y-Axis Style
            leftAxis = mLineChart1.getAxisLeft();

            // disable dual axis (only use LEFT axis)
            mLineChart1.getAxisRight().setEnabled(false);

            // horizontal grid lines
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
        }

        {   // // Create Limit Lines // //
            LimitLine llXAxis = new LimitLine(10f, "Index 10");
            llXAxis.setLineWidth(4f);
            llXAxis.enableDashedLine(10f, 10f, 0f);
            llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis.setTextSize(10f);

            xAxis.setDrawGridLines(false);
            // A granularity of 1 keeps axis labels on whole indices, so each label maps to exactly
            // one day.
            xAxis.setGranularity(1f);
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            // Casting truncates, so 2.0 shows "3日". Any value at 31 or beyond, or below 0, gets an
            // empty label instead of throwing.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return value >= 0 && value < xValues_month.length ? xValues_month[(int) value] : "";
                }
            });

            Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
            // The chart object lives across fetches, so its limit lines are cleared each time
            // before styling.
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            leftAxis.setDrawZeroLine(false);

            // limit lines are drawn behind data (and not on top)
            leftAxis.setDrawLimitLinesBehindData(true);
        }

        // Data is set after styling so the animation below runs over the new values.
        setData1(data1 ,data2 ,data3);

        // Animates the drawing of the lines along x over 2500 ms.
        mLineChart1.animateX(2500);

        // 不显示图表的说明 参数
        Legend l = mLineChart1.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
        // Stopped last, so the spinner keeps turning until the chart has its data.
        rotateloading.stop();
    }

    /**
     * If any list is empty, this clears the chart and returns. Otherwise
     * each list must hold at least timeCount values in the current month, or get(i) throws
     * IndexOutOfBoundsException. Other months plot as many values as the shortest list holds.
     */
    private void setData1(List<Float> data1, List<Float> data2, List<Float> data3) {
        // Clearing removes the previous period's lines and also drops the chart's data. The next
        // call therefore takes the branch that builds new sets.
        if (data1.size() == 0 || data2.size() == 0 || data3.size() == 0) {
            // Sets the chart's data to null, so the reuse check at the next call finds nothing to
            // update.
            mLineChart1.clear();
            return;
        }
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        // For a past month, the shortest list sets the count. For example, list sizes of 31, 30
        // and 31 give 30 points per line.
        int count = isCurrMonth() ? timeCount : Math.min(data1.size(), Math.min(data2.size(), data3.size()));
        for (int i = 0; i < count; i++) {
            // Float compared with int unboxes numerically. Skipped -1 days leave no entry, so the
            // line joins the neighbouring days.
            if (data1.get(i) != -1) {
                values1.add(new Entry(i, data1.get(i)));
            }
        }
        for (int i = 0; i < count; i++) {
            if (data2.get(i) != -1) {
                values2.add(new Entry(i, data2.get(i)));
            }
        }
        for (int i = 0; i < count; i++) {
            if (data3.get(i) != -1) {
                values3.add(new Entry(i, data3.get(i)));
            }
        }

        // Reuse assumes the chart holds the three sets built by the else branch below, in the
        // order max, min, average, at indices 0 to 2.
        if (mLineChart1.getData() != null && mLineChart1.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart1.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mLineChart1.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) mLineChart1.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            // The data object recomputes its min and max first, then the chart recomputes its axes
            // from them. Skipping either leaves stale scaling.
            mLineChart1.getData().notifyDataChanged();
            mLineChart1.notifyDataSetChanged();
        } else {
            // Builds the first three data sets; each gets its own colour so the three lines can be
            // told apart.
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            LineDataSet set2;
            // create a dataset and give it a type
            set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(this, R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(this, R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);
            LineDataSet set3;
            // create a dataset and give it a type
            set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(this, R.color.n_yellow));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(this, R.color.n_yellow));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            LineData data = new LineData(dataSets);
            // set data
            mLineChart1.setData(data);
        }
    }

    /**
     * Compares the year and month of time with the current yyyyMM. setData1 uses the result to
     * stop the current month at today's day.
     */
    private boolean isCurrMonth() {
        return time.substring(0, 6).equals(new SimpleDateFormat("yyyyMM").format(new Date()));
    }

    /**
     * dayData holds one value per hour index. The structure follows showLineChart1, but with a
     * single line, hour labels and a one-value marker.
     */
    @Override
    public void showLineChart2(final List<Float> dayData) {
        mLineChart2.setDrawGridBackground(false);
        mLineChart2.getDescription().setEnabled(false);
        mLineChart2.setTouchEnabled(true);
        // 能否拖拽
        mLineChart2.setDragEnabled(true);
        mLineChart2.setScaleXEnabled(false);
        mLineChart2.setScaleYEnabled(true);
        // scaling and dragging on both axis
        mLineChart2.setPinchZoom(true);

        // The marker prints the raw value at the tapped index. Unlike chart 1, it does not turn -1
        // into "-".
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(this,
                R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2) {
                // The x of an entry is its list index, so f = 7.0 labels the tap "7:00" and reads
                // element 7.
                int i = (int) f;
                tv_time.setText(xValues_time[i]);
                tv_1.setText("功率因数：" + dayData.get(i));
            }
        });
        mv.setChartView(mLineChart2);
        mLineChart2.setMarker(mv);

        XAxis xAxis;
        {   // // X-Axis Style
            xAxis = mLineChart2.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        }

        YAxis leftAxis;
        {   // // Y-Axis Style
            leftAxis = mLineChart2.getAxisLeft();

            // disable dual axis (only use LEFT axis)
            mLineChart2.getAxisRight().setEnabled(false);

            // horizontal grid lines
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
        }

        {   // // Create Limit Lines // //
            LimitLine llXAxis = new LimitLine(10f, "Index 10");
            llXAxis.setLineWidth(4f);
            llXAxis.enableDashedLine(10f, 10f, 0f);
            llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis.setTextSize(10f);

            xAxis.setDrawGridLines(false);
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            // Same bounds check as chart 1, over the 25 hour labels. For example, 24.0 shows
            // "24:00" and 25.0 shows "".
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
                }
            });

            Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            leftAxis.setDrawZeroLine(false);

            // limit lines are drawn behind data (and not on top)
            leftAxis.setDrawLimitLinesBehindData(true);
        }

        // Every index in dayData is plotted; no current-hour cutoff is applied here.
        setData2(dayData);

        mLineChart2.animateX(2500);

        // 不显示图表的说明 参数
        Legend l = mLineChart2.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
        rotateloading2.stop();
    }

    /**
     * An empty dayData gives an empty set instead of a cleared chart, so any earlier set is
     * emptied in place.
     */
    private void setData2(List<Float> dayData) {
        ArrayList<Entry> values = new ArrayList<>();

        // Skips hours stored as -1, so the line runs straight across any hour without a reading.
        for (int i = 0; i < dayData.size(); i++) {
            if (dayData.get(i) != -1) {
                values.add(new Entry(i, dayData.get(i)));
            }
        }

        // If the chart already has data, only the values of its first set are replaced, and the
        // styling from the first build is kept.
        if (mLineChart2.getData() != null && mLineChart2.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart2.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChart2.getData().notifyDataChanged();
            mLineChart2.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            // set data
            mLineChart2.setData(data);
        }
    }

    /**
     * True only when all eight characters of time equal today's yyyyMMdd.
     */
    private boolean isToday() {
        return time.equals(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }
}
