/*
 * Shows one year of the "THDIa,THDIb,THDIc" readings for one resource, as six monthly lines on a
 * chart plus per-phase max, min and average figures with their times. onCreateView binds the
 * views, reads resourceId from the arguments, then initData sends two independent asynchronous
 * requests: getMAXMIN feeds initLine and setData, and getUData fills the fifteen summary text
 * views. resourceId and time are the shared state both requests read, and setTime, setStationId
 * and the refresh icon each change or reuse them and call initData again. Responses that arrive
 * after the view is unbound are dropped by null checks on the bound views.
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
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForSixLine;
import com.galvara.sgj18.module_IECM.impl.OnSixLineListener;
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

public class YearIXieBoFragment extends Fragment {

    /**
     * Bound by ButterKnife.bind in onCreateView and cleared again by unbinder.unbind in
     * onDestroyView, so these fields are non-null only while the view exists.
     */
    @BindView(R.id.tv_a_max)
    TextView tvAMax;
    @BindView(R.id.tv_a_max_time)
    TextView tvAMaxTime;
    @BindView(R.id.tv_a_min)
    TextView tvAMin;
    @BindView(R.id.tv_a_min_time)
    TextView tvAMinTime;
    @BindView(R.id.tv_a_avg)
    TextView tvAAvg;
    @BindView(R.id.tv_b_max)
    TextView tvBMax;
    @BindView(R.id.tv_b_max_time)
    TextView tvBMaxTime;
    @BindView(R.id.tv_b_min)
    TextView tvBMin;
    @BindView(R.id.tv_b_min_time)
    TextView tvBMinTime;
    @BindView(R.id.tv_b_avg)
    TextView tvBAvg;
    @BindView(R.id.tv_c_max)
    TextView tvCMax;
    @BindView(R.id.tv_c_max_time)
    TextView tvCMaxTime;
    @BindView(R.id.tv_c_min)
    TextView tvCMin;
    @BindView(R.id.tv_c_min_time)
    TextView tvCMinTime;
    @BindView(R.id.tv_c_avg)
    TextView tvCAvg;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    /**
     * Held so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Sent as the first argument of both requests; onCreateView overwrites it from the arguments,
     * so a value set through setStationId before the view is created is replaced.
     */
    private String resourceId = "";
    /**
     * Defaults to the current year as four digits, for example "2024" style text, and is the
     * period argument of both requests until setTime replaces it.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());//当前时间
    /**
     * Month labels for chart x positions 0 to 11, used by both the axis formatter and the marker;
     * an x value of 0 shows the first label.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root layout parameters from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_month_i_xiebo, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run before initData so the requests carry the resourceId from the arguments rather
        // than the empty default.
        getData();
        initData();
        return view;
    }

    /**
     * Both requests are sent at once and may complete in either order; each updates only its own
     * part of the screen, so neither depends on the other.
     */
    private void initData() {
        //曲线图数据
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getMAXMIN(resourceId, "THDIa,THDIb,THDIc", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null mLineChart means the view was unbound before the reply arrived,
                        // so the chart is left alone.
                        if (response.body() != null && mLineChart != null) {
                            Utils.print(response.body().toString());
                            try {
                                // Keys are series positions 0, 1, 2 and so on in the order the
                                // server lists them; setData and the marker read keys 0 to 5.
                                Map<Integer, List<Float>> map = new HashMap<>();
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // getString returns the text form of the value, so a numeric 1 and
                                // a string "1" both pass; any other code leaves the chart
                                // unchanged.
                                if (jsonObject.getString("code").equals("1")) {
                                    JSONArray series = jsonObject.getJSONObject("msg").getJSONArray("series");
                                    for (int i = 0; i < series.length(); i++) {
                                        List<Float> list = new ArrayList<>();
                                        JSONArray data_arr = series.getJSONObject(i).getJSONArray("data");
                                        for (int j = 0; j < data_arr.length(); j++) {
                                            String data = data_arr.getString(j);
                                            // "-" and "null" become -1, which the rest of the
                                            // class treats as a missing month; for example
                                            // ["1.2","-","0.8"] becomes [1.2, -1, 0.8].
                                            list.add("-".equals(data) || "null".equals(data) ? -1 : Float.parseFloat(data));
                                        }
                                        // Each list keeps every position, including -1 entries, so
                                        // list index equals month index for the marker lookups.
                                        map.put(i, list);
                                    }
                                    // Called only on a success code; if fewer than six series come
                                    // back, setData draws nothing new but the chart styling still
                                    // applies.
                                    initLine(map);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // A failed request leaves the chart showing whatever it had before.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
        // Same resource, names and time as the chart request, but the reply carries one summary
        // object per phase instead of series.
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getUData(resourceId, "THDIa,THDIb,THDIc", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // tvAMax stands in for all the summary views, since they are bound and
                        // unbound together.
                        if (response.body() != null && tvAMax != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.getString("code").equals("1")) {
                                    // Here msg is an array, unlike the chart reply where msg is an
                                    // object holding series.
                                    JSONArray msg = jsonObject.getJSONArray("msg");
                                    for (int i = 0; i < msg.length(); i++) {
                                        JSONObject jsonObject1 = msg.getJSONObject(i);
                                        String maxavg = jsonObject1.getString("maxavg");
                                        String max_time = jsonObject1.getString("max_time");
                                        String minavg = jsonObject1.getString("minavg");
                                        String min_time = jsonObject1.getString("min_time");
                                        String avg = jsonObject1.getString("avg");
                                        // Element 0 fills the A row, element 1 the B row and
                                        // element 2 the C row; any further elements are read but
                                        // not shown.
                                        if (i == 0) {
                                            tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            // A timestamp of five characters or fewer after
                                            // trimming shows "-". Longer ones drop the first five
                                            // characters and keep characters 5 to 15, at most
                                            // eleven in all.
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvAMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvAMaxTime.setText("-");
                                            }
                                            // The min time gets the same length check as the max
                                            // time, so each of the two times falls back to "-" on
                                            // its own.
                                            tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvAMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvAMinTime.setText("-");
                                            }
                                            tvAAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 1) {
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
        // Needs an arguments bundle holding "resourceId"; with no arguments, getArguments returns
        // null and the call below throws.
        Bundle bundle = getArguments();
        resourceId = bundle.getString("resourceId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is what makes the null checks in the response callbacks
        // skip late replies.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Sends both requests again with the current resourceId and time.
        initData();
    }

    /**
     * Triggers a fresh load right away; if the view is not bound yet, the replies are ignored by
     * the null checks.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Replaces resourceId and reloads, but onCreateView would later reset it from the arguments if
     * this is called before the view exists.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Expects keys 0 to 5, each a list indexed by month with -1 for missing values; the marker
     * below reads all six lists and the month label at the same index.
     */
    public void initLine(Map<Integer, List<Float>> data) {

        mLineChart.setDrawGridBackground(false);
        // no description text
        mLineChart.getDescription().setEnabled(false);

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);

        //设置自定义的显示值的气泡
        MyMarkerViewForSixLine mv = new MyMarkerViewForSixLine(getActivity(), R.layout.my_marker_view_for_six_line,
                new OnSixLineListener() {
                    @Override
                    public void click(float value, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3, TextView tv_4, TextView tv_5, TextView tv_6) {
                        // The marker gives an entry's x value, which setData set to the month
                        // index, so truncating it to int picks both the label and the list
                        // position; x = 3.0 shows the fourth month label and element 3 of each
                        // list.
                        int val = (int) value;
                        tv_time.setText(xValues_year[val]);
                        tv_1.setText("A相最大：" + (data.get(0).get(val) == -1 ? "-" : data.get(0).get(val)) + " %");
                        tv_2.setText("B相最大：" + (data.get(1).get(val) == -1 ? "-" : data.get(1).get(val)) + " %");
                        tv_3.setText("C相最大：" + (data.get(2).get(val) == -1 ? "-" : data.get(2).get(val)) + " %");
                        tv_4.setText("A相最小：" + (data.get(3).get(val) == -1 ? "-" : data.get(3).get(val)) + " %");
                        tv_5.setText("B相最小：" + (data.get(4).get(val) == -1 ? "-" : data.get(4).get(val)) + " %");
                        tv_6.setText("C相最小：" + (data.get(5).get(val) == -1 ? "-" : data.get(5).get(val)) + " %");
                    }
                });
        // 设置气泡的控件
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        // A dashed limit line at x = 10 with width 4.
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A step of 1 keeps labels on whole x positions, which are the month indexes.
        xAxis.setGranularity(1f);//设置间隔尺寸
        xAxis.enableGridDashedLine(10f, 10f, 0f);//网格线
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                // Positions outside 0 to 11 get an empty label, so zooming or padding past the
                // year cannot index outside xValues_year.
                return index >= 0 && index < xValues_year.length ? xValues_year[index] : "";
            }
        });


        YAxis leftAxis = mLineChart.getAxisLeft();
        // initLine runs on every successful reply, so this clears any limit lines already on the
        // left axis before it is set up again.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//网格线
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis shows values.
        mLineChart.getAxisRight().setEnabled(false);
        //数据设置
        setData(data);
        // The x-axis reveal animation runs for 2500 ms on each successful reply, including
        // refreshes.
        mLineChart.animateX(2500);
        Legend l = mLineChart.getLegend();
        // The legend is off, so the six lines are told apart by colour and by the marker text
        // only.
        l.setEnabled(false);
    }

    private void setData(Map<Integer, List<Float>> datas) {

        // Fewer than six series leaves the chart data untouched.
        if (datas.size() >= 6) {

            ArrayList<Entry> values1 = new ArrayList<>();
            ArrayList<Entry> values2 = new ArrayList<>();
            ArrayList<Entry> values3 = new ArrayList<>();
            ArrayList<Entry> values4 = new ArrayList<>();
            ArrayList<Entry> values5 = new ArrayList<>();
            ArrayList<Entry> values6 = new ArrayList<>();

            // Each month with a value becomes an entry at x = its index; a -1 month is skipped, so
            // with [1.2, -1, 0.8] the entries are (0, 1.2) and (2, 0.8) and the line joins them
            // across the gap.
            for (int i = 0; i < datas.get(0).size(); i++) {
                if (datas.get(0).get(i) != -1) {
                    values1.add(new Entry(i, datas.get(0).get(i)));
                }
            }
            for (int i = 0; i < datas.get(1).size(); i++) {
                if (datas.get(1).get(i) != -1) {
                    values2.add(new Entry(i, datas.get(1).get(i)));
                }
            }
            for (int i = 0; i < datas.get(2).size(); i++) {
                if (datas.get(2).get(i) != -1) {
                    values3.add(new Entry(i, datas.get(2).get(i)));
                }
            }
            for (int i = 0; i < datas.get(3).size(); i++) {
                if (datas.get(3).get(i) != -1) {
                    values4.add(new Entry(i, datas.get(3).get(i)));
                }
            }
            for (int i = 0; i < datas.get(4).size(); i++) {
                if (datas.get(4).get(i) != -1) {
                    values5.add(new Entry(i, datas.get(4).get(i)));
                }
            }
            for (int i = 0; i < datas.get(5).size(); i++) {
                if (datas.get(5).get(i) != -1) {
                    values6.add(new Entry(i, datas.get(5).get(i)));
                }
            }

            // When the chart already holds data sets, the six built in the else branch on an
            // earlier call are reused and only their values replaced, keeping colours and styles.
            if (mLineChart.getData() != null &&
                    mLineChart.getData().getDataSetCount() > 0) {
                // Positions 0 to 5 match the order the data sets were added below, so set1 still
                // receives series 0.
                LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
                LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
                LineDataSet set4 = (LineDataSet) mLineChart.getData().getDataSetByIndex(3);
                LineDataSet set5 = (LineDataSet) mLineChart.getData().getDataSetByIndex(4);
                LineDataSet set6 = (LineDataSet) mLineChart.getData().getDataSetByIndex(5);
                set1.setValues(values1);
                set2.setValues(values2);
                set3.setValues(values3);
                set4.setValues(values4);
                set5.setValues(values5);
                set6.setValues(values6);
                // Both the data object and the chart are told about the new values so bounds and
                // drawing are recomputed.
                mLineChart.getData().notifyDataChanged();
                mLineChart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values1, "");
                // Each of the six sets uses its own colour for both the line and its point
                // circles; sets 1 to 3 are the maxima and 4 to 6 the minima.
                set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
                set1.setLineWidth(2.5f);
                set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                // Cubic Bezier mode draws smooth curves between the points; values are not
                // printed, so readings appear only through the marker.
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);

                // create a dataset and give it a type
                LineDataSet set2 = new LineDataSet(values2, "");
                set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
                set2.setLineWidth(2.5f);
                set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
                set2.setCircleRadius(3f);
                set2.setDrawCircleHole(true);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);

                // create a dataset and give it a type
                LineDataSet set3 = new LineDataSet(values3, "");
                set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
                set3.setLineWidth(2.5f);
                set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
                set3.setCircleRadius(3f);
                set3.setDrawCircleHole(true);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);

                // create a dataset and give it a type
                LineDataSet set4 = new LineDataSet(values4, "");
                set4.setColor(ContextCompat.getColor(getActivity(), R.color.line_blue_min));
                set4.setLineWidth(2.5f);
                set4.setCircleColor(ContextCompat.getColor(getActivity(), R.color.line_blue_min));
                set4.setCircleRadius(3f);
                set4.setDrawCircleHole(true);
                set4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set4.setDrawValues(false);

                // create a dataset and give it a type
                LineDataSet set5 = new LineDataSet(values5, "");
                set5.setColor(ContextCompat.getColor(getActivity(), R.color.line_green_min));
                set5.setLineWidth(2.5f);
                set5.setCircleColor(ContextCompat.getColor(getActivity(), R.color.line_green_min));
                set5.setCircleRadius(3f);
                set5.setDrawCircleHole(true);
                set5.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set5.setDrawValues(false);

                // create a dataset and give it a type
                LineDataSet set6 = new LineDataSet(values6, "");
                set6.setColor(ContextCompat.getColor(getActivity(), R.color.line_yellow_min));
                set6.setLineWidth(2.5f);
                set6.setCircleColor(ContextCompat.getColor(getActivity(), R.color.line_yellow_min));
                set6.setCircleRadius(3f);
                set6.setDrawCircleHole(true);
                set6.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set6.setDrawValues(false);


                // Adding order fixes the data set indexes that the update branch above reads back
                // with getDataSetByIndex.
                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1); // add the datasets
                dataSets.add(set2);
                dataSets.add(set3);
                dataSets.add(set4);
                dataSets.add(set5);
                dataSets.add(set6);

                // create a data object with the datasets
                LineData lineData = new LineData(dataSets);

                // set data
                mLineChart.setData(lineData);

            }
        }
    }


    /**
     * Rounds a numeric string to two decimals, for example "3.14159" gives "3.14" and "2" gives
     * "2.00".
     */
    public static String getTwoDecimal(String num) {

        // A null or non-numeric string throws here, before any formatting.
        double result = Double.valueOf(num);
        // The "0.00" pattern always shows two decimal places; DecimalFormat rounds half-even by
        // default and uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");

        return String.valueOf(df.format(result));

    }

    /**
     * 判断是否是数字
     *
     * @param value
     * @return
     */
    private boolean isDouble(String value) {
        // Stays false for null input, so null is reported as not a number.
        boolean isDouble = false;
        if (value != null) {
            try {
                // The value is trimmed first, so " 1.5 " counts as a number while "abc" makes
                // parseDouble throw and the result stay false.
                Double.parseDouble(value.trim());
                isDouble = true;
            } catch (NumberFormatException e) {
                isDouble = false;
            }
        }
        return isDouble;
    }
}
