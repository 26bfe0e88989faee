/*
 * Shows one station's temperature for a day, today against yesterday hour by hour, together with a
 * summary of the day's highest, lowest and average readings. initData sends two Retrofit requests
 * for the station and the yyyyMMdd day held in time. The first fills two float lists, which
 * initChart and setData turn into line datasets. The second fills a DayPowerBean, which initFengGu
 * writes into the text views. The station id comes from the arguments when the view is created,
 * and setTime, setStationId and the refresh icon each rerun initData. Each new request cancels the
 * one before it, and the callbacks drop responses that are stale or arrive after the views are
 * unbound.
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

// 实时温度
public class RealWenduFragment extends Fragment {

    /**
     * Set in onCreateView; onDestroyView's unbind nulls every bound view, and the response
     * callbacks test for that before touching the views.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.lineChart)
    LineChart mChart; // 折线图

    @BindView(R.id.tv_max_power)
    TextView tvMaxPower;        // 最高功率
    @BindView(R.id.tv_max_power_occurtime)  // max_time
    TextView tvMaxPowerOccurtime;
    @BindView(R.id.tv_min_power)
    TextView tvMinPower;
    @BindView(R.id.tv_min_power_occurtime)  // min_time
    TextView tvMinPowerOccurtime;
    @BindView(R.id.tv_avg_power)
    TextView tvAvgPower;
    @BindView(R.id.tv_peaklow_diff)
    TextView tvPeaklowDiff;

    /**
     * Labels for x positions 0 through 24; both the axis formatter and the marker use the hour
     * index directly as an array index, so any x value must stay within 0..24.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
            "20:00", "21:00", "22:00", "23:00", "24:00"};

    private String stationId = "";   // 站点编号
    /**
     * Day sent with both requests, in yyyyMMdd form; it defaults to the current date at the moment
     * the fragment object is created, not when it is shown.
     */
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()); // 时间

    /**
     * Held so that a newer request can cancel the older one, and so that a callback can check
     * whether it belongs to the latest request.
     */
    private Call<JsonObject> curveCall;    // 当前折线图请求
    private Call<JsonObject> summaryCall;  // 当前风固请求

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_wendu, null);
        // Views are bound before initData runs because its callbacks write into them.
        unbinder = ButterKnife.bind(this, view);
        // getData must run first so that the first requests carry the station id from the
        // arguments rather than the empty default.
        getData();
        initData();
        return view;

    }

    private void initData() {
        // The curve request takes a JSON array string of device and standard-code pairs; here
        // there is one pair, the current station with stdcode AIWD.
        JSONArray array = new JSONArray();
        JSONObject object0 = new JSONObject();
        try {
            object0.put("dev_id", stationId);
            object0.put("stdcode", "AIWD");
            array.put(object0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(array.toString() + "    " + time);

        // Filled by the callback; -1 marks an hour whose value came back as "-", and both setData
        // and the marker treat -1 as no reading.
        final List<Float> data1 = new ArrayList<>(); // 今日
        final List<Float> data2 = new ArrayList<>(); // 昨日

        // Cancelling the previous call, together with the identity check in onResponse, stops a
        // response for an older day or station from overwriting a newer one.
        if (curveCall != null) curveCall.cancel();
        curveCall = RetrofitManager.getInstance().createReq(ApiService.class)
                .getSingleDayYestData(array.toString(), time);
        curveCall.enqueue(new Callback<JsonObject>()
                {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                    {
                        // Drops the response if a newer call has replaced this one, if unbind has
                        // cleared the chart, or if the fragment has no activity, which initChart
                        // needs for the marker, font and colours.
                        if (call != curveCall || mChart == null || getActivity() == null) return;
                        if (response.body() != null)
                        {
                            Utils.print("今日温度数据  "+response.body().toString());
                            try
                            {
                                JSONObject totalObj = new JSONObject(response.body().toString());
                                // Expected shape is series[0].data for today and series[1].data
                                // for yesterday, one entry per hour; a missing key or index throws
                                // JSONException, which is only printed, and the chart is left as
                                // it was.
                                JSONArray jsonArray = totalObj.getJSONArray("series");  // ["series"]["data"] -->今日
                                //今日24小时数据
                                JSONArray array1 = jsonArray.getJSONObject(0).getJSONArray("data");
                                for (int i = 0; i < array1.length(); i++)
                                {
                                    // Example: ["21.5","-","22"] becomes [21.5, -1, 22.0].
                                    data1.add("-".equals( array1.getString(i) )? -1: Float.parseFloat(array1.getString(i)));
                                }
                                // 昨日
                                JSONArray array2 = jsonArray.getJSONObject(1).getJSONArray("data");
                                for (int i = 0; i < array2.length(); i++)
                                {
                                    data2.add("-".equals(array2.getString(i))?-1:Float.valueOf(array2.getString(i)));
                                }
                                // The chart is drawn only after both series parse; if today's
                                // parses but yesterday's throws, nothing is drawn.
                                initChart(data1, data2);    // 今日温度  昨日温度

                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t)
                    {
                        Utils.print(t.toString());
                    }
                });



        // 今日风固
        if (summaryCall != null) summaryCall.cancel();
        // Summary request for the same station, code AIWD and day as the curve request.
        summaryCall = RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(stationId,"AIWD",time);
        summaryCall.enqueue(new Callback<JsonObject>()
                {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                    {
                        // Same staleness check as the curve callback; tvMaxPower is null once the
                        // views are unbound.
                        if (call != summaryCall || tvMaxPower == null) return;
                        if (response.body() != null)
                        {
                            Utils.print("-----------" + response.body().toString());
                            try
                            {
                                JSONObject totalObj = new JSONObject(response.body().toString());
                                // Only code "1" counts as success; any other code leaves the
                                // summary views unchanged.
                                if (totalObj.getString("code").equals("1"))
                                {
                                    JSONArray msgArray = totalObj.getJSONArray("msg");
                                    // Only the first element of msg is read: maxavg and minavg
                                    // with their times fill the max and min, and avg fills the
                                    // average.
                                    JSONObject tempObj = msgArray.getJSONObject(0);
                                    DayPowerBean powerData = new DayPowerBean();
                                    powerData.setMaxPower(tempObj.getString("maxavg"));
                                    powerData.setMaxPowerOccurTime(tempObj.getString("max_time"));

                                    powerData.setMinPower(tempObj.getString("minavg"));
                                    powerData.setMinPowerOccurTime(tempObj.getString("min_time"));

                                    powerData.setAvgPower(tempObj.getString("avg"));

                                    initFengGu(powerData);  // 今日风固

                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A failed summary request leaves the previous values on screen.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t)
                    {

                    }
                });
    }

    // 从上一级获取站点编号
    private void getData() {
        // Needs an arguments bundle; if the key is absent, stationId becomes null.
        stationId = getArguments().getString("stationId");
    }


    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Refetches both the curve and the summary for the current station and day.
        initData(); // 折线图和风固刷新
    }

    // 供上一级对其赋值的方法
    public void setTime(String time) {
        this.time = time;
        // Runs at once with the new value; because initData cancels calls in flight, calling
        // setTime and then setStationId leaves only the second pair of requests active.
        initData(); // 初始化其他功率数据
    }

    // 供上一级对其赋值的方法  —— 为其赋 站点编号
    public void setStationId(String stationId) {
        this.stationId = stationId;
        // Same behaviour as setTime: any earlier requests are cancelled and replaced.
        initData(); // 初始化其他功率数据
    }

    public void initChart(final List<Float> data1, final List<Float> data2) {
        // Every successful curve response reapplies all of these chart settings; only setData
        // tells a first load from a later one.
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);

        mChart.setPinchZoom(true);
        // The marker receives the x index of the touched point and shows that hour with both days'
        // values; x must be a valid index into both lists, and a -1 value is shown as "-".
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view,
                new OnMutiBarListener()
                {
                    @Override
                    public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2)
                    {
                        tv_time.setText(xValues_time[(int) x]);
                        tv_1.setText(new StringBuilder().append("今日温度：").append(data1.get((int) x) == -1 ? "-" :data1.get((int) x)).toString());   // 今日
                        tv_2.setText(new StringBuilder().append("昨日温度：").append(data2.get((int) x) == -1 ? "-" :data2.get((int) x)).toString());   // 昨日
                    }
                });
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter()  // 设置坐标轴显示格式
        {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues_time[(int) value];
            }
        });

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        YAxis leftAxis = mChart.getAxisLeft();
        // Limit lines are cleared on every call, so settings applied again on each load do not
        // pile up.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

// limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

//add data
        setData(data1, data2);

        // The animation runs on every successful load, so each refresh replays the 2.5 second
        // sweep.
        mChart.animateX(2500);


// get the legend (only possible after setting data)
        Legend l = mChart.getLegend();

// modify the legend ...
        l.setForm(Legend.LegendForm.NONE);
        // The legend is hidden, and both dataset labels are empty strings.
        l.setEnabled(false);


    }

    /**
     * Hours holding -1 are left out rather than plotted, but each kept entry keeps its hour as x,
     * so a gap stays in place: [20, -1, 22] gives points at x=0 and x=2.
     */
    private void setData(List<Float> data1, List<Float> data2){
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();

        for (int i = 0; i < data1.size(); i++) {  // 今日
            if (data1.get(i) == -1) continue;
            values.add(new Entry(i, data1.get(i)));
        }

        for (int i = 0; i < data2.size(); i++) {    // 昨日
            if (data2.get(i) == -1) continue;
            values1.add(new Entry(i, data2.get(i)));
        }

        LineDataSet set1;
        LineDataSet set2;

        // On later loads the two existing datasets get new values, so their colours and styles
        // carry over; the two notify calls make the chart recompute its ranges and redraw. Index 0
        // must stay today and index 1 yesterday, matching the order in the else branch.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) // 此时为之前添加过数据
        {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set2.setValues(values1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else
        {
            // create a dataset and give it a type

            // 设置 今日温度数据集
            set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            // Both sets are drawn as smoothed curves with point circles and no value labels; today
            // and yesterday differ only in colour.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);


            // 设置 昨日温度数据集
            set2 = new LineDataSet(values1, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);

            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }
    }

    // 获取今日风固数据
    public void initFengGu(DayPowerBean data){
        // If the max value is null the whole summary is skipped, and the earlier text stays.
        if (data.getMaxPower() != null )
        {
            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));    // 今日最大功率
            // The check that the trimmed time is longer than 15 characters guarantees
            // substring(11, 16) has five characters to take; a null or shorter time shows "-".
            if(data.getMaxPowerOccurTime()!= null && data.getMaxPowerOccurTime().trim().length() > 15)
            {
                tvMaxPowerOccurtime.setText(data.getMaxPowerOccurTime().trim().substring(11, 16));
            }else {
                tvMaxPowerOccurtime.setText("-");
            }

            tvMinPower.setText(  MyTools.getTwoDecimalFromStr(data.getMinPower())  );    // 今日最小功率
            if(data.getMinPowerOccurTime()!= null &&  data.getMinPowerOccurTime().trim().length() > 15 )
            {
                tvMinPowerOccurtime.setText(data.getMinPowerOccurTime().trim().substring(11, 16));
            }else {
                tvMinPowerOccurtime.setText("-");
            }


            tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));  // 今日平均功率

            // The difference shows when both strings parse, "-" if either is "-"; else tvPeaklowDiff keeps
            // its earlier text. Example: max "36.5" and min "20.25" give 16.25 before
            // Utility.saveTwoPoints formats it.
            if ( isDouble(data.getMinPower()) && isDouble(data.getMaxPower()) )
            {
                tvPeaklowDiff.setText(Utility.saveTwoPoints( Double.valueOf(data.getMaxPower())  -  Double.valueOf(data.getMinPower()) ) );   // 峰谷差
            }else if (data.getMaxPower().equals("-") || data.getMinPower().equals("-"))
            {
                tvPeaklowDiff.setText("-");
            }

        }

    }

    // 判断是否为数字
    private boolean isDouble(String value)
    {
        // Returns true only for a non-null string that Double.parseDouble accepts after trimming;
        // null, "" and "-" give false.
        boolean flag = false;
        if (value != null)
        {
            try
            {
                Double.parseDouble(value.trim());
                flag = true;
            } catch (NumberFormatException e)
            {

            }
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so callbacks that arrive late stop at their null
        // checks.
        unbinder.unbind();
    }
}
