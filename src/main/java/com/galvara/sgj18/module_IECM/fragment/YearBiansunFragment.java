/*
 * Loads the yearly loss figures for one resource and year, shows average, maximum and minimum
 * values in text views, and plots two monthly series on a combined chart. onCreateView first reads
 * "resourceId" through getData and then posts the request in initData. The callback fills the text
 * views and, when at least two series come back, converts them to float lists for initChart, which
 * sets up the axes and marker and uses generateLineData for the curves. setTime, setStationId and
 * the refresh icon each send a new request with the current resourceId and time. A missing month
 * arrives as "-" and is carried as -1 in both the chart and the marker.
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

public class YearBiansunFragment extends Fragment {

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
    private String resourceId="";
    /**
     * Defaults to the current year as four digits and is sent as selTime; setTime replaces it.
     */
    private String time=new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    /**
     * Indexed 0 to 11 by both the x-axis formatter and the marker, so month i of the series
     * matches label i.
     */
    private String[] xValues_year = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_real_biansun,null);
        unbinder= ButterKnife.bind(this,view);
        // getData has to run before initData so that the first request carries the id from the
        // arguments.
        getData();
        initData();
        return view;
    }

    private void initData(){
        Map<String,String> map=new HashMap<>();
        map.put("transformerId",resourceId);
        map.put("selTime",time);

        RetrofitManager.getInstance().createReq(ApiService.class).getBianSun(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The tvAvgPer check drops responses that arrive after onDestroyView has unbound
                // the views, or before they were bound.
                if (response.body()!=null && tvAvgPer!=null){
                    Utils.print("------  "+response.body().toString());
                    try {
                        JSONObject object=new JSONObject(response.body().toString());
                        String code=object.getString("code");
                        if (code.equals("1")){
                            JSONObject objMsg=object.getJSONObject("msg");
                            // All eight getString calls run before any setText, so one missing key
                            // throws, is caught below, and leaves every text view unchanged.
                            String avg_per=objMsg.getString("lossAvgRate");
                            String avg=objMsg.getString("lossAvgValue");
                            String max_per=objMsg.getString("lossMaxRate");
                            String max=objMsg.getString("lossMaxValue");
                            String max_time=objMsg.getString("lossMaxTime");
                            String min_per=objMsg.getString("lossMinRate");
                            String min=objMsg.getString("lossMinValue");
                            String min_time=objMsg.getString("lossMinTime");

                            tvAvgPer.setText(MyTools.getTwoDecimalFromStr(avg_per));
                            tvAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                            tvMaxPer.setText(MyTools.getTwoDecimalFromStr(max_per));
                            tvMax.setText(MyTools.getTwoDecimalFromStr(max));
                            // The time is shown only when it is longer than seven characters and
                            // not the literal "null"; only its first seven characters are used,
                            // and otherwise the earlier text stays.
                            if (max_time!=null&&!"null".equals(max_time)&&max_time.length()>7){
                                tvMaxTime.setText("发生时间："+max_time.substring(0,7));
                            }
                            tvMinPer.setText(MyTools.getTwoDecimalFromStr(min_per));
                            tvMin.setText(MyTools.getTwoDecimalFromStr(min));
                            if (min_time!=null&&!"null".equals(min_time)&& min_time.length()>7){
                                tvMinTime.setText("发生时间："+min_time.substring(0,7));
                            }

                            JSONObject obj2= objMsg.getJSONObject("loadRateCurve");
                            JSONArray array=obj2.getJSONArray("series");
                            // Series 0 becomes f1, the loss value in kWh on the left axis, and
                            // series 1 becomes f2, the rate in % on the right axis; with fewer
                            // than two series the chart is not redrawn.
                            if (array.length()>1){
                                JSONObject object1=array.getJSONObject(0);
                                JSONArray array1=object1.getJSONArray("data");
                                List<Float> list=new ArrayList<Float>();
                                for (int i=0;i<array1.length();i++){
                                    String s=array1.getString(i);
                                    // The string "-" becomes -1, which generateLineData skips and
                                    // the marker shows as "-".
                                    list.add(Float.valueOf("-".equals(s)?-1:Float.parseFloat(s)));
                                }

                                JSONObject object2=array.getJSONObject(1);

                                JSONArray array2=object2.getJSONArray("data");
                                List<Float> list1=new ArrayList<Float>();
                                for (int i=0;i<array2.length();i++){
                                    String s=array2.getString(i);
                                    list1.add(Float.valueOf("-".equals(s)?-1:Float.parseFloat(s)));
                                }
                                initChart(list,list1);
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


    private void getData(){
        resourceId=getArguments().getString("resourceId");
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }

    /**
     * Sends a new request at once; before the view is bound, the response is dropped by the
     * tvAvgPer check.
     */
    public void setTime(String time){
        this.time=time;
        initData();
    }

    /**
     * onCreateView's getData replaces resourceId with the argument value, so an id set before the
     * view is created is overwritten.
     */
    public void setStationId(String stationId){
        this.resourceId=stationId;
        initData();
    }

    private void initChart(final List<Float> f1, final List<Float> f2) {
        cChart.getDescription().setEnabled(false);
        cChart.setBackgroundColor(Color.WHITE);
        cChart.setDrawGridBackground(false);
        cChart.setDrawBarShadow(false);
        cChart.setHighlightFullBarEnabled(false);
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float v, TextView tv_time, TextView tv_content1, TextView tv_content2) {
                // Entries sit at 0.5 + i, so flooring the touched x gives the month index, for
                // example 3.5 becomes 3, which shows "4月" with f1.get(3) and f2.get(3).
                double index = Math.floor(v);
                int i = (int) index;
                tv_time.setText(xValues_year[i]);
                // -1 marks a missing value
                tv_content1.setText("变损值：" + ((f1.get(i) == -1f) ? "-" : f1.get(i)) + " kWh");
                tv_content2.setText("变损率：" + ((f2.get(i) == -1f) ? "-" : f2.get(i)) + " %");
            }
        });
        mv.setChartView(cChart);
        cChart.setMarker(mv);
        // draw bars behind lines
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
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(10);
        XAxis xAxis = cChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // The cast drops the fraction, and granularity 1 keeps labels on whole numbers, so
                // x = 4 shows "5月".
                return xValues_year[(int) v];
            }
        });
        CombinedData data = new CombinedData();
        data.setData(generateLineData(f1, f2));
        // With twelve months the last entry is at 11.5, so the axis ends at 11.75 and the last
        // point is not cut off.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
        cChart.setData(data);
        cChart.invalidate();

    }

    /**
     * Builds two cubic line sets whose points are centred at 0.5 + i within each month; -1 entries
     * are left out, so the line joins the neighbouring points across that month.
     */
    private LineData generateLineData(List<Float> f1, List<Float> f2) {
        LineData d = new LineData();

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
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setLineWidth(2.5f);
        set.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setCircleRadius(3f);
        set.setFillColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        LineDataSet set1 = new LineDataSet(entries1, "");
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
        set1.setLineWidth(2.5f);
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
        set1.setCircleRadius(3f);
        set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        // The two series use separate y-axes, so their different scales don't squash each other;
        // only the left axis is fixed to start at 0.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.addDataSet(set);
        d.addDataSet(set1);

        return d;
    }

    /**
     * Formats a numeric string with the pattern 0.00, for example "3.14159" gives "3.14" and "7"
     * gives "7.00"; a null or non-numeric string throws from Double.valueOf.
     */
    public static String getTwoDecimal(String num) {
        double dNum = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dNum));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
