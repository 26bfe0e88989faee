/*
 * Shows one device's values for the stdcodes THDIa, THDIb and THDIc over a day, as a three-line
 * chart plus maximum, minimum and average texts for each. onCreateView binds the views, reads the
 * device id from the arguments and calls initData. initData sends two independent asynchronous
 * requests: the first response becomes three float lists drawn through initLine and setData, and
 * the second fills fifteen text views. The refresh click, setTime and setStationId all rerun
 * initData. The callbacks check the shared requestSeq counter and null bound views to drop
 * outdated or late responses.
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

public class RealIXieBoFragment extends Fragment {
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. Unbinding nulls the
     * view fields, and the response callbacks test for that before touching any view.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_a_avg)
    TextView tvAAvg;
    @BindView(R.id.tv_b_avg)
    TextView tvBAvg;
    @BindView(R.id.tv_c_avg)
    TextView tvCAvg;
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
    /**
     * Device id sent in both requests. It is set from the "resourceId" argument in getData or by
     * setStationId.
     */
    private String resourceId = "";
    /**
     * Day to query in yyyyMMdd form. It defaults to the date when the fragment object is
     * constructed, not when it is shown.
     */
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * Labels indexed by chart x value, 25 entries from 0:00 to 24:00. The axis formatter and the
     * marker both index this array with the truncated x, so x values must stay within 0 to 24.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00"
            , "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00"
            , "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH", Locale.CHINA).format(new Date()));

    /**
     * Incremented by each initData call. Each callback captures the value from its own call and
     * returns when it no longer matches, so only the latest pair of requests reaches the screen.
     * For example, after two quick refreshes, the first call's responses carry seq 1 while
     * requestSeq is 2, and they are dropped.
     */
    private int requestSeq;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_i_xiebo, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run before initData so that the first requests carry the argument's device
        // id instead of the empty default.
        getData();
        initData();
        return view;
    }

    private void initData() {
        final int seq = ++requestSeq;
        // The body lists the same device three times with stdcodes in A, B, C order. The parser
        // maps response objects 0, 1 and 2 to those series by position.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject0 = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject0.put("dev_id", resourceId);
            jsonObject0.put("stdcode", "THDIa");
            jsonArray.put(jsonObject0);
            jsonObject1.put("dev_id", resourceId);
            jsonObject1.put("stdcode", "THDIb");
            jsonArray.put(jsonObject1);
            jsonObject2.put("dev_id", resourceId);
            jsonObject2.put("stdcode", "THDIc");
            jsonArray.put(jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDayData(jsonArray.toString(), time, "1").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Drops stale responses and those that arrive after onDestroyView, when unbinding
                // has set mLineChart to null.
                if (seq != requestSeq || mLineChart == null) return;
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    try {
                        // Keys 0, 1 and 2 hold the series from the first, second and third
                        // response objects; any further objects are ignored.
                        Map<Integer, List<Float>> datas = new HashMap<>();
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        List<Float> datas_a = new ArrayList<>();
                        List<Float> datas_b = new ArrayList<>();
                        List<Float> datas_c = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("data");
                            if (i == 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    String data = jsonArray1.getString(j);
                                    // The placeholders "-" and "null" become -1, which setData
                                    // skips and the marker prints as "-". For example, data
                                    // ["1.5","-","2"] gives [1.5, -1, 2]. A real reading of -1 is
                                    // treated the same way. Other non-numeric text throws
                                    // NumberFormatException, which is not caught here because only
                                    // JSONException is.
                                    datas_a.add(("-".equals(data) || "null".equals(data)) ? -1 : Float.parseFloat(data));
                                }
                            } else if (i == 1) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    String data = jsonArray1.getString(j);
                                    datas_b.add(("-".equals(data) || "null".equals(data)) ? -1 : Float.parseFloat(data));
                                }
                            } else if (i == 2) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    String data = jsonArray1.getString(j);
                                    datas_c.add(("-".equals(data) || "null".equals(data)) ? -1 : Float.parseFloat(data));
                                }
                            }
                        }
                        // All three keys are always filled, with empty lists when the response has
                        // fewer objects. In that case setData returns without drawing.
                        datas.put(0,datas_a);
                        datas.put(1,datas_b);
                        datas.put(2,datas_c);
                        initLine(datas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });
        // This second request is sent right after the first and does not depend on it, so the two
        // responses may arrive in either order. It fetches the maximum, minimum and average, with
        // their times, for the same three stdcodes.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, "THDIa,THDIb,THDIc", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Only tvAMax is tested, because unbinding clears all the text views
                        // together.
                        if (seq != requestSeq || tvAMax == null) return;
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // Only a "code" of "1" updates the texts. getString throws
                                // JSONException when a key is missing, which skips the rest of the
                                // loop and leaves the later rows unchanged.
                                if (jsonObject.getString("code").equals("1")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                    // The i-th msg object fills the row for the i-th stdcode (A,
                                    // B, C). The three branches differ only in which text views
                                    // they write.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        String maxavg = jsonObject1.getString("maxavg");
                                        String max_time = jsonObject1.getString("max_time");
                                        String minavg = jsonObject1.getString("minavg");
                                        String min_time = jsonObject1.getString("min_time");
                                        String avg = jsonObject1.getString("avg");
                                        if (i == 0) {
                                            tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            // The time text is expected as "yyyy-MM-dd HH:mm..."
                                            // after trimming, so characters 11 to 15 are the
                                            // "HH:mm" part. A value of fewer than 16 characters
                                            // shows "-".
                                            if (max_time == null || max_time.trim().length() < 16) {
                                                tvAMaxTime.setText("-");
                                            } else {
                                                tvAMaxTime.setText(max_time.trim().substring(11, 16));
                                            }
                                            tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time == null || min_time.trim().length() < 16) {
                                                tvAMinTime.setText("-");
                                            } else {
                                                tvAMinTime.setText(min_time.trim().substring(11, 16));
                                            }
                                            tvAAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 1) {
                                            tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time == null || max_time.trim().length() < 16) {
                                                tvBMaxTime.setText("-");
                                            } else {
                                                tvBMaxTime.setText(max_time.trim().substring(11, 16));
                                            }
                                            tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time == null || min_time.trim().length() < 16) {
                                                tvBMinTime.setText("-");
                                            } else {
                                                tvBMinTime.setText(min_time.trim().substring(11, 16));
                                            }
                                            tvBAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 2) {
                                            tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time == null || max_time.trim().length() < 16) {
                                                tvCMaxTime.setText("-");
                                            } else {
                                                tvCMaxTime.setText(max_time.trim().substring(11, 16));
                                            }
                                            tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time == null || min_time.trim().length() < 16) {
                                                tvCMinTime.setText("-");
                                            } else {
                                                tvCMinTime.setText(min_time.trim().substring(11, 16));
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
        // Requires an arguments bundle: without one, getArguments() returns null and this line
        // throws NullPointerException. A bundle without the key leaves resourceId null.
        resourceId = getArguments().getString("resourceId");
    }

    /**
     * Bound to the refresh icon. It resends both requests for the current device and day.
     */
    @OnClick({R.id.iv_refresh})
    public void onViewClicked() {
        initData();
    }

    /**
     * Changes the day and reloads. time should be in the same yyyyMMdd form used for the default.
     * Requests sent before onCreateView has bound the views return early in their callbacks,
     * because the views are still null.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Replaces the device id and reloads, the same way setTime does.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }


    /**
     * Reapplies the chart settings each time data arrives, then passes the series to setData and
     * animates. Its caller in initData has already checked that mLineChart is non-null.
     */
    public void initLine(final Map<Integer, List<Float>> data) {
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);
        // The listener receives the touched entry's x. Truncated to an int, it indexes
        // xValues_time and all three lists, so each list needs an element at that index. For
        // example, x 3 shows "3:00" and the values at index 3, printed as "-" for -1 and otherwise
        // followed by " %".
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float value, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int v = (int) value;
                tv_time.setText(xValues_time[v]);
                tv_1.setText(new StringBuilder().append("A相：").append(data.get(0).get(v) == -1 ? "-" : data.get(0).get(v)).append(" %").toString());
                tv_2.setText(new StringBuilder().append("B相：").append(data.get(1).get(v) == -1 ? "-" : data.get(1).get(v)).append(" %").toString());
                tv_3.setText(new StringBuilder().append("C相：").append(data.get(2).get(v) == -1 ? "-" : data.get(2).get(v)).append(" %").toString());

            }
        });

        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole hours, so the formatter gets integer
        // values; (int) 3.0 gives index 3, "3:00".
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues_time[(int) value];
            }
        });
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart.getAxisRight().setEnabled(false);
        // The data is set before animateX so that the animation runs over the new entries.
        setData(data);
        mLineChart.animateX(2500);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * True when time equals the current date in the same yyyyMMdd pattern used for the default.
     */
    private boolean isToday() {
        return time.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    private void setData(Map<Integer, List<Float>> datas) {
        // Any empty series stops the update and leaves the previous chart data in place. For
        // example, a response with only two objects gives an empty third list, and nothing is
        // redrawn.
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0) return;
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        int i;
        for (i = 0; i < datas.get(0).size(); i++) {
            // x stays the list index even when an entry is skipped, so a gap at hour 5 leaves no
            // point there instead of shifting the later points left.
            if (datas.get(0).get(i)==-1) continue;
            values1.add(new Entry(i, datas.get(0).get(i)));
        }
        for (i = 0; i < datas.get(1).size(); i++) {
            if (datas.get(1).get(i)==-1) continue;
            values2.add(new Entry(i, datas.get(1).get(i)));
        }
        for (i = 0; i < datas.get(2).size(); i++) {
            if (datas.get(2).get(i)==-1) continue;
            values3.add(new Entry(i, datas.get(2).get(i)));
        }
        // Existing data sets are reused, so the colours and styles set in the else branch persist.
        // The casts and indexes 0 to 2 rely on the three sets being added there in that order.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            // Both calls are needed: the first recomputes the data's minimum and maximum, and the
            // second makes the chart recalculate its axes from them.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1, set2, set3;
            //A相
            set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            //B相
            set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);
            //C相
            set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);
            //ILineDataSet是一个接口，它确保所有支持的LineDataSet对象都实现这些方法
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);// add the datasets
            dataSets.add(set2);// add the datasets
            dataSets.add(set3);// add the datasets
            // The set order here, A then B then C, fixes the indexes that the update branch above
            // reads back.
            LineData lineData = new LineData(dataSets);
            mLineChart.setData(lineData);
        }
    }

    /**
     * Parses num and formats it with two decimals, for example "3.456" gives "3.46". Non-numeric
     * text throws NumberFormatException and null throws NullPointerException. The decimal
     * separator follows the default locale.
     */
    public static String getTwoDecimal(String num) {
        double dnum = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dnum));
    }

    /**
     * Returns true only when the trimmed str parses as a double; null or unparseable text returns
     * false.
     */
    private boolean isDouble(String str) {
        boolean b = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                b = true;
            } catch (NumberFormatException e) {
            }
        }
        return b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that network responses arriving later see null and return
        // early.
        unbinder.unbind();
    }


}
