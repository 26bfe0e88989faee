/*
 * Shows one station's humidity for a chosen day as two hourly line series, with a marker labelling
 * them today and yesterday, plus max, min, average and peak-to-low figures. onCreateView reads the
 * station id from the arguments, then initData sends two Retrofit requests that share one sequence
 * number. The series response is parsed and passed to initChart and setData, and the summary
 * response is packed into a DayPowerBean for initFengGu. Refresh clicks, setTime and setStationId
 * all rerun initData. A response is dropped if a newer request has started or onDestroyView has
 * unbound the views.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.graphics.Typeface;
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
import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.utils.Utility;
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
 * 实时湿度页面
 */

public class RealShiduFragment extends Fragment {
    @BindView(R.id.lineChart)
    LineChart mChart;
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
    @BindView(R.id.tv_peaklow_diff)
    TextView tvPeaklowDiff;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    private String stationId = "";
    /**
     * Defaults to the current date formatted as yyyyMMdd; setTime overwrites it with the caller's
     * string, which both requests send unchanged.
     */
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * Incremented by every initData call; each callback compares its captured copy with this field
     * so only the latest pair of responses is applied.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_shidu, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run first because initData sends stationId; getArguments() must be non-null
        // here.
        getData();
        initData();
        return view;
    }

    /**
     * Builds the request body, bumps requestSeq and enqueues both requests; nothing on screen
     * changes until a callback applies a response.
     */
    private void initData() {
        // The body is a one-element array; for example stationId S1 gives
        // [{"dev_id":"S1","stdcode":"AISD"}].
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("dev_id", stationId);
            jsonObject1.put("stdcode", "AISD");
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(jsonArray.toString() + "    " + time);

        // Filled by the first callback, data1 from series[0] and data2 from series[1]; the marker
        // later reads these same lists by hour index.
        List<Float> data1 = new ArrayList<>();
        List<Float> data2 = new ArrayList<>();
        // Both callbacks capture this one value, so a refresh, a new time or a new station
        // invalidates the two pending responses together.
        final int seq = ++requestSeq;
        RetrofitManager.getInstance().createReq(ApiService.class).getSingleDayYestData(jsonArray.toString(), time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A stale sequence means the result belongs to an older request, and a null chart
                // means unbind has run, so in either case the response is discarded.
                if (seq != requestSeq || mChart == null) {
                    return;
                }
                if (response.body() != null) {
                    Utils.print("今日湿度数据" + "  " + response.body().toString());
                    JSONArray seriesarray = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        seriesarray = jsonObject.getJSONArray("series");

                        JSONArray jSontoadayArray = seriesarray.getJSONObject(0).getJSONArray("data");
                        for (int i = 0; i < jSontoadayArray.length(); i++) {
                            // "-" marks a missing hour and becomes the sentinel -1, which setData
                            // skips and the marker prints back as "-"; for example ["55.2","-"]
                            // gives [55.2, -1].
                            data1.add("-".equals(jSontoadayArray.getString(i)) ? -1 : Float.parseFloat(jSontoadayArray.getString(i)));
                        }

                        // Requires at least two series; with only one, getJSONObject(1) throws a
                        // JSONException, which is caught and leaves the chart as it was.
                        JSONArray jSonyestdayArray = seriesarray.getJSONObject(1).getJSONArray("data");
                        for (int i = 0; i < jSonyestdayArray.length(); i++) {
                            data2.add("-".equals(jSonyestdayArray.getString(i)) ? -1 : Float.valueOf(jSonyestdayArray.getString(i)));
                        }
                        // Reached only after both lists are fully parsed.
                        initChart(data1, data2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.print(t.toString());
            }
        });

        RetrofitManager.getInstance().createReq(ApiService.class).getUData(stationId, "AISD", time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Checks tvMaxPower instead of the chart, but unbind nulls both, so a destroyed
                // view is detected either way.
                if (seq != requestSeq || tvMaxPower == null) {
                    return;
                }
                if (response.body() != null) {
                    Utils.print("-----------" + response.body().toString());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        // Only code "1" updates the summary; any other code leaves the previous
                        // values on screen.
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray jsonArray1 = jsonObject.getJSONArray("msg");
                            // Only the first element of msg is used.
                            JSONObject jsonObj = jsonArray1.getJSONObject(0);
                            // The bean's power-named setters carry the humidity figures maxavg,
                            // max_time, minavg, min_time and avg, all as strings.
                            DayPowerBean dayPowerBean = new DayPowerBean();
                            dayPowerBean.setMaxPower(jsonObj.getString("maxavg"));
                            dayPowerBean.setMaxPowerOccurTime(jsonObj.getString("max_time"));
                            dayPowerBean.setMinPower(jsonObj.getString("minavg"));
                            dayPowerBean.setMinPowerOccurTime(jsonObj.getString("min_time"));
                            dayPowerBean.setAvgPower(jsonObj.getString("avg"));
                            initFengGu(dayPowerBean);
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
        // Bundle.getString yields null when the arguments hold no stationId entry.
        stationId = getArguments().getString("stationId");
    }

    /**
     * Clicks arrive through the debounced listener that the binding class attaches to iv_refresh.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * 接受页面选择的日期，重新请求数据
     */
    public void setTime(String time) {
        // Restarts both requests for the new day while keeping the current stationId.
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        // Restarts both requests for the new station while keeping the current time.
        this.stationId = stationId;
        initData();
    }



    //折线图---------------------------------------------------------

    private String[] xValues_time = new String[]{"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00",
            "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
            "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};

    /**
     * Reconfigures the chart each time series data arrives, hands the lists to setData, then
     * replays a 2500 ms animation along the x axis.
     */
    public void initChart(List<Float> data1, List<Float> data2) {
        // 背景颜色
        mChart.setDrawGridBackground(false);
        // 不显示图表描述
        mChart.getDescription().setEnabled(false);
        // 支持触摸手势
        mChart.setTouchEnabled(true);
        // 拖动与缩放
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);

        // The float passed to click is truncated to an int and used as the hour index into
        // xValues_time, data1 and data2, so it must stay within 0..24 and within both list sizes.
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float i, TextView tv_time, TextView tv_1, TextView tv_2) {

                tv_time.setText(xValues_time[(int) i]);
                tv_1.setText("今日湿度：" + (data1.get((int) i)==-1?"-":data1.get((int) i)));
                tv_2.setText("昨日湿度：" + (data2.get((int) i)==-1?"-":data2.get((int) i)));

            }
        });
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels at whole steps, matching the formatter, which truncates the
        // value to an int to pick one of the 25 labels from 0:00 to 24:00.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues_time[(int) value];
            }
        });

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);

        // Series data is set after the axes are configured and before the animation starts.
        setData(data1, data2);

        mChart.animateX(2500);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        //不显示界面数据描述图标
        l.setEnabled(false);
    }

    /**
     * Turns each list into entries whose x is the list index, that is the hour, leaving out -1
     * values. For example [50, -1, 52] gives (0,50) and (2,52), so the line joins the neighbouring
     * present hours.
     */
    private void setData(List<Float> data1, List<Float> data2) {

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i)!=-1){//数据不为-1时添加
                values1.add(new Entry(i, data1.get(i)));
            }
        }
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i)!=-1){//数据不为-1时添加
                values2.add(new Entry(i, data2.get(i)));
            }
        }

        LineDataSet set1, set2;

        // After the first load, the two existing data sets are reused in place and keep their
        // styling; index 0 holds data1 and index 1 holds data2, in the order they are added below.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {

            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);

            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);

            // Both notifications are needed: the data recomputes its bounds, and the chart
            // re-reads them before the next draw.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));//设置显示线的颜色
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            // set2 repeats set1's styling and differs only in the yesterday colour resource.
            set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2);
            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }
    }


    /**
     * 设置峰谷数据
     */
    public void initFengGu(DayPowerBean data) {
        // Nothing is updated when the max value is null; otherwise the value and time labels are
        // all rewritten.
        if (data.getMaxPower() != null) {
            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));
            // A trimmed timestamp of at least 16 characters shows characters 11 to 15; a value
            // laid out as yyyy-MM-dd HH:mm:ss therefore shows HH:mm. Null or shorter values show
            // "-".
            if (data.getMaxPowerOccurTime() != null && data.getMaxPowerOccurTime().trim().length() >= 16) {
                tvMaxPowerOccurtime.setText(data.getMaxPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMaxPowerOccurtime.setText("-");
            }
            tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getMinPower()));
            if (data.getMinPowerOccurTime() != null && data.getMinPowerOccurTime().trim().length() >= 16) {
                tvMinPowerOccurtime.setText(data.getMinPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMinPowerOccurtime.setText("-");
            }
            tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));

            // The difference is shown only when both values parse; 65.5 and 40.25 give 25.25.
            // If either value is "-", "-" is shown; otherwise the previous text stays.
            if (isDouble(data.getMinPower()) && isDouble(data.getMaxPower())) {
                tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())));
            } else if (data.getMaxPower().equals("-") || data.getMinPower().equals("-")) {
                tvPeaklowDiff.setText("-");
            }

        }
    }

    /**
     * 判断是不是double类型
     */
    private boolean isDouble(String s) {
        // Null gives false; otherwise the trimmed text must parse as a double, so " 40.25 " gives
        // true and "-" gives false.
        if (s == null) {
            return false;
        } else {
            boolean flag;
            try {
                double d = Double.parseDouble(s.trim());
                flag = true;
            } catch (NumberFormatException e) {
                flag = false;
            }
            return flag;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, which is what makes later callbacks see null and return; a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }


}
