/*
 * Shows one station's monthly energy split as a pie chart plus text totals. onCreateView binds the
 * views, reads stationId and flag from the fragment arguments, then asks the presenter to fetch
 * data for stationId and the month held in time; the refresh icon, setTime and setStationId repeat
 * that fetch. The presenter answers through showLoading, which starts both spinners, and
 * showMonthData, which configures the chart, fills it via setData and writes the totals and
 * percentages. The fields hold the current query, so each refetch uses the latest station and
 * month.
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
import com.galvara.sgj18.module_IECM.bean.MonthEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonthEnergyPresenter;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 月度电量
 */

public class MonthEnergyFragment extends BaseFragment<IMonthEnergyView, MonthEnergyPresenter> implements IMonthEnergyView {
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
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
    @BindView(R.id.tv_feng)
    TextView tvFeng;
    @BindView(R.id.tv_gu)
    TextView tvGu;

    @BindView(R.id.tv_ping)
    TextView tvPing;
    @BindView(R.id.tv_feng_per)
    TextView tvFengPer;
    @BindView(R.id.tv_gu_per)
    TextView tvGuPer;
    @BindView(R.id.tv_ping_per)
    TextView tvPingPer;
    private View view;
    Unbinder unbinder;


    /**
     * Only the first three labels are read, by setData, as the names of the peak, low and flat
     * slices in that order.
     */
    private String[] mParties = new String[]{
            "峰","谷","平","Party D","Party E","Party F","Party G","Party H",
            "Party I","Party J","Party K","Party L","Party M","Party N","Party O","Party P",
            "Party Q","Party R","Party S","Party T","Party U","Party V","Party W","Party X",
            "Party Y","Party Z"
    };
    private String stationId = "";
    /**
     * Defaults to the current month as six digits, four for the year then two for the month, the
     * same format setTime expects.
     */
    private String time = new SimpleDateFormat("yyyyMM").format(new Date());
    String flag = "";

    @Override
    protected MonthEnergyPresenter createPresenter() {
        return new MonthEnergyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_month_energy, null);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are read before the first fetch so that initData queries the station passed
        // in, not the empty default.
        getData();
        initData();
        return view;
    }

    private void initData() {
        // Concatenating with "" turns a null stationId into the text "null" rather than passing
        // null to the presenter; this is what happens when the arguments hold no stationId key.
        mPresenter.fetch(stationId + "", time);
    }

    private void getData() {
        stationId = getArguments().getString("stationId");
        // flag keeps its empty default unless the arguments hold a non-null value for it.
        if (getArguments().getString("flag") != null)
            flag = getArguments().getString("flag");
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }


    /**
     * 手动调用，按新时间重新加载数据。
     *
     * @param time 月份，格式 yyyyMM
     */
    public void setTime(String time) {
        // The field is stored before fetching because initData reads it, so the new month is what
        // the presenter receives.
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }

    @Override
    public void showMonthData(MonthEnergyBean data) {

        // With percent values on, each slice is shown as its share of the sum; for peak 30, low 10
        // and flat 60 the labels read 30, 10 and 60, with PercentFormatter adding the sign.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, -15, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText(generateCenterSpannableText());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // The hole spans 48 percent of the radius and the translucent ring reaches 51, leaving a
        // thin 3-point halo around the centre text.
        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(51f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // 旋转
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        Legend mLegend = mChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setXEntrySpace(10f);
        mLegend.setYEntrySpace(5f);
        mChart.setEntryLabelColor(ContextCompat.getColor(getActivity(),R.color.text_color_default_black));
        mChart.setEntryLabelTextSize(15);

        setData(data);
        // 动画
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // The first spinner stops once the chart is filled and animating; the second stops only
        // after the text fields below are written.
        rotateloading.stop();
        tvTotalDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getTotalEnergy()));
        tvFengDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getPeakEnergy()));

        tvGuDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getLowEnergy()));

        tvPingDd.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(data.getFlatEnergy()));

        // Percentages arrive with a sign, so "35.2%" is shown as "35.2"; a null value leaves
        // whatever the view showed before.
        if (data.getFengPer()!=null)
            tvFengPer.setText(data.getFengPer().replace("%",""));
        if (data.getGuPer()!=null)
            tvGuPer.setText(data.getGuPer().replace("%",""));
        if (data.getPingPer()!=null)
            tvPingPer.setText(data.getPingPer().replace("%",""));
        rotateloading2.stop();
    }

    @Override
    public void showLoading() {
        rotateloading.start();
        rotateloading2.start();
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {

    }

    private void setData(MonthEnergyBean energyData) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // A value that MyTools.isNumer rejects is charted as 0, leaving that slice empty;
        // otherwise the text is parsed with Float.valueOf.
        entries.add(new PieEntry(
                MyTools.isNumer(energyData.getPeakEnergy())?Float.valueOf(energyData.getPeakEnergy()):0
                , mParties[0]));
        entries.add(new PieEntry(
                MyTools.isNumer(energyData.getLowEnergy())?Float.valueOf(energyData.getLowEnergy()):0
                , mParties[1]));
        entries.add(new PieEntry(
                MyTools.isNumer(energyData.getFlatEnergy())?Float.valueOf(energyData.getFlatEnergy()):0
                , mParties[2]));
        PieDataSet dataSet = new PieDataSet(entries, "峰谷平电量");
        // 设置样式
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(ContextCompat.getColor(getActivity(),R.color.secondary_text));
        // 饼饼颜色， 这里是多种颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colours are applied by position, so they must stay in the same order as the three
        // entries: peak, low, flat.
        colors.add(ContextCompat.getColor(getActivity(),R.color.n_yellow));
        colors.add(ContextCompat.getColor(getActivity(),R.color.n_line_yesterday));
        colors.add(ContextCompat.getColor(getActivity(),R.color.n_line_today));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.text_color_default_black));

        mChart.setData(data);
        // 清除高亮
        mChart.highlightValues(null);
        // 更新
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("月");
        // The span covers index 0 to 1, the whole one-character text, drawing it at 1.7 times the
        // normal size; a longer centre text would need a wider end index.
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 1, 0);
        return s;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binding throws IllegalStateException if unbind runs twice,
        // so this must run only once per onCreateView.
        unbinder.unbind();
    }
}
