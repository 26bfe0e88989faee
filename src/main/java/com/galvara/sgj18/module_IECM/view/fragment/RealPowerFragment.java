/*
 * Shows a station's hourly power as two line curves, with the day's max, min and average
 * statistics and, when a transformer is given, its load figures. getData reads stationId, typeId,
 * time and an optional transId and cap from the arguments. initData then asks RealPowerPresenter
 * to fetch, and results arrive through the IRealPowerView methods implemented below. When transId
 * is set, initTransData calls the transformer endpoint directly through Retrofit and fills the
 * load texts. cap yields the thresholds c1, c2 and c3, which become chart limit lines and can
 * raise the axis top. setTime, setStationId and the refresh icon all rerun initData.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.graphics.Color;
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
import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.RealPowerPresenter;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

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

/**
 * The annotated views below are filled in when onCreateView calls ButterKnife.bind and set back to
 * null by unbind in onDestroyView.
 */
public class RealPowerFragment extends BaseFragment<IRealPowerView, RealPowerPresenter> implements IRealPowerView {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.lineChart)
    LineChart mChart;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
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
    @BindView(R.id.tv_avg_fuzai)
    TextView tvAvgFuzai;
    @BindView(R.id.tv_min_fuzai_per)
    TextView tvMinFuzaiPer;
    @BindView(R.id.ll_fuzai)
    LinearLayout llFuzai;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_max_desc)
    TextView tvMaxDesc;
    @BindView(R.id.tv_min_desc)
    TextView tvMinDesc;
    @BindView(R.id.tv_avg_desc)
    TextView tvAvgDesc;
    @BindView(R.id.ll_off)
    LinearLayout llOff;

    private String stationId = "";//变电站id
    /**
     * An empty value means there is no transformer, so initData skips initTransData.
     */
    private String transId = "";
    /**
     * Compared with "701" to pick the alternate headings, stat labels and marker texts.
     */
    private String typeId = "";
    /**
     * Zero turns off the limit lines and the raising of the axis maximum.
     */
    private float cap = 0f;//容量
    Unbinder unbinder;
    /**
     * Thresholds derived from cap as c1 = 1.1 × cap, c2 = cap and c3 = 0.8 × cap; for example, cap
     * 500 gives 550, 500 and 400.
     */
    private float c1 = 0f, c2 = 0f, c3 = 0f;
    /**
     * Query day in yyyyMMdd form, set to the current date when the field is created; the "time"
     * argument or setTime can replace it.
     */
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * False until the first showRealPowerData; after that, each redraw clears the chart first.
     */
    private boolean isLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_power, null);
        // Binding has to come before getData, because getData writes to tvDesc1 and other bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // getData runs before initData so that the first request uses the ids and time from the
        // arguments.
        getData();
        initData();
        return view;
    }

    /**
     * Sends trans_id and seltime asynchronously; when the reply's code is "1", four string fields
     * of msg are copied into the load text views.
     */
    private void initTransData() {//请求变压器数据
        Map<String, String> map = new HashMap<>();
        map.put("trans_id", transId);
        map.put("seltime", time);
        RetrofitManager.getInstance().createReq(ApiService.class).getTransData(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The bound views are null once unbind has run, so a reply that arrives after
                // onDestroyView is dropped here.
                if (response.body() != null && tvMaxFuzai != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Any other code leaves the old texts in place; a missing key throws
                        // JSONException, which is only printed.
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

            // Network failures are ignored, and the load views keep whatever they showed before.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * The presenter fetch runs on every call; the transformer request runs only when transId is
     * non-empty.
     */
    private void initData() {
        mPresenter.fetch(stationId, time);
        Utils.print("" + stationId);
        if (!transId.equals("")) {
            initTransData();
        }
    }


    /**
     * getArguments must return a bundle that holds typeId, because both the bundle and typeId are
     * dereferenced without checks.
     */
    private void getData() {
        Bundle bundle = getArguments();
        stationId = bundle.getString("stationId");
        typeId = bundle.getString("typeId");
        String time = bundle.getString("time");
        // When no time is passed, the default date stays in use.
        if (time != null) {
            this.time = time;
        }
        // For typeId "701", the headings and stat labels get alternate texts and the llOff block
        // is hidden.
        if (typeId.equals("701")) {
            tvDesc1.setText("发电功率曲线(时平均)");
            tvDesc2.setText("发电功率分析");
            tvMaxDesc.setText("最大功率kW");
            tvMinDesc.setText("最小功率kW");
            tvAvgDesc.setText("平均功率kW");
            llOff.setVisibility(View.GONE);
        }
        // When transId is present, the load section is shown and cap is read, and the three
        // thresholds are derived exactly as in setStationId.
        if (bundle.getString("transId") != null) {
            this.transId = bundle.getString("transId");
            llFuzai.setVisibility(View.VISIBLE);
            cap = bundle.getFloat("cap");
            c1 = cap * 1.1f;
            c2 = cap;
            c3 = cap * 0.8f;

        }
    }

    /**
     * Twenty-five hour labels, from 0:00 to 24:00; the axis formatter and the marker use an
     * entry's x value i as the index of label i.
     */
    private String[] xValues_time = {
            "0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
            "20:00", "21:00", "22:00", "23:00", "24:00"};

    @Override
    protected RealPowerPresenter createPresenter() {
        return new RealPowerPresenter();
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * Replaces the query day and refetches straight away with the current ids.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Switches station and transformer without recreating the fragment; the thresholds are
     * recomputed before the refetch so the next chart draws with them.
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
    public void storeAndShowTransfData(List<TransfInfoBean> list) {

    }

    @Override
    public void showRealPowerData(List<Float> data1, List<Float> data2) {
        // The first call has no chart data to clear; later calls clear it, which sets the chart
        // data to null, so setData builds and styles both sets anew.
        if (isLoad) {
            mChart.clear();
        } else {
            isLoad = true;
        }
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);

        // The marker turns the touched entry's x into an hour index and shows both series at that
        // hour, printing "-" where the value is -1.
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float entryX, TextView tv_time, TextView tv_1, TextView tv_2) {
                // Each redraw installs a new marker that closes over that call's lists, so the
                // marker always reads the data on screen.
                int index = (int) (entryX);
                tv_time.setText(xValues_time[index]);
                tv_1.setText((typeId.equals("701") ? "今日功率：" : "今日负荷：") + (data1.get(index) == -1f ? "-" : data1.get(index)) + " kW");
                tv_2.setText((typeId.equals("701") ? "昨日功率：" : "昨日负荷：") + (data2.get(index) == -1f ? "-" : data2.get(index)) + " kW");
            }
        });
        mv.setChartView(mChart);
        mChart.setMarker(mv);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis values on whole hours, so the int cast in the formatter
        // maps each one to a single label.
        xAxis.setGranularity(1.0F);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative values get an empty label instead of indexing the array.
                if (value < 0) {
                    return "";
                } else {
                    int index = (int) value;
                    return xValues_time[index];
                }
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Old limit lines are removed and the axis maximum reset so values from an earlier station
        // or cap don't carry over.
        leftAxis.removeAllLimitLines();
        leftAxis.resetAxisMaximum();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(false);
        // Adds three dashed lines labelled with their values: c1 in red, c2 in yellow and c3 in
        // green; when cap is 0 none are added.
        if (cap != 0f) {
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

        // This later call draws the limit lines behind the curves and overrides the false set
        // above.
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);
        // setData runs after the axis reset so that its adjustment of the axis maximum is not
        // undone.
        setData(data1, data2);
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
        rotateloading.stop();
    }

    /**
     * Skips -1 values but keeps each value's position as its x, so a gap stays at the right hour;
     * for example, [3, -1, 5] gives the entries (0,3) and (2,5).
     */
    private void setData(List<Float> data1, List<Float> data2) {
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i) != -1) {
                values.add(new Entry(i, data1.get(i)));
            }
        }
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i) != -1) {
                values1.add(new Entry(i, data2.get(i)));
            }
        }

        // Updates the two existing sets in place and notifies the chart; showRealPowerData clears
        // the chart beforehand, so its calls always take the else branch.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set2.setValues(values1);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");
            // Both sets share one style, with cubic lines, hollow circles and no value labels, and
            // differ only in their colour resource.
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values1, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2);

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);

        }
        // When the data peak is below the overload line c1, the axis top is raised to c1 so that
        // all three limit lines stay in view; for example, cap 100 with a peak of 80 sets the
        // maximum to 110.
        if (cap != 0f) {
            if (mChart != null && mChart.getYMax() < c1) {
                mChart.getAxisLeft().setAxisMaximum(c1);
            }

        }

    }

    /**
     * Parses num and formats it with exactly two decimals, so "3.14159" becomes "3.14"; a
     * non-numeric string throws NumberFormatException.
     */
    public static String getTwoDecimal(String num) {
        double result = Double.valueOf(num);
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
        return String.valueOf(df.format(result));
    }

    @Override
    public void showPowerData(DayPowerBean data) {
        // A null max power is taken to mean no data: only the spinner stops, and the old texts
        // stay.
        if (data.getMaxPower() == null) {
            rotateloading2.stop();
        } else {
            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));
            // Occur times of 16 or more characters after trimming show characters 11 to 15, which
            // is the HH:mm part of a stamp shaped like yyyy-MM-dd HH:mm:ss; shorter or null values
            // show "-".
            if (data.getMaxPowerOccurTime() != null
                    && data.getMaxPowerOccurTime().trim().length() >= 16) {
                tvMaxPowerOccurtime.setText(data.getMaxPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMaxPowerOccurtime.setText("-");
            }
            tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getMinPower()));
            if (data.getMinPowerOccurTime() != null
                    && data.getMinPowerOccurTime().trim().length() >= 16) {
                tvMinPowerOccurtime.setText(data.getMinPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMinPowerOccurtime.setText("-");
            }
            tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));


            // The peak-valley difference is max − min and its rate is the difference ÷ max × 100,
            // both formatted by Utility.saveTwoPoints; for example, max 200 and min 50 give 150
            // and 75.
            if (isDouble(data.getMaxPower()) && isDouble(data.getMinPower()) && isDouble(data.getMaxPower())) {
                tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())));
                tvPeaklowDiffRate.setText(Utility.saveTwoPoints((Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())) / Double.valueOf(data.getMaxPower()) * 100));

                // The load rate is avg ÷ max × 100, so avg 120 with max 200 gives 60; an average
                // that is not numeric shows "-".
                if (MyTools.isNumer(data.getAvgPower())) {
                    tvPowerRate.setText(Utility.saveTwoPoints(Double.valueOf(data.getAvgPower()) / Double.valueOf(data.getMaxPower()) * 100));
                } else {
                    tvPowerRate.setText("-");
                }

            }
            rotateloading2.stop();
        }
    }

    @Override
    public void showRealPowerLoading() {
        rotateloading.start();
    }

    @Override
    public void showPowerLoading() {
        rotateloading2.start();
    }


    /**
     * Returns true only when str is non-null and parses as a double after trimming; a parse
     * failure is swallowed and gives false.
     */
    private boolean isDouble(String str) {
        boolean flag = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                flag = true;
            } catch (NumberFormatException e) {
            }
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is what the null check in initTransData's
        // callback depends on.
        unbinder.unbind();
    }
}
