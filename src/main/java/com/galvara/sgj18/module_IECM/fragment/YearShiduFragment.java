/*
 * Shows one station's humidity over a year as a twelve-month line chart with max, min, average and
 * peak-to-low labels. onCreateView binds the views, reads the station id from the arguments and
 * calls initData, which sends two independent asynchronous requests built from stationId and time.
 * The first response becomes a YearLinechartPowerBean1 of one string per month and goes through
 * initChart into setData; the second becomes a YearPowerBean and goes to initFeng, which fills the
 * text labels. The refresh icon, setTime and setStationId all rerun initData, and both callbacks
 * stop early once onDestroyView has cleared the bound views.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;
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

public class YearShiduFragment extends Fragment {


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


    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    private String stationId = "";
    /**
     * Defaults to the current year as four digits and is sent as-is to both requests until setTime
     * replaces it.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_shidu, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run before initData, which sends stationId in both requests.
        getData();
        initData();
        return view;
    }

    private void initData() {

        // The chart request body is a JSON array holding one object with the station as dev_id and
        // a fixed stdcode.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dev_id", stationId);
            object.put("stdcode", "AISD");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDMY(array.toString(), time, "2").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The reply can arrive after the view is destroyed; unbind sets mChart to null,
                // and drawing then would fail.
                if (mChart == null || getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONArray array1 = new JSONArray(response.body().toString());
                        // An empty reply leaves the chart as it was.
                        if (array1.length() != 0) {
                            YearLinechartPowerBean1 linechartData = new YearLinechartPowerBean1();
                            // Only the first element's "data" array is read: one entry per month,
                            // in month order.
                            JSONArray jsonArr = array1.getJSONObject(0).getJSONArray("data");
                            for (int i = 0; i < jsonArr.length(); i++) {
                                // Entries are kept as strings, "-" included, so the list index
                                // stays the month index that setData and the marker rely on.
                                linechartData.getMonthPowers().add((String) jsonArr.get(i));
                            }
                            initChart(linechartData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });

        RetrofitManager.getInstance().createReq(ApiService.class).getUData(stationId, "AISD", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Same late-reply guard as the chart callback, checked on one of the label
                        // fields that unbind clears.
                        if (tvMaxPower == null) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print("-----------" + response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Labels change only when code is "1"; any other code leaves the
                                // previous figures shown.
                                if (object.getString("code").equals("1")) {
                                    // Only the first element of "msg" is used, and its keys map
                                    // onto the bean's max, min and average fields.
                                    JSONObject object1 = object.getJSONArray("msg").getJSONObject(0);
                                    YearPowerBean powerData = new YearPowerBean();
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
        // Throws if the fragment was created without an arguments bundle.
        stationId = getArguments().getString("stationId");
    }


    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }


    /**
     * Changing the year refetches both requests at once; the new value is used by every later
     * refresh.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }

    /**
     * Index 0 is January, so chart x value i labels month i + 1.
     */
    private String[] xValues_year = {
            "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月",
            "12月"};

    public void initChart(final YearLinechartPowerBean1 data) {
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);


        // The marker's callback gets the x value of the touched point and fills the popup with the
        // month label and that month's raw string.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getContext(), R.layout.my_marker_view_for_one_bar,
                new OnMutiBarListener() {
                    @Override
                    public void click(float xValue, TextView tv_time, TextView
                            tv_1, TextView tv_2) {
                        // Safe as an index because entries only ever get x values 0 up to
                        // monthPowers.size() - 1; touching x = 3 shows "4月" and the fourth month's
                        // value.
                        int intColumn = (int) xValue;
                        tv_time.setText(xValues_year[intColumn]);
                        tv_1.setText("湿度：" + data.getMonthPowers().get(intColumn));
                    }
                });

        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values outside 0..11 would run past xValues_year, so they get "0"; 3.0 gives
                // "4月".
                if (value < 0 || value >= 12)
                    return "0";
                return xValues_year[(int) value];
            }
        });

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        //Y轴左侧格线
        YAxis leftAxis = mChart.getAxisLeft();
        // initChart runs again on every refresh, so old limit lines are cleared before new ones
        // could be added.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        // Data is set before animateX so the animation plays over the new values.
        setData(data);
        mChart.animateX(2500);

        // get the legend
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
    }

    /**
     * 给曲线设置值
     *
     * @param realData 曲线实体对象
     */
    private void setData(YearLinechartPowerBean1 realData) {
        List<Entry> values = new ArrayList<Entry>();
        List<String> monthPowers = realData.getMonthPowers();
        // A "-" month is skipped but later months keep their own index: ["12.5", "-", "30"] gives
        // points at x 0 and 2, leaving a gap for the second month.
        for (int i = 0; i < monthPowers.size(); i++) {
            if (!monthPowers.get(i).equals("-")) {
                values.add(new Entry(i, Float.valueOf(monthPowers.get(i))));
            }
        }
        LineDataSet set1;
        // On a refresh the chart already holds a set; its values are replaced and both data and
        // chart are told so, keeping the styling from the first call.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // First load only: colour, line width, circles, smoothing and hidden value labels are
            // applied once here.
            set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);

            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);

            set1.setDrawCircleHole(true);

            //显示平滑曲线
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            //不显示数据
            set1.setDrawValues(false);


            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }


    /**
     * Formats a numeric string with exactly two decimals, for example "7.5" becomes "7.50"; a
     * non-numeric string makes Double.valueOf throw NumberFormatException.
     */
    public static String getTwoDecimal(String a) {
        double num = Double.valueOf(a);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(num));
    }


    /**
     * Each figure is shown as given when it is "-", otherwise formatted to two decimals;
     * occurrence times that are null or no longer than five characters after trimming show "-".
     */
    public void initFeng(YearPowerBean data) {
        if (!data.getMaxPower().equals("-")) {
            //最大湿度
            tvMaxPower.setText(getTwoDecimal(data.getMaxPower()));
        } else
            tvMaxPower.setText(data.getMaxPower());
        //最大湿度时间
        if (data.getMaxPowerOccurTime() != null) {
            // Drops the first five characters and keeps up to the next eleven. For a "yyyy-MM-dd
            // HH:mm:ss" value this leaves "MM-dd HH:mm".
            if (data.getMaxPowerOccurTime().trim().length() > 5) {
                tvMaxPowerOccurtime.setText(Utility.monthDayTime(data.getMaxPowerOccurTime()));
            } else {
                tvMaxPowerOccurtime.setText("-");
            }
        } else {
            tvMaxPowerOccurtime.setText("-");
        }
        if (!data.getMinPower().equals("-")) {
            //最小湿度
            tvMinPower.setText(getTwoDecimal(data.getMinPower()));
        } else
            tvMinPower.setText(data.getMinPower());
        //最小湿度时间
        if (data.getMinPowerOccurTime() != null) {
            if (data.getMinPowerOccurTime().trim().length() > 5) {
                tvMinPowerOccurtime.setText(Utility.monthDayTime(data.getMinPowerOccurTime()));
            } else {
                tvMinPowerOccurtime.setText("-");
            }
        } else {
            tvMinPowerOccurtime.setText("-");
        }
        //平均湿度
        if (!data.getAvgPower().equals("-")) {
            tvAvgPower.setText(getTwoDecimal(data.getAvgPower()));
        } else
            tvAvgPower.setText(data.getAvgPower());
        //峰谷差
        //只有当最大最小值都为数字的时候才显示
        if (isDouble(data.getMaxPower()) && isDouble(data.getMinPower())) {
            // Both ends must parse as numbers: max "80.5" and min "30.25" pass 50.25 to
            // Utility.saveTwoPoints.
            tvPeaklowDiff.setText(Utility.saveTwoPoints(
                    Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())));
        } else if (data.getMaxPower().equals("-") || data.getMinPower().equals("-")) {
            tvPeaklowDiff.setText("-");
        }

    }


    /**
     * Trims before parsing, so " 12.3 " counts as a number; null, "-" and other non-numeric
     * strings return false.
     */
    private boolean isDouble(String str) {
        boolean isDouble = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                isDouble = true;
            } catch (NumberFormatException e) {
            }
        }
        return isDouble;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, which is what the null checks in the request
        // callbacks detect.
        unbinder.unbind();
    }
}
