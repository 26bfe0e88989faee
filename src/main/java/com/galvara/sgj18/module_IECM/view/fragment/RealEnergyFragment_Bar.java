/*
 * Shows one station's energy for one day: a bar chart of per-hour values, plus totals and
 * percentage fields from a DayEnergyBean. The station id and an optional flag come from the
 * fragment arguments, and a flag of "6" moves the query date from today back to yesterday. Every
 * fetch goes through the presenter with the current stationId and time, and results come back
 * through the IRealEnergyView callbacks. Each callback stops its own spinner after filling its
 * views. The views are bound in onCreateView and released in onDestroyView.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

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
import com.galvara.sgj18.module_IECM.bean.DayEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.RealEnergyPresenter;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own view for RealEnergyPresenter, which createPresenter supplies to the base class
 * as mPresenter.
 */
public class RealEnergyFragment_Bar extends BaseFragment<IRealEnergyView, RealEnergyPresenter> implements IRealEnergyView {
    Unbinder unbinder;
    private View view;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.barchart)
    BarChart mChart;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.tv_total_dd)
    TextView tvTotalDd;
    @BindView(R.id.tv_feng_dd)
    TextView tvFengDd;
    @BindView(R.id.tv_gu_dd)
    TextView tvGuDd;
    @BindView(R.id.tv_ping_dd)
    TextView tvPingDd;
    @BindView(R.id.tv_feng_per)
    TextView tvFengPer;
    @BindView(R.id.tv_gu_per)
    TextView tvGuPer;
    @BindView(R.id.tv_ping_per)
    TextView tvPingPer;
    /**
     * Set only on the flag "6" path, so it stays null otherwise; initView checks for that.
     */
    Calendar calendar;
    private String stationId = "";

    /**
     * Defaults to empty rather than null, so the equals checks work when no "flag" argument was
     * given.
     */
    private String flag = "";

    /**
     * Query date as eight digits, year then month then day with zero padding, taken when the
     * fragment is constructed.
     */
    private String time = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * Axis and marker labels indexed by bar x position: 25 entries, from hour 0 through hour 24.
     */
    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00",
            "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected RealEnergyPresenter createPresenter() {
        return new RealEnergyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_real_energy_bar, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run before the flag test below, because it is what fills flag and stationId.
        getData();

        if ("6".equals(flag)) {
            // Calendar is lenient by default, so on the first of a month day - 1 = 0 rolls back to
            // the last day of the previous month, and on the first of January into the previous
            // year.
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, (day - 1));
            int yearC = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence + 1; a month of 3 is then padded to "03".
            int monthC = calendar.get(Calendar.MONTH) + 1;
            int dayC = calendar.get(Calendar.DAY_OF_MONTH);
            time = yearC + "" + (monthC < 10 ? "0" + monthC : monthC) + "" + (dayC < 10 ? "0" + dayC : dayC);
        }
        // The first fetch runs only after time has been adjusted, so it uses yesterday's date when
        // the flag is "6".
        initView();
        initData();

        return view;
    }

    private void initData() {
        // Concatenating onto "" turns a null stationId into the text "null" instead of passing
        // null.
        mPresenter.fetch("" + stationId, time);
    }

    private void getData() {
        // Requires the fragment to have been created with an arguments Bundle; a missing
        // "stationId" key leaves the field null.
        stationId = getArguments().getString("stationId");
        // Only a present value replaces the empty default.
        if (getArguments().getString("flag") != null) {
            flag = getArguments().getString("flag");
        }

    }

    private void initView() {

        if (flag.equals("6") && calendar != null) {
            int year = calendar.get(Calendar.YEAR);
            int month = (calendar.get(Calendar.MONTH)) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
        }

    }

    @OnClick({R.id.iv_refresh})
    public void onViewClicked() {
        // Refreshes with whatever station and date are currently held, including values set later
        // through setTime or setStationId.
        mPresenter.fetch("" + stationId, time);
    }

    /**
     * 设置日期并重新获取数据
     */
    public void setTime(String time) {
        this.time = time;
        mPresenter.fetch("" + stationId, time);
    }

    /**
     * 设置站点并重新获取数据
     */
    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }

    @Override
    public void showRealEnergyLoading() {
        // The chart and the totals each have their own spinner: rotateloading is stopped by
        // showRealEnergyData_Bar and rotateloading2 by showEnergyData.
        rotateloading.start();
    }

    @Override
    public void showEnergyLoading() {
        rotateloading2.start();
    }

    @Override
    public void showEnergyData(DayEnergyBean data) {
        tvTotalDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getTotalEnergy()));
        tvFengDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getPeakEnergy()));
        tvGuDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getLowEnergy()));
        tvPingDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getFlatEnergy()));

        // The percent sign is stripped from each value; a null value leaves the previous text in
        // place.
        if (data.getFengPer() != null) {
            tvFengPer.setText(data.getFengPer().replace("%", ""));
        }

        if (data.getGuPer() != null) {
            tvGuPer.setText(data.getGuPer().replace("%", ""));
        }

        if (data.getPingPer() != null) {
            tvPingPer.setText(data.getPingPer().replace("%", ""));
        }
        rotateloading2.stop();
    }

    @Override
    public void showRealEnergyData(List<Float> data) {

    }

    @Override
    public void showRealEnergyData_Bar(List<Float> data) {
        // All chart styling is applied again on every data arrival, before setData.
        mChart.setDrawBarShadow(false);
        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // With a granularity of 1, labels fall on whole x values, and each is cast to int to pick
        // its hour label.
        xAxis.setGranularity(1f); // one step per hour
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues_time[(int) value];
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both axes start at zero, so bars always rise from a zero baseline.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setSpaceTop(15f);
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

        // The marker takes the highlighted bar's x, cast to int, as the shared index into
        // xValues_time and into the data list passed to this call; tapping bar 5 shows "5:00" and
        // data.get(5).
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) x;
                tv_time.setText(xValues_time[i]);
                tv_1.setText("电量：" + data.get(i));
            }
        });

        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);
        setData(data);
        rotateloading.stop();
    }

    /**
     * Builds one entry per value, with x = list position, so the hour labels line up only through
     * these 0-based positions.
     */
    private void setData(List<Float> realData) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < realData.size(); i++) {
            yVals1.add(new BarEntry(i, realData.get(i)));
        }


        // After the first load the existing dataset is reused: its values are replaced, and both
        // the data and the chart are notified so that ranges and axes are recomputed.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);

            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "实时电量");
            // A new set gets a single color and no value text above the bars; a width of 0.6 on
            // one-unit spacing leaves gaps between bars.
            set1.setColors(new int[]{ContextCompat.getColor(getActivity(), R.color.n_line_today)});
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);

            mChart.setData(data);

        }
        // The rise animation replays on every update, not just the first.
        mChart.animateY(1000);
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references after the base teardown; bindings exist only between
        // onCreateView and here.
        unbinder.unbind();
    }


}
