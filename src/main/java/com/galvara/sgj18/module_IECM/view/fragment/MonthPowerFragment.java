/*
 * Shows one month of daily power or load values for a station as a line chart, with summary
 * figures (maximum, minimum, average, peak-valley difference and rates) and, when a transformer id
 * is supplied, transformer load figures. onCreateView reads the arguments, then initData asks the
 * presenter to fetch data for stationId and the yyyyMM month in time, and requests transformer
 * data directly through Retrofit. Results and spinner states arrive through the IMonthPowerView
 * callbacks, where the chart is configured and filled by setData. setTime and setStationId change
 * the shared fields and refetch everything.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.MonthLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.MonthPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonthPowerPresenter;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthPowerFragment extends BaseFragment<IMonthPowerView, MonthPowerPresenter> implements IMonthPowerView {


    @BindView(R.id.lineChart)
    LineChart mChart;

    @BindView(R.id.tv_max_power)
    TextView tvMaxPower;
    @BindView(R.id.tv_max_power_occurtime)
    TextView tvMaxPowerOccurtime;
    @BindView(R.id.tv_min_power)
    TextView tvMinPower;
    @BindView(R.id.tv_min_power_occurtime)
    TextView tvMinPowerOccurtime;
    @BindView(R.id.tv_avg_power)
    TextView tvAvgPower;

    @BindView(R.id.tv_peaklow_diff)
    TextView tvPeaklowDiff;
    @BindView(R.id.tv_peaklow_diff_rate)
    TextView tvPeaklowDiffRate;
    @BindView(R.id.tv_power_rate)
    TextView tvPowerRate;

    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;

    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;


    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.tv_max_fuzai)
    TextView tvMaxFuzai;
    @BindView(R.id.tv_max_fuzai_per)
    TextView tvMaxFuzaiPer;
    @BindView(R.id.tv_avg_fuzai)
    TextView tvAvgFuzai;
    @BindView(R.id.tv_min_fuzai_per)
    TextView tvMinFuzaiPer;

    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_line_desc)
    TextView tvLineDesc;
    @BindView(R.id.tv_max_desc)
    TextView tvMaxDesc;
    @BindView(R.id.tv_min_desc)
    TextView tvMinDesc;
    @BindView(R.id.tv_avg_desc)
    TextView tvAvgDesc;

    @BindView(R.id.ll_fuzai)
    LinearLayout llFuzai;

    @BindView(R.id.ll_off)
    LinearLayout llOff;

    /**
     * An empty transId means no transformer request is made in initData.
     */
    private String stationId = "";
    private String transId = "";
    private String typeId = "";
    /**
     * Load thresholds derived from cap: c1 = 1.1 × cap, c2 = cap, c3 = 0.8 × cap. For example, cap
     * 500 gives 550, 500 and 400. Limit lines are drawn only when cap is non-zero.
     */
    private float cap = 0;
    private float c1 = 0, c2 = 0, c3 = 0;



    /**
     * Month sent to the presenter and as seltime, in yyyyMM form. It starts as the current month,
     * and isCurrMonth compares against the same pattern.
     */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    /**
     * Day labels indexed by chart x value: index 0 is day 1 and index 30 is day 31. The axis
     * formatter and the marker both read it.
     */
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日",
            "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日",
            "30日", "31日"};
    /**
     * Today's day of month, read at creation and again at each plot. For the current month, the
     * chart only plots days 1..timeCount.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
    /**
     * False until the first chart arrives; every later delivery clears the chart before it is
     * rebuilt.
     */
    private boolean isLoad;

    /**
     * Released in onDestroyView, after which the bound view fields are null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params come from the layout
        // file alone.
        View view = inflater.inflate(R.layout.fragment_month_power, null);
        // Binding must happen before getData, because getData writes text and visibility on bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        //获取传入的stationId,transId
        getData();

        //初始化数据并网络请求
        initData();

        return view;
    }

    /**
     * Called on creation, on refresh, and from setTime and setStationId. Station data is always
     * requested; transformer data is requested only when transId is non-empty.
     */
    private void initData() {
        mPresenter.fetch("" + stationId, time);
        if (!transId.equals(""))
            initTransData();
    }


    /**
     * 获取变压器的运行数据参数
     */
    private void initTransData() {
        // The request keys are trans_id and seltime, with seltime in the same yyyyMM form as time.
        Map<String, String> map = new HashMap<>();
        map.put("trans_id", transId);
        map.put("seltime", time);
        RetrofitManager.getInstance().createReq(ApiService.class).getTransData(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The view null check skips responses that arrive after onDestroyView has
                        // unbound the views.
                        if (response.body() != null && tvMaxFuzai != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Only code "1" updates the four load fields; other codes, JSON
                                // errors and network failures leave the previous text in place.
                                if (object.getString("code").equals("1")) {
                                    JSONObject obj = object.getJSONObject("msg");
                                    String maxload = obj.getString("maxload");
                                    String maxloadrate = obj.getString("maxloadrate");
                                    String avgload = obj.getString("avgload");
                                    String avgloadrate = obj.getString("avgloadrate");

                                    tvMaxFuzai.setText(maxload);
                                    tvMaxFuzaiPer.setText(maxloadrate);
                                    tvAvgFuzai.setText(avgload);
                                    tvMinFuzaiPer.setText(avgloadrate);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    private void getData() {
        // The arguments must hold stationId and typeId; a missing typeId makes the equals call
        // below throw.
        Bundle bundle = getArguments();
        stationId = bundle.getString("stationId");

        typeId = bundle.getString("typeId");

        // Type "701" swaps the headings to the power-generation wording and hides llOff.
        if (typeId.equals("701")) {
            tvDesc1.setText("发电功率曲线(日平均)");
            tvLineDesc.setText("功率");
            tvDesc2.setText("发电功率分析");
            tvMaxDesc.setText("最大功率kW");
            tvMinDesc.setText("最小功率kW");
            tvAvgDesc.setText("平均功率kW");

            llOff.setVisibility(View.GONE);
        }

        // A transId argument shows the load section and reads cap. A missing cap gives 0 from
        // Bundle.getFloat, which suppresses the limit lines.
        if (bundle.getString("transId") != null) {
            transId = bundle.getString("transId");
            llFuzai.setVisibility(View.VISIBLE);

            cap = bundle.getFloat("cap");
            c1 = cap * 1.1f;
            c2 = cap;
            c3 = cap * 0.8f;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Re-runs both requests with the current station, transformer and month.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {

        initData();
    }

    /**
     * The new month must be in yyyyMM form, or isCurrMonth will never match and the chart will
     * plot every returned day.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Recomputes the thresholds exactly as getData does, so a later chart draws lines for the new
     * cap.
     */
    public void setStationId(String stationId, String transId, float cap) {
        this.stationId = stationId;
        this.transId = transId;
        this.cap = cap;
        this.c1 = cap * 1.1f;
        this.c2 = cap ;
        this.c3 = cap * 0.8f;
        initData();
    }


    @Override
    public void showLinechartPowerData(final MonthLinechartPowerBean1 data) {
        // Clearing removes the previous dataset, so setData builds a fresh one for the new month.
        if (isLoad) mChart.clear();
        else isLoad = true;

        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);


        // The marker receives the highlighted entry's x value, which indexes both the day label
        // and the dayPowers string.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar,
                new OnMutiBarListener() {
                    @Override
                    public void click(float position, TextView tv_time, TextView tv_1, TextView tv_2) {

                        int i = (int) position;

                        tv_time.setText(xValues_month[i]);
                        // The prefix reads power for type "701" and load otherwise.
                        tv_1.setText((typeId.equals("701") ? "功率：" : "负荷：") + data.getDayPowers().get(i) + " kW");
                    }
                });
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole days, so the formatter receives integer
        // indexes.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative axis values get an empty label instead of an array lookup.
                return (value < 0) ? "" : xValues_month[(int) value];
            }
        });


        YAxis leftAxis = mChart.getAxisLeft();
        // Limit lines and any maximum set by an earlier setData would otherwise carry over into
        // this plot.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.resetAxisMaximum();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // Draws three dashed lines: overload at c1 in red, full load at c2 in yellow and heavy
        // load at c3 in green.
        if (cap != 0) {

            LimitLine llXAxis = new LimitLine(c1, "超载标准 " + c1);
            llXAxis.setLineWidth(2f);
            llXAxis.setLineColor(Color.RED);
            llXAxis.enableDashedLine(10f, 10f, 0f);
            llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis.setTextSize(10f);
            llXAxis.setTextColor(Color.RED);

            LimitLine llXAxis2 = new LimitLine(c2, "满载标准 " + c2);
            llXAxis2.setLineWidth(2f);
            llXAxis2.setLineColor(ContextCompat.getColor(getActivity(), R.color.n_yellow));
            llXAxis2.enableDashedLine(10f, 10f, 0f);
            llXAxis2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis2.setTextSize(10f);
            llXAxis2.setTextColor(ContextCompat.getColor(getActivity(), R.color.n_yellow));

            LimitLine llXAxis3 = new LimitLine(c3, "重载标准 " + c3);
            llXAxis3.setLineWidth(2f);
            llXAxis3.setLineColor(ContextCompat.getColor(getActivity(), R.color.n_green));
            llXAxis3.enableDashedLine(10f, 10f, 0f);
            llXAxis3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            llXAxis3.setTextSize(10f);
            llXAxis3.setTextColor(ContextCompat.getColor(getActivity(), R.color.n_green));

            leftAxis.addLimitLine(llXAxis);
            leftAxis.addLimitLine(llXAxis2);
            leftAxis.addLimitLine(llXAxis3);
        }
        leftAxis.setDrawLimitLinesBehindData(true);


        mChart.getAxisRight().setEnabled(false);

        // add data
        setData(data);

        // The line is drawn left to right over 2500 ms.
        mChart.animateX(2500);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE); //图例的形状

        l.setEnabled(false);

        // Stops the chart spinner started by showLinechartLoading.
        rotateloading.stop();
    }

    private void setData(MonthLinechartPowerBean1 realData) {


        ArrayList<Entry> values = new ArrayList<>();
        List<String> dayPowers = realData.getDayPowers();

        // For the current month only indexes 0 to today−1 are read, so days that have not yet
        // happened are not plotted. On the 5th, days 1 to 5 (indexes 0 to 4) are plotted.
        // dayPowers must then hold at least that many items.
        if (isCurrMonth()) {
            timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
            for (int i = 0; i < timeCount; i++) {

                // The value "-" marks a missing day, and no entry is added for it. Any other
                // non-numeric text throws from Float.valueOf.
                if (!dayPowers.get(i).equals("-")) {
                    values.add(new Entry(i, Float.valueOf(dayPowers.get(i))));
                }
            }
        } else {
            // Past or future months plot every value the server returned.
            for (int i = 0; i < dayPowers.size(); i++) {

                if (!dayPowers.get(i).equals("-")) {
                    values.add(new Entry(i, Float.valueOf(dayPowers.get(i))));
                }
            }
        }


        LineDataSet set1;

        // An existing dataset is reused and only its values are replaced; otherwise a new styled
        // cubic line is created.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }

        //数据最大值低于超载标准时，Y轴最大值取超载标准
        if (cap != 0 && mChart != null && mChart.getYMax() < c1) {
            // The max is read after the data is set. With cap 500, c1 is 550; if the highest day
            // is 480, the axis top is raised to 550 so the overload line stays visible.
            mChart.getAxisLeft().setAxisMaximum(c1);
        }

    }

    private boolean isCurrMonth() {

        // Uses the same yyyyMM pattern as time, so an equal string means the selected month is the
        // current one.
        return time.equals(new SimpleDateFormat("yyyyMM").format
                (new Date()));
    }


    /**
     * Formats a numeric string to exactly two decimals, e.g. "3.14159" gives "3.14" and "7" gives
     * "7.00". A non-numeric string throws NumberFormatException.
     */
    public static String getTwoDecimal(String num) {
        double dNum = Double.valueOf(num);
        DecimalFormat df = null;
        df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dNum));
    }


    @Override
    public void showPowerData(MonthPowerBean data) {


        tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));
        // An occurrence time is formatted only when its trimmed text is longer than 5 characters;
        // otherwise "-" is shown.
        if (data.getMaxPowerOccurTime() != null && data.getMaxPowerOccurTime().trim().length() > 5)
            tvMaxPowerOccurtime.setText(Utility.monthDayTime(data.getMaxPowerOccurTime()));
        else tvMaxPowerOccurtime.setText("-");

        tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getMinPower()));

        if (data.getMinPowerOccurTime() != null && data.getMinPowerOccurTime().trim().length() > 5)
            tvMinPowerOccurtime.setText(Utility.monthDayTime(data.getMinPowerOccurTime()));
        else tvMinPowerOccurtime.setText("-");

        tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));


        // The derived figures below are filled only when the max power text parses as a number;
        // otherwise they keep their previous text.
        if (!isDouble(data.getMaxPower()) || !isDouble(data.getMaxPower())) {

        } else {

            if (data.getMaxPower().equals("-") || data.getMinPower().equals("-"))
                tvPeaklowDiff.setText("-");
            else
                tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower())
                        - Double.valueOf(data.getMinPower())));


            // Rate = 100 × (max − min) / max. For max 200 and min 50 this gives 75. A max of 0
            // divides as a double, giving an infinite or NaN result.
            if (data.getMaxPower().equals("-") || data.getMinPower().equals("-"))
                tvPeaklowDiffRate.setText("-");
            else
                tvPeaklowDiffRate.setText(Utility.saveTwoPoints(100 *
                        (Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower()))
                        / Double.valueOf(data.getMaxPower())));


            // Rate = 100 × avg / max. For avg 120 and max 200 this gives 60.
            if (data.getMaxPower().equals("-") || data.getAvgPower().equals("-"))
                tvPowerRate.setText("-");
            else
                tvPowerRate.setText(Utility.saveTwoPoints(100 *
                        Double.valueOf(data.getAvgPower()) /
                        Double.valueOf(data.getMaxPower())));

        }
        // Stops the summary spinner started by showMonthPowerLoading.
        rotateloading2.stop();
    }


    /**
     * rotateloading tracks the chart request; rotateloading2 tracks the summary request.
     */
    @Override
    public void showLinechartLoading() {
        rotateloading.start();
    }

    @Override
    public void lineFailure() {
        rotateloading.stop();
    }

    @Override
    public void showPowerFailure() {
        rotateloading2.stop();
    }

    @Override
    public void showMonthPowerLoading() {
        rotateloading2.start();
    }


    /**
     * Returns false for null or for text that Double.parseDouble rejects after trimming, so inputs
     * such as "-" return false and "1e3" returns true.
     */
    private boolean isDouble(String value) {
        boolean bool = false;
        if (value != null) {
            try {
                Double.parseDouble(value.trim());
                bool = true;
            } catch (NumberFormatException e) {
                bool = false;
            }
        }
        return bool;
    }

    /**
     * Each fragment instance gets its own presenter.
     */
    @Override
    protected MonthPowerPresenter createPresenter() {
        return new MonthPowerPresenter();
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the bound views, which is why the transformer callback checks a view for
        // null.
        unbinder.unbind();
    }
}
