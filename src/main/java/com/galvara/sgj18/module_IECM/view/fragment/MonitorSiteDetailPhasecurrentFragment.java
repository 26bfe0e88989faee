/*
 * Shows today's phase currents for one device as a three-line chart. onCreateView reads the device
 * from the fragment arguments, then asks the presenter for device data and for today's hourly
 * chart data. The presenter reports back through IMonitorSiteDetailPhasecurrView: showLoading
 * starts the spinner and showLinechart draws the chart. setData turns map keys 0, 1 and 2 into the
 * phase lines and adds an invisible zero baseline. The history icon opens
 * MonitorSiteDetailPhaseCurHisActivity for the same device.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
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
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForThreeLine;
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailPhasecurrPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPhaseCurHisActivity;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MonitorSiteDetailPhasecurrentFragment extends BaseFragment<IMonitorSiteDetailPhasecurrView,MonitorSiteDetailPhasecurrPresenter> implements IMonitorSiteDetailPhasecurrView , View.OnClickListener {

    @BindView(R.id.iv_his)
    ImageView ivHis;
    @BindView(R.id.linechart)
    LineChart mLineChart;
    Unbinder unbinder;


    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    private String companyName;
    private String stationId;
    private String devId;
    private String devName;
    private String stationName;
    /**
     * Builds the eight-digit day key sent with fetchCurrChartData; every request in this fragment
     * uses the current date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Hour labels with 25 entries, indexed by the truncated x value, so x 9 reads "9:00" and x 24
     * reads "24:00". Both the axis formatter and the marker read from this array.
     */
    private String[] xValues_time = new String[]{"0:00","1:00","2:00","3:00","4:00","5:00","6:00","7:00","8:00","9:00","10:00","11:00",
                                                            "12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00",
                                                            "24:00"};
    //只显示到系统当前小时
    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));

    @Override
    protected MonitorSiteDetailPhasecurrPresenter createPresenter() {
        return new MonitorSiteDetailPhasecurrPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root gets no LayoutParams from the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_monitor_site_detail_phasecurrent, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run before the two fetch calls, because devId is only filled from the arguments
        // here. The fragment therefore needs an arguments bundle set before it is created.
        getData();
        mPresenter.fetch(devId);
        mPresenter.fetchCurrChartData(devId,dateFormat.format(new Date()));
        return view;
    }

    /**
     * Copies the five identifying strings out of the arguments. devName and devId are later
     * forwarded to the history screen.
     */
    private void getData() {
        Bundle bundle = getArguments();
        companyName = bundle.getString("company_name");
        stationName = bundle.getString("station_name");
        stationId = bundle.getString("station_id");
        devName = bundle.getString("devName");
        devId = bundle.getString("devId");
    }

    @OnClick(R.id.iv_his)
    public void onViewClicked() {
        // The history activity receives only devName and devId; company and station values stay in
        // this fragment.
        Intent intent = new Intent(getContext(), MonitorSiteDetailPhaseCurHisActivity.class);
        intent.putExtra("devName" , devName);
        intent.putExtra("devId" , devId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only rl_search is handled, and it re-requests today's chart; any other id does nothing.
        switch (v.getId()){
            case R.id.rl_search:
                mPresenter.fetchCurrChartData(devId, dateFormat.format(new Date()));

                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        // Paired with rotateloading.stop() at the end of showLinechart.
        rotateloading.start();

    }

    @Override
    public void showPowerData(double dayMaxPower, double monthMaxPower) {

    }

    @Override
    public void showLinechart(final Map<Integer, List<Float>> datas) {
        // ButterKnife's unbind clears the bound views, so a chart callback arriving after
        // onDestroyView is skipped here and the spinner is left as it was.
        if (mLineChart != null) {
            // background color
            mLineChart.setDrawGridBackground(false);
            // no description text
            mLineChart.getDescription().setEnabled(false);
            //handle touch
            mLineChart.setTouchEnabled(true);
            // enable scaling and dragging
            mLineChart.setDragEnabled(true);
            // allow pinch zoom
            mLineChart.setPinchZoom(true);

            // marker showing the three phase values
            MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(this.getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
                @Override
                public void click(float index , TextView tv_time , TextView tv_1 , TextView tv_2 ,TextView tv_3 ) {
                    // index is the x value of the highlighted entry, which is also the position in
                    // each phase list. Because the zero baseline has a point at every hour, a
                    // highlight can land on an hour where a phase holds -1, and such values are
                    // shown as "-".
                    int i = (int)index ;
                    tv_time.setText(xValues_time[i]);
                    tv_1.setText("la："+(datas.get(0).get(i)==-1 ? "-":datas.get(0).get(i)));
                    tv_2.setText("lb："+(datas.get(1).get(i)==-1 ? "-":datas.get(1).get(i)));
                    tv_3.setText("lc："+(datas.get(2).get(i)==-1 ? "-":datas.get(2).get(i)));
                }
            });
            // set the marker to the chart
            mv.setChartView(mLineChart);
            mLineChart.setMarker(mv);
            LimitLine llXAxis = new LimitLine(10, "Index 10");
            llXAxis.setLineWidth(4f);
            llXAxis.enableDashedLine(10f, 10f, 0f);
            llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis.setTextSize(10f);

            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.enableGridDashedLine(10, 10, 0);

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // Truncates the axis value to an array index. This works because the x range
                    // comes from the baseline, whose x values run from 0 up to the size of the
                    // phase A list minus one.
                    return xValues_time[(int) value];
                }
            });




            Typeface.createFromAsset(this.getActivity().getAssets(), "OpenSans-Regular.ttf");

            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            // A floor of 0 puts the zero baseline on the bottom edge of the chart.
            leftAxis.setAxisMinimum(0f); //y轴最小值
            // Y轴网格线样式,实线或者虚线
            leftAxis.enableGridDashedLine(10, 10, 0);
            // limit lines are drawn behind data (and not on top)
            // 限制线绘图表后面的数据
            leftAxis.setDrawZeroLine(false);
            // The right axis is turned off, so only the left axis scales the currents.
            leftAxis.setDrawLimitLinesBehindData(true);
            mLineChart.getAxisRight().setEnabled(false);
            // add data
            setData(datas);

            // 设置动画
            mLineChart.animateX(2500);
            // get the legend (only possible after setting data)
            // 设置图例
            Legend l = mLineChart.getLegend();

            // modify the legend ...
            l.setForm(Legend.LegendForm.NONE);

            // Stops the spinner only after the data and animation are set. If the chart is null
            // the spinner is not stopped.
            rotateloading.stop();

        }
    }

    /**
     * Builds four series from the map: keys 0, 1 and 2 are phases A, B and C, and the fourth is a
     * baseline. On the first call it creates and styles the datasets; on later calls it replaces
     * their values in place.
     */
    private void setData(Map<Integer, List<Float>> datas) {

        ArrayList<Entry> values1 = new ArrayList<Entry>();

        // 设置三条线上点的数据
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        ArrayList<Entry> values3 = new ArrayList<Entry>();
        //只取当前小时之前的数据，值为-1表示该时间点没有有效数据，不画点
        timeCount = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        // timeCount is read again on every call, so the current hour itself is left out. At 14:xx
        // the loop covers x 0 to 13; at 00:xx it runs zero times and only the baseline is drawn.
        for (int i = 0; i < timeCount; i++) {

            // The size check guards against lists shorter than the current hour. A negative value
            // such as -1 adds no entry, so the line joins the neighbouring points across the gap.
            if ((i <datas.get(0).size()) && ((datas.get(0).get(i))>=0))
                values1.add(new Entry(i, datas.get(0).get(i)));
            if ((i <datas.get(1).size()) && ((datas.get(1).get(i))>=0))
                values2.add(new Entry(i, datas.get(1).get(i)));
            if ((i <datas.get(2).size()) && ((datas.get(2).get(i))>=0))
                values3.add(new Entry(i, datas.get(2).get(i)));

        }
        // 空线
        ArrayList<Entry> values4 = new ArrayList<Entry>();

        // Gives a zero at every index of the phase A list, so the x axis spans the whole day even
        // though the phase lines stop at the current hour.
        for (int i = 0; i < datas.get(0).size(); i++) {
                values4.add(new Entry(i, 0));
        }

        // 设置数据
        if ((mLineChart.getData() != null) && (mLineChart.getData().getDataSetCount() > 0)) {
            LineDataSet set1 = (LineDataSet) (mLineChart.getData().getDataSetByIndex(0));
            set1.setValues(values1);
            set1 = (LineDataSet) (mLineChart.getData().getDataSetByIndex(1));
            set1.setValues(values2);
            set1 = (LineDataSet) (mLineChart.getData().getDataSetByIndex(2));
            set1.setValues(values3);
            set1 = (LineDataSet) (mLineChart.getData().getDataSetByIndex(3));
            set1.setValues(values4);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // Empty labels leave no legend text, and the legend form is set to NONE in
            // showLinechart, so no legend entries appear.
            set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(this.getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this.getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(this.getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(this.getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(this.getActivity(), R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(this.getActivity(), R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);



            // Zero width, no circles and a white colour make the baseline invisible, while its
            // points still set the axis range and stay highlightable for the marker.
            LineDataSet set4 = new LineDataSet(values4, null);
            set4.setCircleColor(Color.BLACK);
            set4.setLineWidth(0);
            set4.setCircleRadius(3f);
            set4.setDrawCircleHole(false);
            set4.setValueTextSize(9f);
            set4.setDrawFilled(false);
            set4.setFormLineWidth(1f);
            set4.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set4.setFormSize(15.f);
            set4.setDrawValues(false); //不显示数值
            set4.setDrawCircles(false); //是否绘制有点的小圆点
            set4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set4.setColor(Color.rgb(255, 255, 255));
            // The add order fixes the dataset indexes 0 to 3 that the update branch relies on.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2); // add the datasets
            dataSets.add(set3); // add the datasets
            dataSets.add(set4); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which the bound view fields are null and
        // showLinechart does nothing.
        unbinder.unbind();
    }
}
