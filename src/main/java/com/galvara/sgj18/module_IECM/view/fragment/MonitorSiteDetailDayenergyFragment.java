/*
 * Shows one device's hourly energy for the current day as a single-series bar chart. onCreateView
 * binds views, reads the device from the arguments and fetches with today's date. showLoading
 * starts the spinner, and showLinechart sets up axes, legend and tap marker, then setData fills or
 * refreshes the data set and the spinner stops. The history icon opens a separate screen for the
 * same device.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailDayenergyPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailDayEnergyHisActivity_Bar;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 详情：每日能耗
 */
public class MonitorSiteDetailDayenergyFragment extends BaseFragment<IMonitorSiteDetailDayenergyView, MonitorSiteDetailDayenergyPresenter> implements IMonitorSiteDetailDayenergyView, View.OnClickListener {

    /**
     * Yields the eight-digit day key, year then month then day, built from new Date() at each
     * fetch.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Set in getData; devId keys each fetch and, with devName, goes on to the history screen.
     */
    private String companyName, stationName, stationId, devName, devId;
    Unbinder unbinder;
    @BindView(R.id.iv_his)
    ImageView ivHis;
    @BindView(R.id.barChart)
    BarChart mChart;

    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;

    /**
     * Hour labels by bar index, 25 entries from 0:00 to 24:00; the axis formatter reads only
     * indices 0 to 23.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    @Override
    protected MonitorSiteDetailDayenergyPresenter createPresenter() {
        return new MonitorSiteDetailDayenergyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_monitor_site_detail_dayenergy, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run first so devId is set; otherwise fetch receives null.
        getData();
        mPresenter.fetch(devId, dateFormat.format(new Date()));
        return view;
    }

    /**
     * Needs an arguments Bundle; without one the first getString throws NullPointerException, and
     * a missing key leaves its field null.
     */
    private void getData() {
        Bundle bundle = getArguments();
        companyName = bundle.getString("company_name");
        stationName = bundle.getString("station_name");
        stationId = bundle.getString("station_id");
        devName = bundle.getString("devName");
        devId = bundle.getString("devId");
    }

    /**
     * Passes devName and devId under the same keys they were read from.
     */
    @OnClick(R.id.iv_his)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), MonitorSiteDetailDayEnergyHisActivity_Bar.class);
        intent.putExtra("devName", devName);
        intent.putExtra("devId", devId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the date at click time, so a screen left open past midnight asks for the new
            // day.
            case R.id.rl_search:
                mPresenter.fetch(devId, dateFormat.format(new Date()));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        rotateloading.start();
    }

    @Override
    public void showPowerData(double dayMaxPower, double monthMaxPower) {
    }

    @Override
    public void showLinechart(List<Float> todayData, List<Float> yesterdayData) {
        // ButterKnife's unbinder nulls bound fields in onDestroyView, so a result arriving after
        // the view is gone stops here.
        if (mChart == null) {
            return;
        }
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        // 坐标轴是否可缩放
        mChart.setPinchZoom(false);
        // 背景不设置网格线
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Whole-hour steps only, with about seven labels spread over the bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Truncates to an hour index: 5.0 and 5.7 both give 5:00, while values below 0 or
                // from 24 up give 00:00.
                if ((value >= 0 && value < 24)) {
                    return xValues_time[(int) value];

                } else {
                    return "00:00";
                }

            }
        });

        // Both axes start at 0 with 15 percent headroom above the tallest bar; only the right axis
        // draws its dashed grid.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(15f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setSpaceTop(15f);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // 自定义Marker显示
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(this.getContext(), R.layout
                .my_marker_view_for_one_bar, new OnMutiBarListener() {
            // d is the highlighted bar's x, equal to its list index, so (int) d indexes both the
            // labels and the todayData captured by this call.
            @Override
            public void click(float d, TextView tv_time, TextView tv_1, TextView tv_2) {
                tv_time.setText(xValues_time[(int) d]);
                // -1 表示无数据
                tv_1.setText("实时电量：" + (todayData.get((int) d) == -1 ? "-" : todayData.get((int) d)));
            }
        });
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        setData(todayData);
        rotateloading.stop();
    }

    /**
     * 添加柱状图数据
     */
    private void setData(List<Float> todayData) {

        // Each value becomes a bar at x equal to its index: [3.2, -1, 4.0] gives bars at 0, 1 and
        // 2.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < todayData.size(); i++) {
            yVals1.add(new BarEntry(i, todayData.get(i)));
        }


        // An existing first data set is reused: values are swapped and data and chart are notified
        // so ranges are recomputed, keeping its colour and label.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            // 创建一个数据集,并给它一个类型
            set1 = new BarDataSet(yVals1, "实时电量");
            set1.setColors(new int[]{ContextCompat.getColor(getActivity(), R.color.n_line_today)});

            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Width is in x units; bars sit one apart, so 0.6 leaves a 0.4 gap.
            data.setBarWidth(0.6f);
            mChart.setData(data);

        }
        // Runs on both paths, so each refresh replays a one-second grow-in.
        mChart.animateY(1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the check in showLinechart depends on.
        unbinder.unbind();
    }
}
