/*
 * Shows monthly distortion figures for one resource. initData sends two independent requests with
 * the same resourceId, codes() and yyyyMM time. getMAXMIN returns series that are parsed into a
 * map keyed by series position; initLine draws them as six lines and its marker reads them by the
 * same keys. getUData fills a three-by-five grid of TextViews, one row per phase. codes() and
 * layoutId() are package-private hooks, so a subclass can reuse this whole flow. A missing value
 * travels as -1 into both the chart and the marker.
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
 * 电流谐波畸变率（月）：THDIa/b/c 每日最大、最小值六条曲线，以及本月各相最大/最小值（含时间）和平均值。
 * MonthVXieBoFragment 只换数据编码和布局。
 */
public class MonthIXieBoFragment extends Fragment {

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
     * Read from the arguments in onCreateView. setStationId replaces it until the next
     * onCreateView.
     */
    private String resourceId = "";
    /** yyyyMM，默认本月 */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    /**
     * Indexed by x position, with day 1 at index 0. The axis formatter and the marker both index
     * it directly.
     */
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"};

    /** A/B/C 三相的数据编码 */
    String codes() {
        // Passed as one comma-separated string to both endpoints.
        return "THDIa,THDIb,THDIc";
    }

    /**
     * A subclass layout must contain every id bound above, or ButterKnife.bind fails in
     * onCreateView.
     */
    int layoutId() {
        return R.layout.fragment_month_i_xiebo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container's layout params are not applied to the root.
        View view = inflater.inflate(layoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with arguments, and the id is set before the first requests
        // go out.
        resourceId = getArguments().getString("resourceId");
        initData();
        return view;
    }

    private void initData() {
        // 曲线：A/B/C 最大值，再 A/B/C 最小值
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getMAXMIN(resourceId, codes(), time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // mLineChart being null means the views were unbound, so a late reply is
                        // dropped.
                        if (response.body() == null || mLineChart == null) return;
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("code").equals("1")) {
                                JSONArray series = object.getJSONObject("msg").getJSONArray("series");
                                // Keyed by position in series rather than by name, so index k in
                                // initLine is the k-th series of the reply.
                                Map<Integer, List<Float>> map = new HashMap<>();
                                for (int i = 0; i < series.length(); i++) {
                                    JSONArray arr = series.getJSONObject(i).getJSONArray("data");
                                    List<Float> list = new ArrayList<>();
                                    for (int j = 0; j < arr.length(); j++) {
                                        String v = arr.getString(j);
                                        // 无数据记为 -1，不画点
                                        list.add("-".equals(v) || "null".equals(v) ? -1 : Float.parseFloat(v));
                                    }
                                    map.put(i, list);
                                }
                                // Called even with fewer than six series; initLine then returns
                                // without drawing.
                                initLine(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
        // 统计表
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, codes(), time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // tvAMax being null means the views were unbound, so this reply is
                        // ignored. The two callbacks check separately and can land in either
                        // order.
                        if (response.body() == null || tvAMax == null) return;
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("code").equals("1")) {
                                JSONArray msg = object.getJSONArray("msg");
                                // Built after the null check, so every cell is a bound view. The
                                // columns are max, max time, min, min time and average.
                                TextView[][] rows = {
                                        {tvAMax, tvAMaxTime, tvAMin, tvAMinTime, tvAAvg},
                                        {tvBMax, tvBMaxTime, tvBMin, tvBMinTime, tvBAvg},
                                        {tvCMax, tvCMaxTime, tvCMin, tvCMinTime, tvCAvg}};
                                // At most three entries are used, one per row in reply order. A
                                // shorter msg leaves the remaining rows as they were.
                                for (int i = 0; i < msg.length() && i < rows.length; i++) {
                                    JSONObject o = msg.getJSONObject(i);
                                    rows[i][0].setText(MyTools.getTwoDecimalFromStr(o.getString("maxavg")));
                                    // A JSONException on any key stops the loop, so earlier rows
                                    // stay updated and later rows keep their old text.
                                    rows[i][1].setText(dayTime(o.getString("max_time")));
                                    rows[i][2].setText(MyTools.getTwoDecimalFromStr(o.getString("minavg")));
                                    rows[i][3].setText(dayTime(o.getString("min_time")));
                                    rows[i][4].setText(MyTools.getTwoDecimalFromStr(o.getString("avg")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    /** "yyyy-MM-dd HH:mm:ss" 取 "MM-dd HH:mm" */
    private static String dayTime(String t) {
        // Example: a trimmed 19-character yyyy-MM-dd HH:mm:ss value gives characters 5 through 15,
        // MM-dd HH:mm. A null value or one under 16 characters gives "-".
        return t != null && t.trim().length() >= 16 ? t.trim().substring(5, 16) : "-";
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Sends both requests again with the current resourceId and time.
        initData();
    }

    /**
     * Expects yyyyMM like the default, and sends both requests at once.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * If the view is created later, onCreateView overwrites this value from the arguments.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    private void initLine(final Map<Integer, List<Float>> data) {
        // The loop and the marker both read keys 0 to 5, so with fewer series nothing is drawn and
        // the chart keeps its old data.
        if (data.size() < 6) return;
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);
        MyMarkerViewForSixLine mv = new MyMarkerViewForSixLine(getActivity(), R.layout.my_marker_view_for_six_line,
                new OnSixLineListener() {
                    @Override
                    public void click(float value, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3, TextView tv_4, TextView tv_5, TextView tv_6) {
                        // Entries sit at whole x values, so the cast gives the day index directly:
                        // x 4 shows 5日 and element 4 of each of the six lists.
                        int i = (int) value;
                        tv_time.setText(xValues_month[i]);
                        tv_1.setText("A相最大：" + text(data.get(0).get(i)) + " %");
                        tv_2.setText("B相最大：" + text(data.get(1).get(i)) + " %");
                        tv_3.setText("C相最大：" + text(data.get(2).get(i)) + " %");
                        tv_4.setText("A相最小：" + text(data.get(3).get(i)) + " %");
                        tv_5.setText("B相最小：" + text(data.get(4).get(i)) + " %");
                        tv_6.setText("C相最小：" + text(data.get(5).get(i)) + " %");
                    }
                });
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The lookup depends on the axis staying within 0..30, which follows the x range
                // of the drawn points.
                return xValues_month[(int) value];
            }
        });
        mLineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mLineChart.getAxisLeft().setDrawZeroLine(false);
        mLineChart.getAxisRight().setEnabled(false);

        // Resource ids, which ContextCompat.getColor resolves for each set. Index k picks the
        // color for series k: three max lines, then three min lines.
        int[] colors = {R.color.a_yellow, R.color.b_green, R.color.c_red,
                R.color.line_blue_min, R.color.line_green_min, R.color.line_yellow_min};
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int k = 0; k < 6; k++) {
            ArrayList<Entry> values = new ArrayList<>();
            // x is the raw index i, so a skipped -1 day leaves later points on their own day, and
            // the line joins across the gap.
            for (int i = 0; i < data.get(k).size(); i++) {
                if (data.get(k).get(i) != -1) values.add(new Entry(i, data.get(k).get(i)));
            }
            LineDataSet set = new LineDataSet(values, "");
            set.setColor(ContextCompat.getColor(getActivity(), colors[k]));
            set.setLineWidth(2.5f);
            set.setCircleColor(ContextCompat.getColor(getActivity(), colors[k]));
            set.setCircleRadius(3f);
            set.setDrawCircleHole(true);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);
            dataSets.add(set);
        }
        // Each reply replaces the whole data set, and animateX replays its 2500 ms draw on every
        // refresh.
        mLineChart.setData(new LineData(dataSets));
        mLineChart.animateX(2500);
        mLineChart.getLegend().setEnabled(false);
    }

    /**
     * Only the exact missing-value marker prints "-". Other values use float's default string, not
     * the two decimals of the table.
     */
    private static String text(float v) {
        return v == -1 ? "-" : String.valueOf(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so both pending callbacks see null and skip.
        unbinder.unbind();
    }
}
