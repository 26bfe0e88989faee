/*
 * Shows one year of power figures for a station as a monthly line chart with summary statistics
 * and, for a transformer, its load figures as well. getData reads the arguments that set the
 * station, the type and, when present, the transformer id and rated capacity. initData then asks
 * the presenter for that year, and the IYearPowerView methods below start and stop the two
 * spinners and display the chart and statistics beans. Transformer load figures are fetched
 * directly with Retrofit. The rated capacity is shared by getData, setStationId and the chart
 * code, and it places limit lines at 110%, 100% and 80% of its value.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.github.mikephil.charting.components.Description;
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
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.YearPowerPresenter;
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

public class YearPowerFragment extends BaseFragment<IYearPowerView, YearPowerPresenter> implements IYearPowerView {

    /**
     * Stays empty until getData or setStationId fills it; initData checks it against "" to decide
     * whether to request transformer load data.
     */
    private String stationId = "";
    private String transId = "";
    private String typeId = "";

    /**
     * Rated capacity; zero means no limit lines and no forced axis maximum. c1, c2 and c3 come
     * from it, for example cap 100 gives 110, 100 and 80.
     */
    private float cap = 0;
    private float c1 = 0;
    private float c2 = 0;
    private float c3 = 0;

    /**
     * False until the first chart is drawn, so only later redraws clear the previous chart first.
     */
    private boolean isLoad;

    /**
     * Defaults to the current year as a four-digit string and is sent as the queried year until
     * setTime replaces it.
     */
    private String time = new SimpleDateFormat("yyyy",Locale.CHINA).format(new Date());//时间 传进来

    Unbinder unbinder;

    /**
     * Month labels for indices 0 to 11, matching the x position that setData gives each month.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @BindView(R.id.ll_off)
    LinearLayout llOff;
    @BindView(R.id.ll_fuzai)
    LinearLayout llFuzai;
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
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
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
    @BindView(R.id.tv_max_fuzai)
    TextView tvMaxFuzai;
    @BindView(R.id.tv_max_fuzai_per)
    TextView tvMaxFuzaiPer;
    @BindView(R.id.tv_min_fuzai_per)
    TextView tvMinFuzaiPer;
    @BindView(R.id.tv_avg_fuzai)
    TextView tvAvgFuzai;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_power,null);
        unbinder = ButterKnife.bind(this, view);

        // getData must run after bind because it sets text and visibility on bound views, and
        // before initData because it supplies stationId, typeId and transId.
        getData();

        initData();
        return view;
    }

    private void initData() {
        mPresenter.fetch(stationId+"",time);
        // Only a transformer view, meaning one with a non-empty transId, also requests the load
        // figures.
        if (!transId.equals("")) {//周边站
            initTransData();
        }
    }


    private void initTransData() {
        Map<String, String> map = new HashMap<>();
        map.put("trans_id", transId);
        map.put("seltime", time);
        // The reply arrives asynchronously. Views are updated only when code is "1" and tvMaxFuzai
        // is non-null, since unbind nulls the views once the fragment's view is destroyed.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getTransData(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body()!=null) {
                            Utils.print(response.body().toString());
                            try {
                                // The body is parsed again as org.json, so a missing key raises
                                // JSONException; that is caught and printed, and the load views
                                // keep their previous text.
                                JSONObject object=new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1") && tvMaxFuzai != null) {
                                    JSONObject obj=object.getJSONObject("msg");
                                    String maxload=obj.getString("maxload");
                                    String maxloadrate=obj.getString("maxloadrate");
                                    String avgload=obj.getString("avgload");
                                    String avgloadrate=obj.getString("avgloadrate");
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
        Bundle bundle = getArguments();
        // The arguments must exist and contain typeId, because typeId is compared with equals
        // straight away.
        stationId = bundle.getString("stationId");
        typeId = bundle.getString("typeId");
        // Type "701" switches the labels to generation power wording and hides llOff.
        if (typeId.equals("701")) {
            tvDesc1.setText("发电功率曲线(月平均)");
            tvLineDesc.setText("功率");
            tvDesc2.setText("发电功率分析");
            tvMaxDesc.setText("最大功率kW");
            tvMinDesc.setText("最小功率kW");
            tvAvgDesc.setText("平均功率kW");
            llOff.setVisibility(View.GONE);
        }

        // A transId argument marks a transformer: the load section is shown and the thresholds are
        // computed, for example cap 200 gives 220, 200 and 160.
        if (bundle.getString("transId") != null) {
            transId = bundle.getString("transId");
            llFuzai.setVisibility(View.VISIBLE);

            cap = bundle.getFloat("cap");
            c1 = cap * 1.1f;
            c2 = cap;
            c3 = cap * 0.8f;
        }

    }


    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }


    /**
     * Replaces the queried year and reloads immediately, so the views must already be bound.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Sets transId directly, so any non-empty value also triggers the load request; the thresholds
     * are recomputed the same way as in getData.
     */
    public void setStationId(String stationId, String transId, float cap) {
        this.stationId = stationId;
        this.transId = transId;
        this.cap = cap;
        c1 = cap * 1.1f;
        c2 = cap;
        c3 = cap * 0.8f;
        initData();
    }


    @Override
    public void showLinechartPowerData(final YearLinechartPowerBean1 data) {
        // clear() drops the chart's data, so setData then builds a new data set instead of
        // updating the old one.
        if (isLoad) {
            mChart.clear();
        } else {
            isLoad = true;
        }
        mChart.setDrawGridBackground(false);
        Description desc = mChart.getDescription();
        desc.setEnabled(false);//隐藏默认的描述

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);

        // The marker maps the highlighted x value back to a month. For example, x 3.0 gives index
        // 3, the label "4月" and the fourth entry of monthPowers. Because setData uses the list
        // index as x, months skipped as "-" do not shift these indices.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getContext(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float value, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) value;
                tv_time.setText(xValues_year[i]);
                tv_1.setText((typeId.equals("701")?"功率：":"负荷：") + data.getMonthPowers().get(i) + " kW");
            }
        });
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the labels on whole months.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values outside 0 to 11 can be requested at the edges of the axis; they return
                // "0" instead of reading past the label array.
                if (value < 0 || value >= 12) return "0";
                return xValues_year[(int) value];
            }
        });


        Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        YAxis leftAxis = mChart.getAxisLeft();
        // Removing the old limit lines and resetting the maximum first keeps an earlier capacity's
        // lines or forced maximum from carrying over into this redraw.
        leftAxis.removeAllLimitLines();
        leftAxis.resetAxisMaximum();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        //如果有额定容量，需要设置三条限制线
        if (cap != 0) {
            // Three dashed lines are drawn: red at the overload threshold c1, yellow at the
            // full-load level c2 and green at the heavy-load level c3. Each label shows its value.
            LimitLine llXAxis = new LimitLine(c1, "超载标准 " + c1);
            llXAxis.setLineWidth(2f);
            llXAxis.setLineColor(Color.RED);
            llXAxis.enableDashedLine(10f, 10f, 0f);
            llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);//标签位置
            llXAxis.setTextSize(10f);
            llXAxis.setTextColor(Color.RED);

            LimitLine llXAxis2 = new LimitLine(c2, "满载标准 " + c2);
            llXAxis2.setLineWidth(2f);
            llXAxis2.setLineColor(ContextCompat.getColor(getActivity(), R.color.n_yellow));
            llXAxis2.enableDashedLine(10f, 10f, 0f);
            llXAxis2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);//标签位置
            llXAxis2.setTextSize(10f);
            llXAxis2.setTextColor(ContextCompat.getColor(getActivity(), R.color.n_yellow));

            LimitLine llXAxis3 = new LimitLine(c3, "重载标准 " + c3);
            llXAxis3.setLineWidth(2f);
            llXAxis3.setLineColor(ContextCompat.getColor(getActivity(), R.color.n_green));
            llXAxis3.enableDashedLine(10f, 10f, 0f);
            llXAxis3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);//标签位置
            llXAxis3.setTextSize(10f);
            llXAxis3.setTextColor(ContextCompat.getColor(getActivity(), R.color.n_green));

            leftAxis.addLimitLine(llXAxis);
            leftAxis.addLimitLine(llXAxis2);
            leftAxis.addLimitLine(llXAxis3);
        }
        // Limit lines are drawn under the curve so they do not hide it.
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // setData must come after the axis setup, because it may set a new left-axis maximum in
        // place of the one resetAxisMaximum cleared above.
        setData(data);

        mChart.animateX(2500);

        // 获取曲线图例
        Legend l = mChart.getLegend();//获取曲线图例l
        l.setForm(Legend.LegendForm.NONE);//设置图例形式
        l.setEnabled(false);

        // Stops the chart spinner started by showLinechartPowerLoading.
        rotateloading.stop();
    }

    // 为曲线设置数据
    private void setData(YearLinechartPowerBean1 realData) {
        ArrayList<Entry> values = new ArrayList<>();

        List<String> monthPowers = realData.getMonthPowers();
        // Months marked "-" are skipped rather than added as zero, and each entry's x stays its
        // list index. So ["12","-","30"] gives points at 0 and 2, with a gap for February.
        for (int i = 0; i < monthPowers.size(); i++) {
            if (monthPowers.get(i).equals("-")) {//空数据，会导致lineDataSet Error: Cannot process Entry 和 “最大值返回分数” 报错
            } else {
                values.add(new Entry(i, Float.valueOf(monthPowers.get(i))));
            }
        }

        // This branch updates the existing first data set in place and tells both the data and the
        // chart to recalculate; the else branch builds and styles a new set.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            // 如果视图已经显示， 更新数据，通知数据更新
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));//线条颜色
            set1.setLineWidth(2.5f);//线条宽度
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));//设置折线点颜色
            set1.setCircleRadius(3f);//设置折线点半径
            set1.setDrawCircleHole(true);//显示点内部颜色
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置这个可以形成曲线
            set1.setDrawValues(false);//点值不显示

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // 添加数据集

            //创建数据集并给它一个类型
            LineData data = new LineData(dataSets);
            // 在曲线图中显示数据
            mChart.setData(data);
        }

        //为了超载标准 满载标准 重载标准可以正常显示
        if (cap != 0 && mChart!=null) {
            // Raises the axis to c1 when the data stays below it, so all three limit lines are
            // visible. For example, cap 100 with a peak of 90 sets the maximum to 110. This check
            // comes after the data is set because getYMax reads that data.
            if (mChart.getYMax() < c1) { //图线数据不够大到达“超载标准”
                mChart.getAxisLeft().setAxisMaximum(c1);
            }
        }
    }

    /**
     * Parses with Double.valueOf, so a non-numeric string throws NumberFormatException. The
     * pattern pads to two decimals, so "3.1" becomes "3.10".
     */
    public static String getTwoDecimal(String num) {
        double result = Double.valueOf(num);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String decimal = decimalFormat.format(result);//format 返回的是字符串
        return String.valueOf(decimal);
    }

    @Override
    public void showPowerData(YearPowerBean data) {
        tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));
        // A null occurrence time, or one of five characters or fewer after trimming, shows "-"
        // instead of being passed to monthDayTime.
        if (data.getMaxPowerOccurTime()!=null && data.getMaxPowerOccurTime().trim().length() > 5)
            tvMaxPowerOccurtime.setText(Utility.monthDayTime(data.getMaxPowerOccurTime()));
        else
            tvMaxPowerOccurtime.setText("-");
        tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getMinPower()));
        if (data.getMinPowerOccurTime()!=null && data.getMinPowerOccurTime().trim().length() > 5)
            tvMinPowerOccurtime.setText(Utility.monthDayTime(data.getMinPowerOccurTime()));
        else
            tvMinPowerOccurtime.setText("-");
        tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));


        // The derived figures need all three values to be numeric. For example, max 200, min 50
        // and avg 120 give a peak-valley difference of 150, a difference rate of 75 and a power
        // rate of 60, both in percent.
        if (isDouble(data.getMaxPower()) && isDouble(data.getMinPower()) && isDouble(data.getAvgPower())) {
            tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())));
            tvPeaklowDiffRate.setText(Utility.saveTwoPoints((Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())) / Double.valueOf(data.getMaxPower()) * 100));
            tvPowerRate.setText(Utility.saveTwoPoints(Double.valueOf(data.getAvgPower()) / Double.valueOf(data.getMaxPower()) * 100));
        }
        // The spinner stops whether or not the derived figures were filled in.
        rotateloading2.stop();
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {

    }

    @Override
    public void showLinechartPowerLoading() {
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
    public void showPowerLoading() {
        rotateloading2.start();
    }

    @Override
    protected YearPowerPresenter createPresenter() {
        return new YearPowerPresenter();
    }

    /**
     * The string is trimmed before parsing, so " 12.5 " counts as numeric; null and unparsable
     * strings return false.
     */
    private boolean isDouble(String str) {
        boolean result = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                result = true;
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the Retrofit callback checks tvMaxFuzai for null so it does not
        // write to views after this point.
        unbinder.unbind();
    }
}
