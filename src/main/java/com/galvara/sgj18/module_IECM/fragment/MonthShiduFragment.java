/*
 * Shows one station's humidity for one month, as a line chart of per-day values plus text fields
 * for the month's maximum, minimum, average and max-minus-min difference. initData sends two
 * independent Retrofit requests for stationId and the yyyyMM month in time. The getDMY reply feeds
 * initChart and then setData, and the getUData reply feeds initFeng. The shared requestSeq counter
 * lets both callbacks drop replies from superseded calls, and each callback also returns early
 * once unbinding has nulled the views. onCreateView calls getData before initData so stationId
 * comes from the arguments, and the setters and the refresh icon all rerun initData.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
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
import com.galvara.sgj18.module_IECM.bean.MonthLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.MonthPowerBean;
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

public class MonthShiduFragment extends Fragment {

    /**
     * Empty until getData reads it from the fragment arguments. It is sent both as dev_id in the
     * getDMY filter and as the first getUData argument.
     */
    private String stationId = "";
    /**
     * Six digits, year then month, taken from the clock when the fragment is constructed.
     * isCurrMonth compares it against the current month in the same pattern.
     */
    private String time =new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    // Incremented by each initData call; replies from earlier calls are ignored.
    private int requestSeq;
    /**
     * Set by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which nulls the
     * view fields that the callbacks check.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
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
    /**
     * Day labels indexed from zero, so the point at x value i is labelled as day i+1; for example
     * x value 0 gets the first label.
     */
    private String[] xValues_month = {"1日", "2日", "3日", "4日", "5日", "6日","7日", "8日", "9日",
            "10日", "11日", "12日", "13日","14日", "15日", "16日", "17日", "18日",
            "19日", "20日", "21日","22日", "23日", "24日", "25日", "26日", "27日","28日", "29日", "30日"
    ,"31日",};
    //当前时间是一月中的第几天
    private int timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));

    /**
     * Views are bound before initData runs, so the callbacks find non-null fields; getData must
     * come before initData so the requests carry the real stationId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_shidu,null);
        unbinder = ButterKnife.bind(this, view);
        getData();
        initData();
        return view;
    }

    /**
     * Wraps the dev_id/stdcode pair in a one-element JSON array string for getDMY, then issues
     * getDMY and getUData; both callbacks capture the same seq, so any later call invalidates both
     * replies.
     */
    private void initData() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id",stationId);
            jsonObject.put("stdcode","AISD");
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pre-increment means the first load uses 1. Each callback compares its captured copy with
        // the field when its reply arrives.
        final int seq = ++requestSeq;
        RetrofitManager.getInstance().createReq(ApiService.class).getDMY(jsonArray.toString(),time,"1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // Discards replies from an older call, and replies that arrive after
                        // unbind has set mChart to null.
                        if (seq != requestSeq || mChart == null) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                // Only the first object of the reply is read. Its data array holds
                                // one string per day, and setData later skips the "-" entries.
                                JSONArray jsArray = new JSONArray(response.body().toString());
                                if (jsArray.length() == 0) {
                                } else {
                                    MonthLinechartPowerBean1 mb = new MonthLinechartPowerBean1();
                                    JSONObject jsonObject1 = jsArray.getJSONObject(0);
                                    JSONArray array = jsonObject1.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        mb.getDayPowers().add((String) array.get(i));
                                    }
                                    initChart(mb);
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
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(stationId,"AISD",time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Applies the same staleness and unbound-view guard as the chart reply,
                        // using tvPeaklowDiff as the marker.
                        if (seq != requestSeq || tvPeaklowDiff == null) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print("月：" + response.body().toString());
                            try {
                                JSONObject jsObject = new JSONObject(response.body().toString());
                                String code = jsObject.getString("code");
                                // Statistics are filled only when code is "1". Any other code
                                // leaves the text fields showing their previous values.
                                if (code.equals("1")) {
                                    //取数据
                                    MonthPowerBean mb = new MonthPowerBean();
                                    // Only the first element of msg is used; it carries maxavg,
                                    // max_time, minavg, min_time and avg.
                                    JSONArray potArray = jsObject.getJSONArray("msg");
                                    JSONObject potObject = potArray.getJSONObject(0);
                                    mb.setMaxPower(potObject.getString("maxavg"));
                                    mb.setMaxPowerOccurTime(potObject.getString("max_time"));
                                    mb.setMinPower(potObject.getString("minavg"));
                                    mb.setMinPowerOccurTime(potObject.getString("min_time"));
                                    mb.setAvgPower(potObject.getString("avg"));
                                    initFeng(mb);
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
        stationId = getArguments().getString("stationId");
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reissues both requests for the current station and month, and the seq check drops replies
     * still pending from earlier loads.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        initData();
    }


    /**
     * Expects the yyyyMM form that isCurrMonth compares against, and starts a fresh load
     * immediately.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Starts a fresh load at once for the current month.
     */
    public void setStationId(String stationId) {
        this.stationId = stationId;
        initData();
    }


    /**
     * 初始化月湿度曲线
     */
    public void initChart(final MonthLinechartPowerBean1 data) {
        // Styling is reapplied on every chart reply; setData then either updates the existing data
        // set or creates it.
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);
        // The marker receives the touched point's x value and uses it as an index into both the
        // day labels and the raw strings. The index stays correct because setData keeps each
        // entry's original day index even when it skips "-" entries.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(),R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) f;
                tv_time.setText(xValues_month[i]);
                tv_1.setText("湿度：" + data.getDayPowers().get(i));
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
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With granularity 1, axis values are whole day indices; for example, value 4 maps
                // to the fifth label.
                return xValues_month[(int) value];
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        mChart.getAxisRight().setEnabled(false);
        // Data is set before animateX, so the animation plays over the new values.
        setData(data);
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setEnabled(false);
    }

    /**
     * 给图表组织数据
     */
    private void setData(MonthLinechartPowerBean1 realData) {
        // For the current month only the first timeCount days are considered; on the 12th, for
        // example, that is indices 0 to 11. Earlier months plot every returned element. A "-"
        // entry is skipped but later entries keep their day index, which leaves a gap instead of
        // shifting the following days left.
        ArrayList<Entry> values = new ArrayList<>();
        List<String> myDayPowers = realData.getDayPowers();
        if (isCurrMonth()) {
            timeCount = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
            for (int i = 0; i < timeCount; i++) {
                if (!myDayPowers.get(i).equals("-")) {
                    values.add(new Entry(i, Float.valueOf(myDayPowers.get(i))));
                }
            }
        } else {
            for (int i = 0; i < myDayPowers.size(); i++) {
                if ( !  myDayPowers.get(i).equals("-")) {
                    values.add(new Entry(i, Float.valueOf(myDayPowers.get(i))));
                }
            }
        }
        // An existing first data set is updated in place so its styling is kept. Both notify calls
        // are needed so the data object and the chart recalculate their ranges for the new values.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // On the first draw this creates the single styled set; its empty label goes with the
            // legend being disabled in initChart.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }
    private boolean isCurrMonth() {
        // When time names an earlier month, setData takes the branch that plots the whole list
        // instead of stopping at today's day.
        return time.equals(new SimpleDateFormat("yyyyMM").format(new Date()));
    }

    /**
     * 设置字符串保留两位小数
     */
    public static String getTwoDecimal(String a) {
        // Uses DecimalFormat with the default HALF_EVEN rounding, so "23.456" becomes "23.46" and
        // "5" becomes "5.00". The decimal separator follows the default locale.
        double b = Double.valueOf(a);
        DecimalFormat df = new DecimalFormat("0.00");
        String c = String.valueOf(df.format(b));
        return c;
    }

    /**
     * 填充月统计数值，展示出来
     */
    public void initFeng(MonthPowerBean data) {
        // Each value is shown verbatim when the server sends "-" and otherwise formatted to two
        // decimals.
        if (data.getMaxPower().equals("-")) {
            tvMaxPower.setText(data.getMaxPower());
        } else {
            tvMaxPower.setText(getTwoDecimal(data.getMaxPower()));
        }
        // Null values, and values of five characters or fewer after trimming, show "-". Longer
        // strings go through Utility.monthDayTime.
        if (data.getMaxPowerOccurTime() == null || (data.getMaxPowerOccurTime().trim().length() <= 5)) {
            tvMaxPowerOccurtime.setText("-");
        } else {
            tvMaxPowerOccurtime.setText(Utility.monthDayTime(data.getMaxPowerOccurTime()));
        }
        if (data.getMinPower().equals("-")) {
            tvMinPower.setText(data.getMinPower());
        } else {
            tvMinPower.setText(getTwoDecimal(data.getMinPower()));
        }
        if (data.getMinPowerOccurTime() == null || (data.getMinPowerOccurTime().trim().length() <= 5)) {
            tvMinPowerOccurtime.setText("-");
        } else {
            tvMinPowerOccurtime.setText(Utility.monthDayTime(data.getMinPowerOccurTime()));
        }
        if (data.getAvgPower().equals("-")) {
            tvAvgPower.setText(data.getAvgPower());
        } else {
            tvAvgPower.setText(getTwoDecimal(data.getAvgPower()));
        }
        // When either value is neither numeric nor "-", the difference text keeps whatever it showed before.
        if ((isDouble(data.getMaxPower()) || data.getMaxPower().equals("-"))
                && (isDouble(data.getMinPower()) || data.getMinPower().equals("-"))) {
            // If either side is "-" the difference shows "-". Otherwise it is max minus min, so
            // 80.5 and 60.25 give 20.25 before Utility.saveTwoPoints formats it.
            if (data.getMaxPower().equals("-") || data.getMinPower().equals("-")) {
                tvPeaklowDiff.setText("-");
            } else {
                tvPeaklowDiff.setText(Utility.saveTwoPoints(Double.valueOf(data.getMaxPower()) - Double.valueOf(data.getMinPower())));
            }
        }
    }

    /**
     * Returns false for null and for any string that Double.parseDouble rejects after trimming.
     * That includes "-", which is why callers test for it separately.
     */
    private boolean isDouble(String str) {
        boolean value = false;
        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                value = true;
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields that the pending callbacks check before touching the UI. A
        // second unbind on the same binder throws from its state check.
        unbinder.unbind();
    }
}
