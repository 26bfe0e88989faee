/*
 * Shows a per-phase daily chart and summary figures for one device, taking its id from the
 * fragment arguments and a day string that defaults to today. Each load fires two independent
 * requests. One returns three hourly series, which are parsed into a map keyed 0, 1 and 2 and
 * handed to initLine; initLine styles the chart and lets setData fill or replace three line data
 * sets. The other request fills the max, min, time and average text views for phases A, B and C.
 * Refresh clicks, setTime and setStationId all repeat the same load, and every callback checks a
 * bound view for null so that responses arriving after onDestroyView do nothing.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForThreeLine;
import com.galvara.sgj18.module_IECM.impl.OnThreeLineListener;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealVXieBoFragment extends Fragment {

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
    Unbinder unbinder;

    /**
     * Device id sent as dev_id in both requests. onCreateView overwrites it from the arguments, so
     * a value set earlier through setStationId is replaced at that point.
     */
    private String resourceId = "";
    /**
     * Day sent with both requests: an eight-digit year-month-day string built from the device
     * clock when the fragment is constructed, and the same form isToday compares against.
     */
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());

    /**
     * Labels for hour indexes 0 to 24. Both the axis formatter and the marker use an x value
     * directly as an index here, so x values must stay within 0..24.
     */
    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    /**
     * Hour of day, 0 to 23, read from the clock at construction.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH", Locale.CHINA).format(new Date()));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment manager.
        View view = inflater.inflate(R.layout.fragment_real_v_xiebo, null);
        // Binding must come before initData, because both callbacks write to the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Reads resourceId before initData puts it into both request bodies.
        getData();
        initData();
        return view;
    }

    /**
     * Issues both requests for the current resourceId and time. The two callbacks run in whatever
     * order the responses arrive and touch separate views, so neither depends on the other.
     */
    private void initData() {
        // The request body is a JSON array of three {dev_id, stdcode} objects in the order a, b,
        // c. The response is read back by position, so this order decides which series becomes
        // phase A, B or C.
        JSONArray array = new JSONArray();
        JSONObject object0 = new JSONObject();
        JSONObject object1 = new JSONObject();
        JSONObject object2 = new JSONObject();
        try {
            object0.put("dev_id", resourceId);
            object0.put("stdcode", "THDUa");
            array.put(object0);
            object1.put("dev_id", resourceId);
            object1.put("stdcode", "THDUb");
            array.put(object1);
            object2.put("dev_id", resourceId);
            object2.put("stdcode", "THDUc");
            array.put(object2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class).getDayData(array.toString(), time, "1").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // A null body leaves the chart untouched. The mLineChart check skips responses
                // that land after unbind has set the view fields to null.
                if (response.body() != null && mLineChart != null) {
                    Utils.print(response.body().toString());
                    try {
                        Map<Integer, List<Float>> map = new HashMap<>();
                        JSONArray array = new JSONArray(response.body().toString());
                        List<Float> data1 = new ArrayList<>();
                        List<Float> data2 = new ArrayList<>();
                        List<Float> data3 = new ArrayList<>();
                        // Only the first three response elements are read, by position, and extra
                        // elements are ignored. A missing element leaves its list empty, which
                        // later makes setData skip drawing.
                        for (int i = 0; i < array.length(); i++) {
                            JSONArray array1 = array.getJSONObject(i).getJSONArray("data");
                            if (i == 0) {
                                for (int j = 0; j < array1.length(); j++) {
                                    String value = array1.getString(j);
                                    // "-" and the text "null" become the sentinel -1f, meaning no
                                    // reading for that hour; for example ["1.2","-","1.5"] yields
                                    // [1.2, -1.0, 1.5].
                                    data1.add(!"-".equals(value) && !"null".equals(value) ? Float.parseFloat(value) : -1f);
                                }
                            } else if (i == 1) {
                                for (int j = 0; j < array1.length(); j++) {
                                    String value = array1.getString(j);
                                    data2.add(!"-".equals(value) && !"null".equals(value) ? Float.parseFloat(value) : -1f);
                                }
                            } else if (i == 2) {
                                for (int j = 0; j < array1.length(); j++) {
                                    String value = array1.getString(j);
                                    data3.add(!"-".equals(value) && !"null".equals(value) ? Float.parseFloat(value) : -1f);
                                }
                            }
                        }
                        // Keys 0, 1 and 2 are the ones the marker and setData look up. All three
                        // are always present, though a list may be empty.
                        map.put(0, data1);
                        map.put(1, data2);
                        map.put(2, data3);
                        initLine(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(resourceId, "THDUa,THDUb,THDUc", time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // tvAMax stands in for all the summary views, which are bound and cleared
                // together.
                if (response.body() != null && tvAMax != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" fills the views; any other code leaves the previous
                        // figures on screen.
                        if (object.getString("code").equals("1")) {
                            JSONArray array1 = object.getJSONArray("msg");
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject object1 = array1.getJSONObject(i);
                                // getString throws JSONException when a key is absent. That ends
                                // the loop, so later phases keep their old text.
                                String maxavg = object1.getString("maxavg");
                                String max_time = object1.getString("max_time");
                                String minavg = object1.getString("minavg");
                                String min_time = object1.getString("min_time");
                                String avg = object1.getString("avg");
                                // Position in the msg array decides the phase, matching the order
                                // of stdcodes in the request; entries past the third are ignored.
                                if (i == 0) {
                                    tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    // Trimmed times of at least 16 characters are cut to
                                    // characters 11–15; for a value shaped like yyyy-MM-dd
                                    // HH:mm:ss that is the HH:mm part. Shorter values show "-".
                                    if (max_time != null && max_time.trim().length() >= 16) {
                                        tvAMaxTime.setText(max_time.trim().substring(11, 16));
                                    } else {
                                        tvAMaxTime.setText("-");
                                    }
                                    tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (min_time != null && min_time.trim().length() >= 16) {
                                        tvAMinTime.setText(min_time.trim().substring(11, 16));
                                    } else {
                                        tvAMinTime.setText("-");
                                    }
                                    tvAAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                } else if (i == 1) {
                                    tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    if (max_time != null && max_time.trim().length() >= 16) {
                                        tvBMaxTime.setText(max_time.trim().substring(11, 16));
                                    } else {
                                        tvBMaxTime.setText("-");
                                    }
                                    tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (min_time != null && min_time.trim().length() >= 16) {
                                        tvBMinTime.setText(min_time.trim().substring(11, 16));
                                    } else {
                                        tvBMinTime.setText("-");
                                    }
                                    tvBAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                } else if (i == 2) {
                                    tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    if (max_time != null && max_time.trim().length() >= 16) {
                                        tvCMaxTime.setText(max_time.trim().substring(11, 16));
                                    } else {
                                        tvCMaxTime.setText("-");
                                    }
                                    tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (min_time != null && min_time.trim().length() >= 16) {
                                        tvCMinTime.setText(min_time.trim().substring(11, 16));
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

    // 获取主页面传入参数
    private void getData() {
        // Requires arguments containing "resourceId"; getArguments() returns null when none were
        // set, and the call then fails.
        resourceId = getArguments().getString("resourceId");
    }


    /**
     * The view binding's click listener calls this; it reloads both requests with the current id
     * and day.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * Changes the day, then reloads at once. It can be called before the view exists, because the
     * callbacks skip their work while the views are null.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Changes the device id and reloads, with the same null-view behaviour as setTime.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Called from the day-data callback with the parsed map. It restyles the chart on every load
     * and installs a new marker that closes over this map, so the popup always reads the latest
     * series.
     */
    public void initLine(final Map<Integer, List<Float>> data) {
        // 不显示表格颜色
        mLineChart.setDrawGridBackground(false);
        // 不显示描述
        mLineChart.getDescription().setEnabled(false);
        // 可触摸
        mLineChart.setTouchEnabled(true);
        // 可拖拽
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);
        // The marker reports the touched x value, which is truncated to an hour index. That index
        // looks up the label and the three phase values, so all three lists must have an element
        // at that index.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int i = (int) f;
                tv_time.setText(xValues_time[i]);


                // The -1f sentinel is shown as "-"; a real value is printed with Float's default
                // text and a percent sign, e.g. 1.5f gives "A相：1.5 %".
                tv_1.setText("A相：" + (data.get(0).get(i) == -1f ? "-" : data.get(0).get(i)) + " %");
                tv_2.setText("B相：" + (data.get(1).get(i) == -1f ? "-" : data.get(1).get(i)) + " %");
                tv_3.setText("C相：" + (data.get(2).get(i) == -1f ? "-" : data.get(2).get(i)) + " %");
            }
        });
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        //获取x轴
        XAxis xAxis = mLineChart.getXAxis();
        //设置x轴值的位置，默认在x轴上侧显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置数值间隔大小
        xAxis.setGranularity(1f);
        //设置是否启用虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Turns each axis position into an hour label; the cast truncates, so a position of 3.7
        // would be labelled 3:00.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues_time[(int) value];
            }
        });
        //获取左侧y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        //移除所有自定义y轴值
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        //设置是否启用虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        //获取右侧y轴
        YAxis rightAxis = mLineChart.getAxisRight();
        //不启用右侧y轴
        rightAxis.setEnabled(false);
        //添加数据
        setData(data);
        //设置动画显示
        mLineChart.animateX(2500);
        //隐藏图例
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * True when time equals today's date in the same format, for example after setTime has been
     * given today's string.
     */
    private boolean isToday() {
        return time.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    /**
     * Turns the three sentinel-coded lists into chart entries. It updates the existing data sets
     * in place, or builds them the first time.
     */
    private void setData(Map<Integer, List<Float>> datas) {
        // If any phase list is empty, the chart keeps whatever it showed before; initLine still
        // runs its animation afterwards.
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0)
            return;
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        int i;
        // Each entry takes its list index as x, and -1f hours are left out, so the line joins the
        // neighbouring hours; [1.2, -1, 1.5] gives points (0, 1.2) and (2, 1.5).
        for (i = 0; i < datas.get(0).size(); i++) {
            float f = datas.get(0).get(i);
            if (f != -1f) {
                values1.add(new Entry(i, datas.get(0).get(i)));
            }
        }
        for (i = 0; i < datas.get(1).size(); i++) {
            float f = datas.get(1).get(i);
            if (f != -1f) {
                values2.add(new Entry(i, datas.get(1).get(i)));
            }
        }
        for (i = 0; i < datas.get(2).size(); i++) {
            float f = datas.get(2).get(i);
            if (f != -1f) {
                values3.add(new Entry(i, datas.get(2).get(i)));
            }
        }
        // Once data exists, indexes 0–2 are taken to be the three sets built below. Their values
        // are swapped, and both notify calls make the data and the chart recompute their ranges
        // before the next draw.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            //曲线a
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            //曲线b
            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);
            //曲线c
            LineDataSet set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            LineData lineData = new LineData(dataSets);
            // No redraw is requested here; the animateX call that follows in initLine redraws the
            // chart.
            mLineChart.setData(lineData);
        }
    }

    /**
     * Parses with Double.valueOf and formats with two fixed decimals, e.g. "3.14159" → "3.14" and
     * "2" → "2.00". Null or non-numeric input throws.
     */
    public static String getTwoDecimal(String num) {
        double result;
        result = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(result));
    }

    /**
     * True only when the trimmed text parses as a double, e.g. " 1.5 " → true and "-" → false;
     * null gives false.
     */
    private boolean isDouble(String str) {
        boolean isNum = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                isNum = true;
            } catch (NumberFormatException e) {
            }
        }
        return isNum;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, which the callbacks' null checks rely on. The unbinder
        // throws if it is called a second time.
        unbinder.unbind();
    }
}
