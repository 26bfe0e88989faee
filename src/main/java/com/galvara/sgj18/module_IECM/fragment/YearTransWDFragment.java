/*
 * Shows a year of monthly readings for three phases, A, B and C, of one device, as a line chart
 * plus a table of highs and lows. Each fetch, started from onCreateView, the refresh icon, setTime
 * or setStationId, sends two asynchronous requests that both read the shared resourceId and time
 * fields. The first returns up to twelve monthly values per phase; these are parsed into a map
 * keyed 0 to 2 and drawn by initLine and setData as three curves. The second returns each phase's
 * high and low with their times, which fill twelve text views. Both callbacks touch views only
 * while getView() is non-null, and a "-" from the server travels as -1.0f so the chart leaves a
 * gap and the marker prints "-".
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

public class YearTransWDFragment extends Fragment {

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lineChart)
    LineChart mLineChart;

    /**
     * Holds the result of ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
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
    /**
     * Device id sent in both requests; it starts empty and is replaced from the fragment arguments
     * in onCreateView or by setStationId.
     */
    private String resourceId = "";
    /**
     * Year sent as the period of both requests, defaulting to the current four-digit year; setTime
     * replaces it and isCurrYear compares against it.
     */
    private String time = new SimpleDateFormat("yyyy",Locale.CHINA).format(new Date());
    /**
     * Labels for chart positions 0 to 11, where the index is the month number minus one; the axis
     * formatter and the marker both index into it.
     */
    private String[] xValues_year = new String[]{"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
    /**
     * Current month number parsed from two digits, so "03" becomes 3.
     */
    private int timeCount = Integer.parseInt(new SimpleDateFormat("MM",Locale.CHINA).format(new Date()));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_trans_wd, null);
        // Binding must come before initData, because its callbacks write to the bound chart and
        // text views.
        unbinder = ButterKnife.bind(this, view);
        // getData must run before initData so the requests carry the argument id rather than the
        // empty default.
        getData();
        initData();
        return view;
    }

    /**
     * Starts both requests for the current resourceId and time; each response updates its own part
     * of the screen independently, in whatever order they arrive.
     */
    private void initData() {
        // One object per phase with the same dev_id, in the order AXWD, BXWD, CXWD; the chart
        // callback reads response element i as phase i, so this order decides which curve each
        // series becomes.
        JSONArray array = new JSONArray();
        try {
            JSONObject object0 = new JSONObject();
            object0.put("dev_id",resourceId);
            object0.put("stdcode","AXWD");

            JSONObject object1 = new JSONObject();
            object1.put("dev_id",resourceId);
            object1.put("stdcode","BXWD");

            JSONObject object2 = new JSONObject();
            object2.put("dev_id",resourceId);
            object2.put("stdcode","CXWD");

            array.put(object0);
            array.put(object1);
            array.put(object2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(array.toString() + "    " + time);

        // Sends the three-object array as a string, the selected year and the fixed value "2"; the
        // reply is a JSON array with one element per phase, each holding a "data" array.
        RetrofitManager.getInstance().createReq(ApiService.class).getDMY(array.toString(), time, "2")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // A missing body or a fragment without a view drops the reply, so a
                        // response arriving after the view is gone never touches the chart.
                        if (response.body() != null && getView() != null) {
                            Utils.print("今年温度数据：" + response.body().toString());
                            try {
                                Map<Integer, List<Float>> map = new HashMap<>();
                                JSONArray array = new JSONArray(response.body().toString());
                                List<Float> data1 = new ArrayList<>();
                                List<Float> data2 = new ArrayList<>();
                                List<Float> data3 = new ArrayList<>();
                                // Element 0, 1 and 2 fill data1, data2 and data3; any further
                                // elements are ignored. Only the first twelve entries of each
                                // "data" array are kept, and "-" becomes -1.0f, so
                                // ["21.5","-","22"] gives [21.5, -1.0, 22.0].
                                for (int i = 0; i < array.length(); i++) {
                                    JSONArray array1 = array.getJSONObject(i).getJSONArray("data");
                                    for (int j = 0; j < array1.length(); j++) {
                                        if (j < 12) {
                                            if (i == 0) {
                                                data1.add("-".equals(array1.getString(j)) ? -1.0f : Float.parseFloat(array1.getString(j)));
                                            } else if (i == 1) {
                                                data2.add("-".equals(array1.getString(j)) ? -1.0f : Float.parseFloat(array1.getString(j)));
                                            } else if (i == 2) {
                                                data3.add("-".equals(array1.getString(j)) ? -1.0f : Float.parseFloat(array1.getString(j)));
                                            }
                                        }
                                    }
                                }
                                map.put(0, data1);
                                map.put(1, data2);
                                map.put(2, data3);
                                // Every successful reply reconfigures the chart and hands it the
                                // new map; setData decides whether to build or refill the curves.
                                initLine(map);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Failures are ignored, so the chart keeps whatever it showed before.
                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {

                    }
                });
        // Asks for the high and low of all three codes in the selected year; the reply's "msg"
        // array is read by position as phases A, B and C.
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(resourceId, "AXWD,BXWD,CXWD", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null && getView() != null) {
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Only a "code" of "1" updates the table; any other code leaves
                                // the text views unchanged.
                                if (object.getString("code").equals("1")) {
                                    JSONArray array = object.getJSONArray("msg");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = array.getJSONObject(i);
                                        String maxavg = object1.getString("maxavg");
                                        String max_time = object1.getString("max_time");
                                        String minavg = object1.getString("minavg");
                                        String min_time = object1.getString("min_time");
                                        if (i == 0) {
                                            // A maxavg of exactly "-9999.0" shows "-"; any other value is shown with two decimals.
                                            if (!maxavg.equals("-9999.0"))
                                                tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            else
                                                tvAMax.setText("-");
                                            // A time whose trimmed length is five characters or
                                            // fewer shows "-"; longer values are formatted by
                                            // Utility.monthDayTime. The same rule applies to every
                                            // max and min time below.
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvAMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvAMaxTime.setText("-");
                                            }
                                            if (!minavg.equals("-9999.0"))
                                                tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            else
                                                tvAMin.setText("-");
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvAMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvAMinTime.setText("-");
                                            }
                                        } else if (i == 1) {
                                            if (!maxavg.equals("-9999.0"))
                                                tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            else
                                                tvBMax.setText("-");
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvBMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvBMaxTime.setText("-");
                                            }
                                            if (!minavg.equals("-9999.0"))
                                                tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            else
                                                tvBMin.setText("-");
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvBMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvBMinTime.setText("-");
                                            }
                                        } else if (i == 2) {
                                            if (!maxavg.equals("-9999.0"))
                                                tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            else
                                                tvCMax.setText("-");
                                            if (max_time != null && max_time.trim().length() > 5) {
                                                tvCMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvCMaxTime.setText("-");
                                            }
                                            if (!minavg.equals("-9999.0"))
                                                tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            else
                                                tvCMin.setText("-");
                                            if (min_time != null && min_time.trim().length() > 5) {
                                                tvCMinTime.setText(Utility.monthDayTime(min_time));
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
     * Requires an arguments bundle; a missing bundle makes getArguments() return null and this
     * line throw, and a missing key leaves resourceId null.
     */
    private void getData() {
        resourceId = getArguments().getString("resourceId");
    }

    /**
     * Stores the new year and refetches at once. If the view does not exist yet, the requests are
     * still sent, but their callbacks skip all view updates.
     */
    public void setTime(String time){
        this.time = time;
        initData();
    }
    /**
     * Switches device and refetches with the current year; as with setTime, results are applied
     * only while the view exists.
     */
    public void setStationId(String stationId){
        this.resourceId = stationId;
        initData();
    }

    /**
     * Configures the chart on every call, including marker, axes, legend and animation, and then
     * loads the data. The marker keeps a reference to this map, so its popups always show the
     * values of the latest reply.
     */
    public void initLine(final Map<Integer, List<Float>> data) {

        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setPinchZoom(true);

        MyMarkerViewForThreeLine mv = new MyMarkerViewForThreeLine(getActivity(), R.layout.my_marker_view_for_three_line_abc, new OnThreeLineListener() {
            @Override
            public void click(float xAxisValue, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3) {
                // The x value is truncated to an int, so a tap at 3.0 shows the fourth label and
                // index 3 of each phase list.
                int x = (int) xAxisValue;
                tv_time.setText(xValues_year[x]);
                tv_1.setText("A相温度：" + phaseValue(data.get(0), x) + "℃");
                tv_2.setText("B相温度：" + phaseValue(data.get(1), x) + "℃");
                tv_3.setText("C相温度：" + phaseValue(data.get(2), x) + "℃");
            }
        });
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole months, so the formatter only receives
        // integer positions.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Positions outside 0 to 11 are labelled "0" instead of indexing past the label
                // array.
                return value < 0 || value >= 12 ? "0" : xValues_year[(int) value];
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The left axis starts at zero; because setData drops negative values, no point ever falls
        // below it.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart.getAxisRight().setEnabled(false);

        // setData runs before animateX, so the 2500 ms animation plays over the freshly set
        // values.
        setData(data);

        mLineChart.animateX(2500);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Gives "-" when x is beyond the list or the value is the -1.0f placeholder; for [21.5, -1.0]
     * it returns "21.5" at 0, "-" at 1 and "-" at 2.
     */
    private String phaseValue(List<Float> list, int x) {
        return x < list.size() && list.get(x) != -1.0f ? String.valueOf(list.get(x)) : "-";
    }

    /**
     * True only when the selected year equals the current four-digit year.
     */
    private boolean isCurrYear(){
        return time.equals(new SimpleDateFormat("yyyy",Locale.CHINA).format(new Date()));
    }

    /**
     * Turns each phase list into chart entries whose x is the list index, so month numbering is
     * kept even where values are missing.
     */
    private void setData(Map<Integer, List<Float>> datas) {
        // If any phase came back empty, nothing is drawn and the chart keeps its previous curves.
        if (datas.get(0).size() == 0 || datas.get(1).size() == 0 || datas.get(2).size() == 0)
            return;

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

        // Negative values, including the -1.0f placeholder, get no entry, so [21.5, -1.0, 22.0]
        // becomes entries (0, 21.5) and (2, 22.0), leaving a gap at month 2.
        for (int i = 0; i < datas.get(0).size(); i++) {
            if(datas.get(0).get(i) >= 0)
                values1.add(new Entry(i, datas.get(0).get(i)));
        }
        for (int i = 0; i < datas.get(1).size(); i++) {
            if(datas.get(1).get(i) >= 0)
                values2.add(new Entry(i, datas.get(1).get(i)));
        }
        for (int i = 0; i < datas.get(2).size(); i++) {
            if(datas.get(2).get(i) >= 0)
                values3.add(new Entry(i, datas.get(2).get(i)));
        }

        // Once the chart holds data, the three sets created by the else branch are refilled in
        // place at indexes 0, 1 and 2. Both notify calls are needed so the data recomputes its
        // bounds and the chart redraws.
        if (mLineChart.getData() != null
                && mLineChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);

            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {
            // The first load creates three styled sets in phase order, yellow, green and red, with
            // empty labels since the legend is disabled.
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(getActivity(),R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(),R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false); //不显示点的值

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(),R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(),R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            LineDataSet set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(getActivity(),R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(getActivity(),R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            LineData lineData = new LineData(dataSets);

            mLineChart.setData(lineData);
        }
    }
    /**
     * Parses the text as a double and formats it with "0.00", so "3.14159" gives "3.14" and "2"
     * gives "2.00"; text that is not a number throws NumberFormatException.
     */
    public static String getTwoDecimal(String a) {
        double c = Double.valueOf(a).doubleValue();

        DecimalFormat df = new DecimalFormat("0.00");
        String u = String.valueOf(df.format(c));

        return u;
    }
    /**
     * Returns true only for non-null text that parses as a double after trimming, so " 4.2 " is
     * true while null and "-" are false.
     */
    private boolean isDouble(String str) {
        boolean flag = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                flag = true;
            } catch (NumberFormatException e) {
                return flag;
            }
        }
        return flag;
    }

    /**
     * Releases the ButterKnife bindings, which nulls every bound view field of this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The refresh icon reruns both requests with the current device and year.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }
}
