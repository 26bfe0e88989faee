/*
 * Shows one year of voltage deviation for three line pairs (Uab, Ubc, Uca), as a line chart plus a
 * table of each line's maximum, minimum, their times and its average. After the views are bound,
 * getData reads the resource id from the arguments. initData then fires two asynchronous requests
 * with that id and the selected year. The first reply fills a map of three float lists, which
 * initLine and setData turn into chart series; the second reply writes straight into the text
 * views. The refresh icon, setTime and setStationId all rerun initData, and each callback checks a
 * bound view for null before touching the UI.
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
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForThreeLine;
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;
import com.galvara.sgj18.module_IECM.utils.Utility;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YearVolOffFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.tv_a_max)
    TextView tvAMax;
    @BindView(R.id.tv_a_max_time)
    TextView tvAMaxTime;
    @BindView(R.id.tv_a_min)
    TextView tvAMin;
    @BindView(R.id.tv_a_min_time)
    TextView tvAMinTime;
    @BindView(R.id.tv_b_max)
    TextView tvBMax;
    @BindView(R.id.tv_b_max_time)
    TextView tvBMaxTime;
    @BindView(R.id.tv_b_min)
    TextView tvBMin;
    @BindView(R.id.tv_b_min_time)
    TextView tvBMinTime;
    @BindView(R.id.tv_c_max)
    TextView tvCMax;
    @BindView(R.id.tv_c_max_time)
    TextView tvCMaxTime;
    @BindView(R.id.tv_c_min)
    TextView tvCMin;
    @BindView(R.id.tv_c_min_time)
    TextView tvCMinTime;
    @BindView(R.id.tv_a_avg)
    TextView tvAAvg;
    @BindView(R.id.tv_b_avg)
    TextView tvBAvg;
    @BindView(R.id.tv_c_avg)
    TextView tvCAvg;
    /**
     * Sent as dev_id; set from the arguments in onCreateView or by setStationId.
     */
    private String resourceId = "";
    /**
     * Sent as seltime; defaults to the current year as four digits and can be replaced through
     * setTime.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    /**
     * Twelve month labels; chart x value n is shown as label n, so index 0 is the first month.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout parameters are applied;
        // binding comes before getData and initData so the fields exist.
        View view = inflater.inflate(R.layout.fragment_real_vol_off, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run first because initData sends resourceId.
        getData();
        initData();
        return view;
    }

    /**
     * Both requests are queued at once and may finish in either order; neither waits for the
     * other, and a failure in either is ignored, leaving whatever is already on screen.
     */
    private void initData() {
        Map<String, String> volOffMap = new HashMap<>();
        volOffMap.put("dev_id", resourceId);
        volOffMap.put("stdcodes", "Uab,Ubc,Uca");
        volOffMap.put("seltime", time);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getVolOff(volOffMap)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // mLineChart is null once the views are unbound, so a reply arriving after
                        // onDestroyView is dropped instead of drawing on a released chart.
                        if (response.body() != null && mLineChart != null) {
                            Utils.print("今年电压偏差数据：" + response.body().toString());
                            try {
                                Map<Integer, List<Float>> data = new HashMap<>();
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                String code = jsonObject.getString("code");
                                // Any code other than "1" leaves the chart unchanged.
                                if (code.equals("1")) {
                                    JSONArray series = jsonObject.getJSONObject("msg").getJSONArray("series");
                                    List<Float> lineData1 = new ArrayList<>();
                                    List<Float> lineData2 = new ArrayList<>();
                                    List<Float> lineData3 = new ArrayList<>();
                                    //Uab
                                    JSONObject aJsonObj = series.getJSONObject(0);
                                    // Series 0, 1 and 2 are read by position, so the reply must
                                    // list them in the requested order; with fewer than three,
                                    // getJSONObject throws a JSONException, which the catch below
                                    // absorbs without drawing.
                                    JSONArray aJsonArray = aJsonObj.getJSONArray("data");
                                    for (int i = 0; i < aJsonArray.length(); i++) {
                                        // A "-" or "null" entry becomes -1, the marker value for a
                                        // missing month, so ["1.2","-","0.8"] becomes [1.2, -1,
                                        // 0.8]; the list keeps one slot per entry so indexes stay
                                        // aligned with months.
                                        float v = "-".equals(aJsonArray.getString(i)) || "null".equals(aJsonArray.getString(i)) ? -1 : Float.parseFloat(aJsonArray.getString(i));
                                        lineData1.add(v);
                                    }
                                    //Ubc
                                    JSONObject bJsonObj = series.getJSONObject(1);
                                    JSONArray bJsonArray = bJsonObj.getJSONArray("data");
                                    for (int i = 0; i < bJsonArray.length(); i++) {
                                        float v = "-".equals(bJsonArray.getString(i)) || "null".equals(bJsonArray.getString(i)) ? -1 : Float.valueOf(bJsonArray.getString(i));
                                        lineData2.add(v);
                                    }
                                    //Uca
                                    JSONObject cJsonObj = series.getJSONObject(2);
                                    JSONArray cJsonArray = cJsonObj.getJSONArray("data");
                                    for (int i = 0; i < cJsonArray.length(); i++) {
                                        float v = "-".equals(cJsonArray.getString(i)) || "null".equals(cJsonArray.getString(i)) ? -1 : Float.valueOf(cJsonArray.getString(i));
                                        lineData3.add(v);
                                    }
                                    // Keys 0 to 2 are the fixed positions that setData and the
                                    // marker read for Uab, Ubc and Uca.
                                    data.put(0, lineData1);
                                    data.put(1, lineData2);
                                    data.put(2, lineData3);
                                    initLine(data);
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
        Map<String, String> volOffMap_table = new HashMap<>();
        volOffMap_table.put("dev_id", resourceId);
        volOffMap_table.put("std_codes", "Uab,Ubc,Uca");
        volOffMap_table.put("seltime", time);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getVolOffTable(volOffMap_table)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // tvAMax stands in for all table views, which are bound and unbound
                        // together.
                        if (response.body() != null && tvAMax != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    // Here msg is an array of rows, one per line in request order;
                                    // rows past the third are read but not shown.
                                    JSONArray msg = jsonObject.getJSONArray("msg");
                                    for (int i = 0; i < msg.length(); i++) {
                                        JSONObject object = msg.getJSONObject(i);
                                        // getString throws if a key is missing, which ends the
                                        // table update through the catch and leaves rows already
                                        // filled in place.
                                        String maxavg = object.getString("maxavg");
                                        String max_time = object.getString("max_time");
                                        String minavg = object.getString("minavg");
                                        String min_time = object.getString("min_time");
                                        String avg = object.getString("avg");
                                        if (i == 0) {
                                            //A相
                                            tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            // Times of five characters or fewer after trimming,
                                            // such as an empty string, show "-" instead of being
                                            // formatted.
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvAMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvAMaxTime.setText("-");
                                            }
                                            tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvAMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvAMinTime.setText("-");
                                            }
                                            tvAAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 1) {
                                            //B相
                                            tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvBMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvBMaxTime.setText("-");
                                            }
                                            tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvBMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvBMinTime.setText("-");
                                            }
                                            tvBAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 2) {
                                            //C相
                                            tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvCMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvCMaxTime.setText("-");
                                            }
                                            tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvCMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvCMinTime.setText("-");
                                            }
                                            tvCAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        }


                                    }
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
        // Requires the fragment to have been created with an arguments bundle, because
        // getArguments() is dereferenced directly.
        resourceId = getArguments().getString("resourceId");
    }

    /**
     * Refresh reissues both requests with the current resourceId and time.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * Changing the year reloads at once; if this is called before the view exists, the requests
     * still go out, but the null checks drop their replies.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Stored in the same field the arguments fill, so a later onCreateView overwrites it with the
     * argument value.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Configures the chart on every successful reply and then hands the data to setData; the
     * marker also captures data, so taps read the values from the latest reply.
     */
    public void initLine(final Map<Integer, List<Float>> data) {
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);

        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                // The touched x value is truncated to a month index. For x = 3.0 the label is
                // xValues_year[3], and each line shows its fourth value, or "-" when that list is
                // shorter or holds the -1 marker.
                int position = (int) x;
                tv_time.setText(xValues_year[position]);
                tv_1.setText("AB线：" + (position >= data.get(0).size() || data.get(0).get(position) == -1 ? "-" : data.get(0).get(position)) + " %");
                tv_2.setText("BC线：" + (position >= data.get(1).size() || data.get(1).get(position) == -1 ? "-" : data.get(1).get(position)) + " %");
                tv_3.setText("CA线：" + (position >= data.get(2).size() || data.get(2).get(position) == -1 ? "-" : data.get(2).get(position)) + " %");
            }
        });
        // setChartView gives the marker the chart it belongs to, so it can place itself within
        // that chart.
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole numbers, so each label maps to exactly one
        // month.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis range follows the data, so values outside 0 to 11 get an empty label.
                int index = (int) value;
                return index >= 0 && index < xValues_year.length ? xValues_year[index] : "";
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis carries the scale, and all three series are plotted against it.
        rightAxis.setEnabled(false);
        //Y轴数据
        setData(data);
        // animateX also redraws the chart, which is what shows values refilled by setData's update
        // branch.
        mLineChart.animateX(2500);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);

    }

    private void setData(Map<Integer, List<Float>> datas) {
        // An empty list in any series leaves the chart as it was, including data drawn from an
        // earlier reply.
        if (datas.get(0).size() != 0 && datas.get(1).size() != 0 && datas.get(2).size() != 0) {
            ArrayList<Entry> values1 = new ArrayList<>();
            ArrayList<Entry> values2 = new ArrayList<>();
            ArrayList<Entry> values3 = new ArrayList<>();
            // x is the list index, not a running count, so skipped -1 months leave a gap: [1.2,
            // -1, 0.8] gives entries at x = 0 and x = 2.
            for (int i = 0; i < datas.get(0).size(); i++) {
                if (!(datas.get(0).get(i) == -1)) {
                    Entry entry = new Entry(i, datas.get(0).get(i));
                    values1.add(entry);
                }

            }
            for (int i = 0; i < datas.get(1).size(); i++) {
                if (!(datas.get(1).get(i) == -1)) {
                    Entry entry = new Entry(i, datas.get(1).get(i));
                    values2.add(entry);
                }

            }
            for (int i = 0; i < datas.get(2).size(); i++) {
                if (!(datas.get(2).get(i) == -1)) {
                    Entry entry = new Entry(i, datas.get(2).get(i));
                    values3.add(entry);
                }

            }
            // On later replies the existing sets are refilled in place by index and keep their
            // styling; this relies on the else branch having created these three sets in this
            // order.
            if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
                set1.setValues(values1);
                LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
                set2.setValues(values2);
                LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
                set3.setValues(values3);
                // Both notifications are needed: the first recomputes the data's bounds, and the
                // second makes the chart recalculate its axes from them.
                mLineChart.getData().notifyDataChanged();
                mLineChart.notifyDataSetChanged();
            } else {
                // First reply: each series gets its own color for line and points, smooth cubic
                // curves and no value text; the empty labels go unseen because the legend is
                // disabled.
                LineDataSet set1;
                set1 = new LineDataSet(values1, "");
                set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
                set1.setLineWidth(2.5f);
                set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);

                LineDataSet set2;
                set2 = new LineDataSet(values2, "");
                set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
                set2.setLineWidth(2.5f);
                set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
                set2.setCircleRadius(3f);
                set2.setDrawCircleHole(true);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);

                LineDataSet set3;
                set3 = new LineDataSet(values3, "");
                set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
                set3.setLineWidth(2.5f);
                set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
                set3.setCircleRadius(3f);
                set3.setDrawCircleHole(true);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets
                dataSets.add(set2);
                dataSets.add(set3);


                LineData data = new LineData(dataSets);

                mLineChart.setData(data);
            }
        }
    }

    /**
     * Parses v as a double and formats it with exactly two decimals, so "3.14159" gives "3.14" and
     * "2.5" gives "2.50"; a null or non-numeric v throws. DecimalFormat uses the default locale's
     * symbols, so the decimal separator can differ from a dot.
     */
    public static String getTwoDecimal(String v) {
        double num = Double.valueOf(v);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(num));
    }

    /**
     * Reports whether str parses as a double after trimming; null and unparsable text give false,
     * so "  3.5 " is true and "abc" is false.
     */
    private boolean isDouble(String str) {
        boolean isDouble = false;
        try {
            if (str != null) {
                Double.parseDouble(str.trim());
                isDouble = true;
            }
        } catch (NumberFormatException e) {
            isDouble = false;
        }
        return isDouble;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is what makes the callbacks' null checks skip
        // replies that arrive after the view is gone.
        unbinder.unbind();

    }
}
