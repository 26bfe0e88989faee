/*
 * Shows a year of two per-month series as a pair of curves in a line chart, with maximum, minimum
 * and average figures and their occurrence times beside it. Creating the view reads resourceId
 * from the arguments and then calls initData, which sends two independent requests for the current
 * resourceId and time. setTime, setStationId and the refresh icon change that state and send both
 * requests again. The first response is parsed into two float lists that initLine and setData
 * draw, and the second response fills the summary text views.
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
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;
import com.galvara.sgj18.module_IECM.utils.Utility;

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

public class YearSXFragment extends Fragment {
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

    private String resourceId = "";
    /**
     * Starts as the current year in four digits and is sent as the time parameter of both requests
     * until setTime replaces it.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    /**
     * Labels for x indices 0 to 11; the axis formatter and the marker both pick a label by an
     * entry's x value.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    /**
     * Incremented by each initData call; callbacks from older calls are ignored.
     */
    private int requestSeq;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_month_sx, null);
        // Binding fills the annotated fields; unbind later sets them to null, which is what the
        // callbacks test for.
        unbinder = ButterKnife.bind(this, view);
        // getData must run before initData so the first requests carry the argument's resourceId
        // rather than the empty default.
        getData();
        initData();
        return view;
    }

    private void initData() {
        // Both requests capture the same seq, so one later initData call makes both of their
        // pending responses stale.
        final int seq = ++requestSeq;
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getMAXMIN(resourceId, "IUR", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Drops a response that belongs to a superseded call, or one that arrives
                        // after onDestroyView has nulled mChart.
                        if (seq != requestSeq || mChart == null) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print("------  " + response.body().toString());
                            JSONObject object;
                            try {
                                List<Float> data1 = new ArrayList<>();
                                List<Float> data2 = new ArrayList<>();
                                object = new JSONObject(response.body().toString());
                                // Only code "1" counts as success; any other code leaves the chart
                                // as it was.
                                if (object.getString("code").equals("1")) {
                                    JSONArray array = object.getJSONObject("msg").getJSONArray("series");
                                    // Only the first two series are read: index 0 fills data1
                                    // (shown as the maximum in the marker) and index 1 fills
                                    // data2; any further series are ignored.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONArray array1 = array.getJSONObject(i).getJSONArray("data");
                                        if (i == 0) {
                                            for (int j = 0; j < array1.length(); j++) {
                                                String value = array1.getString(j);
                                                // A "-" or "null" entry becomes -1, the gap value
                                                // that setData skips and the marker shows as "-";
                                                // for example ["12.5","-"] gives [12.5, -1]. Gaps
                                                // keep their slot, so list positions stay aligned
                                                // with months.
                                                data1.add(Float.valueOf("-".equals(value) || "null".equals(value) ? -1 : Float.parseFloat(value)));
                                            }
                                        } else if (i == 1) {
                                            for (int j = 0; j < array1.length(); j++) {
                                                String value = array1.getString(j);
                                                data2.add(Float.valueOf("-".equals(value) || "null".equals(value) ? -1 : Float.parseFloat(value)));
                                            }
                                        }
                                    }
                                    // Runs on every successful response, so initLine re-applies
                                    // the whole chart setup each time.
                                    initLine(data1, data2);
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

        // Sent straight after the first request without waiting for it, so the two responses may
        // arrive in either order; each one updates different views.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, "IUR", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // tvMaxPower stands in for all the summary views, because unbind clears
                        // them together.
                        if (seq != requestSeq || tvMaxPower == null) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print("-----------" + response.body().toString());
                            JSONObject object;
                            try {
                                object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    // Only the first element of the msg array is used.
                                    JSONObject object1 = object.getJSONArray("msg").getJSONObject(0);
                                    String maxavg = object1.getString("maxavg");
                                    String max_time = object1.getString("max_time");
                                    String minavg = object1.getString("minavg");
                                    String min_time = object1.getString("min_time");
                                    String avg = object1.getString("avg");

                                    tvMaxPower.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                    // A trimmed time of five or fewer characters is shown as "-";
                                    // anything longer is formatted by Utility.monthDayTime.
                                    if (max_time != null && max_time.trim().length() > 5) {
                                        tvMaxPowerOccurtime.setText(Utility.monthDayTime(max_time));
                                    } else {
                                        tvMaxPowerOccurtime.setText("-");
                                    }
                                    tvMinPower.setText(MyTools.getTwoDecimalFromStr(minavg));
                                    if (min_time != null && min_time.trim().length() > 5) {
                                        tvMinPowerOccurtime.setText(Utility.monthDayTime(min_time));
                                    } else {
                                        tvMinPowerOccurtime.setText("-");
                                    }
                                    tvAvgPower.setText(MyTools.getTwoDecimalFromStr(avg));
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
        // Bundle.getString returns null when the key is absent, and that null is then sent as the
        // resourceId.
        resourceId = getArguments().getString("resourceId");
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Sends both requests again with the current resourceId and time; the seq increment makes
        // any responses still in flight be ignored.
        initData();
    }

    /**
     * Reloads at once. If this is called before the view exists, the null checks in the callbacks
     * drop the responses, and onCreateView sends fresh requests anyway.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * getData in onCreateView overwrites resourceId from the arguments, so a value set here before
     * the view is created does not survive that step.
     */
    public void setStationId(String stationId) {
        resourceId = stationId;
        initData();
    }

    /**
     * Configures the chart and then hands both lists to setData. A new marker is built on each
     * call and captures these lists, so the marker always reads the latest response.
     */
    public void initLine(final List<Float> data, final List<Float> data2) {
        mChart.setDrawGridBackground(false);

        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // Only the y axis can be zoomed; horizontal scaling is turned off while drag and pinch
        // stay enabled.
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(true);
        mChart.setPinchZoom(true);
        // Text the chart shows while it has no data set.
        mChart.setNoDataText("当前无数据");


        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2) {
                Utils.print(f + "");
                // The highlighted entry's x value is truncated to an index; for example 3.0 gives
                // 3, which selects the fourth label and the fourth element of both lists.
                int index = (int) f;
                tv_time.setText(xValues_year[index]);
                // A -1 gap is shown as "-", and other values are followed by a percent sign.
                tv_1.setText("最大值：" + (data.get(index) == -1 ? "-" : data.get(index)) + " %");
                tv_2.setText("最小值：" + (data2.get(index) == -1 ? "-" : data2.get(index)) + " %");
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

        // A granularity of 1 keeps axis labels on whole indices, so the formatter maps each one to
        // a single month.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                // Indices outside 0 to 11 get an empty label instead of reading past the array.
                return index >= 0 && index < xValues_year.length ? xValues_year[index] : "";
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Needed because initLine runs again on every successful response.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Data is set before animating so that the animation has entries to draw.
        setData(data, data2);

        mChart.animateX(2500);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Builds entries keyed by list position and skips -1 gaps, so x stays the month index even
     * when earlier months are missing; for example [5, -1, 7] gives entries (0,5) and (2,7).
     */
    private void setData(List<Float> data1, List<Float> data2) {
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i) != -1) {
                values1.add(new Entry(i, data1.get(i)));
            }
        }
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i) != -1) {
                values2.add(new Entry(i, data2.get(i)));
            }
        }

        // On later calls both existing sets get new values in place, which keeps their styling.
        // This relies on the two sets that the else branch adds in this order.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // On the first call two cubic curves are created with different colours and hidden
            // value labels. Their legend labels are empty, and initLine disables the legend.
            LineDataSet set1 = new LineDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_yesterday));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2); // add the datasets

            LineData data = new LineData(dataSets);

            mChart.setData(data);
        }
    }

    /**
     * Parses the string as a double and formats it with exactly two fraction digits in the default
     * locale; for example "3.14159" gives "3.14" and "2" gives "2.00". Null input or non-numeric
     * input throws.
     */
    public static String getTwoDecimal(String doubleStr) {
        double originDouble = Double.valueOf(doubleStr);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(originDouble));
    }

    /**
     * Fills the summary views from a bean. A null maximum power is treated as no data, and in that
     * case only the second spinner is stopped. Occurrence times longer than 11 characters are cut
     * to characters 11 to 15, which is the hh:mm part when the string starts with a yyyy-MM-dd
     * date and a space.
     */
    public void showPowerData(DayPowerBean data) {

        if (data.getMaxPower() == null) {
            rotateloading2.stop();
        } else {
            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));
            if (data.getMaxPowerOccurTime() != null && data.getMaxPowerOccurTime().trim().length() > 11) {
                tvMaxPowerOccurtime.setText(data.getMaxPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMaxPowerOccurtime.setText("-");
            }
            tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getMinPower()));
            if (data.getMinPowerOccurTime() != null && data.getMinPowerOccurTime().trim().length() > 11) {
                tvMinPowerOccurtime.setText(data.getMinPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMinPowerOccurtime.setText("-");
            }
            tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));
            rotateloading2.stop();
        }
    }

    /**
     * Returns true only for non-null text that Double.parseDouble accepts after trimming; for
     * example " 1.5 " gives true and "abc" gives false.
     */
    private boolean isDouble(String text) {
        boolean flag = false;
        // 如果为null 或者没有内容
        if (text != null) {
            try {
                Double.parseDouble(text.trim());
                flag = true;
            } catch (NumberFormatException e) {

            }
        }
        return flag;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so responses that arrive later return early in their callbacks.
        unbinder.unbind();
    }
}
