/*
 * Shows a station's yearly peak, low and flat energy as a pie chart and a per-month list, with
 * views bound by ButterKnife and data requested through YearEnergyPresenter. The station id comes
 * from the arguments, and the year starts as the current one. setStationId and setTime can replace
 * either value, and each one queries again at once. A refresh icon repeats the query, and two tabs
 * switch the monthly data between charge and energy. The IYearEnergyView callbacks fill the chart
 * and list and stop their spinners.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.EnergyAdapter;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.YearEnergyPresenter;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YearEnergyFragment_New1 extends BaseFragment<IYearEnergyView, YearEnergyPresenter> implements IYearEnergyView {

    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_energy)
    TextView tvEnergy;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    private List<TransfInfoBean> list;

    private List<YearEnergyPerMonBean> data = new ArrayList<>();
    private EnergyAdapter mAdapter;
    Unbinder unbinder;
    /**
     * Station id kept as a string; it stays empty until getData or setStationId sets it.
     */
    private String stationId = "";
    /**
     * Year sent with every query; it starts as the current year in four digits.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());

    /**
     * Optional "flag" argument, which keeps its empty default when the argument is absent.
     */
    String flag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected YearEnergyPresenter createPresenter() {
        return new YearEnergyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_energy_new1, null);
        // Binding has to come before initView, which uses lv; the Unbinder it returns is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // getData runs first so the id is set before initData sends the first query, and initView
        // runs before that query so the adapter already exists when the list callback arrives.
        getData();
        initView();
        initData();
        return view;
    }

    private void initData() {
        mPresenter.fetch("" + stationId, time);

    }


    private void getData() {
        Bundle bd = getArguments();
        stationId = bd.getString("stationId");
        if (bd.getString("flag") != null) {
            flag = bd.getString("flag");
        }
    }

    private void initView() {
        mAdapter = new EnergyAdapter(getContext(), R.layout.listviewitem_energy, data);
        lv.setAdapter(mAdapter);

    }

    /**
     * Replaces the year and queries again at once with the current station id.
     */
    public void setTime(String time) {
        this.time = time;
        mPresenter.fetch("" + stationId, time);

    }

    /**
     * Replaces the station and queries again at once with the current year.
     */
    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }

    /**
     * Only the first three labels are read, as the names of the peak, low and flat slices.
     */
    private String[] mParties = new String[]{
            "峰", "谷", "平", "Party D", "Party E", "Party F", "Party G", "Party H",
            "Party I", "Party J", "Party K", "Party L", "Party M", "Party N", "Party O", "Party P",
            "Party Q", "Party R", "Party S", "Party T", "Party U", "Party V", "Party W", "Party X",
            "Party Y", "Party Z"
    };

    @OnClick({R.id.iv_refresh, R.id.tv_charge, R.id.tv_energy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                mPresenter.fetch("" + stationId, time);
                break;
            // Charge and energy tabs: the chosen tab turns blue, the other turns black, and the
            // monthly data is fetched in that form for the current station and year.
            case R.id.tv_charge:
                tvEnergy.setTextColor(Color.rgb(0, 0, 0));
                tvCharge.setTextColor(Color.rgb(0, 161, 233));
                mPresenter.fetchChargePerMonth("" + stationId, time);
                break;
            case R.id.tv_energy:
                tvCharge.setTextColor(Color.rgb(0, 0, 0));
                tvEnergy.setTextColor(Color.rgb(0, 161, 233));
                mPresenter.fetchEnergyPerMonth("" + stationId, time);
                break;
        }
    }


    @Override
    public void showPieYearData(YearEnergyBean yearEnergyData) {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        // The negative right offset cuts down the space kept on the right, where the legend is
        // placed beside the chart centre.
        mChart.setExtraOffsets(5, 10, -15, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText(generateCenterSpannableText());
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // A hole of 48 and a ring of 51 percent of the radius give wider slices than the other
        // year fragment, with a thin translucent band between them.
        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(51f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        Legend mLegend = mChart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        // 最右边显示
        mLegend.setXEntrySpace(10f);
        mLegend.setYEntrySpace(5f);

        mChart.setEntryLabelColor(ContextCompat.getColor(getActivity(), R.color.text_color_default_black));
        mChart.setEntryLabelTextSize(15f);

        setData(yearEnergyData);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        rotateloading.stop();
    }

    private void setData(YearEnergyBean energyData) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry((float) (energyData.getPeakEnergy()), mParties[0]));
        entries.add(new PieEntry((float) (energyData.getLowEnergy()), mParties[1]));
        entries.add(new PieEntry((float) (energyData.getFlatEnergy()), mParties[2]));
        PieDataSet dataSet = new PieDataSet(entries, "峰谷平电量");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        //设置label与linevalue字体颜色,图标与数据左右方向
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(ContextCompat.getColor(getActivity(), R.color.secondary_text));

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colours are chosen by entry index, so these three go to the peak, low and flat slices in
        // that order.
        colors.add(ContextCompat.getColor(getActivity(), R.color.n_yellow));
        colors.add(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
        colors.add(ContextCompat.getColor(getActivity(), R.color.n_line_today));

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_default_black));
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("年");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 1, 0);
        return s;
    }

    @Override
    public void showYearPerMonthData(List<YearEnergyPerMonBean> yearEnergyPerMonDataList) {
        // Refills the list the adapter was built on, in place, so an empty result clears the list
        // view.
        data.clear();
        for (YearEnergyPerMonBean y : yearEnergyPerMonDataList) {
            data.add(y);
        }
        mAdapter.notifyDataSetChanged();
        rotateloading2.stop();

    }


    @Override
    public void showPieLoading() {
        rotateloading.start();
    }

    @Override
    public void showListLoading() {
        rotateloading2.start();

    }

    /**
     * This view takes no transformer data, so the callback does nothing.
     */
    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references once the view is destroyed.
        unbinder.unbind();
    }

}
