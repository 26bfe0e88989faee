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
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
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
 * 三相不平衡（月）：电流不平衡度 IUR 每日最大、最小值两条曲线，以及本月最大/最小值（含时间）和平均值。
 */
public class MonthSXFragment extends Fragment {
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

    private String resourceId = "";
    /** yyyyMM，默认本月 */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日", "29日", "30日", "31日"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_sx, null);
        unbinder = ButterKnife.bind(this, view);
        resourceId = getArguments().getString("resourceId");
        initData();
        return view;
    }

    private void initData() {
        rotateloading.start();
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getMAXMIN(resourceId, "IUR", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        rotateloading.stop();
                        if (response.body() == null) return;
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("code").equals("1")) {
                                // series 0 为每日最大值，1 为每日最小值
                                JSONArray series = object.getJSONObject("msg").getJSONArray("series");
                                initLine(values(series.getJSONObject(0).getJSONArray("data")),
                                        values(series.getJSONObject(1).getJSONArray("data")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        rotateloading.stop();
                    }
                });

        rotateloading2.start();
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, "IUR", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        rotateloading2.stop();
                        if (response.body() == null) return;
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("code").equals("1")) {
                                JSONObject o = object.getJSONArray("msg").getJSONObject(0);
                                tvMaxPower.setText(MyTools.getTwoDecimalFromStr(o.getString("maxavg")));
                                tvMaxPowerOccurtime.setText(dayTime(o.getString("max_time")));
                                tvMinPower.setText(MyTools.getTwoDecimalFromStr(o.getString("minavg")));
                                tvMinPowerOccurtime.setText(dayTime(o.getString("min_time")));
                                tvAvgPower.setText(MyTools.getTwoDecimalFromStr(o.getString("avg")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        rotateloading2.stop();
                    }
                });
    }

    /** "yyyy-MM-dd HH:mm:ss" 取 "MM-dd HH:mm" */
    private static String dayTime(String t) {
        return t != null && t.trim().length() >= 16 ? t.trim().substring(5, 16) : "-";
    }

    /** 无数据（"-"）记为 -1，不画点 */
    private static List<Float> values(JSONArray arr) throws JSONException {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            String v = arr.getString(i);
            list.add("-".equals(v) || "null".equals(v) ? -1 : Float.parseFloat(v));
        }
        return list;
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    public void setTime(String time) {
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        resourceId = stationId;
        initData();
    }

    private void initLine(final List<Float> max, final List<Float> min) {
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setNoDataText("当前无数据");
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) f;
                tv_time.setText(xValues_month[i]);
                tv_1.setText("最大值：" + (max.get(i) == -1 ? "-" : max.get(i)) + " %");
                tv_2.setText("最小值：" + (min.get(i) == -1 ? "-" : min.get(i)) + " %");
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
                return xValues_month[(int) value];
            }
        });
        mChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisLeft().setDrawZeroLine(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.setData(new LineData(dataSet(max, R.color.n_line_today), dataSet(min, R.color.n_line_yesterday)));
        mChart.animateX(2500);
        mChart.getLegend().setEnabled(false);
    }

    private LineDataSet dataSet(List<Float> data, int color) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != -1) values.add(new Entry(i, data.get(i)));
        }
        LineDataSet set = new LineDataSet(values, "");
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
        unbinder.unbind();
    }
}
