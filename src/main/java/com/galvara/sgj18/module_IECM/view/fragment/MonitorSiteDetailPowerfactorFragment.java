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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailPowerfactorPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPowerfactorHisActivity;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 详情：功率因数（今日与昨日，每小时一点）
 */
public class MonitorSiteDetailPowerfactorFragment extends BaseFragment<IMonitorSiteDetailPowerfactorView, MonitorSiteDetailPowerfactorPresenter> implements IMonitorSiteDetailPowerfactorView {

    Unbinder unbinder;
    @BindView(R.id.iv_his)
    ImageView ivHis;
    @BindView(R.id.linechart)
    LineChart mLineChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;

    private String devName, devId;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    @Override
    protected MonitorSiteDetailPowerfactorPresenter createPresenter() {
        return new MonitorSiteDetailPowerfactorPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_monitor_site_detail_powerfactor, null);
        unbinder = ButterKnife.bind(this, view);
        getData();
        mPresenter.fetch(devId, dateFormat.format(new Date()));
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        devName = bundle.getString("devName");
        devId = bundle.getString("devId");
    }

    @OnClick(R.id.iv_his)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), MonitorSiteDetailPowerfactorHisActivity.class);
        intent.putExtra("devName", devName);
        intent.putExtra("devId", devId);
        startActivity(intent);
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

    @Override
    public void showLinechart(final List<Float> today, final List<Float> yesterday) {
        // 视图已解绑时不再绘制
        if (mLineChart == null) {
            return;
        }
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) x;
                tv_time.setText(xValues_time[i]);
                // -1 表示无数据
                tv_1.setText("今日：" + (i < today.size() && today.get(i) != -1 ? today.get(i) : "-"));
                tv_2.setText("昨日：" + (i < yesterday.size() && yesterday.get(i) != -1 ? yesterday.get(i) : "-"));
            }
        });
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        mLineChart.getAxisRight().setEnabled(false);

        setData(today, yesterday);
        mLineChart.animateX(1500);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        rotateloading.stop();
    }

    /**
     * 第 0 条为今日，第 1 条为昨日；-1 的点不画
     */
    private void setData(List<Float> today, List<Float> yesterday) {
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < today.size(); i++) {
            if (today.get(i) != -1) values1.add(new Entry(i, today.get(i)));
        }
        for (int i = 0; i < yesterday.size(); i++) {
            if (yesterday.get(i) != -1) values2.add(new Entry(i, yesterday.get(i)));
        }
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mLineChart.getData().getDataSetByIndex(0)).setValues(values1);
            ((LineDataSet) mLineChart.getData().getDataSetByIndex(1)).setValues(values2);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values1, "今日");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values2, "昨日");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            mLineChart.setData(new LineData(dataSets));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
