/*
 * Shared base for the detail pages that chart today's values, one point per hour, on a line chart.
 * onCreateView inflates the subclass layout, binds the views, reads devName and devId from the
 * arguments and then calls fetch(). Each subclass's view callbacks pass the presenter's results to
 * showTodayYesterday (two lines) or showPhases (three lines). Both build a marker and hand off to
 * showLines and setData. The value -1 marks a missing hour: that point is left out of the chart
 * and shown as "-" in the marker. iv_his opens the subclass's history activity with the same two
 * extras.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForThreeLine;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.BasePresenter;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 详情里今日每小时一点的折线页：负荷、功率因数（今日与昨日两条）和线电压、相电压（三相三条）共用。
 * 子类给出布局、历史页和取数，各自的 View 接口与 Presenter 不变；视图绑定共用 MonitorSiteDetailHourFragment_ViewBinding。
 */
public abstract class MonitorSiteDetailHourFragment<V, T extends BasePresenter<V>> extends BaseFragment<V, T> {

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views; the drawing methods
     * check mLineChart for that case.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_his)
    ImageView ivHis;
    @BindView(R.id.linechart)
    LineChart mLineChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;

    /**
     * Read from the arguments in onCreateView before fetch() runs, so subclasses can use devId
     * when they build their request.
     */
    String devName, devId;
    /**
     * Subclasses format today's date with this pattern to get the eight-digit request date.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Holds 25 labels for hours 0 through 24. An x value is used directly as an index into this
     * array, so entry i is labelled "i:00".
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    /**
     * The layout must contain iv_his, linechart and rotateloading, because the shared binding
     * requires all three and throws without them.
     */
    abstract int layoutId();

    /** iv_his 打开的历史页 */
    abstract Class<?> hisActivity();

    /** 打开时向 Presenter 取今日的数据 */
    abstract void fetch();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(layoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run before fetch, so that devId is set when the subclass asks the presenter
        // for data.
        getData();
        fetch();
        return view;
    }

    private void getData() {
        // Callers must supply arguments. With no bundle this line throws; a missing key only
        // leaves that field null.
        Bundle bundle = getArguments();
        devName = bundle.getString("devName");
        devId = bundle.getString("devId");
    }

    @OnClick(R.id.iv_his)
    public void onViewClicked() {
        // Passes the same device name and id on to the history page.
        Intent intent = new Intent(getContext(), hisActivity());
        intent.putExtra("devName", devName);
        intent.putExtra("devId", devId);
        startActivity(intent);
    }

    public void showLoading() {
        // The spinner started here is stopped at the end of showLines, after the data has been
        // set.
        rotateloading.start();
    }

    /**
     * 最大负荷已在详情页头部显示，这里不用
     */
    public void showPowerData(double dayMaxPower, double monthMaxPower) {
    }

    /**
     * 第 0 条为今日，第 1 条为昨日
     */
    void showTodayYesterday(final List<Float> today, final List<Float> yesterday) {
        // 视图已解绑时不再绘制
        if (mLineChart == null) {
            return;
        }
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2) {
                // The marker's x is the hour index. For example, x = 13.0 gives i = 13 and the
                // label "13:00".
                int i = (int) x;
                tv_time.setText(xValues_time[i]);
                // -1 表示无数据
                tv_1.setText("今日：" + (i < today.size() && today.get(i) != -1 ? today.get(i) : "-"));
                // Indices past the end of either list show "-" instead of throwing, so today and
                // yesterday may differ in length. For example, with 14 values for today, hours 14
                // to 24 read "-".
                tv_2.setText("昨日：" + (i < yesterday.size() && yesterday.get(i) != -1 ? yesterday.get(i) : "-"));
            }
        });
        // List order fixes the dataset order: index 0 is today and index 1 is yesterday, matched
        // by position to the names and colors arrays.
        showLines(mv, Arrays.asList(today, yesterday), new String[]{"今日", "昨日"},
                new int[]{R.color.n_line_today, R.color.n_line_yesterday});
    }

    /**
     * 键 0、1、2 依次为 names 的三相
     */
    void showPhases(final Map<Integer, List<Float>> datas, final String[] names) {
        // 视图已解绑时不再绘制
        if (mLineChart == null) {
            return;
        }
        // Each of the three lists must hold a value for every hour the chart can mark, because
        // this marker indexes them without a size check.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int i = (int) x;
                tv_time.setText(xValues_time[i]);
                // -1 表示无数据
                tv_1.setText(names[0] + "：" + (datas.get(0).get(i) == -1 ? "-" : datas.get(0).get(i)));
                tv_2.setText(names[1] + "：" + (datas.get(1).get(i) == -1 ? "-" : datas.get(1).get(i)));
                tv_3.setText(names[2] + "：" + (datas.get(2).get(i) == -1 ? "-" : datas.get(2).get(i)));
            }
        });
        // Keys 0, 1 and 2 must all be present in datas. names and colors are matched to them by
        // position.
        showLines(mv, Arrays.asList(datas.get(0), datas.get(1), datas.get(2)), names,
                new int[]{R.color.a_yellow, R.color.b_green, R.color.c_red});
    }

    private void showLines(MarkerView mv, List<List<Float>> lines, String[] names, int[] colors) {
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);
        // The marker needs the chart reference so it can place itself inside the chart's bounds.
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps the axis from labelling fractional hours. The formatter's int cast
        // would turn such values into repeated labels.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values outside the label range get an empty label instead of an index error. For
                // example, -1 and 25 both return "".
                return value >= 0 && value < xValues_time.length ? xValues_time[(int) value] : "";
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        mLineChart.getAxisRight().setEnabled(false);

        // Data is set before animateX, so the animation runs over the new entries.
        setData(lines, names, colors);
        mLineChart.animateX(1500);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        // Ends the loading animation started by showLoading().
        rotateloading.stop();
    }

    /**
     * 每条线 x 为小时；-1 的点不画
     */
    private void setData(List<List<Float>> lines, String[] names, int[] colors) {
        // Builds one entry list per line, in the order of lines, so that index k later matches
        // names[k] and colors[k].
        List<ArrayList<Entry>> values = new ArrayList<>();
        for (List<Float> line : lines) {
            ArrayList<Entry> v = new ArrayList<>();
            for (int i = 0; i < line.size(); i++) {
                // Missing hours (-1) are skipped, but later hours keep their own index as x, so
                // the line joins across the gap. For example, [5, -1, 7] gives the entries (0,5)
                // and (2,7).
                if (line.get(i) != -1) v.add(new Entry(i, line.get(i)));
            }
            values.add(v);
        }
        // A chart that already has data is updated in place. Each line k is written into the
        // existing set at index k, and that set keeps its earlier styling and label.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            for (int k = 0; k < values.size(); k++) {
                ((LineDataSet) mLineChart.getData().getDataSetByIndex(k)).setValues(values.get(k));
            }
            // The data recomputes its min and max first, then the chart recomputes its axes from
            // them.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            for (int k = 0; k < values.size(); k++) {
                // names[k] becomes the legend label for this line.
                LineDataSet set = new LineDataSet(values.get(k), names[k]);
                set.setColor(ContextCompat.getColor(getActivity(), colors[k]));
                set.setLineWidth(2.5f);
                set.setCircleColor(ContextCompat.getColor(getActivity(), colors[k]));
                set.setCircleRadius(3f);
                set.setDrawCircleHole(true);
                // Cubic Bézier mode smooths the curve between hourly points. Point values are
                // hidden, so only the marker shows numbers.
                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set.setDrawValues(false);
                dataSets.add(set);
            }
            mLineChart.setData(new LineData(dataSets));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. A presenter result that arrives later finds mLineChart null and
        // returns early in showTodayYesterday or showPhases.
        unbinder.unbind();
    }
}
