/*
 * Detail page that draws this month's daily energy as a bar chart. onCreateView inflates and binds
 * the layout, reads devId from the arguments and asks the presenter for the current month. The
 * presenter then calls back showLoading and showBarchart. showBarchart configures the chart,
 * builds one bar per list element and stops the spinner. The other two view callbacks do nothing
 * on this page.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailMonthenergyPresenter;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 详情：本月每日电量（柱状图）
 */
public class MonitorSiteDetailMonthenergyFragment_Bar extends BaseFragment<IMonitorSiteDetailMonthenergyView, MonitorSiteDetailMonthenergyPresenter> implements IMonitorSiteDetailMonthenergyView {

    /**
     * Used in onDestroyView to null the bound views; showBarchart checks mChart for that case.
     */
    Unbinder unbinder;
    @BindView(R.id.barChart)
    BarChart mChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;

    private String devId;
    /**
     * 请求的月份，格式 201708
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");

    @Override
    protected MonitorSiteDetailMonthenergyPresenter createPresenter() {
        return new MonitorSiteDetailMonthenergyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_monitor_site_detail_monthenergy, null);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must carry devId. A result that arrives after onDestroyView is dropped by
        // the null check in showBarchart.
        devId = getArguments().getString("devId");
        // Requests the current month, formatted with the six-digit pattern above.
        mPresenter.fetch(devId, dateFormat.format(new Date()));
        return view;
    }

    @Override
    public void showLoading() {
        rotateloading.start();
    }

    /**
     * 最大负荷已在详情页头部显示，这里不用
     */
    @Override
    public void showPowerData(double dayMaxPower, double monthMaxPower) {
    }

    /**
     * 本页只画柱状图
     */
    @Override
    public void showLinechart(List<Float> data) {
    }

    /**
     * 第 i 根柱为 (i+1) 日的电量
     */
    @Override
    public void showBarchart(final List<Float> data) {
        // 视图已解绑时不再绘制
        if (mChart == null) {
            return;
        }
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Index 0 is day 1, so each label is the index plus one. For example, value 14
                // shows "15日".
                return ((int) value + 1) + "日";
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(15f);
        // Bars start at zero so their heights compare directly. A spaceTop of 15 leaves 15 percent
        // headroom above the tallest bar.
        leftAxis.setAxisMinimum(0f);
        mChart.getAxisRight().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);

        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getContext(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float d, TextView tv_time, TextView tv_1, TextView tv_2) {
                // Uses the same index-plus-one rule as the axis labels.
                tv_time.setText(((int) d + 1) + "日");
                // The index is always one that was plotted, because every element of the same list
                // becomes a bar.
                tv_1.setText("日电量：" + data.get((int) d));
            }
        });
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        // Every element becomes a bar, including zero values, with its x equal to its list index.
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            yVals.add(new BarEntry(i, data.get(i)));
        }
        // If the chart already holds data, only the first set's values are replaced. The label,
        // colour and bar width from the first call stay in place.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set.setValues(yVals);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(yVals, "日电量(度)");
            // Uses one colour for all bars. Values on the bars are hidden; the marker shows them
            // instead.
            set.setColors(new int[]{ContextCompat.getColor(getActivity(), R.color.n_line_today)});
            set.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData barData = new BarData(dataSets);
            // Each bar is 0.6 of the spacing between days, which leaves a gap between neighbouring
            // bars.
            barData.setBarWidth(0.6f);
            mChart.setData(barData);
        }
        // Animates on every call, including updates of existing data.
        mChart.animateY(1000);
        // Ends the loading animation started by showLoading().
        rotateloading.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and a late showBarchart call returns early.
        unbinder.unbind();
    }
}
