/*
 * Shows one device's temperatures for phases A, B and C over a month: a line chart with one point
 * per day and, for each phase, the highest and lowest value with the time each occurred.
 * onCreateView, the refresh icon, setTime and setStationId all call initData, which sends two
 * requests built from the shared resourceId and time fields. The first response returns per-day
 * series; they are parsed into a map keyed 0, 1, 2 and pass through initLine to setData. The
 * second response fills the twelve max/min labels directly. Both callbacks check a bound view for
 * null, so a response that arrives after onDestroyView has unbound the views is dropped.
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
import com.github.mikephil.charting.components.Description;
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
import com.galvara.sgj18.module_IECM.utils.Utility;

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

/**
 * 本月变压器温度
 */
public class MonthTransWDFragment extends Fragment
{

    /**
     * Bound in onCreateView and set to null by unbind in onDestroyView; the first request's
     * callback checks it for null before drawing.
     */
    @BindView(R.id.lineChart)
    LineChart       mLineChart;
    /**
     * The twelve labels are grouped by phase A, B and C, each with a max value, its time, a min
     * value and its time; tvAMax is the null check that decides whether the second response is
     * shown.
     */
    @BindView(R.id.tv_a_max)
    TextView        tvAMax;
    @BindView(R.id.tv_a_max_time)
    TextView        tvAMaxTime;
    @BindView(R.id.tv_a_min)
    TextView        tvAMin;
    @BindView(R.id.tv_a_min_time)
    TextView        tvAMinTime;
    @BindView(R.id.tv_b_max)
    TextView        tvBMax;
    @BindView(R.id.tv_b_max_time)
    TextView        tvBMaxTime;
    @BindView(R.id.tv_b_min)
    TextView        tvBMin;
    @BindView(R.id.tv_b_min_time)
    TextView        tvBMinTime;
    @BindView(R.id.tv_c_max)
    TextView        tvCMax;
    @BindView(R.id.tv_c_max_time)
    TextView        tvCMaxTime;
    @BindView(R.id.tv_c_min)
    TextView        tvCMin;
    @BindView(R.id.tv_c_min_time)
    TextView        tvCMinTime;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * every bound view field.
     */
    Unbinder unbinder;

    /**
     * Device id sent as dev_id in the first request and as the first getUData argument; it is set
     * from the fragment arguments in onCreateView and by setStationId.
     */
    private String resourceId  = "";
    /**
     * Month to query, in yyyyMM form; it starts at the current month and is replaced by setTime,
     * which must pass the same format.
     */
    private String time        = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    /**
     * Labels for the x axis and the marker: chart x value i (day number minus one) maps to entry
     * i, so the 31 entries cover indexes 0 to 30.
     */
    private String[]          xValues_month = new String[]{"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日",
            "10日","11日", "12日", "13日", "14日" ,"15日","16日","17日","18日","19日","20日","21日","22日","23日",
            "24日","25日","26日","27日","28日","29日","30日","31日"};
    private int timeCount    = Integer.parseInt(new SimpleDateFormat("dd", Locale.CHINA).format(new Date()));

    /**
     * Binds the views before getData, so resourceId is set before initData builds the requests;
     * both requests run asynchronously and their callbacks fill the views later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the layout parameters of the root in the XML are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_real_trans_wd, null);
        unbinder = ButterKnife.bind(this, view);
        getData();
        initData();
        return view;
    }

    /**
     * Starts both requests for the current resourceId and time without cancelling earlier ones, so
     * after repeated calls the response that arrives last decides what is shown.
     */
    private void initData()
    {
        // The three stdcode entries go in A, B, C order; the first response array is read by
        // position, so index 0 becomes phase A, 1 becomes B and 2 becomes C.
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("dev_id", resourceId);
            object.put("stdcode", "AXWD");
            JSONObject object2 = new JSONObject();
            object2.put("dev_id", resourceId);
            object2.put("stdcode", "BXWD");
            JSONObject object3 = new JSONObject();
            object3.put("dev_id", resourceId);
            object3.put("stdcode", "CXWD");
            array.put(object);
            array.put(object2);
            array.put(object3);

        } catch (JSONException e) {
            // The array is only filled after all three objects are built, so a failure here sends
            // an empty array.
            e.printStackTrace();
        }
        Utils.print(array.toString()+"    "+time);
        // getDMY receives the array as a JSON string, the month and the fixed argument "1"; the
        // reply is a JSON array of objects, each with a "data" array of strings read as one value
        // per day.
        RetrofitManager.getInstance().createReq(ApiService.class).getDMY(array.toString(), time,"1").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Skips a missing body and any response that arrives after onDestroyView has
                // unbound the chart.
                if (response.body() != null && mLineChart != null) {
                   Utils.print("今月温度数据："+response.body().toString());
                    try {
                        // A phase list stays empty if the response has fewer than three entries;
                        // setData then clears the chart instead of drawing it.
                        Map<Integer , List<Float>> map = new HashMap<>();
                        JSONArray jArray = new JSONArray(response.body().toString());
                        List<Float> a = new ArrayList<>();
                        List<Float> b = new ArrayList<>();
                        List<Float> c = new ArrayList<>();
                        // Entries after index 2 are read, but their values are not stored.
                        for(int i = 0 ; i < jArray.length() ;i++){
                            JSONArray data = jArray.getJSONObject(i).getJSONArray("data");
                            for(int j = 0 ; j < data.length() ;j++){
                                // "-" marks a missing value and is stored as -1
                                if(i == 0){
                                    // Example: data ["31.5","-","30.2"] gives list a = [31.5,
                                    // -1.0, 30.2].
                                    a.add("-".equals(data.getString(j)) ? -1 :Float.parseFloat(data.getString(j)));
                                }else if(i == 1){
                                    b.add("-".equals(data.getString(j)) ? -1 :Float.parseFloat(data.getString(j)));
                                }else if(i == 2){
                                    c.add("-".equals(data.getString(j)) ? -1 :Float.parseFloat(data.getString(j)));
                                }
                            }
                        }
                        map.put(0, a);
                        map.put(1, b);
                        map.put(2, c);
                        // Rebuilds the chart settings and the marker on each successful response,
                        // so the marker reads from this response's map.
                        initLine(map);
                    } catch (JSONException e) {
                        // A malformed body leaves the chart showing its previous data.
                        e.printStackTrace();
                    }

                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
        // Second request for the same device and month, with the three codes joined by commas; its
        // "msg" array is read by position as A, B and C.
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(resourceId, "AXWD,BXWD,CXWD" , this.time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // tvAMax is checked on behalf of all twelve labels, which are bound and unbound
                // together.
                if (response.body() != null && tvAMax != null) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Any "code" other than "1" leaves every label unchanged.
                        if (object.getString("code").equals("1")) {
                            JSONArray jArray = object.getJSONArray("msg");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);
                                // A missing key throws JSONException and ends the loop, so earlier
                                // phases keep their new labels and later phases keep their old
                                // ones.
                                String maxavg = obj.getString("maxavg");
                                String maxTime = obj.getString("max_time");
                                String minavg = obj.getString("minavg");
                                String minTime = obj.getString("min_time");
                                if (i == 0){
                                    // When maxavg is exactly "-9999.0", the label shows "-".
                                    if(!maxavg.equals("-9999.0")){
                                        tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    } else {
                                        tvAMax.setText("-");
                                    }
                                    // Shows characters 5 to 15 of the trimmed timestamp, or up to
                                    // its end if shorter. For
                                    // "yyyy-MM-dd HH:mm:ss" this keeps "MM-dd HH:mm". Strings of 5
                                    // characters or fewer show "-".
                                    if (maxTime != null && maxTime.trim().length() > 5) {
                                        tvAMaxTime.setText(Utility.monthDayTime(maxTime));
                                    } else {
                                        tvAMaxTime.setText("-");
                                    }
                                    if(!minavg.equals("-9999.0")){
                                        tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    } else {
                                        tvAMin.setText("-");
                                    }
                                    if (minTime != null && minTime.trim().length() > 5) {
                                        tvAMinTime.setText(Utility.monthDayTime(minTime));
                                    } else {
                                        tvAMinTime.setText("-");
                                    }
                                }else if (i == 1){
                                    if(!maxavg.equals("-9999.0")){
                                        tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    } else {
                                        tvBMax.setText("-");
                                    }
                                    if (maxTime != null && maxTime.trim().length() > 5) {
                                        tvBMaxTime.setText(Utility.monthDayTime(maxTime));
                                    } else {
                                        tvBMaxTime.setText("-");
                                    }
                                    if(!minavg.equals("-9999.0")){
                                        tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    } else {
                                        tvBMin.setText("-");
                                    }
                                    if (minTime != null && minTime.trim().length() > 5) {
                                        tvBMinTime.setText(Utility.monthDayTime(minTime));
                                    } else {
                                        tvBMinTime.setText("-");
                                    }
                                }else if (i == 2){
                                    if(!maxavg.equals("-9999.0")){
                                        tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    } else {
                                        tvCMax.setText("-");
                                    }
                                    if (maxTime != null && maxTime.trim().length() > 5) {
                                        tvCMaxTime.setText(Utility.monthDayTime(maxTime));
                                    } else {
                                        tvCMaxTime.setText("-");
                                    }
                                    if(!minavg.equals("-9999.0")){
                                        tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    } else {
                                        tvCMin.setText("-");
                                    }
                                    if (minTime != null && minTime.trim().length() > 5) {
                                        tvCMinTime.setText(Utility.monthDayTime(minTime));
                                    } else {
                                        tvCMinTime.setText("-");
                                    }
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

    /**
     * Needs an arguments bundle on the fragment; if the "resourceId" key is absent, resourceId
     * becomes null rather than the empty default.
     */
    private void getData()
    {
        resourceId = getArguments().getString("resourceId");
    }


    /**
     * The refresh icon reissues both requests with the current device and month.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked()
    {
        initData();
    }

    /**
     * 设置日期
     * @param time
     */
    public void setTime(String time)
    {
        // Reloads at once; if the view has not been created yet, the callbacks find the bound
        // views null and drop the responses.
        this.time = time;
        initData();
    }

    /**
     * 设置站点
     * @param stationId
     */
    public void setStationId(String stationId)
    {
        // The value goes into resourceId and is sent as dev_id, followed by a reload of both
        // requests.
        this.resourceId = stationId;
        initData();
    }

    /**
     * Configures the chart and marker, then draws the series through setData; it runs on each
     * successful response, so every setting is applied again and the intro animation replays.
     */
    public void initLine(final Map<Integer , List<Float>> data){
        // no description text
        mLineChart.setDrawGridBackground(false);
        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);

        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(),
                R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float entry_x, TextView tv_time, TextView tv_a, TextView tv_b, TextView tv_c) {
                // The marker x value is the day index: entry_x 4.0 gives i = 4, the label "5日" and
                // the fifth value of each phase list, where -1 is shown as "-".
                int i = (int) entry_x;
                tv_time.setText(xValues_month[i]);

                tv_a.setText("A相温度：" +( data.get(0).get(i) == -1 ?"-":data.get(0).get(i)) + "℃");
                tv_b.setText("B相温度：" + (data.get(1).get(i) == -1 ?"-":data.get(1).get(i)) + "℃");
                tv_c.setText("C相温度：" + (data.get(2).get(i) == -1 ?"-":data.get(2).get(i)) + "℃");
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
        // A granularity of 1 keeps labels at whole x values, so the formatter's int cast maps each
        // label to exactly one day.
        xAxis.setGranularity(1f);//x轴间隔

        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative axis values get no label because they have no day entry.
                if(value < 0){
                    return "";
                }
                return xValues_month[(int) value];
            }

        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // The left axis starts at 0; missing values (-1) are never plotted because setData leaves
        // them out.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis shows values.
        mLineChart.getAxisRight().setEnabled(false);
        setData( data);
        //设置动画效果
        mLineChart.animateX(2500);

        // The legend is hidden; the three data sets have empty labels and are told apart only by
        // colour.
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);



    }

    /**
     * True when time equals the current month in the same yyyyMM form as the default.
     */
    private boolean isCurrMonth(){
        String currTime = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
        return this.time.equals(currTime);
    }
    /**
     * Turns each phase list into chart entries with x equal to the list index, leaving a gap where
     * a day was "-"; for example, [31.5, -1.0, 30.2] gives entries (0, 31.5) and (2, 30.2).
     */
    private void setData(Map<Integer , List<Float>> datas){
        //在里面添加数据

        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0){
            // If any phase has no values, the whole chart is cleared and none of the three lines
            // is drawn.
            mLineChart.clear();
            return;
        }
        ArrayList<Entry> values_a = new ArrayList<>();
        ArrayList<Entry> values_b = new ArrayList<>();
        ArrayList<Entry> values_c = new ArrayList<>();

        // negative values are missing points and are skipped
        for (int i = 0; i < datas.get(0).size(); i++) {
            if(datas.get(0).get(i) >= 0) {
                values_a.add(new Entry(i, datas.get(0).get(i)));
            }
        }

        for (int i = 0; i < datas.get(1).size(); i++) {
            if(datas.get(1).get(i) >= 0) {
                values_b.add(new Entry(i, datas.get(1).get(i)));
            }
        }
        for (int i = 0; i < datas.get(2).size(); i++) {
            if(datas.get(2).get(i) >= 0) {
                values_c.add(new Entry(i, datas.get(2).get(i)));
            }
        }
        // Reuses the existing sets at indexes 0, 1 and 2, which the else branch creates in A, B, C
        // order, so their styles stay; the two notify calls let the data and then the chart
        // recompute their ranges for the new values.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values_a);

            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values_b);

            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values_c);

            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values_a, "");
            // Phases A, B and C use the colour resources a_yellow, b_green and c_red, each drawn
            // as a smoothed curve with circles and no value labels.
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置为圆弧
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values_b, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置为圆弧
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(values_c, "");
            set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置为圆弧
            set3.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);
            //create a data object with the data sets
            LineData data = new LineData(dataSets);
            //set data
            mLineChart.setData(data);
        }
    }

    /**
     * Parses num as a double and formats it with two decimals, so "3.456" gives "3.46" and "7"
     * gives "7.00"; the decimal separator follows the default locale, and a null or non-numeric
     * string throws.
     */
    public static String getTwoDecimal(String num) {
        double dd = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dd));
    }
    /**
     * True when the trimmed input parses as a double, so " 2.5 " is accepted; null or unparseable
     * text gives false.
     */
    private boolean isDouble(String input) {
        if (input != null) {
            try {
                double d = Double.parseDouble(input.trim());
                return true;
            }catch(NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view to null, which is the condition the response callbacks
        // check.
        unbinder.unbind();
    }
}
