/*
 * Shows one transformer's loss figures for a month. initData sends transformerId and the yyyyMM
 * month to getBianSun. The callback fills the summary TextViews and, when the reply holds at least
 * two series, passes two float lists to initChart, which builds the lines through
 * generateLineData. resourceId and time are the shared request state: setTime and setStationId
 * change one of them and request again, and the refresh icon requests again unchanged. A missing
 * point is carried as -1 from parsing through to the chart and the marker text.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.graphics.Color;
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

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
 * 变压器月变损：日变损值与变损率的平均/最大/最小值及发生日期，每日一点的两条曲线（变损值左轴，变损率右轴）。
 */
public class MonthBiansunFragment extends Fragment {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_avg_per)
    TextView tvAvgPer;
    @BindView(R.id.tv_avg)
    TextView tvAvg;
    @BindView(R.id.tv_max_per)
    TextView tvMaxPer;
    @BindView(R.id.tv_max_time)
    TextView tvMaxTime;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_min_per)
    TextView tvMinPer;
    @BindView(R.id.tv_min_time)
    TextView tvMinTime;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.cChart)
    CombinedChart cChart;
    Unbinder unbinder;
    /**
     * Sent as transformerId. onCreateView sets it from the arguments, and setStationId replaces
     * it.
     */
    private String resourceId = "";
    /** 月份 yyyyMM，setTime 替换 */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    /**
     * Labels indexed by day minus one, from 1日 at index 0 to 31日 at index 30. The axis formatter
     * checks the range; the marker indexes the array directly.
     */
    private String[] xValues_month = new String[]{"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日",
            "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日",
            "25日", "26日", "27日", "28日", "29日", "30日", "31日"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container's layout params are not applied to the root.
        View view = inflater.inflate(R.layout.fragment_real_biansun, null);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with arguments. The id is read before the first request so
        // that initData sends it.
        resourceId = getArguments().getString("resourceId");
        // The request starts before the view is returned. Because onDestroyView may unbind the
        // views before the reply arrives, the callback checks a bound view for null first.
        initData();
        return view;
    }

    private void initData() {
        // A fresh map is built on each call from the current resourceId and time, so the latest
        // setter values always go out.
        Map<String, String> map = new HashMap<>();
        map.put("transformerId", resourceId);
        map.put("selTime", time);

        // The call runs asynchronously and earlier calls are left running. With several in flight,
        // the display ends up showing whichever reply arrives last.
        RetrofitManager.getInstance().createReq(ApiService.class).getBianSun(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // tvAvgPer being null means the views were unbound, so a late reply is ignored.
                if (response.body() != null && tvAvgPer != null) {
                    Utils.print("月变损：" + response.body().toString());
                    try {
                        // The Gson tree is turned back into text and parsed with org.json. A
                        // missing key or a wrong type throws JSONException and stops the update,
                        // leaving any fields already set in place.
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" is handled; any other code leaves the previous display
                        // unchanged.
                        if (object.getString("code").equals("1")) {
                            JSONObject objMsg = object.getJSONObject("msg");
                            // Each summary figure goes through MyTools.getTwoDecimalFromStr before
                            // display, unlike the raw floats in the marker.
                            tvAvgPer.setText(MyTools.getTwoDecimalFromStr(objMsg.getString("lossAvgRate")));
                            tvAvg.setText(MyTools.getTwoDecimalFromStr(objMsg.getString("lossAvgValue")));
                            tvMaxPer.setText(MyTools.getTwoDecimalFromStr(objMsg.getString("lossMaxRate")));
                            tvMax.setText(MyTools.getTwoDecimalFromStr(objMsg.getString("lossMaxValue")));
                            tvMinPer.setText(MyTools.getTwoDecimalFromStr(objMsg.getString("lossMinRate")));
                            tvMin.setText(MyTools.getTwoDecimalFromStr(objMsg.getString("lossMinValue")));
                            // 只显示日期 yyyy-MM-dd
                            String max_time = objMsg.getString("lossMaxTime");
                            String min_time = objMsg.getString("lossMinTime");
                            // A value of the form yyyy-MM-dd HH:mm:ss keeps its first 10
                            // characters, the yyyy-MM-dd part. A string shorter than 10 characters
                            // shows "-".
                            tvMaxTime.setText(max_time.length() >= 10 ? "发生时间：" + max_time.substring(0, 10) : "-");
                            tvMinTime.setText(min_time.length() >= 10 ? "发生时间：" + min_time.substring(0, 10) : "-");

                            // 第 0 条为变损值，第 1 条为变损率；"-" 为无数据，记作 -1
                            JSONArray array = objMsg.getJSONObject("loadRateCurve").getJSONArray("series");
                            // With fewer than two series the chart is left as it was, while the
                            // summary above is already updated.
                            if (array.length() > 1) {
                                List<Float> list = new ArrayList<Float>();
                                JSONArray array1 = array.getJSONObject(0).getJSONArray("data");
                                for (int i = 0; i < array1.length(); i++) {
                                    String s = array1.getString(i);
                                    // Because -1 marks a missing day, a real -1 from the server
                                    // would also be treated as missing. A non-number other than
                                    // "-" makes parseFloat throw NumberFormatException, which is
                                    // not a JSONException.
                                    list.add("-".equals(s) ? -1 : Float.parseFloat(s));
                                }
                                List<Float> list1 = new ArrayList<Float>();
                                JSONArray array2 = array.getJSONObject(1).getJSONArray("data");
                                for (int i = 0; i < array2.length(); i++) {
                                    String s = array2.getString(i);
                                    list1.add("-".equals(s) ? -1 : Float.parseFloat(s));
                                }
                                // The two lists may differ in length. The x range later follows f1
                                // only.
                                initChart(list, list1);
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

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Requests again with the current resourceId and time.
        initData();
    }

    /**
     * Expects the same yyyyMM form as the default and requests at once.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Only the request field changes. If the view is created later, onCreateView overwrites this
     * value from the arguments.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Runs again on every successful reply, replacing the marker and the data. The marker captures
     * f1 and f2, so a tooltip reads the lists of the latest draw.
     */
    private void initChart(final List<Float> f1, final List<Float> f2) {
        cChart.getDescription().setEnabled(false);
        cChart.setBackgroundColor(Color.WHITE);
        cChart.setDrawGridBackground(false);
        cChart.setDrawBarShadow(false);
        cChart.setHighlightFullBarEnabled(false);
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float v, TextView tv_time, TextView tv_content1, TextView tv_content2) {
                // 点在 i + 0.5，取整即第几日
                int i = (int) Math.floor(v);
                // Example: a highlight at x 4.5 floors to i 4, shows 5日, and reads element 4 of
                // both f1 and f2.
                tv_time.setText(xValues_month[i]);
                // Exactly -1f prints "-". Other values use Float's default string, without the
                // two-decimal formatting of the summary.
                tv_content1.setText("变损值：" + ((f1.get(i) == -1f) ? "-" : f1.get(i)) + " kWh");
                tv_content2.setText("变损率：" + ((f2.get(i) == -1f) ? "-" : f2.get(i)) + " %");
            }
        });
        mv.setChartView(cChart);
        cChart.setMarker(mv);
        // Only line data is set, so of this order only the LINE layer draws anything.
        cChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend lgd = cChart.getLegend();
        lgd.setEnabled(false);
        YAxis rightAxis = cChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextSize(10);
        YAxis leftAxis = cChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The left axis, for the loss value, starts at zero. The right axis, for the rate, has no
        // minimum set and scales to its data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(10);
        XAxis xAxis = cChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X runs from 0 to f1.size(), so each point at i + 0.5 sits in the middle of its day's
        // slot. For example, 30 values give an axis of 0..30 with the last point at 29.5.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Labels fall on whole numbers: 0 labels 1日, the slot whose point is at 0.5.
                // Values outside 0..30 get an empty label.
                return v < 0 || v >= xValues_month.length ? "" : xValues_month[(int) v];
            }
        });
        CombinedData data = new CombinedData();
        data.setData(generateLineData(f1, f2));
        // Set after the line data is built and before setData, from f1's length alone.
        xAxis.setAxisMaximum(f1.size());
        cChart.setData(data);
        cChart.invalidate();
    }

    /** 变损值用左轴，变损率用右轴；-1 的日不画 */
    private LineData generateLineData(List<Float> f1, List<Float> f2) {
        // x comes from i even after skipped days, so later points keep their day position. The
        // bezier line is drawn straight across a gap, joining the points on either side.
        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        for (int i = 0; i < f1.size(); i++) {
            if (f1.get(i) != -1) {
                entries.add(new Entry(0.5f + i, f1.get(i)));
            }
        }
        for (int i = 0; i < f2.size(); i++) {
            if (f2.get(i) != -1) {
                entries1.add(new Entry(0.5f + i, f2.get(i)));
            }
        }
        // The value series uses n_line_today and the left axis. The rate series below uses
        // n_line_yesterday and the right axis.
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setLineWidth(2.5f);
        set.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setCircleRadius(3f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineDataSet set1 = new LineDataSet(entries1, "");
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
        set1.setLineWidth(2.5f);
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
        set1.setCircleRadius(3f);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        LineData d = new LineData();
        d.addDataSet(set);
        d.addDataSet(set1);
        return d;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so callbacks still pending see null and skip.
        unbinder.unbind();
    }
}
