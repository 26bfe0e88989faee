/*
 * Loads and shows one day of voltage deviation for the AB, BC and CA line pairs of one device, as
 * a three-line chart plus a max/min/average table. onCreateView reads the device id from the
 * arguments, then initData sends two Retrofit requests that share the fields resourceId (sent as
 * dev_id) and time (sent as seltime). The curve reply is parsed into three float lists keyed 0, 1
 * and 2, with -1 for missing points, and handed to initLine, which styles the chart and calls
 * setData. The table reply writes straight into the TextViews. A refresh click, setTime and
 * setStationId all rerun initData, and onDestroyView cancels both calls before unbinding the
 * views.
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

public class RealVolOffFragment extends Fragment {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;//刷新

    /******************************************/
    @BindView(R.id.lineChart)
    LineChart mLineChart;//电压偏差曲线

    @BindView(R.id.tv_a_max)
    TextView tvAMax;//AB线
    @BindView(R.id.tv_a_max_time)
    TextView tvAMaxTime;//AB线
    @BindView(R.id.tv_a_min)
    TextView tvAMin;//AB线
    @BindView(R.id.tv_a_min_time)
    TextView tvAMinTime;//AB线

    @BindView(R.id.tv_b_max)
    TextView tvBMax;//BC线
    @BindView(R.id.tv_b_max_time)
    TextView tvBMaxTime;//BC线
    @BindView(R.id.tv_b_min)
    TextView tvBMin;//BC线
    @BindView(R.id.tv_b_min_time)
    TextView tvBMinTime;//BC线

    @BindView(R.id.tv_c_max)
    TextView tvCMax;//CA线
    @BindView(R.id.tv_c_max_time)
    TextView tvCMaxTime;//CA线
    @BindView(R.id.tv_c_min)
    TextView tvCMin;//CA线
    @BindView(R.id.tv_c_min_time)
    TextView tvCMinTime;//CA线

    @BindView(R.id.tv_a_avg)
    TextView tvAAvg;//三线平均值
    @BindView(R.id.tv_b_avg)
    TextView tvBAvg;//三线平均值
    @BindView(R.id.tv_c_avg)
    TextView tvCAvg;//三线平均值


    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind, which sets every bound
     * view field back to null.
     */
    Unbinder unbinder;

    /**
     * The latest curve request; its callback compares itself against this field so that replies
     * from replaced or cancelled calls are dropped.
     */
    private Call<JsonObject> volOffCall;//曲线请求
    private Call<JsonObject> volOffTableCall;//统计表请求

    /**
     * Device id sent as dev_id in both requests; getData fills it from the arguments and
     * setStationId replaces it.
     */
    private String resourceId = "";//设备Id
    /**
     * Selected day as yyyyMMdd, sent as seltime and compared as a string by isToday; it defaults
     * to the day the fragment object is created.
     */
    private String time = new SimpleDateFormat("yyyyMMdd",
            Locale.CHINA).format(new Date());//时间

    /**
     * Twenty-five hour labels whose index is the chart x value, so x = 0 reads "0:00" and x = 24
     * reads "24:00"; the axis formatter and the marker both index into this array, and an x
     * outside 0..24 would throw.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00",
            "6:00", "7:00", "8:00", "9:00", "10:00",
            "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "24:00",};
    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH",
            Locale.CHINA).format(new Date()));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_vol_off, null);
        unbinder = ButterKnife.bind(this, view);

        // getData must run first, otherwise the first requests would go out with the empty default
        // device id.
        getData();
        initData();


        return view;
    }

    /**
     * Rebuilds both requests from the current resourceId and time; the two endpoints take the same
     * codes under the keys stdcodes and std_codes.
     */
    private void initData() {
        /*实时曲线*/
        final Map<String, String> map = new HashMap<>();
        map.put("dev_id", resourceId);
        map.put("stdcodes", "Uab,Ubc,Uca");
        map.put("seltime", time);

        // Cancelling the previous call keeps at most one curve request in flight when refresh or
        // setTime is used quickly; the identity check in onResponse drops any reply that still
        // arrives.
        if (volOffCall != null) {
            volOffCall.cancel();
        }
        volOffCall = RetrofitManager.getInstance().createReq(ApiService.class)
                .getVolOff(map);
        volOffCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply belongs to an older call if initData has replaced volOffCall
                        // since it was sent, or if onDestroyView has set the field to null.
                        if (call != volOffCall) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print("今日电压偏差数据：" + response.body().toString());

                            try {
                                // This local map hides the request map above; key 0 is AB, 1 is BC
                                // and 2 is CA, which initLine and setData rely on.
                                Map<Integer, List<Float>> map = new HashMap<>();

                                JSONObject reObject = new JSONObject(response.body().toString());

                                // Only code "1" is parsed; any other code leaves the chart as it
                                // was.
                                if (reObject.getString("code").equals("1")) {
                                    JSONObject mObject = reObject.getJSONObject("msg");
                                    JSONArray mArray = mObject.getJSONArray("series");

                                    List<Float> datas1 = new ArrayList<>();
                                    List<Float> datas2 = new ArrayList<>();
                                    List<Float> datas3 = new ArrayList<>();

                                    // The three series are read by fixed position, so a reply with
                                    // fewer than three makes getJSONObject throw a JSONException;
                                    // the catch below handles it and nothing is drawn.
                                    JSONObject subObject1 = mArray.getJSONObject(0);//AB线
                                    JSONArray data = subObject1.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        // "-" and "null" become the -1 marker; for example
                                        // ["1.2","-","0.8"] becomes [1.2, -1, 0.8], and setData
                                        // and the marker treat -1 as "no value".
                                        datas1.add(!"-".equals(data.getString(i)) &&
                                                !"null".equals(data.getString(i)) ?
                                                Float.parseFloat(data.getString(i)) : -1);//如果没有值则默认为-1
                                    }
                                    JSONObject subObject2 = mArray.getJSONObject(1);//BC线
                                    JSONArray data2 = subObject2.getJSONArray("data");
                                    for (int i = 0; i < data2.length(); i++) {
                                        datas2.add(!"-".equals(data2.getString(i)) &&
                                                !"null".equals(data2.getString(i)) ?
                                                Float.valueOf(data2.getString(i)) : -1);//如果没有值则默认为-1
                                    }
                                    JSONObject subObject3 = mArray.getJSONObject(2);//CA线
                                    JSONArray data3 = subObject3.getJSONArray("data");
                                    for (int i = 0; i < data3.length(); i++) {
                                        datas3.add(!"-".equals(data3.getString(i)) &&
                                                !"null".equals(data3.getString(i)) ?
                                                Float.valueOf(data3.getString(i)) : -1);//如果没有值则默认为-1
                                    }
                                    map.put(0, datas1);
                                    map.put(1, datas2);
                                    map.put(2, datas3);

                                    initLine(map);
                                }

                            } catch (JSONException e) {
                                // A malformed reply is only logged, so the chart keeps its
                                // previous contents.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network failures are ignored; the chart and table keep whatever they showed
                    // before.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });

        /*统计表数据*/
        Map<String, String> subMap = new HashMap<>();
        subMap.put("dev_id", resourceId);
        subMap.put("std_codes", "Uab,Ubc,Uca");
        subMap.put("seltime", time);

        // Same rule as the curve request: the older table request is cancelled, and replies to it
        // are dropped by the check in onResponse.
        if (volOffTableCall != null) {
            volOffTableCall.cancel();
        }
        volOffTableCall = RetrofitManager.getInstance().createReq(ApiService.class)
                .getVolOffTable(subMap);
        volOffTableCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (call != volOffTableCall) {
                            return;
                        }
                        if (response.body() != null) {
                            try {
                                JSONObject subObject = new JSONObject(response.body().toString());

                                // Rows are matched to lines by position, 0 to AB, 1 to BC and 2 to
                                // CA; rows beyond the third are read but not shown.
                                if (subObject.getString("code").equals("1")) {
                                    JSONArray mArray = subObject.getJSONArray("msg");
                                    for (int i = 0; i < mArray.length(); i++) {
                                        JSONObject supMObj = mArray.getJSONObject(i);
                                        String maxavg = supMObj.getString("maxavg");
                                        String max_time = supMObj.getString("max_time");
                                        String minavg = supMObj.getString("minavg");
                                        String min_time = supMObj.getString("min_time");
                                        String avg = supMObj.getString("avg");

                                        if (i == 0) {//AB线
                                            tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            // A trimmed timestamp of at least 16 characters gives
                                            // characters 11 to 15, which is HH:mm in a "yyyy-MM-dd
                                            // HH:mm:ss" layout; a shorter value shows "-".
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
                                        } else if (i == 1) {//BC线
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
                                        } else if (i == 2) {//CA线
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

    /**
     * Precondition: the fragment must be created with an arguments Bundle, because getString is
     * called on it without a null check.
     */
    private void getData() {
        Bundle bundle = getArguments();
        resourceId = bundle.getString("resourceId");
    }

    /**
     * Reloads both the curve and the table with the current device id and day.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * The caller must pass the day as yyyyMMdd, because it is sent as seltime and compared as text
     * in isToday; the data is reloaded at once.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Replaces the device id used as dev_id and reloads both requests.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Runs on every successful curve reply, so the chart settings, marker and formatter are
     * applied again each time before setData loads the points.
     */
    public void initLine(final Map<Integer, List<Float>> data) {

        mLineChart.setDrawGridBackground(false);
        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);// if disabled, scaling can be done on x- and y-axis separately
        // The marker callback turns the highlighted x into an index into xValues_time and all
        // three lists, shows -1 as "-" and adds " %". Today's chart skips -1 points but keeps each
        // point's original index as x, so these lookups stay lined up.
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(),
                R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int xInt = (int) x;
                tv_time.setText(xValues_time[xInt]);
                tv_1.setText("AB线：" + (data.get(0).get(xInt) == -1 ? "-" : data.get(0).get(xInt)) + " %");
                tv_2.setText("BC线：" + (data.get(1).get(xInt) == -1 ? "-" : data.get(1).get(xInt)) + " %");
                tv_3.setText("CA线：" + (data.get(2).get(xInt) == -1 ? "-" : data.get(2).get(xInt)) + " %");
            }
        });
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart

        LimitLine ll_xAxis = new LimitLine(10f, "Index 10");
        ll_xAxis.setLineWidth(4f);
        ll_xAxis.enableDashedLine(10f, 10f, 0f);
        ll_xAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll_xAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole hours, which match the integer indexes the
        // formatter uses.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is cut down to an int, so 3.0 shows as "3:00".
                return xValues_time[(int) value];
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis is shown, and it carries the dashed grid set above.
        rightAxis.setEnabled(false);

        // The points are loaded before animateX so the animation plays over the new data.
        setData(data);

        mLineChart.animateX(2500);

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
    }

    /*判断所选时间是否为今天*/
    private boolean isToday() {
        String date =
                new SimpleDateFormat("yyyyMMdd",
                        Locale.CHINA).format(new Date());
        // Compares the selected day with today's date as yyyyMMdd text, so time must use the same
        // format.
        return time.equals(date);
    }

    /**
     * Nothing changes on the chart unless all three lists have points. For today, -1 points are
     * skipped, so [1.2, -1, 0.8] plots (0, 1.2) and (2, 0.8). For any other day they are plotted
     * as the value -1, giving (0, 1.2), (1, -1) and (2, 0.8).
     */
    private void setData(Map<Integer, List<Float>> datas) {
        if (datas.get(0).size() != 0 && datas.get(1).size() != 0 && datas.get(2).size() != 0) {
            ArrayList<Entry> values1 = new ArrayList<>();

            ArrayList<Entry> values2 = new ArrayList<>();//第二条线的数据

            ArrayList<Entry> values3 = new ArrayList<>();//第三条线的数据

            if (isToday()) {
                for (int i = 0; i < datas.get(0).size(); i++) {
                    // The Float is unboxed and compared with -1 as a float, so only the exact
                    // marker value is skipped.
                    if (datas.get(0).get(i) == -1) {
                        continue;
                    }
                    values1.add(new Entry(i, (float) datas.get(0).get(i)));
                }

                for (int i = 0; i < datas.get(1).size(); i++) {
                    if (datas.get(1).get(i) == -1) {
                        continue;
                    }
                    values2.add(new Entry(i, (float) datas.get(1).get(i)));
                }

                for (int i = 0; i < datas.get(2).size(); i++) {
                    if (datas.get(2).get(i) == -1) {
                        continue;
                    }
                    values3.add(new Entry(i, (float) datas.get(2).get(i)));
                }
            } else {
                for (int i = 0; i < datas.get(0).size(); i++) {
                    values1.add(new Entry(i, (float) datas.get(0).get(i)));
                }
                for (int i = 0; i < datas.get(1).size(); i++) {
                    values2.add(new Entry(i, (float) datas.get(1).get(i)));
                }
                for (int i = 0; i < datas.get(2).size(); i++) {
                    values3.add(new Entry(i, (float) datas.get(2).get(i)));
                }
            }
            LineDataSet set1;//第一条线

            LineDataSet set2;//第二条线

            LineDataSet set3;//第三条线

            // After the first reply the chart already holds three data sets, so only their values
            // are swapped and their styling is kept. This branch expects them at indexes 0, 1 and
            // 2 in AB, BC, CA order.
            if (mLineChart.getData() != null &&
                    mLineChart.getData().getDataSetCount() > 0) {

                set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
                set1.setValues(values1);

                set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
                set2.setValues(values2);

                set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
                set3.setValues(values3);

                // The LineData is told first so it recomputes its min and max, then the chart so
                // it recomputes its axes; without both, the chart would keep the old ranges.
                mLineChart.getData().notifyDataChanged();
                mLineChart.notifyDataSetChanged();

            } else {
                // 创建一个数据集,并给它一个类型
                set1 = new LineDataSet(values1, "");
                set1.setColor(ContextCompat.getColor(getActivity(),
                        R.color.a_yellow));//设置线的颜色
                set1.setLineWidth(2.5f);//设置线的粗细
                set1.setCircleColor(ContextCompat.getColor(getActivity(),
                        R.color.a_yellow));//设置空心点的颜色
                set1.setCircleRadius(3f);//设置空心点的大小
                set1.setDrawCircleHole(true);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawValues(false);//不显示折线点上的值

                // 创建一个数据集,并给它一个类型
                set2 = new LineDataSet(values2, "");
                set2.setColor(ContextCompat.getColor(getActivity(),
                        R.color.b_green));//设置线的颜色
                set2.setLineWidth(2.5f);//设置线的粗细
                set2.setCircleColor(ContextCompat.getColor(getActivity(),
                        R.color.b_green));//设置空心点的颜色
                set2.setCircleRadius(3f);//设置空心点的大小
                set2.setDrawCircleHole(true);
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawValues(false);//不显示折线点上的值

                // 创建一个数据集,并给它一个类型
                set3 = new LineDataSet(values3, "");
                set3.setColor(ContextCompat.getColor(getActivity(),
                        R.color.c_red));//设置线的颜色
                set3.setLineWidth(2.5f);//设置线的粗细
                set3.setCircleColor(ContextCompat.getColor(getActivity(),
                        R.color.c_red));//设置空心点的颜色
                set3.setCircleRadius(3f);//设置空心点的大小
                set3.setDrawCircleHole(true);
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set3.setDrawValues(false);//不显示折线点上的值

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);//多条线的时候同样这样增加就OK了
                dataSets.add(set3);

                LineData data = new LineData(dataSets);
                mLineChart.setData(data);
            }
        }
    }

    /*格式化，保留两位小数*/
    public static String getTwoDecimal(String num) {
        // Parses the text as a double and formats it with the pattern "0.00", so "3.456" becomes
        // "3.46" and "5" becomes "5.00". Null or non-numeric text throws, and the decimal
        // separator follows the default locale.
        double a = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(a));
    }

    /*判断是否为Double的String*/
    private boolean isDouble(String value) {
        // Surrounding whitespace is allowed, so " 2.5 " counts as a number while null and "abc" do
        // not.
        if (value == null) {
            return false;
        }
        try {
            Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Both calls are cancelled and set to null so that any reply still delivered fails the
        // identity check in onResponse and never touches the unbound views.
        super.onDestroyView();
        if (volOffCall != null) {
            volOffCall.cancel();
            volOffCall = null;
        }
        if (volOffTableCall != null) {
            volOffTableCall.cancel();
            volOffTableCall = null;
        }
        // Unbinding comes last and sets every bound view field to null.
        unbinder.unbind();
    }
}
