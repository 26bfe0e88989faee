/*
 * Shows one month of power factor for the device in resourceId: a line chart with one point per
 * day, plus the month's maximum, minimum and average, with the times of the maximum and minimum.
 * Each initData call sends two independent Retrofit requests. getDMY returns the daily values,
 * which go to initLine. getUData returns the statistics, which fill the text views. Each request
 * starts its own spinner and stops it in both of its callbacks. initData runs when the view is
 * created, on refresh, and after setTime or setStationId. The callbacks treat a null bound view as
 * a sign that onDestroyView has already unbound everything.
 */
package com.galvara.sgj18.module_IECM.fragment;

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
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;
import com.galvara.sgj18.module_IECM.utils.Utility;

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

/**
 * 月功率因数：一个月每日的功率因数曲线，及当月最大、最小、平均值（参数 resourceId）
 */
public class MonthPFFragment extends Fragment {
    /**
     * Clicks on this view are routed to onViewClicked, which sends both requests again.
     */
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    /**
     * Spins while the daily-curve request is in flight; it is stopped in both callbacks of that
     * request and again at the end of initLine.
     */
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    /**
     * The same chart object is kept across reloads; once it has data, initLine replaces the values
     * of its first data set instead of building a new one.
     */
    @BindView(R.id.lineChart)
    LineChart mChart;
    /**
     * Spins while the statistics request (getUData) is in flight.
     */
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
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set in onCreateView and released in onDestroyView; after that every bound field is null,
     * which is what the callbacks test for.
     */
    Unbinder unbinder;

    /**
     * Filled from the "resourceId" argument or from setStationId; sent as dev_id in the curve
     * request and as the first argument of getUData.
     */
    private String resourceId = "";
    // 当前月份 yyyyMM
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());

    /**
     * 31 day labels: index i labels day i+1. The array length also caps how many daily values are
     * taken and bounds the axis formatter and the marker lookup.
     */
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日",
            "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日",
            "30日", "31日"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root view's XML layout params are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_real_pf, null);
        unbinder = ButterKnife.bind(this, view);
        // Requires the fragment to have been created with an arguments Bundle; with none,
        // getArguments() returns null and this line throws.
        resourceId = getArguments().getString("resourceId");
        tvDesc.setText("月功率因数");
        // Runs after binding because initData starts the bound spinners straight away.
        initData();
        return view;
    }

    /**
     * The curve request body is a one-element JSON array; for resourceId "A" it is
     * [{"dev_id":"A","stdcode":"cos"}].
     */
    private void initData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", resourceId);
            jsonObject.put("stdcode", "cos");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The curve request is sent for the month in time; its spinner starts first so that either
        // callback can stop it.
        rotateloading.start();
        // 每日的功率因数
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDMY(jsonArray.toString(), time, "1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // A null chart means the views were unbound while the call was pending, so
                        // nothing is touched, including the spinner.
                        if (mChart == null) {
                            return;
                        }
                        if (response.body() != null) {
                            try {
                                // The Gson body is turned back into text and parsed again with
                                // org.json.
                                JSONArray jsonArray1 = new JSONArray(response.body().toString());
                                // For an empty array the chart is left unchanged, but the spinner
                                // is still stopped below.
                                if (jsonArray1.length() != 0) {
                                    List<String> data = new ArrayList<>();
                                    // Only the "data" array of the first element is read, matching
                                    // the single device in the request body.
                                    JSONArray data_1 = jsonArray1.getJSONObject(0).getJSONArray("data");
                                    // At most 31 values are copied, each kept as text. A 30-day
                                    // month gives indices 0–29, and "-" entries pass through to
                                    // initLine, which skips them.
                                    for (int i = 0; i < data_1.length() && i < xValues_month.length; i++) {
                                        data.add(data_1.getString(i));
                                    }
                                    initLine(data);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after a null body, an empty array or a parse error, so the
                        // spinner stops in every case except the early return above.
                        if (rotateloading != null) {
                            rotateloading.stop();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // On failure the spinner is only stopped; the chart keeps what it showed
                        // before.
                        if (rotateloading != null) {
                            rotateloading.stop();
                        }
                    }
                });

        // 当月最大、最小、平均
        rotateloading2.start();
        // The statistics request does not wait for the curve request, so the two parts of the
        // screen can update in either order.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, "cos", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Same unbind check as the curve callback, using a statistics view.
                        if (tvMaxPower == null) {
                            return;
                        }
                        if (response.body() != null) {
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Views change only when code is "1"; for any other code just the
                                // spinner stops.
                                if (object.getString("code").equals("1")) {
                                    // Only the first element of the msg array is used.
                                    JSONObject data = object.getJSONArray("msg").getJSONObject(0);
                                    // The occurrence times are displayed only if they are longer
                                    // than five characters after trimming; a blank or short value
                                    // shows "-".
                                    String maxTime = data.getString("max_time");
                                    String minTime = data.getString("min_time");
                                    // All three numbers go through MyTools.getTwoDecimalFromStr
                                    // before display.
                                    tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getString("maxavg")));
                                    // "yyyy-MM-dd HH:mm:ss" 显示为 "MM-dd HH:mm"
                                    tvMaxPowerOccurtime.setText(maxTime.trim().length() > 5 ? Utility.monthDayTime(maxTime) : "-");
                                    tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getString("minavg")));
                                    tvMinPowerOccurtime.setText(minTime.trim().length() > 5 ? Utility.monthDayTime(minTime) : "-");
                                    tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getString("avg")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Also runs after a non-"1" code or a parse error.
                        rotateloading2.stop();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        rotateloading2.stop();
                    }
                });
    }

    /**
     * Each tap sends two new requests. Earlier calls still in flight are not cancelled, so the
     * responses that arrive last decide what is shown.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * @param time 月份 yyyyMM
     */
    public void setTime(String time) {
        // Expects yyyyMM and reloads both requests at once with the new month.
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        // This writes the same field as the "resourceId" argument, but onCreateView reads the
        // argument again, so a recreated view goes back to the argument's id.
        this.resourceId = stationId;
        initData();
    }

    /**
     * 每日一个点，"-" 的日子不画点（x 仍为日序号）
     */
    private void initLine(final List<String> data) {
        // The whole chart configuration is applied again on every load.
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        // The marker reads the highlighted entry's x as an index. Entry x equals the position in
        // data, so for x = 4.0 it shows "5日" and data.get(4).
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) x;
                tv_time.setText(xValues_month[i]);
                tv_1.setText("功率因数：" + data.get(i));
            }
        });
        // Attaches the marker to the chart so MPAndroidChart can place it within the chart's
        // bounds.
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole days.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values outside 0–30 get an empty label instead of indexing past the array; for
                // example, 31 gives "".
                return (value < 0 || value >= xValues_month.length) ? "" : xValues_month[(int) value];
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Turns off the extra line drawn at y = 0.
        leftAxis.setDrawZeroLine(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        // "-" and non-numeric values are skipped, leaving gaps while x stays the day index:
        // ["0.9","-","0.95"] gives entries (0, 0.9) and (2, 0.95).
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).equals("-")) {
                try {
                    values.add(new Entry(i, Float.valueOf(data.get(i))));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // On later loads the existing set gets the new values, and both the data and the chart are
        // notified. Colours and style are set only when the set is first created.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // On the first load a styled set is built and becomes the chart's only data set.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            // Draws a smoothed curve through the points instead of straight segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            mChart.setData(new LineData(dataSets));
        }
        // The chart is animated along x over 2500 ms on every load, which also triggers the
        // redraw.
        mChart.animateX(2500);
        // The spinner is stopped here and again by onResponse after initLine returns.
        rotateloading.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views; the request callbacks rely on this to tell that the view is gone.
        unbinder.unbind();
    }
}
