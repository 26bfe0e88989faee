/*
 * Shows one period's load for the transformer in resourceId: rated capacity, maximum, minimum and
 * average load and rate, the times of the maximum and minimum, and a line chart of the load rate.
 * A single getFuzai request carries transformerId and selTime. On code "1" it fills the nine text
 * views and passes the first series of loadRateCurve to initChart. "-" points become -1, which the
 * chart skips and the marker shows as "-". timePattern, xValues and timeFrom are the hooks that
 * page variants override. A load runs on view creation, on refresh, and after setTime or
 * setStationId.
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
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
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
 * 变压器日负载率：额定容量、负荷与负载率的最大/最小/平均值及发生时间，每小时一点的曲线。
 * 月、年页面（MonthFuzaiFragment、YearFuzaiFragment）只换时间格式、横轴和时间的显示。
 */
public class RealFuzaiFragment extends Fragment {

    /**
     * Clicks go to onViewClicked, which reloads.
     */
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    /**
     * Gets a new data set and full configuration on every load.
     */
    @BindView(R.id.lineChart)
    LineChart mChart;
    @BindView(R.id.tv_avg_per)
    TextView tvAvgPer;
    @BindView(R.id.tv_rongliang)
    TextView tvRongliang;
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
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set in onCreateView; unbinding in onDestroyView nulls the bound views, which the callback
     * checks.
     */
    Unbinder unbinder;
    /** 变压器id */
    private String resourceId = "";
    /**
     * timePattern() is called while the object is still being constructed, so an override works
     * here only if it does not depend on the subclass's own fields; returning a constant is fine.
     */
    private String time = new SimpleDateFormat(timePattern(), Locale.CHINA).format(new Date());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied against a
        // container.
        View view = inflater.inflate(R.layout.fragment_real_fuzai, null);
        unbinder = ButterKnife.bind(this, view);
        // Requires an arguments Bundle with "resourceId"; with no Bundle this line throws.
        resourceId = getArguments().getString("resourceId");
        initData();
        return view;
    }

    /** 日：yyyyMMdd；月、年页面覆盖 */
    String timePattern() {
        // Used only once, to format the initial time.
        return "yyyyMMdd";
    }

    /** 横轴标签，下标即曲线的点 */
    String[] xValues() {
        // 25 labels from 0:00 to 24:00; point i gets label i, and points past the last label are
        // dropped by initChart.
        return new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                "22:00", "23:00", "24:00"};
    }

    /** 发生时间 "yyyy-MM-dd HH:mm:ss" 从第几位显示：日 HH:mm */
    int timeFrom() {
        // 11 is where the hour starts in "yyyy-MM-dd HH:mm:ss"; showTime cuts at 16, so
        // "yyyy-MM-dd 08:30:00" shows "08:30".
        return 11;
    }

    private void initData() {
        // Request parameters: the transformer id and the period in this page's time format.
        Map<String, String> map = new HashMap<>();
        map.put("transformerId", resourceId);
        map.put("selTime", time);
        RetrofitManager.getInstance().createReq(ApiService.class).getFuzai(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body or unbound views (tvRongliang null) end the callback with no change
                // and no message.
                if (response.body() != null && tvRongliang != null) {
                    Utils.print("负载率：" + response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Any code other than "1" shows a toast and leaves the views as they were.
                        if (object.getString("code").equals("1")) {
                            JSONObject msg = object.getJSONObject("msg");
                            tvRongliang.setText(MyTools.getTwoDecimalFromStr(msg.getString("ratedCapacity")));
                            tvMax.setText(MyTools.getTwoDecimalFromStr(msg.getString("loadMaxValue")));
                            tvMaxPer.setText(MyTools.getTwoDecimalFromStr(msg.getString("loadMaxRate")));
                            tvMaxTime.setText(showTime(msg.getString("loadMaxTime")));
                            tvMin.setText(MyTools.getTwoDecimalFromStr(msg.getString("loadMinValue")));
                            tvMinPer.setText(MyTools.getTwoDecimalFromStr(msg.getString("loadMinRate")));
                            tvMinTime.setText(showTime(msg.getString("loadMinTime")));
                            tvAvg.setText(MyTools.getTwoDecimalFromStr(msg.getString("loadAvgValue")));
                            tvAvgPer.setText(MyTools.getTwoDecimalFromStr(msg.getString("loadAvgRate")));

                            // Only the first series is drawn. If a key is missing, the
                            // JSONException is caught below; text views already set before that
                            // point keep their new values, and the chart is not updated.
                            JSONArray array = msg.getJSONObject("loadRateCurve").getJSONArray("series")
                                    .getJSONObject(0).getJSONArray("data");
                            List<Float> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // "-" 为无数据，记作 -1
                                String s = array.getString(i);
                                // -1 marks a missing point; the chart skips it and the marker
                                // prints "-".
                                list.add("-".equals(s) ? -1 : Float.parseFloat(s));
                            }
                            initChart(list);
                        } else {
                            Utils.showTs("数据获取失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport failure only shows the request-error toast.
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * Needs at least 16 characters after trimming and returns the part from timeFrom() up to index
     * 16; shorter or null input gives "-".
     */
    private String showTime(String t) {
        if (t != null && t.trim().length() >= 16) {
            return t.trim().substring(timeFrom(), 16);
        }
        return "-";
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Sends the request again with the current id and time.
        initData();
    }

    public void setTime(String time) {
        // Expects the format of timePattern() and reloads at once.
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        // Changes the requested transformer and reloads; onCreateView later reads the argument
        // again, so a recreated view goes back to the argument's id.
        this.resourceId = stationId;
        initData();
    }

    private void initChart(final List<Float> data) {
        final String[] labels = xValues();
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);
        // The highlighted x is both the label index and the list index, because entries are
        // created with x = i and i < labels.length.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_content, TextView unused) {
                int i = (int) x;
                tv_time.setText(labels[i]);
                // A stored -1 is shown as "-", otherwise the number with a "%" sign.
                tv_content.setText("负载率：" + (data.get(i) == -1 ? "-" : data.get(i)) + "%");
            }
        });
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Positions outside the label range get an empty label instead of indexing past
                // the array.
                return value < 0 || value >= labels.length ? "" : labels[(int) value];
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        // The y axis always starts at 0, whatever the lowest point is.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        // 无数据的点（-1）不画
        ArrayList<Entry> values = new ArrayList<>();
        // Stops at the shorter of the data and the labels; with 26 values, only indices 0–24 are
        // drawn.
        for (int i = 0; i < data.size() && i < labels.length; i++) {
            // The Float is unboxed and compared numerically, so -1.0 counts as missing.
            if (data.get(i) != -1) {
                values.add(new Entry(i, data.get(i)));
            }
        }
        LineDataSet set = new LineDataSet(values, "");
        set.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setLineWidth(2.5f);
        set.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setCircleRadius(3f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        // Replaces any previous data with this single set; invalidate() redraws the chart.
        mChart.setData(new LineData(set));
        mChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view is null, which is what the request callback tests through
        // tvRongliang.
        unbinder.unbind();
    }
}
