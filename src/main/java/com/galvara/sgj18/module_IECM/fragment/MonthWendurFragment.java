/*
 * Shows one station's values for a month as a per-day line chart, plus a summary panel of maximum,
 * minimum, average and their difference. onCreateView binds the views, reads stationId from the
 * arguments and calls initData. initData sends two independent asynchronous requests: the per-day
 * strings go through initChart and setData, and the summary object goes to initFeng. Both requests
 * and isCurrMonth share the month key time ("yyyyMM"). The refresh icon, setTime and setStationId
 * all rerun initData. Responses that arrive after onDestroyView are dropped, because unbinding
 * sets the view fields to null.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.MonthLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.MonthPowerBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthWendurFragment extends Fragment {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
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
    @BindView(R.id.lineChart)
    LineChart mChart;
    Unbinder unbinder;
    /**
     * Stays empty until getData copies it from the arguments; it is sent as dev_id in one request
     * and as a plain parameter in the other.
     */
    private String stationId = "";

    //默认当月时间
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());

    /**
     * Axis and marker labels indexed by chart x; index i labels day i+1, so only x values 0 to 30
     * have a label.
     */
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日",
            "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日",
            "25日", "26日", "27日", "28日", "29日", "30日", "31日"};

    //当前日
    private int timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_wendu, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run before initData, or the first requests would go out with an empty
        // stationId.
        getData();
        initData();
        return view;
    }

    private void initData() {
        // The request body is a one-element JSON array such as
        // [{"dev_id":"<stationId>","stdcode":"AIWD"}].
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dev_id", stationId);
            object.put("stdcode", "AIWD");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDMY(array.toString(), time, "1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // After onDestroyView the bound views are null, so a late response is
                        // ignored instead of touching a destroyed chart.
                        if (response.body() != null && mChart != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONArray array = new JSONArray(response.body().toString());
                                if (array.length() != 0) {
                                    MonthLinechartPowerBean1 linechartData = new MonthLinechartPowerBean1();
                                    // Only the first element's "data" array is read; each entry is
                                    // cast to String, with "-" used for days that have no value.
                                    JSONArray jsonArr = array.getJSONObject(0).getJSONArray("data");
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        linechartData.getDayPowers().add((String) jsonArr.get(i));
                                    }
                                    initChart(linechartData);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are ignored; the chart keeps whatever it showed before.
                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {

                    }
                });


        // Runs in parallel with the chart request, and either may finish first; the two callbacks
        // write to separate views, so their order does not matter.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(stationId, "AIWD", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null && tvMaxPower != null) {
                            Utils.print("月：" + response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Only code "1" is parsed; the first element of "msg" supplies
                                // maxavg, max_time, minavg, min_time and avg.
                                if (object.getString("code").equals("1")) {
                                    MonthPowerBean powerData = new MonthPowerBean();
                                    JSONObject object1 = object.getJSONArray("msg").getJSONObject(0);
                                    powerData.setMaxPower(object1.getString("maxavg"));
                                    powerData.setMaxPowerOccurTime(object1.getString("max_time"));
                                    powerData.setMinPower(object1.getString("minavg"));
                                    powerData.setMinPowerOccurTime(object1.getString("min_time"));
                                    powerData.setAvgPower(object1.getString("avg"));
                                    initFeng(powerData);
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
        // Requires arguments to have been set on the fragment; a missing key leaves stationId
        // null.
        stationId = getArguments().getString("stationId");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
       initData();
    }

    /**
     * The value must use the "yyyyMM" form, or isCurrMonth never matches; the new month is
     * requested at once.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Requests new data at once for the given station and the current month key.
     */
    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }

    /**
     * Runs on every chart response, so the styling and marker are rebuilt each time; setData then
     * fills or updates the single dataset, and the X animation replays.
     */
    public void initChart(final MonthLinechartPowerBean1 data) {
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        mChart.setTouchEnabled(true);

        // 表可以平移
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);
        // The marker receives an entry's x, which setData sets to the list index, so x = 4 shows
        // "5日" and dayPowers[4].
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2) {
                int index = (int) x;
                tv_time.setText(xValues_month[index]);
                tv_1.setText("温度：" + data.getDayPowers().get((int) x));
            }
        });
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        XAxis xAxis = mChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole days, so the formatter always gets an
        // integer index into the day labels.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float is truncated, so 29.0 maps to "30日"; a value outside 0 to 30 would
                // throw.
                return xValues_month[(int) value];
            }
        });
        //左边坐标轴
        YAxis leftAxis = mChart.getAxisLeft();

        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        //set data
        setData(data);

        mChart.animateX(2500);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);

    }

    /**
     * For the current month only days before today's day-of-month are plotted (on the 15th,
     * indexes 0 to 14), so the list must hold at least that many entries. Other months plot every
     * entry. Days marked "-" are skipped but keep their index as x, leaving gaps rather than
     * shifting later days left. Any other non-numeric string makes Float.valueOf throw.
     */
    private void setData(MonthLinechartPowerBean1 realData) {

        ArrayList<Entry> values = new ArrayList<>();
        List<String> dayPowers = realData.getDayPowers();
        if (isCurrMonth()) {//当前月
            timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
            for (int i = 0; i < timeCount; i++) {
                if (!dayPowers.get(i).equals("-")) {
                    values.add(new Entry(i, Float.valueOf(dayPowers.get(i))));
                }
            }
        } else {//其他月，全部插值
            for (int i = 0; i < dayPowers.size(); i++) {
                if (!dayPowers.get(i).equals("-")) {
                    values.add(new Entry(i, Float.valueOf(dayPowers.get(i))));
                }
            }
        }

        LineDataSet set1;

        // Later loads replace the values of the existing dataset, keeping its styling, and notify
        // both the data and the chart so the bounds are recomputed; only the first load creates
        // and styles a dataset.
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

            // create a data object with the datasets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);

            //！！！生成数据！！！
            mChart.setData(data);
        }

    }

    //是否当前月
    private boolean isCurrMonth() {
        // Compares the month key with today's month in the same "yyyyMM" pattern; the key must be
        // exactly six digits to match.
        return time.equals(new SimpleDateFormat("yyyyMM").format(new Date()));
    }

    /**
     * DecimalFormat rounds half-even to two places, so "3.456" gives "3.46" and "2.005" gives
     * "2.00" or "2.01" depending on its binary value. A non-numeric string throws
     * NumberFormatException.
     */
    public static String getTwoDecimal(String a) {
        double b = Double.valueOf(a);
        DecimalFormat df = new DecimalFormat("0.00");
        String str = String.valueOf(df.format(b));
        return str;
    }

    /**
     * Values equal to "-" are shown as they are and the others are formatted to two decimals. An
     * occurrence time is passed to Utility.monthDayTime only when it is non-null and longer than
     * five characters after trimming; otherwise "-" is shown.
     */
    public void initFeng(MonthPowerBean data) {
        if (data.getMaxPower().equals("-")) {
            tvMaxPower.setText(data.getMaxPower());
        } else {
            tvMaxPower.setText(getTwoDecimal(data.getMaxPower()));
        }
        if (data.getMaxPowerOccurTime() != null && data.getMaxPowerOccurTime().trim().length() > 5) {
            tvMaxPowerOccurtime.setText(Utility.monthDayTime(data.getMaxPowerOccurTime()));
        } else {
            tvMaxPowerOccurtime.setText("-");
        }
        if (data.getMinPower().equals("-")) {
            tvMinPower.setText(data.getMinPower());
        } else {
            tvMinPower.setText(getTwoDecimal(data.getMinPower()));
        }
        if (data.getMinPowerOccurTime() != null && data.getMinPowerOccurTime().trim().length() > 5) {
            tvMinPowerOccurtime.setText(Utility.monthDayTime(data.getMinPowerOccurTime()));
        } else {
            tvMinPowerOccurtime.setText("-");
        }
        if (data.getAvgPower().equals("-")) {
            tvAvgPower.setText(data.getAvgPower());
        } else {
            tvAvgPower.setText(getTwoDecimal(data.getAvgPower()));
        }
        //峰谷差
        if ((!isDouble(data.getMaxPower()) && !data.getMaxPower().equals("-")) || (!isDouble(data.getMinPower()) && !data.getMinPower().equals("-"))) return;

        if (data.getMaxPower().equals("-") || data.getMinPower().equals("-")) {
            tvPeaklowDiff.setText("-");
        } else {
            // For example, a maximum of "30.5" and a minimum of "12.25" pass 18.25 to
            // Utility.saveTwoPoints.
            tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())));
        }
    }

    /**
     * Null gives false, and surrounding spaces are trimmed first, so " 1.5 " counts as a number.
     */
    private boolean isDouble(String str) {
        boolean a = false;
        if (str != null) {
            try {
                double d = Double.parseDouble(str.trim());
                a = true;
            } catch (NumberFormatException e) {
                a = false;
            }
        }
        return a;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and the response callbacks test for that null.
        unbinder.unbind();
    }
}
