/*
 * Shows the hourly A, B and C phase voltages of one device for one day, as a three-line chart and
 * as average, maximum and minimum readings with their times. On creation it reads the device name
 * and id from the launching intent and asks the presenter to fetch data for that id and the day
 * held in time, a yyyyMMdd string that starts as today. The date picker and the refresh icon
 * change or reuse that string and fetch again, and isToday and setData read it too. The chart and
 * the statistics each have their own spinner. Their view methods start it, and the stop comes once
 * the data is shown.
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
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailPhasevoltHisPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Bound views are filled by ButterKnife.bind in onCreate. They must not be touched before that
 * call.
 */
public class MonitorSiteDetailPhaseVoltHisActivity extends BaseActivity<IMoitorSiteDetailPhasevoltHisView, MonitorSiteDetailPhasevoltHisPresenter> implements IMoitorSiteDetailPhasevoltHisView {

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
     * Device name from the launching intent. It is shown in the header.
     */
    private String devName;
    /**
     * Device id from the launching intent. It is passed to every presenter fetch.
     */
    private String devId;
    /**
     * Display format for the date label, such as year/month/day with slashes. It differs from the
     * yyyyMMdd form sent to the presenter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Day currently requested, as eight digits yyyyMMdd. It is passed to the presenter and
     * compared by isToday.
     */
    private String time = new SimpleDateFormat("yyyyMMdd").format(new Date());
    /**
     * Hour labels for the x axis and the marker. Index i is the label of point i, so point 3 reads
     * "3:00". There are 25 entries, 0:00 through 24:00.
     */
    private String[] xValues_time = new String[]{"0:00","1:00","2:00","3:00","4:00","5:00","6:00","7:00","8:00","9:00","10:00","11:00","12:00",
                                                 "13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00","24:00"};
    /**
     * Hour of day (00-23), taken when the activity is created and again whenever today's data is
     * plotted. For example, at 14:37 this is
     * 14, so today's chart plots points 0..14.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));


    @Override
    protected MonitorSiteDetailPhasevoltHisPresenter createPresenter() {
        return new MonitorSiteDetailPhasevoltHisPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail_phasevolt_his);
        // Binding after setContentView lets the bound views be found in the inflated layout.
        ButterKnife.bind(this);

        ToolbarTool.configToolbar(this,"历史数据查询");
        // devId is read here, so this must run before the fetch below.
        getData();
        mPresenter.fetch(devId,time);
    }

    private void getData() {
        Intent intent = getIntent();
        // Intent.getStringExtra returns null when the extra is absent, so devName and devId may be
        // null.
        devName = intent.getStringExtra("devName");
        devId = intent.getStringExtra("devId");
        tvTime.setText(dateFormat.format(new Date()));
        tvDevName.setText(devName);
    }

    /**
     * Both clickable views in the header share this handler, which switches on the view id.
     */
    @OnClick({R.id.ll_time_selected, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                final DatePicker picker = new DatePicker(this);
                picker.setTopPadding(2);
                picker.setRangeStart(2016, 8, 29);
                picker.setRangeEnd(2100, 1, 11);
                // The picker always opens on today, not on the last picked day.
                String selectedTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
                // Slicing the yyyyMMdd text gives year (chars 0-3), month (4-5) and day (6-7) as
                // ints for the picker.
                picker.setSelectedItem(Integer.parseInt(selectedTime.substring(0,4)), Integer.parseInt(selectedTime.substring(4,6)), Integer.parseInt(selectedTime.substring(6,8)));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvTime.setText(year + "/" + month + "/" + day);
                        // isToday compares this string with today's yyyyMMdd text. It only matches
                        // when month and day arrive two digits wide.
                        time = (year + month + day);
                        mPresenter.fetch(devId,time);
                    }
                });
                // While wheels turn, the title shows the wheeled value together with the other two
                // current selections.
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
                // Refresh refetches the same device and the same selected day.
                mPresenter.fetch(devId,time);
                break;
        }
    }

    @Override
    public void showLoading1() {
        rotateloading1.start();
    }

    @Override
    public void showLoading2() {
        rotateloading2.start();
    }

    @Override
    public void showLinechartData(final Map<Integer, List<Float>> data) {
        // no description text
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleXEnabled(false);
        mLineChart.setScaleYEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        // The marker shows the hour and all three phase values for the touched point.
        MyMarkerViewForThreeLine mv =  new MyMarkerViewForThreeLine(this, R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                // The touched x value is truncated to a list index. For example, 3.0 gives index
                // 3, labelled "3:00".
                int i = (int) f;
                // The marker does nothing when any phase list is too short for that index.
                if (i >= data.get(0).size() || i >= data.get(1).size() || i >= data.get(2).size()) {
                    return;
                }
                tv_time.setText(xValues_time[i]);
                // A stored value of -1 is shown as "-" instead of a number.
                tv_1.setText("Ua：" + (data.get(0).get(i) == -1 ? "-" : data.get(0).get(i)));
                tv_2.setText("Ub：" + (data.get(1).get(i) == -1 ? "-" : data.get(1).get(i)));
                tv_3.setText("Uc：" + (data.get(2).get(i) == -1 ? "-" : data.get(2).get(i)));
            }
        });
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f,10f,0);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to an index into the 25 labels. Outside them, as on the
                // -1..1 axis of a lone first point, the label is empty.
                return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
            }
        });
        Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The voltage axis always starts at 0.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        mLineChart.getAxisRight().setEnabled(false);

        // The data is set first, so the animation and legend below act on the new data sets.
        setData(data);
        mLineChart.animateX(2500);

        // get the legend (only possible after setting data)
        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
        // The chart spinner stops even when setData returned early, in which case the chart keeps
        // its previous lines.
        rotateloading1.stop();
    }

    /**
     * Builds one Entry list per phase, with x being the hour index. The map keys 0, 1 and 2 are
     * the A, B and C phases.
     */
    private void setData(Map<Integer,List<Float>> datas) {
        // If any phase list is empty, nothing is plotted.
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0) {
            return;
        }
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

        if(isToday()){
            // The hour is re-read so a chart for today grows as the day goes on. At 14:37 it plots
            // 15 points, 0..14, and each list must hold at least that many values.
            timeCount = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
            for (int i = 0; i <= timeCount; i++) {
                values1.add(new Entry(i,datas.get(0).get(i)));
            }
            for (int i = 0; i <= timeCount; i++) {
                values2.add(new Entry(i,datas.get(1).get(i)));
            }
            for (int i = 0; i <= timeCount; i++) {
                values3.add(new Entry(i,datas.get(2).get(i)));
            }
        }else{
            // Past days plot every value each list holds.
            for (int i = 0; i < datas.get(0).size(); i++) {
                values1.add(new Entry(i,datas.get(0).get(i)));
            }
            for (int i = 0; i < datas.get(1).size(); i++) {
                values2.add(new Entry(i,datas.get(1).get(i)));
            }
            for (int i = 0; i < datas.get(2).size(); i++) {
                values3.add(new Entry(i,datas.get(2).get(i)));
            }
        }

        // When the chart already has data sets, only their values are swapped. Their colors and
        // styles are kept, and the chart is told to recompute.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            // Index 0, 1 and 2 follow the order in which the sets are added below.
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);

            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);

            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);

            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(this,R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this,R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(this,R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(this,R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(this,R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(this,R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            LineData lineData = new LineData(dataSets);
            mLineChart.setData(lineData);

        }
    }
    /**
     * Today's text is recomputed on each call, so a day picked earlier stops counting as today
     * after midnight.
     */
    private boolean isToday(){
        return time.equals(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    @Override
    public void showSTData(Map<Integer,StatisticDataBean> data) {
        StatisticDataBean stData_Ua = data.get(0);
        StatisticDataBean stData_Ub = data.get(1);
        StatisticDataBean stData_Uc = data.get(2);
        // A phase is updated only when its maximum time is present and not the text "null".
        // Otherwise its labels keep their earlier values.
        if(stData_Ua.getOccurTime_max() != null && !stData_Ua.getOccurTime_max().equals("null")){
            tvAvgUa.setText(stData_Ua.getAvg());
            tvMaxUa.setText(stData_Ua.getMax());
            // Chars 11 to 15 of the trimmed time are shown. For text laid out as yyyy-MM-dd
            // HH:mm:ss, that is the HH:mm part.
            tvMaxTimeUa.setText(stData_Ua.getOccurTime_max().trim().substring(11,16));
            tvMinUa.setText(stData_Ua.getMin());
            tvMinTimeUa.setText(stData_Ua.getOccurTime_min().trim().substring(11,16));
        }
        if(stData_Ub.getOccurTime_max() != null && !stData_Ub.getOccurTime_max().equals("null")){
            tvAvgUb.setText(stData_Ub.getAvg());
            tvMaxUb.setText(stData_Ub.getMax());
            tvMaxTimeUb.setText(stData_Ub.getOccurTime_max().trim().substring(11,16));
            tvMinUb.setText(stData_Ub.getMin());
            tvMinTimeUb.setText(stData_Ub.getOccurTime_min().trim().substring(11,16));
        }
        if(stData_Uc.getOccurTime_max() != null  && !stData_Uc.getOccurTime_max().equals("null")){
            tvAvgUc.setText(stData_Uc.getAvg());
            tvMaxUc.setText(stData_Uc.getMax());
            tvMaxTimeUc.setText(stData_Uc.getOccurTime_max().trim().substring(11,16));
            tvMinUc.setText(stData_Uc.getMin());
            tvMinTimeUc.setText(stData_Uc.getOccurTime_min().trim().substring(11,16));
        }
        // The statistics spinner is stopped after all three phases are handled.
        rotateloading2.stop();
    }
}
