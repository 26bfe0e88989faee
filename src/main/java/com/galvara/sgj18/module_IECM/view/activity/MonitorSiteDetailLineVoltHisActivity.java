/*
 * Shows one device's hourly line-voltage history for a chosen day as a three-line chart, plus
 * average, maximum and minimum figures for each line. onCreate reads devName and devId from the
 * launching intent, shows today's date, and asks the presenter to fetch data for devId and the
 * yyyyMMdd key held in time. The date picker and the refresh icon repeat that fetch, and the
 * picker first replaces time. Results arrive through showLinechartData, which sets up the chart
 * and passes the three lists to setData, and through showSTData, which fills the text views. Each
 * spinner is started by its showLoading method and stopped at the end of the matching show method.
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
import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForThreeLine;
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;
import com.galvara.sgj18.module_IECM.model.IMoitorSiteDetailLinevoltHisView;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailLinevoltHisPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own view: the loading and show methods below are the interface methods through
 * which fetched results reach the screen.
 */
public class MonitorSiteDetailLineVoltHisActivity extends BaseActivity<IMoitorSiteDetailLinevoltHisView, MonitorSiteDetailLinevoltHisPresenter> implements IMoitorSiteDetailLinevoltHisView {


    /**
     * ButterKnife.bind in onCreate fills these fields. Each Ua/Ub/Uc triple holds, per line, the
     * average, the maximum with its time, and the minimum with its time.
     */
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rotateloading1)
    RotateLoading rotateloading1;
    @BindView(R.id.linechart)
    LineChart mLineChart;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.tv_avg_Ua)
    TextView tvAvgUa;
    @BindView(R.id.tv_avg_Ub)
    TextView tvAvgUb;
    @BindView(R.id.tv_avg_Uc)
    TextView tvAvgUc;
    @BindView(R.id.tv_max_Ua)
    TextView tvMaxUa;
    @BindView(R.id.tv_max_Ub)
    TextView tvMaxUb;
    @BindView(R.id.tv_max_Uc)
    TextView tvMaxUc;
    @BindView(R.id.tv_max_time_Ua)
    TextView tvMaxTimeUa;
    @BindView(R.id.tv_max_time_Ub)
    TextView tvMaxTimeUb;
    @BindView(R.id.tv_max_time_Uc)
    TextView tvMaxTimeUc;
    @BindView(R.id.tv_min_Ua)
    TextView tvMinUa;
    @BindView(R.id.tv_min_Ub)
    TextView tvMinUb;
    @BindView(R.id.tv_min_Uc)
    TextView tvMinUc;
    @BindView(R.id.tv_min_time_Ua)
    TextView tvMinTimeUa;
    @BindView(R.id.tv_min_time_Ub)
    TextView tvMinTimeUb;
    @BindView(R.id.tv_min_time_Uc)
    TextView tvMinTimeUc;

    /**
     * Display form for tvTime only. The request key in time uses the compact yyyyMMdd form, and
     * onDatePicked writes both forms together.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Date key passed to every fetch and compared by isToday. It starts as the date at
     * construction and only onDatePicked replaces it.
     */
    private String time=new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * Axis and marker labels indexed by hour: entry i is drawn at x = i, so index 13 reads 13:00.
     * There are 25 labels, 0:00 through 24:00.
     */
    private String[] xValues_time = new String[]{
            "0:00", "1:00","2:00", "3:00","4:00","5:00",
            "6:00", "7:00", "8:00", "9:00", "10:00", "11:00",
            "12:00","13:00", "14:00", "15:00",  "16:00",  "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
            "24:00"};

    /**
     * Current hour (0..23), re-read each time today's data is plotted. For today's date setData
     * plots indices 0..timeCount, so each list needs at least timeCount+1 items. At 9:xx this
     * gives 10 points.
     */
    private int timeCount=Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));

    /**
     * Both are read from intent extras in initViews. devId is passed to every fetch and stays null
     * if its extra is absent.
     */
    private String devName,devId;

    @Override
    protected MonitorSiteDetailLinevoltHisPresenter createPresenter() {
        return new MonitorSiteDetailLinevoltHisPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, because Android throws if it
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail_linevolt_his);
        // Binding needs the inflated layout, so it follows setContentView and comes before
        // anything that touches the bound views.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(MonitorSiteDetailLineVoltHisActivity.this,"历史数据查询");
        // Must run before the fetch, because initViews is where devId is read from the intent.
        initViews();
        mPresenter.fetch(devId,time);
    }

    private void initViews() {
        Intent intent = getIntent();
        devName = intent.getStringExtra("devName");
        devId = intent.getStringExtra("devId");
        tvTime.setText(dateFormat.format(new Date()));
        tvDevName.setText(devName);
    }

    @OnClick({R.id.ll_time_selected, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                // A new picker is built on every tap and is always preselected on today's date,
                // not on the date currently shown.
                final DatePicker picker = new DatePicker(this);
                picker.setTopPadding(2);
                picker.setRangeStart(2016, 8, 29);
                picker.setRangeEnd(2100, 1, 11);
                // Today as yyyyMMdd, split by position: characters 0-3 give the year, 4-5 the
                // month and 6-7 the day, each parsed to an int for the picker.
                String selectedTime=new SimpleDateFormat("yyyyMMdd").format(new Date());

                picker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4))
                        , Integer.parseInt(selectedTime.substring(4, 6))
                        , Integer.parseInt(selectedTime.substring(6, 8)));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvTime.setText(year+"/"+month+"/"+day);
                        // The picked parts are joined without separators into the same kind of key
                        // onCreate sent, and that day is fetched at once.
                        time = year+month+day;
                        mPresenter.fetch(devId,time);
                    }
                });
                // Keeps the picker title showing year-month-day while a wheel turns, taking the
                // two unchanged parts from the picker's current selection.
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
                // Re-fetches with the last key, so after a date pick this reloads that day, not
                // today.
                mPresenter.fetch(devId,time);
                break;
        }
    }

    @Override
    public void showLoading1() {
        // Paired with the stop at the end of showLinechartData.
        rotateloading1.start();
    }

    @Override
    public void showLoading2() {
        // Paired with the stop at the end of showSTData.
        rotateloading2.start();
    }

    /**
     * Reconfigures the chart and marker on every call, then plots through setData, animates and
     * stops the chart spinner. The map needs keys 0, 1 and 2, and a missing key makes the get
     * calls below fail.
     */
    @Override
    public void showLinechartData(final Map<Integer, List<Float>> data) {
        mLineChart.setDrawGridBackground(false);

        // no description text
        mLineChart.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);

        // The callback receives the highlighted x as f and truncates it to an hour index. It reads
        // the label and the raw value from each list directly, not from the plotted entries, and
        // shows -1 as a dash. Example: f = 7 gives 7:00 and the eighth item of each list.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(this, R.layout.my_marker_view_for_three_line, new OnThreeLineListener() {

            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int i=(int)f;
                tv_time.setText(xValues_time[i]);
                tv_1.setText("Uab："+((data.get(0).get(i)==-1)?"-":data.get(0).get(i)));
                tv_2.setText("Ubc："+((data.get(1).get(i)==-1)?"-":data.get(1).get(i)));
                tv_3.setText("Uca："+((data.get(2).get(i)==-1)?"-":data.get(2).get(i)));
            }
        });

        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates. A value outside 0..24, as on the -1..1 axis of a lone first
                // point, gets an empty label.
                return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
            }
        });

        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Fixes the bottom of the axis at 0 rather than letting it follow the data minimum.
        leftAxis.setAxisMinimum(0);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis is shown, and all three lines share its scale.
        mLineChart.getAxisRight().setEnabled(false);

        // add data
        setData(data);

        // Draws the lines in from left to right over 2500 ms.
        mLineChart.animateX(2500);

        // get the legend
        Legend l = mLineChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.NONE);

        rotateloading1.stop();
    }

    /**
     * Turns the three lists into entries with x = list index and hands them to the chart. When the
     * chart already holds data, it reuses the existing datasets.
     */
    private void setData(Map<Integer, List<Float>> datas) {

        // Nothing is drawn unless all three lists are non-empty. Otherwise the chart is
        // cleared.
        if (datas.get(0).size() != 0 && datas.get(1).size() !=0 && datas.get(2).size()!=0) {
            ArrayList<Entry> values1 = new ArrayList<>();
            ArrayList<Entry> values2 = new ArrayList<>();
            ArrayList<Entry> values3 = new ArrayList<>();
            // For today, only hours 0..timeCount are read and negative values are skipped, so a
            // missing hour leaves a gap. Example: at 14:xx, i runs 0..14 and each list gets
            // fifteen reads. For any other day, every item is plotted as it is.
            if (isToday()){
                timeCount=Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
                for (int i = 0; i <=timeCount ; i++) {
                    if (datas.get(0).get(i) >=0)
                        values1.add(new Entry(i, datas.get(0).get(i)));
                }
                for (int i = 0; i <=timeCount ; i++) {
                    if (datas.get(1).get(i) >=0)
                    values2.add(new Entry(i, datas.get(1).get(i)));
                }
                for (int i = 0; i <=timeCount ; i++) {
                    if (datas.get(2).get(i) >=0)
                    values3.add(new Entry(i, datas.get(2).get(i)));
                }
            }else {
                for (int i = 0; i < datas.get(0).size(); i++) {
                    values1.add(new Entry(i, datas.get(0).get(i)));
                }
                for (int i = 0; i < datas.get(1).size(); i++) {
                    values2.add(new Entry(i, datas.get(1).get(i)));
                }
                for (int i = 0; i < datas.get(2).size(); i++) {
                    values3.add(new Entry(i, datas.get(2).get(i)));
                }
            }


            LineDataSet set1, set2, set3;

            // When datasets exist, only their entries are swapped, and both the data and the chart
            // are told to recompute, so colours and styling stay. This relies on three datasets at
            // indexes 0-2, which the else branch always creates together.
            if (mLineChart.getData() != null &&
                    mLineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
                set1.setValues(values1);
                set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
                set2.setValues(values2);
                set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
                set3.setValues(values3);
                mLineChart.getData().notifyDataChanged();
                mLineChart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(values1, "");
                set1.setColor(ContextCompat.getColor(this, R.color.n_line_today));
                set1.setLineWidth(2.5f);
                set1.setCircleColor(ContextCompat.getColor(this, R.color.n_line_today));
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);

                // create a dataset and give it a type
                set2 = new LineDataSet(values2, "");
                set2.setColor(ContextCompat.getColor(this, R.color.n_line_yesterday));
                set2.setLineWidth(2.5f);
                set2.setCircleColor(ContextCompat.getColor(this, R.color.n_line_yesterday));
                set2.setCircleRadius(3f);
                set2.setDrawCircleHole(true);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);

                // create a dataset and give it a type
                set3 = new LineDataSet(values3, "");
                set3.setColor(ContextCompat.getColor(this, R.color.n_yellow));
                set3.setLineWidth(2.5f);
                set3.setCircleColor(ContextCompat.getColor(this, R.color.n_yellow));
                set3.setCircleRadius(3f);
                set3.setDrawCircleHole(true);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);

                // create a data object with the datasets
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);
                dataSets.add(set3);
                LineData lineData = new LineData(dataSets);

                // set data
                mLineChart.setData(lineData);
            }
        } else {
            // clear() drops the chart's data, so the next non-empty call rebuilds the datasets
            // through the else branch above.
            mLineChart.clear();
        }

    }

    /**
     * True when the requested key equals today's date as yyyyMMdd. This decides which plotting
     * rule setData uses.
     */
    private boolean isToday() {
        String today=new SimpleDateFormat("yyyyMMdd",Locale.CHINA).format(new Date());
        return (time.equals(today));
    }


    // shows the statistic data (avg, max, min and their times) of each line voltage
    @Override
    public void showSTData(Map<Integer, StatisticDataBean> data) {
        // Keys 0, 1 and 2 are the three lines, in the same order as the chart.
        StatisticDataBean stData_Ua = data.get(0);
        StatisticDataBean stData_Ub = data.get(1);
        StatisticDataBean stData_Uc = data.get(2);
        // A row is filled only when its maximum time is neither null nor the text "null".
        // Otherwise its views keep what they showed before. Times are trimmed and cut to
        // characters 11-15, which turns a value shaped yyyy-MM-dd 08:45:00 into 08:45.
        if (stData_Ua.getOccurTime_max()!=null && !stData_Ua.getOccurTime_max().equals("null")){
            tvAvgUa.setText(stData_Ua.getAvg());
            tvMaxUa.setText(stData_Ua.getMax());
            tvMaxTimeUa.setText((stData_Ua.getOccurTime_max()).trim().substring(11,16));
            tvMinUa.setText(stData_Ua.getMin());
            tvMinTimeUa.setText((stData_Ua.getOccurTime_min()).trim().substring(11,16));
        }
        // Same rule for the Ub row, and below for the Uc row.
        if (stData_Ub.getOccurTime_max()!=null && !stData_Ub.getOccurTime_max().equals("null")){
            tvAvgUb.setText(stData_Ub.getAvg());
            tvMaxUb.setText(stData_Ub.getMax());
            tvMaxTimeUb.setText((stData_Ub.getOccurTime_max()).trim().substring(11,16));
            tvMinUb.setText(stData_Ub.getMin());
            tvMinTimeUb.setText((stData_Ub.getOccurTime_min()).trim().substring(11,16));
        }
        if (stData_Uc.getOccurTime_max()!=null && !stData_Uc.getOccurTime_max().equals("null")){
            tvAvgUc.setText(stData_Uc.getAvg());
            tvMaxUc.setText(stData_Uc.getMax());
            tvMaxTimeUc.setText((stData_Uc.getOccurTime_max()).trim().substring(11,16));
            tvMinUc.setText(stData_Uc.getMin());
            tvMinTimeUc.setText((stData_Uc.getOccurTime_min()).trim().substring(11,16));
        }
        // Runs whether or not any row was filled.
        rotateloading2.stop();
    }
}
