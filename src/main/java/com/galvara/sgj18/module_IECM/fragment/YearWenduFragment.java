/*
 * Shows one station's yearly series for the fixed standard code "AIWD" as a month-by-month line
 * chart. Text views beside it show the maximum, minimum and average, the times of the maximum and
 * minimum, and the max-minus-min spread. onCreateView inflates and binds the layout, reads
 * stationId from the arguments, then initData sends two Retrofit requests: getDMY for the chart
 * series and getUData for the summary figures. The chart response flows through initChart and
 * setData, and the summary response through initFeng. Refresh taps, setTime and setStationId each
 * repeat both requests and cancel any still in flight. Every callback checks a bound view for
 * null, so a response that arrives after onDestroyView is dropped.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.utils.Utility;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.DecimalFormat;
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

public class YearWenduFragment extends Fragment {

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
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    /**
     * Filled from the fragment arguments in getData or replaced by setStationId; sent as dev_id to
     * getDMY and as the station to getUData.
     */
    private String stationId = "";
    /**
     * Defaults to the current year as four digits; setTime replaces it with whatever string the
     * caller passes.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    /**
     * Kept so that a newer request can cancel the previous one of the same kind.
     */
    private Call<JsonArray> dmyCall;
    private Call<JsonObject> uDataCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_year_wendu, null);
        unbinder = ButterKnife.bind(this, view);
        // getData has to run first so that initData sends the argument's station id instead of the
        // empty default.
        getData();
        initData();
        return view;
    }

    private void initData() {
        // Builds a one-element array holding dev_id and stdcode, which is sent to getDMY as a
        // string parameter.
        JSONArray array=new JSONArray();
        JSONObject object=new JSONObject();
        try {
            object.put("dev_id", stationId);
            object.put("stdcode", "AIWD");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cancelling the old call stops a slower, stale response from drawing over data for a
        // newer time or station; the cancelled call ends in the empty onFailure.
        if (dmyCall != null) {
            dmyCall.cancel();
        }
        dmyCall = RetrofitManager.getInstance().createReq(ApiService.class)
                .getDMY(array.toString(),time,"2");
        dmyCall.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // mChart is null once the view is unbound, so late responses are ignored.
                        // Retrofit delivers this callback on the Android main thread, so touching
                        // views here is allowed.
                        if (response.body() != null && mChart != null) {
                            Utils.print(response.body().toString());
                            JSONArray array1;
                            try {
                                // The Gson body is parsed again with org.json through its text
                                // form, and only the first element's "data" array is read.
                                array1 = new JSONArray(response.body().toString());
                                if (array1.length() != 0) {
                                    YearLinechartPowerBean1 linechartData = new YearLinechartPowerBean1();
                                    JSONArray jsonArr = array1.getJSONObject(0).getJSONArray("data");
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        // Each element is stored as a string, "-" placeholders
                                        // included, so a list position matches the x value that
                                        // setData and the marker use.
                                        linechartData.getMonthPowers().add((String) jsonArr.get(i));
                                    }
                                    initChart(linechartData);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                    }
                });


        if (uDataCall != null) {
            uDataCall.cancel();
        }
        // Summary request for the same station, code and time.
        uDataCall = RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(stationId,"AIWD",time);
        uDataCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null && tvMaxPower != null) {
                            Utils.print("-----------"+response.body().toString());
                            JSONObject object;
                            try {
                                object = new JSONObject(response.body().toString());
                                // Only code "1" is handled; any other code leaves the text views
                                // as they were.
                                if (object.getString("code").equals("1")) {
                                    // Reads the first msg entry: its maxavg, minavg and avg
                                    // strings become the shown maximum, minimum and average, and
                                    // max_time and min_time become their times.
                                    JSONObject object1 = object.getJSONArray("msg").getJSONObject(0);
                                    YearPowerBean powerData = new YearPowerBean();
                                    powerData.setMaxPower(object1.getString("maxavg"));
                                    powerData.setMaxPowerOccurTime(object1.getString("max_time"));
                                    powerData.setMinPower(object1.getString("minavg"));
                                    powerData.setMinPowerOccurTime(object1.getString("min_time"));
                                    powerData.setAvgPower(object1.getString("avg"));
                                    initFeng(powerData);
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
        // Requires the fragment to be created with an arguments Bundle; a missing "stationId" key
        // yields null.
        stationId = getArguments().getString("stationId");
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // A refresh sends both requests again with the current station and time.
        initData();
    }

    public void setTime(String time) {
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }

    /**
     * Labels for the x values 0 to 11, used by both the axis formatter and the marker.
     */
    private String[] xValues_year = new String[]{
            "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"
    };

    /**
     * Configures the chart and loads data each time a getDMY response arrives; repeated calls
     * reuse the chart and its data set through setData.
     */
    public void initChart(final YearLinechartPowerBean1 data) {
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);


        // The marker callback receives the x value of the highlighted entry. Because setData uses
        // the list index as x, the same value indexes both the label array and monthPowers. For
        // example, with values "12.5", "-", "14" the entries sit at x 0 and x 2, and highlighting
        // x 2 shows the third label and "14".
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getContext(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float int_x,TextView tv_time, TextView tv_1, TextView tv_2) {
                tv_time.setText(xValues_year[(int) int_x]);
                tv_1.setText("温度："+data.getMonthPowers().get((int)int_x));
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
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Guards the array index: any value outside 0 to 11, such as 12 or -1, is labelled
                // "0" instead of throwing.
                if (value < 0 || value >= 12) {
                    return "0";
                }
                return xValues_year[(int) value];
            }
        });

        Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        YAxis leftAxis = mChart.getAxisLeft();
        // initChart runs on every response, so existing limit lines are cleared first.
        leftAxis.removeAllLimitLines();

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        // Data is set before animateX so the animation draws the new entries.
        setData(data);
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
    }

    /**
     * Turns the string list into chart entries at x = list index. "-" entries are skipped, so
     * months without data leave a gap in the line rather than a zero point.
     */
    private void setData(YearLinechartPowerBean1 realData) {
        ArrayList<Entry> values = new ArrayList<>();
        List<String> monthPowers = realData.getMonthPowers();
        for (int i = 0; i < monthPowers.size(); i++) {
            if(!monthPowers.get(i).equals("-")){
                values.add(new Entry(i, Float.valueOf(monthPowers.get(i))));
            }
        }

        // When the chart already holds a data set, only its values are swapped. Both notify calls
        // are needed so that the data and the chart recompute their bounds before redrawing.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // On the first load the single data set is created and styled; its empty label goes
            // with the disabled legend.
            LineDataSet set1;

            set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }

    /**
     * Formats a numeric string with the pattern "0.00", using the default locale's symbols:
     * "3.14159" gives "3.14" and "5" gives "5.00". Non-numeric input throws NumberFormatException,
     * which is why callers skip "-".
     */
    public static String getTwoDecimal(String num) {
        double dNum = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dNum));
    }




    /**
     * Fills the summary text views. Each value is shown unchanged if it is "-" and cut to two
     * decimals otherwise. Each time goes through Utility.monthDayTime only when its trimmed text
     * is longer than five characters; otherwise it shows "-".
     */
    public void initFeng(YearPowerBean data) {
        if(!data.getMaxPower().equals("-")){
            tvMaxPower.setText(getTwoDecimal(data.getMaxPower()));
        }else{
            tvMaxPower.setText(data.getMaxPower());
        }
        if(data.getMaxPowerOccurTime()!=null&&data.getMaxPowerOccurTime().trim().length()>5){
            tvMaxPowerOccurtime.setText(Utility.monthDayTime(data.getMaxPowerOccurTime()));
        }else{
            tvMaxPowerOccurtime.setText("-");
        }
        if(!data.getMinPower().equals("-")){
            tvMinPower.setText(getTwoDecimal(data.getMinPower()));
        }else{
            tvMinPower.setText(data.getMinPower());
        }
        if(data.getMinPowerOccurTime()!=null&&data.getMinPowerOccurTime().trim().length()>5){
            tvMinPowerOccurtime.setText(Utility.monthDayTime(data.getMinPowerOccurTime()));
        }else{
            tvMinPowerOccurtime.setText("-");
        }
        if(!data.getAvgPower().equals("-")){
            tvAvgPower.setText(getTwoDecimal(data.getAvgPower()));
        }else{
            tvAvgPower.setText(data.getAvgPower());
        }

        // The spread is written when both ends are numeric, and "-" when either end is "-".
        if(isDouble(data.getMaxPower())){
            if(isDouble(data.getMinPower())){
                tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower())-Double.valueOf(data.getMinPower())));
            }
        }
        // Runs after the numeric branch, so "-" takes precedence.
        if(data.getMaxPower().equals("-")||data.getMinPower().equals("-")){
            tvPeaklowDiff.setText("-");
        }
    }

    /**
     * Returns true when the trimmed text parses as a double, and false for null. Java's parser
     * also accepts forms such as "1e3", "NaN" or "Infinity".
     */
    private boolean isDouble(String s){
        boolean b = false;
        if(s != null) {
            try {
                Double.parseDouble(s.trim());
                b = true;
            } catch(NumberFormatException e) {
                b = false;
            }
        }
        return b;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, which the null checks in the response callbacks rely on;
        // requests still in flight are not cancelled here.
        unbinder.unbind();
    }
}
