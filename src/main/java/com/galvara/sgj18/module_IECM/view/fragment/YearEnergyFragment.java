/*
 * Shows a station's yearly energy as a pie chart of peak, low and flat shares plus a per-month
 * list, using YearEnergyPresenter for requests and the IYearEnergyView callbacks for results. The
 * "type" argument picks one of two modes: "EnergyUsingInfo" queries by the station id, and
 * "Transformer" first loads a transformer list and then queries by one of two nearby resource ids
 * of the chosen transformer. The chosen transformer, its resource and the year live in
 * transfIndex, transfIndexN and time. The pickers in onClick update these and the search row reads
 * them. The show* callbacks fill the chart and list and stop the spinner that showPieLoading or
 * showListLoading started.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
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
import java.util.Calendar;

public class YearEnergyFragment extends BaseFragment<IYearEnergyView, YearEnergyPresenter> implements IYearEnergyView, OnChartValueSelectedListener, View.OnClickListener {

    /**
     * Read from the arguments; it is the query key in EnergyUsingInfo mode and the key for loading
     * the transformer list in Transformer mode.
     */
    private long stationId;
    private PieChart mChart;
    private ListView mListView;
    private RotateLoading rotateLoading_PieYearEnergy;
    private RotateLoading rotateLoading_YearEnergy;

    private RelativeLayout rlTransfSelected;
    private RelativeLayout rlDateSelected;
    private RelativeLayout rlTransf1Selected;
    private RelativeLayout rlSearch;
    private TextView tvTransfSelected;
    private TextView tvTransf1Selected;
    private TextView tvDateSelected;
    private View view;

    /**
     * The adapter is built on this list object, and showYearPerMonthData refills it in place, so
     * it must not be reassigned or the adapter would keep showing the old rows.
     */
    private List<YearEnergyPerMonBean> data = new ArrayList<>();
    private EnergyAdapter mAdapter;
    private Bundle bundle;
    private String transf;
    /**
     * Transformer list kept by storeAndShowTransfData; it is null until then, and the transformer
     * pickers and the Transformer-mode search return early while it is null or empty.
     */
    private List<TransfInfoBean> list;
    /**
     * Index into list of the chosen transformer; it starts at 0 so it matches the first entry that
     * storeAndShowTransfData shows.
     */
    private int transfIndex;
    /**
     * Which nearby resource of the chosen transformer to query: 0 means the first id and name, 1
     * the second, in the same order as the options of the second picker.
     */
    private int transfIndexN;
    private String yearEngyTag;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
    SimpleDateFormat formatY = new SimpleDateFormat("yyyy");
    /**
     * Year string sent with each search; it starts as the current year and the year picker
     * replaces it with the picked number's digits.
     */
    private String time = simpleDateFormat.format(new Date());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must be set before this runs, since the bundle is read without a null check.
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        stationId = bundle.getLong("stationId");
        yearEngyTag = bundle.getString("type");
    }


    @Override
    protected YearEnergyPresenter createPresenter() {
        return new YearEnergyPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_year_energy, null);
        // initView has to run before initOnclick, which attaches listeners to the views that
        // initView looks up.
        initData();
        initView();
        initOnclick();

        // Transformer mode cannot query yet because the resource id depends on the transformer
        // list, so storeAndShowTransfData issues the first query once that list is stored; any
        // other type issues no query here.
        if ("Transformer".equals(yearEngyTag)) {
            mPresenter.fetchTransfData(stationId);
        } else if ("EnergyUsingInfo".equals(yearEngyTag)) {
            mPresenter.fetch("" + stationId, simpleDateFormat.format(new Date()));
        }

        return view;
    }

    private void initData() {
        transfIndex = 0;
        transfIndexN = 0;
    }


    private void initOnclick() {
        rlDateSelected.setOnClickListener(this);
        // initView only looks up the transformer rows in Transformer mode, so their listeners are
        // attached under the same condition; in the other mode those fields stay null.
        if ("Transformer".equals(bundle.getString("type"))) {
            rlTransfSelected.setOnClickListener(this);
            rlTransf1Selected.setOnClickListener(this);
        }
        rlSearch.setOnClickListener(this);
    }

    private void initView() {
        if (bundle != null && "Transformer".equals(bundle.getString("type"))) {
            rlTransfSelected = (RelativeLayout) view.findViewById(R.id.rl_transf_selected);
            rlTransfSelected.setVisibility(View.VISIBLE);
            tvTransfSelected = (TextView) view.findViewById(R.id.tv_transf_selected);
            rlTransf1Selected = (RelativeLayout) view.findViewById(R.id.rl_transf1_selected);
            rlTransf1Selected.setVisibility(View.VISIBLE);
            tvTransf1Selected = (TextView) view.findViewById(R.id.tv_transf1_selected);
        }
        rlDateSelected = (RelativeLayout) view.findViewById(R.id.rl_date_selected);
        tvDateSelected = (TextView) view.findViewById(R.id.tv_date_selected);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        mChart = (PieChart) view.findViewById(R.id.piechart);
        // The label starts at the current year, matching the initial value of time.
        tvDateSelected.setText(formatY.format(new Date()));
        mListView = (ListView) view.findViewById(R.id.lv_scroll_list);
        // The adapter shares the data list, so in-place changes to it show up after
        // notifyDataSetChanged.
        mAdapter = new EnergyAdapter(getContext(), R.layout.listviewitem_energy, data);
        mListView.setAdapter(mAdapter);
        rotateLoading_PieYearEnergy = (RotateLoading) view.findViewById(R.id.rotateloading);
        rotateLoading_YearEnergy = (RotateLoading) view.findViewById(R.id.rotateloading1);
    }

    /**
     * Only the first three labels are read, by setData, as the names of the peak, low and flat
     * slices.
     */
    private String[] mParties = new String[]{
            "峰", "谷", "平", "Party D", "Party E", "Party F", "Party G", "Party H",
            "Party I", "Party J", "Party K", "Party L", "Party M", "Party N", "Party O", "Party P",
            "Party Q", "Party R", "Party S", "Party T", "Party U", "Party V", "Party W", "Party X",
            "Party Y", "Party Z"
    };

    /**
     * Tapping a slice does nothing beyond the chart's own highlight, since this body is empty.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // In Transformer mode the key is one of the two resource ids of the chosen
                // transformer, picked by transfIndexN; for example, transfIndex 2 with
                // transfIndexN 1 queries list.get(2).getNearResource2Id() for the year in time.
                if ("Transformer".equals(bundle.getString("type"))) {
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    if (transfIndexN == 0) {
                        mPresenter.fetch("" + list.get(transfIndex).getNearResource1Id(), time);
                    } else if (transfIndexN == 1) {
                        mPresenter.fetch("" + list.get(transfIndex).getNearResource2Id(), time);
                    }
                } else {
                    mPresenter.fetch("" + stationId, time);
                }
                break;
            case R.id.rl_date_selected:

                // Year picker running from 1990 to the current calendar year in steps of 1; it
                // always opens on the current year, not the year picked before.
                NumberPicker datePicker = new NumberPicker(getActivity());
                datePicker.setWidth(datePicker.getScreenWidthPixels() / 2);
                datePicker.setLineVisible(false);
                datePicker.setOffset(2);//偏移量
                datePicker.setRange(1990, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
                String selectedTime = new SimpleDateFormat("yyyy").format(new Date());
                datePicker.setSelectedItem(Integer.parseInt(selectedTime));
                datePicker.setLabel("年");
                datePicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        time = item.intValue() + "";
                        tvDateSelected.setText(item.intValue() + "");
                        // Only EnergyUsingInfo mode queries at once; Transformer mode just stores
                        // the year and waits for the search row.
                        if ("EnergyUsingInfo".equals(bundle.getString("type"))) {
                            mPresenter.fetch("" + stationId, time);
                        }
                    }
                });
                datePicker.show();
                break;
            case R.id.rl_transf_selected:
                if (list == null || list.size() == 0) {
                    return;
                }
                // Names are added in list order, so the index the picker returns is also the index
                // into list.
                List<String> al1 = new ArrayList<>();
                for (TransfInfoBean bean : list) {
                    al1.add(bean.getTransfName());
                }
                OptionPicker optionPicker = new OptionPicker(getActivity(), al1);
                optionPicker.setOffset(1);
                // The wheel always opens on the first transformer rather than on the current
                // transfIndex.
                optionPicker.setSelectedIndex(0);
                optionPicker.setTextSize(11);
                optionPicker.setLineConfig(new WheelView.LineConfig(0));
                optionPicker.setCycleDisable(true);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Picking a new transformer resets the resource choice to its first nearby
                        // resource and shows that name, so the labels and both indexes stay in
                        // step.
                        transfIndex = index;
                        transfIndexN = 0;
                        tvTransfSelected.setText(item);
                        tvTransf1Selected.setText(list.get(transfIndex).getNearResource1Name());
                    }
                });
                optionPicker.show();
                break;
            case R.id.rl_transf1_selected:
                if (list == null || list.size() == 0) {
                    return;
                }
                // Two options in fixed order, so index 0 and 1 match the getNearResource1Id and
                // getNearResource2Id branches of the search.
                List<String> tran = new ArrayList<>();
                tran.add(list.get(transfIndex).getNearResource1Name());
                tran.add(list.get(transfIndex).getNearResource2Name());
                OptionPicker optionPicker1 = new OptionPicker(getActivity(), tran);
                optionPicker1.setOffset(1);
                optionPicker1.setSelectedIndex(0);
                optionPicker1.setTextSize(11);
                optionPicker1.setLineConfig(new WheelView.LineConfig(0));
                optionPicker1.setCycleDisable(true);
                optionPicker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        transfIndexN = index;
                        tvTransf1Selected.setText(item);
                    }
                });
                optionPicker1.show();
                break;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPieYearData(YearEnergyBean yearEnergyData) {
        // With percent values on, each slice shows its share of the total instead of the raw
        // energy.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText(generateCenterSpannableText());
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // A hole of 58 and a ring of 61 percent of the radius leave a thin translucent band
        // between the hole and the slices.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        Legend mLegend = mChart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        // 最右边显示
        mLegend.setXEntrySpace(10f);
        mLegend.setYEntrySpace(5f);
        // The data is set after the styling, and the pie spinner is stopped only once the chart
        // holds the new data.
        setData(yearEnergyData);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        rotateLoading_PieYearEnergy.stop();
    }

    private void setData(YearEnergyBean energyData) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Three slices in fixed order, peak, low then flat, with each getter's value narrowed to
        // float.
        entries.add(new PieEntry((float) (energyData.getPeakEnergy()), mParties[0]));
        entries.add(new PieEntry((float) (energyData.getLowEnergy()), mParties[1]));
        entries.add(new PieEntry((float) (energyData.getFlatEnergy()), mParties[2]));
        PieDataSet dataSet = new PieDataSet(entries, "峰谷平电量");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // PieDataSet picks colours by entry index, so these three go to the peak, low and flat
        // slices; the template colours added after them would only be reached by further entries.
        colors.add(Color.rgb(0, 161, 233));
        colors.add(Color.rgb(164, 16, 212));
        colors.add(Color.rgb(244, 157, 15));

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // The chart has already turned each value into a share, and the formatter adds the percent
        // sign; for example, peak 50, low 30 and flat 20 show as 50, 30 and 20 percent.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any highlight left over from the previous data before the redraw.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {
        // The span covers index 0 to 1, which is the whole one-character text, and enlarges it 1.7
        // times.
        SpannableString s = new SpannableString("年");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 1, 0);
        return s;
    }

    @Override
    public void showYearPerMonthData(List<YearEnergyPerMonBean> yearEnergyPerMonDataList) {
        // Refills the shared list in place so the adapter sees the new rows; an empty result
        // clears the list view.
        data.clear();
        for (YearEnergyPerMonBean y : yearEnergyPerMonDataList) {
            data.add(y);
        }
        mAdapter.notifyDataSetChanged();
        rotateLoading_YearEnergy.stop();
    }


    @Override
    public void showPieLoading() {
        rotateLoading_PieYearEnergy.start();
    }

    @Override
    public void showListLoading() {
        rotateLoading_YearEnergy.start();
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {
        // The labels show the first transformer and its first resource, matching the initial
        // transfIndex and transfIndexN of 0; a null first entry gives empty labels.
        if (list.size() > 0) {
            TransfInfoBean bean = list.get(0);
            tvTransfSelected.setText(bean == null ? "" : bean.getTransfName());
            tvTransf1Selected.setText(bean == null ? "" : bean.getNearResource1Name());
        }
        // Stored even when empty, in which case the pickers and the search return early.
        this.list = list;
        if (list.size() > 0 && list.get(0) != null) {
            // First automatic query, for the first transformer's first resource, using the current
            // year rather than the time field.
            mPresenter.fetch("" + list.get(0).getNearResource1Id(), simpleDateFormat.format(new Date()));
        }
    }

}
