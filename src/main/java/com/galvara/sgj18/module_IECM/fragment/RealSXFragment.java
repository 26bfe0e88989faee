/*
 * Loads one device's IUR readings for the chosen period and shows them two ways. loadLine requests
 * the per-point series and draws it as a curve, while initData also requests a summary that fills
 * the max, min and average texts with their times. The two requests run side by side, each with
 * its own spinner. Their callbacks drop the reply once onDestroyView has unbound the views. The
 * package-private hooks timePattern, xValues and timeFrom set the period, and a subclass can
 * override them, and loadLine, to reuse showLines and dataSet for another range.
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
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 三相不平衡（实时）：当天整点的电流不平衡度 IUR 曲线，以及当天最大/最小值（含时间）和平均值。
 * MonthSXFragment 换时间、横轴和曲线（每日最大、最小值两条）。
 */
public class RealSXFragment extends Fragment {
    /**
     * Kept so onDestroyView can release the bound views; once released, the pending callbacks see
     * null fields and return early.
     */
    Unbinder unbinder;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.lineChart)
    LineChart mChart;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.tv_max_power)
    TextView tvMaxPower;
    @BindView(R.id.tv_max_power_occurtime)
    TextView tvMaxPowerOccurtime;
    @BindView(R.id.tv_min_power)
    TextView tvMinPower;
    @BindView(R.id.tv_min_power_occurtime)
    TextView tvMinPowerOccurtime;
    @BindView(R.id.tv_avg_power)
    TextView tvAvgPower;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    /**
     * Replaced in onCreateView by the "resourceId" argument, so the fragment must be created with
     * arguments holding that key.
     */
    String resourceId = "";
    /** 默认今天（本月） */
    String time = new SimpleDateFormat(timePattern(), Locale.CHINA).format(new Date());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_sx, null);
        // Binding has to come before initData, which starts the bound spinners and later writes
        // the bound texts.
        unbinder = ButterKnife.bind(this, view);
        resourceId = getArguments().getString("resourceId");
        // Each call sends both requests again, so refresh, setTime and setStationId all reuse this
        // path.
        initData();
        return view;
    }

    /** 日：yyyyMMdd；月页面覆盖 */
    String timePattern() {
        return "yyyyMMdd";
    }

    /** 横轴标签，下标即曲线的点 */
    String[] xValues() {
        // There are 25 labels, indices 0 to 24; each curve point is drawn at x equal to its index
        // in the series, so that index selects its label here and in the marker.
        return new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00",
                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00",
                "22:00", "23:00", "24:00"};
    }

    /** 发生时间 "yyyy-MM-dd HH:mm:ss" 从第几位显示：日 HH:mm */
    int timeFrom() {
        // For a timestamp shaped "yyyy-MM-dd HH:mm:ss", characters 11 to 16 are "HH:mm".
        return 11;
    }

    private void initData() {
        rotateloading.start();
        loadLine();

        rotateloading2.start();
        // Summary request: resource id, the stdcode "IUR" and the period string time in
        // timePattern()'s format.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, "IUR", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null spinner means the views were unbound before the reply arrived, so
                        // the reply is ignored.
                        if (rotateloading2 == null) return;
                        rotateloading2.stop();
                        // Retrofit gives a null body for a non-2xx reply; the five texts then keep
                        // whatever they showed before.
                        if (response.body() == null) return;
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Any other code also leaves the texts unchanged; only the first
                            // element of msg is read.
                            if (object.getString("code").equals("1")) {
                                JSONObject o = object.getJSONArray("msg").getJSONObject(0);
                                tvMaxPower.setText(MyTools.getTwoDecimalFromStr(o.getString("maxavg")));
                                tvMaxPowerOccurtime.setText(showTime(o.getString("max_time")));
                                tvMinPower.setText(MyTools.getTwoDecimalFromStr(o.getString("minavg")));
                                tvMinPowerOccurtime.setText(showTime(o.getString("min_time")));
                                tvAvgPower.setText(MyTools.getTwoDecimalFromStr(o.getString("avg")));
                            }
                        } catch (JSONException e) {
                            // A missing key or malformed reply lands here and sets all five texts
                            // to "-", overwriting those already filled before the failing key.
                            e.printStackTrace();
                            tvMaxPower.setText("-");
                            tvMaxPowerOccurtime.setText("-");
                            tvMinPower.setText("-");
                            tvMinPowerOccurtime.setText("-");
                            tvAvgPower.setText("-");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (rotateloading2 != null) rotateloading2.stop();
                    }
                });
    }

    /** 曲线：当天整点的 IUR */
    void loadLine() {
        // The series request takes a JSON array string holding one object with dev_id and stdcode
        // "IUR".
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("dev_id", resourceId);
            object.put("stdcode", "IUR");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDayData(array.toString(), time, "1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // getActivity() is checked as well because dataSet and the marker resolve
                        // resources through the activity.
                        if (rotateloading == null || getActivity() == null) return;
                        rotateloading.stop();
                        if (response.body() == null) return;
                        Utils.print(response.body().toString());
                        try {
                            // Only the first element of the reply is used; its "data" array holds
                            // one string per point and values turns it into floats.
                            initLine(values(new JSONArray(response.body().toString()).getJSONObject(0).getJSONArray("data")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        if (rotateloading != null) rotateloading.stop();
                    }
                });
    }

    private String showTime(String t) {
        // Null, or fewer than 16 characters after trimming, gives "-"; otherwise the text runs
        // from timeFrom() to index 16, which drops the seconds.
        return t != null && t.trim().length() >= 16 ? t.trim().substring(timeFrom(), 16) : "-";
    }

    /** 无数据（"-"）记为 -1，不画点 */
    static List<Float> values(JSONArray arr) throws JSONException {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            String v = arr.getString(i);
            // Example: ["1.5", "-", "null", "2"] becomes [1.5, -1, -1, 2.0].
            list.add("-".equals(v) || "null".equals(v) ? -1 : Float.parseFloat(v));
        }
        return list;
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Reloads both the curve and the summary for the current resourceId and time.
        initData();
    }

    /**
     * time must follow timePattern(); both requests start at once, so this needs the view to exist
     * already.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        resourceId = stationId;
        initData();
    }

    private void initLine(final List<Float> data) {
        final String[] labels = xValues();
        // f is the x value of the touched entry, which dataSet set to the data index, so it
        // indexes labels and data directly.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) f;
                tv_time.setText(labels[i]);
                tv_1.setText("不平衡度：" + (data.get(i) == -1 ? "-" : data.get(i)) + " %");
            }
        });
        showLines(mv, dataSet(data, R.color.n_line_today));
    }

    /** 曲线的共同设置，标记和各条线由页面给出 */
    void showLines(MarkerView mv, LineDataSet... sets) {
        final String[] labels = xValues();
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setNoDataText("当前无数据");
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole indices, so zooming never shows the same hour
        // twice.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncating the axis value to int selects the label at that index.
                return labels[(int) value];
            }
        });
        mChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisLeft().setDrawZeroLine(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.setData(new LineData(sets));
        // The animation redraws the already-set data from left to right over 2500 ms.
        mChart.animateX(2500);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * Points equal to -1 are left out while the rest keep their index as x, so [2.0, -1, 3.1]
     * gives entries at x 0 and 2 and the curve joins them across the gap.
     */
    LineDataSet dataSet(List<Float> data, int color) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != -1) values.add(new Entry(i, data.get(i)));
        }
        LineDataSet set = new LineDataSet(values, "");
        // color is a resource id resolved through the attached activity.
        set.setColor(ContextCompat.getColor(getActivity(), color));
        set.setLineWidth(2.5f);
        set.setCircleColor(ContextCompat.getColor(getActivity(), color));
        set.setCircleRadius(3f);
        set.setDrawCircleHole(true);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        return set;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the pending callbacks check before touching them.
        unbinder.unbind();
    }
}
