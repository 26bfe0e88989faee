/*
 * Shows one month of voltage deviation for three lines (AB, BC, CA) on a device, as a line chart
 * and as a table of maximum, minimum and average per line. onCreateView binds the views, reads the
 * device id from the arguments and calls initData. initData sends two asynchronous requests. The
 * trend response is parsed into three float lists keyed 0 to 2 and goes to initLine, which sets up
 * the chart and hands the lists to setData. The table response fills the A, B and C text views.
 * The device id and the month string are shared state, and setTime, setStationId and the refresh
 * click call initData again with them.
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

/**
 * 电压偏差
 */
public class MonthVolOffFragment extends Fragment {

    /**
     * Table rows A, B and C hold the max, the time of the max, the min, the time of the min and
     * the average, filled from rows 0, 1 and 2 of the table response.
     */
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
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_a_avg)
    TextView tvAAvg;
    @BindView(R.id.tv_b_avg)
    TextView tvBAvg;
    @BindView(R.id.tv_c_avg)
    TextView tvCAvg;

    /**
     * Sent as dev_id in both requests. getData reads it from the arguments, and setStationId
     * replaces it.
     */
    private String resourceId = "";//设备ID
    /**
     * Month sent as seltime: six digits, year then month, taken at creation. setTime replaces it
     * with any string as given.
     */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    Unbinder unbinder;
    /**
     * Labels for x positions 0 to 30, where index i shows day i + 1. Both the axis formatter and
     * the marker read them.
     */
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"};
    /**
     * Day of the month as an int; for example "07" parses to 7.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("dd", Locale.CHINA).format(new Date()));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root element gets no layout parameters from a parent.
        View view = inflater.inflate(R.layout.fragment_real_vol_off, null);
        // Binding must come first because the response callbacks write to these fields. getData
        // must run before initData so that both requests carry the device id.
        unbinder = ButterKnife.bind(this,view);
        getData();
        initData();
        return view;
    }

    private void initData() {
        //趋势图
        Map<String, String> map = new HashMap<>();
        map.put("dev_id", resourceId);
        map.put("stdcodes", "Uab,Ubc,Uca");//标准代码
        map.put("seltime", time);//选择的时间
        RetrofitManager.getInstance().createReq(ApiService.class).getVolOff(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // mLineChart becomes null once the views are unbound, so a response that arrives
                // after onDestroyView is skipped.
                if (response.body() != null && mLineChart != null) {
                    Utils.print("本月电压偏差数据：" + response.body().toString());
                    try {
                        Map<Integer, List<Float>> map = new HashMap<>();
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Only code "1" is handled; any other code leaves the chart as it was.
                        if (jsonObject.getString("code").equals("1")) {
                            JSONObject msg = jsonObject.getJSONObject("msg");
                            JSONArray series = msg.getJSONArray("series");
                            List<Float> datas1 = new ArrayList<>();
                            List<Float> datas2 = new ArrayList<>();
                            List<Float> datas3 = new ArrayList<>();
                            // The series are taken by position: 0 is AB, 1 is BC and 2 is CA. If
                            // fewer than three series arrive, a JSONException is thrown; it is
                            // caught below and the chart is left unchanged.
                            JSONObject dataObj1 = series.getJSONObject(0);//AB线数据
                            JSONArray data1 = dataObj1.getJSONArray("data");
                            for (int i = 0; i < data1.length(); i++) {
                                // "-" and "null" become the marker -1 so every day keeps its
                                // index. For example, ["1.25","-","0.8"] gives [1.25, -1, 0.8],
                                // and setData later leaves out the middle point.
                                datas1.add(!("-".equals(data1.getString(i)) || "null".equals(data1.getString(i))) ? Float.parseFloat(data1.getString(i)) : -1);
                            }
                            JSONObject dataObj2 = series.getJSONObject(1);//BC线数据
                            JSONArray data2 = dataObj2.getJSONArray("data");
                            for (int i = 0; i < data2.length(); i++) {
                                datas2.add(!("-".equals(data2.getString(i)) || "null".equals(data2.getString(i))) ? Float.valueOf(data2.getString(i)) : -1);
                            }
                            JSONObject dataObj3 = series.getJSONObject(2);//CA线数据
                            JSONArray data3 = dataObj3.getJSONArray("data");
                            for (int i = 0; i < data3.length(); i++) {
                                datas3.add(!("-".equals(data3.getString(i)) || "null".equals(data3.getString(i))) ? Float.valueOf(data3.getString(i)) : -1);
                            }
                            // Keys 0, 1 and 2 are what initLine, setData and the marker read back.
                            map.put(0, datas1);
                            map.put(1, datas2);
                            map.put(2, datas3);
                            initLine(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request is ignored, and the chart keeps its previous contents.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });


        //表格
        //最大值最小值
        final Map<String, String> map2 = new HashMap<>();
        map2.put("dev_id", resourceId);
        map2.put("std_codes", "Uab,Ubc,Uca");
        map2.put("seltime", time);
        // The table request carries the same device and month as the trend request.
        RetrofitManager.getInstance().createReq(ApiService.class).getVolOffTable(map2).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // tvAMax is checked as a sign that the views are still bound; when it is null,
                // nothing is written.
                if (response.body() != null && tvAMax != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray msg = jsonObject.getJSONArray("msg");
                            // Rows 0, 1 and 2 fill lines A, B and C. Any row after the third is
                            // read but not shown.
                            for (int i = 0; i < msg.length(); i++) {
                                JSONObject data = msg.getJSONObject(i);
                                String maxavg = data.getString("maxavg");
                                String maxTime = data.getString("max_time");
                                String minavg = data.getString("minavg");
                                String minTime = data.getString("min_time");
                                String avg = data.getString("avg");
                                if (i == 0) {
                                    tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    // A null time string, or one of five characters or fewer after
                                    // trimming, shows "-" instead of being formatted. The same
                                    // rule applies to every time cell below.
                                    if (maxTime == null || maxTime.trim().length() <= 5) {
                                        tvAMaxTime.setText("-");
                                    } else {
                                        tvAMaxTime.setText(Utility.monthDayTime(maxTime));
                                    }
                                    tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (minTime == null || minTime.trim().length() <= 5) {
                                        tvAMinTime.setText("-");
                                    } else {
                                        tvAMinTime.setText(Utility.monthDayTime(minTime));
                                    }
                                    tvAAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                } else if (i == 1) {
                                    tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    if (maxTime == null || maxTime.trim().length() <= 5) {
                                        tvBMaxTime.setText("-");
                                    } else {
                                        tvBMaxTime.setText(Utility.monthDayTime(maxTime));
                                    }
                                    tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (minTime == null || minTime.trim().length() <= 5) {
                                        tvBMinTime.setText("-");
                                    } else {
                                        tvBMinTime.setText(Utility.monthDayTime(minTime));
                                    }
                                    tvBAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                } else if (i == 2) {
                                    tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    if (maxTime == null || maxTime.trim().length() <= 5) {
                                        tvCMaxTime.setText("-");
                                    } else {
                                        tvCMaxTime.setText(Utility.monthDayTime(maxTime));
                                    }
                                    tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (minTime == null || minTime.trim().length() <= 5) {
                                        tvCMinTime.setText("-");
                                    } else {
                                        tvCMinTime.setText(Utility.monthDayTime(minTime));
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
        // The fragment must be created with arguments. If the "resourceId" key is missing,
        // resourceId becomes null and is sent as dev_id.
        Bundle arguments = getArguments();
        resourceId = arguments.getString("resourceId");
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Refresh reloads both the chart and the table with the current device and month.
        initData();
    }

    public void setTime(String time) {
        // If this is called before the views are bound, the responses are dropped by the null
        // checks in the callbacks.
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        // The station id is stored as the device id and sent as dev_id.
        resourceId = stationId;
        initData();
    }

    public void initLine(final Map<Integer,List<Float>> data) {
        // If any line has no points, the chart is left as it is. The marker below reads all three
        // lists at the same index.
        if (data.get(0).size() == 0 || data.get(1).size() == 0 || data.get(2).size() == 0) {
            return;
        }
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);//次描述标示
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);

        // The marker reads the same map, so a tap at one x shows all three lines' values for that
        // day.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float x, TextView textTime, TextView textDataOne, TextView textDataTwo, TextView textDataThree) {
                // setData uses the list index as x, so truncating x gives the day index. For
                // example, x = 4 shows "5日" and element 4 of each list, and -1 is shown as "-".
                int i = (int) x;
                textTime.setText(xValues_month[i]);
                textDataOne.setText("AB线：" + (data.get(0).get(i) == -1 ? "-" : data.get(0).get(i)) + " %");
                textDataTwo.setText("BC线：" + (data.get(1).get(i) == -1 ? "-" : data.get(1).get(i)) + " %");
                textDataThree.setText("CA线：" + (data.get(2).get(i) == -1 ? "-" : data.get(2).get(i)) + " %");
            }
        });
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole x values, so the formatter's cast maps each
        // label to exactly one day.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the axis value to an index into the day labels; for example, 0 gives
                // "1日".
                return xValues_month[(int) value];
            }
        };
        xAxis.setValueFormatter(formatter);


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis shows values.
        mLineChart.getAxisRight().setEnabled(false);

        // Data is set after the axes are configured. animateX then draws the lines in over 2500
        // ms.
        setData(data);
        mLineChart.animateX(2500);

        Legend l = mLineChart.getLegend();
        // All three data sets are built with empty labels; the marker text names each line
        // instead.
        l.setEnabled(false);
    }

    private boolean isCurrMonth() {
        // True when time equals the current month in the same yyyyMM form.
        return time.equals(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date()));
    }

    private void setData(Map<Integer,List<Float>> datas) {
        // This is the same guard as in initLine, so setData is also protected when it is called on
        // its own.
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0) {
            return;
        }
        // Each entry's x is its list index, not a running count. A day with a missing value leaves
        // a gap, and later points keep their day position; for example, [1.0, -1, 2.0] gives
        // entries at x 0 and x 2.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

        // -1 marks a missing value and is not plotted
        for (int i = 0; i < datas.get(0).size(); i++) if (datas.get(0).get(i)!=-1)values1.add(new Entry(i, datas.get(0).get(i)));
        for (int i = 0; i < datas.get(1).size(); i++) if (datas.get(1).get(i)!=-1)values2.add(new Entry(i, datas.get(1).get(i)));
        for (int i = 0; i < datas.get(2).size(); i++) if (datas.get(2).get(i)!=-1)values3.add(new Entry(i, datas.get(2).get(i)));

        // On reuse, only the values of the existing sets are replaced, and both notify calls make
        // the chart recompute its bounds. This assumes LineDataSets at indexes 0 to 2, which the
        // else branch creates.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);

            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {
            // On first load, three cubic-bezier lines are created: a_yellow for AB, b_green for BC
            // and c_red for CA. Each has hollow circles of radius 3 and no value labels.
            LineDataSet set1;
            LineDataSet set2;
            LineDataSet set3;

            set1 = new LineDataSet(values1, "");
            //设置线
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);//设置线宽
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);//设置小圆圈大小
            set1.setDrawCircleHole(true);//设置空心圆还是实心圆
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);//不显示数值

            set2 = new LineDataSet(values2, "");
            //设置线
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);//设置线宽
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);//设置小圆圈大小
            set2.setDrawCircleHole(true);//设置空心圆还是实心圆
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);//不显示数值

            set3 = new LineDataSet(values3, "");

            set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setLineWidth(2.5f);//设置线宽
            set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setCircleRadius(3f);//设置小圆圈大小
            set3.setDrawCircleHole(true);//设置空心圆还是实心圆
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);//不显示数值

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            LineData data;
            // The order in which sets are added fixes the indexes the reuse branch reads: 0 is AB,
            // 1 is BC and 2 is CA.
            data = new LineData(dataSets);
            // set data
            mLineChart.setData(data);
        }
    }

    //数据格式化
    public static String getTwoDecimal(String num) {
        // Non-numeric input throws NumberFormatException. The "0.00" pattern always keeps two
        // decimals: "3.14159" gives "3.14" and "2" gives "2.00", with half-even rounding and the
        // default locale's decimal separator.
        double dNum = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dNum));
    }

    //判断是否为数字
    private boolean isDouble(String str) {
        // Null gives false. Otherwise the trimmed string must parse as a double; for example, "
        // 1.5 " gives true and "-" gives false.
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
        // Unbinding sets the bound view fields to null, and the response callbacks check for null,
        // so late results are skipped.
        unbinder.unbind();
    }
}
