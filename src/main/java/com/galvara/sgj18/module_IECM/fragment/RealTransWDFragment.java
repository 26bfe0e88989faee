/*
 * Shows one day of readings for three phases, labelled A, B and C and shown in ℃ by the marker,
 * for a single device: a line chart of hourly values, plus text fields with each phase's maximum,
 * minimum and the time each was reached. The device id comes from the fragment arguments, and the
 * yyyyMMdd date in `time` starts as today. initData sends two Retrofit requests with that id and
 * date: the curve reply is parsed into a map of three lists for initLine and setData, and the
 * stats reply fills the text views. setTime, setStationId and the refresh icon each change state
 * and call initData again. A reply is dropped if the views are unbound or the date has changed
 * since it was sent.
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

public class RealTransWDFragment extends Fragment {

    /**
     * Holds the binding from ButterKnife.bind; onDestroyView releases it, which sets the bound
     * views to null, and the request callbacks check for that null.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    /**
     * Device id sent as dev_id in both requests; getData fills it from the arguments, and
     * setStationId replaces it.
     */
    private String resourceId = "";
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
     * Date sent with both requests and compared by isToday, in the same yyyyMMdd pattern that
     * isToday formats today with.
     */
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * 25 axis labels indexed by a chart entry's x value, so x 13 shows "13:00"; used by the axis
     * formatter and the marker.
     */
    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00",
            "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    /**
     * The current hour (0 to 23) is read when the object is created and read again each time
     * today's data is plotted.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("HH", Locale.CHINA).format(new Date()));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_real_trans_wd, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run first, because initData puts resourceId into both request bodies.
        getData();
        initData();
        return view;
    }

    private void initData() {
        // Three query objects with the same dev_id; the reply's series are read by position 0, 1,
        // 2 and treated as A, B, C.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dev_id", resourceId);
            jsonObject1.put("stdcode", "AXWD");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("dev_id", resourceId);
            jsonObject2.put("stdcode", "BXWD");
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("dev_id", resourceId);
            jsonObject3.put("stdcode", "CXWD");
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);
            jsonArray.put(jsonObject3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(jsonArray.toString() + "    " + time);
        // Captures the date this request was sent for; each callback compares it with the current
        // `time` so that a reply outdated by a later setTime is ignored.
        final String reqTime = time;
        RetrofitManager.getInstance().createReq(ApiService.class).getMulCurveDayData(jsonArray.toString(), time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // mLineChart is null after unbind, so a reply that arrives after the view is gone
                // is skipped.
                if (response.body() != null && mLineChart != null && reqTime.equals(time)) {
                    Utils.print("今日温度数据：" + response.body().toString());
                    try {
                        Map<Integer, List<Float>> datas = new HashMap<>();
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JSONArray arr = jsonObject.getJSONArray("series");
                        List<Float> datasAXWD = new ArrayList<>();
                        List<Float> datasBXWD = new ArrayList<>();
                        List<Float> datasCXWD = new ArrayList<>();
                        JSONArray j = arr.getJSONObject(0).getJSONArray("data");
                        for (int i = 0; i < j.length(); i++) {
                            // A "-" entry marks a missing reading and is stored as -1; setData
                            // skips negatives for today, and the marker prints "-" for -1.
                            datasAXWD.add("-".equals(j.getString(i)) ? -1 : Float.parseFloat(j.getString(i)));
                        }
                        JSONArray j2 = arr.getJSONObject(1).getJSONArray("data");
                        for (int i = 0; i < j2.length(); i++) {
                            datasBXWD.add("-".equals(j2.getString(i)) ? -1 : Float.valueOf(j2.getString(i)));
                        }
                        JSONArray j3 = arr.getJSONObject(2).getJSONArray("data");
                        for (int i = 0; i < j3.length(); i++) {
                            datasCXWD.add("-".equals(j3.getString(i)) ? -1 : Float.valueOf(j3.getString(i)));
                        }
                        // Keys 0, 1, 2 stand for phases A, B, C; initLine's marker and setData
                        // look them up by these keys.
                        datas.put(0, datasAXWD);
                        datas.put(1, datasBXWD);
                        datas.put(2, datasCXWD);
                        initLine(datas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On failure nothing changes, so the chart and texts keep their previous content.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

        // The stats request passes all three codes joined by commas in one string and fills the
        // texts only when the reply's code is "1".
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(resourceId, "AXWD,BXWD,CXWD", time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null && tvAMax != null && reqTime.equals(time)) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("msg");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String maxavg = jsonObject1.getString("maxavg");
                                String max_time = jsonObject1.getString("max_time");
                                String minavg = jsonObject1.getString("minavg");
                                String min_time = jsonObject1.getString("min_time");
                                // The row index picks the phase: 0 fills the A texts, 1 the B
                                // texts and 2 the C texts; rows after index 2 are ignored.
                                if (i == 0) {
                                    // "-9999.0" means no value. In that case the text shows "-".
                                    if (!maxavg.equals("-9999.0"))
                                        tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    else
                                        tvAMax.setText("-");
                                    // Shows characters 11 to 15 of the trimmed string, so a value
                                    // in the form yyyy-MM-dd HH:mm:ss shows HH:mm; shorter strings
                                    // show "-".
                                    if (max_time != null && max_time.trim().length() >= 16)
                                        tvAMaxTime.setText(max_time.trim().substring(11, 16));
                                    else
                                        tvAMaxTime.setText("-");
                                    if (!minavg.equals("-9999.0"))
                                        tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    else
                                        tvAMin.setText("-");
                                    if (min_time != null && min_time.trim().length() >= 16)
                                        tvAMinTime.setText(min_time.trim().substring(11, 16));
                                    else
                                        tvAMinTime.setText("-");

                                } else if (i == 1) {
                                    // Same rules as phase A: the -9999.0 check, two-decimal
                                    // formatting and the HH:mm slice.
                                    if (!maxavg.equals("-9999.0"))
                                        tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    else
                                        tvBMax.setText("-");
                                    if (max_time != null && max_time.trim().length() >= 16)
                                        tvBMaxTime.setText(max_time.trim().substring(11, 16));
                                    else
                                        tvBMaxTime.setText("-");
                                    if (!minavg.equals("-9999.0"))
                                        tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    else
                                        tvBMin.setText("-");
                                    if (min_time != null && min_time.trim().length() >= 16)
                                        tvBMinTime.setText(min_time.trim().substring(11, 16));
                                    else
                                        tvBMinTime.setText("-");
                                } else if (i == 2) {
                                    // Same rules again, applied to the phase C texts.
                                    if (!maxavg.equals("-9999.0"))
                                        tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    else
                                        tvCMax.setText("-");
                                    if (max_time != null && max_time.trim().length() >= 16)
                                        tvCMaxTime.setText(max_time.trim().substring(11, 16));
                                    else
                                        tvCMaxTime.setText("-");
                                    if (!minavg.equals("-9999.0"))
                                        tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    else
                                        tvCMin.setText("-");
                                    if (min_time != null && min_time.trim().length() >= 16)
                                        tvCMinTime.setText(min_time.trim().substring(11, 16));
                                    else
                                        tvCMinTime.setText("-");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, and texts already set earlier in the loop
                        // stay as they are.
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
     * Requires arguments carrying "resourceId"; the value becomes the dev_id of every later
     * request until setStationId changes it.
     */
    private void getData() {
        Bundle bundle = getArguments();
        resourceId = bundle.getString("resourceId");
    }

    /**
     * Repeats both requests with the current id and date.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * Any earlier reply still in flight no longer matches `time` and is discarded by the reqTime
     * check.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }


    /**
     * @param data 需要显示的数据
     */
    public void initLine(Map<Integer, List<Float>> data) {

        // Runs on every curve reply and reapplies all chart settings before setData fills or
        // updates the three lines.
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);
        // The touched x is cut to an int and used as the index into both the labels and each phase
        // list of this call's map, so x 13.0 shows "13:00" and element 13 of each phase; -1 prints
        // as "-".
        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                int intValue = (int) x;
                String time = xValues_time[intValue];
                tv_time.setText(time);
                tv_1.setText("A相温度：" + (data.get(0).get(intValue) == -1 ? "-" : data.get(0).get(intValue)) + "℃");
                tv_2.setText("B相温度：" + (data.get(1).get(intValue) == -1 ? "-" : data.get(1).get(intValue)) + "℃");
                tv_3.setText("C相温度：" + (data.get(2).get(intValue) == -1 ? "-" : data.get(2).get(intValue)) + "℃");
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
        // A step of 1 keeps axis labels on whole hours, so the formatter's int cast lands on the
        // matching label.
        xAxis.setGranularity(1);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative axis values get an empty label, because the label array has no negative
                // index.
                if (value < 0) return "";
                return xValues_time[(int) value];
            }
        });
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart.getAxisRight().setEnabled(false);

        // Data is set before animateX so that the 2500 ms animation plays over the new lines.
        setData(data);
        mLineChart.animateX(2500);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }


    /**
     * True when `time` matches today's date string, which makes setData plot only the hours up to
     * now.
     */
    private boolean isToday() {
        return time.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    private void setData(Map<Integer, List<Float>> datas) {

        // If any phase list is empty, the chart is left unchanged.
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0) return;
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

        if (isToday()) {
            // The hour is read again here; at 14:xx timeCount is 14, so indices 0 to 14 are
            // plotted, up to 15 points per phase, and each list must hold at least 15 items.
            timeCount = Integer.parseInt(new SimpleDateFormat("HH", Locale.CHINA).format(new Date()));
            // only hours up to now; missing values (-1) are skipped
            for (int i = 0; i <= timeCount; i++) {
                if (datas.get(0).get(i) >= 0)
                    values1.add(new Entry(i, datas.get(0).get(i)));
            }
            for (int i = 0; i <= timeCount; i++) {
                if (datas.get(1).get(i) >= 0)
                    values2.add(new Entry(i, datas.get(1).get(i)));
            }
            for (int i = 0; i <= timeCount; i++) {
                if (datas.get(2).get(i) >= 0)
                    values3.add(new Entry(i, datas.get(2).get(i)));
            }
        } else {
            // Other days plot every item of each list, including any -1 values.
            for (int i = 0; i < datas.get(0).size(); i++) {
                values1.add(new Entry(i, datas.get(0).get(i)));
            }
            for (int i = 0; i < datas.get(1).size(); i++) {
                values2.add(new Entry(i, datas.get(1).get(i)));
            }
            for (int i = 0; i < datas.get(2).size(); i++) {
                values3.add(new Entry(i, datas.get(2).get(i)));
            }
        }

        // When the chart already has data, the three existing sets are reused by index and keep
        // their styles; both notify calls are needed so that the chart recomputes its ranges and
        // redraws.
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
            // On first load, three styled sets are created, one colour per phase, with cubic lines
            // and no value labels; the labels are empty because the legend is disabled.
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(values3, "");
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
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            mLineChart.setData(data);
        }
    }

    /**
     * Parses the text as a double and formats it with two decimals, so "36.456" becomes "36.46";
     * non-numeric text throws NumberFormatException.
     */
    public static String getTwoDecimal(String num) {
        double result = Double.valueOf(num);
        DecimalFormat format = new DecimalFormat("0.00");
        return String.valueOf(format.format(result));
    }

    /**
     * True when the trimmed text parses as a double, so " 1.5 " gives true, while "-" and null
     * give false.
     */
    private boolean isDouble(String str) {
        if (null == str) {
            return false;
        }
        try {
            double d = Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, so replies that arrive later see null and skip their
        // updates.
        unbinder.unbind();
    }
}
