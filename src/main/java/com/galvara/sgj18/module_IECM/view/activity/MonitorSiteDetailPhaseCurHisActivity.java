/*
 * Shows one device's hourly three-phase history for a single day, as a three-line chart plus a
 * table of average, maximum and minimum per phase. onCreate reads the device from the Intent,
 * shows today's date and asks the presenter to fetch for that device and the `time` field. The
 * presenter answers through showLoading1/showLinechartData for the chart and
 * showLoading2/showSTData for the table. Each loading call starts a spinner that the matching show
 * method stops. The date picker and the refresh button fetch again, and both use the shared `time`
 * field, which setData also reads through isToday to decide how many hours to plot.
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
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.MonitorSiteDetailPhasecurrHisPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MonitorSiteDetailPhaseCurHisActivity extends BaseActivity<IMoitorSiteDetailPhasecurrHisView, MonitorSiteDetailPhasecurrHisPresenter> implements IMoitorSiteDetailPhasecurrHisView {

    /**
     * devId is sent with every fetch. It is read from the Intent in getData, which must run before
     * the first fetch in onCreate.
     */
    private String devName, devId;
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

    //注意时间格式 2017/08/09
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * The query date as yyyyMMdd, for example "20170809". It starts as today and is replaced when
     * a date is picked. Refresh and isToday both read it.
     */
    private String time = new SimpleDateFormat("yyyyMMdd").format(new Date());

    //折线图的x轴的时间
    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00",
            "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};


    /**
     * 获取当前时间的小时数 用于得到当前时间到0时0分的数据
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));

    @Override
    protected MonitorSiteDetailPhasecurrHisPresenter createPresenter() {
        return new MonitorSiteDetailPhasecurrHisPresenter();
    }

    /**
     * The order matters: bind needs the content view, getData writes into bound views, and fetch
     * needs the devId that getData reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor_site_detail_phasecurr_his);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(MonitorSiteDetailPhaseCurHisActivity.this, "历史数据查询");
        getData();
        mPresenter.fetch(devId, time);
    }


    /**
     * Copies the caller's extras into fields and fills the header. The date label always starts at
     * today's date, which matches the initial value of `time`.
     */
    private void getData() {
        Intent intent = getIntent();
        devName = intent.getStringExtra("devName");
        devId = intent.getStringExtra("devId");
        tvTime.setText(dateFormat.format(new Date()));
        tvDevName.setText(devName);
    }

    /**
     * Both clickable views route here. Picking a date or tapping refresh each ends in a fetch with
     * the current devId and `time`.
     */
    @OnClick({R.id.ll_time_selected, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                DatePicker picker = new DatePicker(this);
                picker.setTopPadding(2);
                picker.setRangeStart(2016, 8, 29);//起始日期
                picker.setRangeEnd(2100, 1, 11);//终止日期

                // Preselects today, not the date last picked. For example "20170809" is split by
                // position into 2017, 8 and 9.
                SimpleDateFormat localDateTime = new SimpleDateFormat("yyyyMMdd");
                String selectedTime = localDateTime.format(new Date());
                picker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4)),
                        Integer.parseInt(selectedTime.substring(4, 6)),
                        Integer.parseInt(selectedTime.substring(6, 8))
                );

                // Concatenates the strings as the picker delivers them. If it passes "2017", "08",
                // "09", the label reads 2017/08/09 and `time` becomes 20170809, the same format
                // isToday compares against.
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvTime.setText(year + "/" + month + "/" + day);
                        time = year + month + day;
                        mPresenter.fetch(devId, time);
                    }
                });
                // Keeps the title on the date being dialed. It combines the part that just moved
                // with the picker's current selection for the other two parts.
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
            // Fetches again with the same device and date. This is how a view of today picks up
            // newer hours.
            case R.id.iv_refresh:
                mPresenter.fetch(devId, time);
                break;
            default:
                break;
        }
    }

    /**
     * Chart spinner, stopped at the end of showLinechartData.
     */
    @Override
    public void showLoading1() {

        rotateloading1.start();
    }

    /**
     * Statistics spinner, stopped at the end of showSTData.
     */
    @Override
    public void showLoading2() {

        rotateloading2.start();
    }

    /**
     * Keys 0, 1 and 2 hold the three phases. Each list is indexed by hour, and -1.0f marks an hour
     * with no reading.
     */
    @Override
    public void showLinechartData(final Map<Integer, List<Float>> data) {
        mLineChart.setDrawGridBackground(false);
        // no description text
        mLineChart.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable dragging
        mLineChart.setDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        // f is the x value of the touched point, which is the hour index. The time label comes
        // from the hour labels, and each phase shows its value, or "-" where the value is the
        // -1.0f no-reading mark.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(this, R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int i = (int) f;
                tv_time.setText(xValues_time[i]);
                tv_1.setText("Ia：" + (data.get(0).get(i) == -1.0f ? "-" : data.get(0).get(i)));
                tv_2.setText("Ib：" + (data.get(1).get(i) == -1.0f ? "-" : data.get(1).get(i)));
                tv_3.setText("Ic：" + (data.get(2).get(i) == -1.0f ? "-" : data.get(2).get(i)));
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
        xAxis.setEnabled(false);
        //背景网格虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置x轴坐标
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are whole hour indexes, so they map straight onto the 25 labels "0:00"
                // to "24:00". Outside them, as on the -1..1 axis of a lone first point, the label
                // is empty.
                return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
            }
        });


        Typeface.createFromAsset(getAssets(),
                "OpenSans-Regular.ttf");

        // removeAllLimitLines runs on every redraw, so repeated calls do not stack lines on the
        // same axis.
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart.getAxisRight().setEnabled(false);

        //调用设置线的数据方法
        setData(data);

        // Runs after setData, so the animation plays over the new entries.
        mLineChart.animateX(2500);

        // get the legend (only possible after setting data)
        Legend l = mLineChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);

        // Stops only the chart spinner. The statistics spinner stays on until showSTData.
        rotateloading1.stop();
    }

    /**
     * Turns the per-phase hour lists into three chart series. For today it plots hours 0 through
     * the current hour. For another day it plots every entry. If the chart already holds series,
     * their values are swapped in place so their styling is kept. Otherwise three styled series
     * are built.
     */
    private void setData(Map<Integer, List<Float>> datas) {

        // Nothing is plotted unless all three phases have data. Otherwise the chart is cleared.
        if (datas.get(0) == null || datas.get(1) == null || datas.get(2) == null) {
            mLineChart.clear();
            return;
        }
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0) {
            mLineChart.clear();
            return;
        }

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

        // The current hour is read again here, not at construction, so a screen left open past an
        // hour boundary plots the new hour. At 14:xx, timeCount is 14, giving 15 points, x =
        // 0..14.
        if (isToday()) {
            timeCount = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
            for (int i = 0; i <= timeCount; i++) {
                values1.add(new Entry(i, datas.get(0).get(i)));
            }
            for (int i = 0; i <= timeCount; i++) {
                values2.add(new Entry(i, datas.get(1).get(i)));
            }
            for (int i = 0; i <= timeCount; i++) {
                values3.add(new Entry(i, datas.get(2).get(i)));
            }
        } else {
            // Each phase uses its own list length, so the series can differ in length.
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
        // The reuse path looks up series by index 0, 1 and 2. It relies on the build path adding
        // them in that order.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);

            //刷新数据
            mLineChart.getData().notifyDataChanged();
            // Both notifications are needed: the data object recomputes its bounds, and the chart
            // recomputes its axes from them.
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values1, "");

            // Phases A, B and C are drawn yellow, green and red. The marker labels the same three
            // series Ia, Ib and Ic in that order.
            set1.setColor(ContextCompat.getColor(this, R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.a_yellow));
            set1.setCircleRadius(3.0f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(this, R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(this, R.color.b_green));
            set2.setCircleRadius(3.0f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(this, R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(this, R.color.c_red));
            set3.setCircleRadius(3.0f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);

            // This order fixes the indexes 0, 1 and 2 that the reuse branch reads back.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2);
            dataSets.add(set3);

            // create a data object with the data sets
            LineData lineData = new LineData(dataSets);

            // set data
            mLineChart.setData(lineData);
        }
    }

    /**
     * Plain string comparison of two yyyyMMdd dates, so it holds only while `time` keeps that
     * exact format.
     */
    private boolean isToday() {
        return time.equals(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /**
     * Fills the table rows from keys 0, 1 and 2, in the same phase order as the chart. A row is
     * written only when its max time is neither null nor the text "null". Otherwise the row keeps
     * whatever it showed before. The time columns keep characters 11 to 15 of the trimmed
     * timestamp; for a value like "2017-08-09 14:30:00" that gives "14:30".
     */
    @Override
    public void showSTData(Map<Integer, StatisticDataBean> data) {
        StatisticDataBean stData_Ia = data.get(0);
        StatisticDataBean stData_Ib = data.get(1);
        StatisticDataBean stData_Ic = data.get(2);
        if (stData_Ia.getOccurTime_max() != null && !stData_Ia.getOccurTime_max().equals("null")) {
            tvAvgUa.setText(stData_Ia.getAvg());
            tvMaxUa.setText(stData_Ia.getMax());
            tvMaxTimeUa.setText(stData_Ia.getOccurTime_max().trim().substring(11, 16));
            tvMinUa.setText(stData_Ia.getMin());
            tvMinTimeUa.setText(stData_Ia.getOccurTime_min().trim().substring(11, 16));

        }
        if (stData_Ib.getOccurTime_max() != null && !stData_Ib.getOccurTime_max().equals("null")) {
            tvAvgUb.setText(stData_Ib.getAvg());
            tvMaxUb.setText(stData_Ib.getMax());
            tvMaxTimeUb.setText(stData_Ib.getOccurTime_max().trim().substring(11, 16));
            tvMinUb.setText(stData_Ib.getMin());
            tvMinTimeUb.setText(stData_Ib.getOccurTime_min().trim().substring(11, 16));
        }
        if (stData_Ic.getOccurTime_max() != null && !stData_Ic.getOccurTime_max().equals("null")) {
            tvAvgUc.setText(stData_Ic.getAvg());
            tvMaxUc.setText(stData_Ic.getMax());
            tvMaxTimeUc.setText(stData_Ic.getOccurTime_max().trim().substring(11, 16));
            tvMinUc.setText(stData_Ic.getMin());
            tvMinTimeUc.setText(stData_Ic.getOccurTime_min().trim().substring(11, 16));
        }
        // Reached whether or not any row was filled, so the spinner always stops once statistics
        // arrive.
        rotateloading2.stop();
    }
}
