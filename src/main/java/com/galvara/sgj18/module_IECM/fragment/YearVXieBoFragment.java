/*
 * Shows a year of measurements for one resource as a six-line chart plus a three-row table of max,
 * min and average values with their times. Each call to initData sends two requests with the same
 * resourceId, field list and time, then parses the JSON replies in their callbacks. The chart
 * reply becomes lists of floats keyed by series position, with "-" and "null" turned into a -1
 * marker, which initLine and setData draw and the marker view reads. The stats reply fills the
 * text views row by row. The requestSeq counter and the bound views are shared state that the
 * callbacks check, so replies that arrive late or after the view is gone are dropped.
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
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForSixLine;
import com.galvara.sgj18.module_IECM.impl.OnSixLineListener;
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
 * 电压谐波 - 年
 */
public class YearVXieBoFragment extends Fragment {


    /**
     * The fifteen text views form three rows, one per element 0, 1 and 2 of the stats reply's
     * "msg" array. Each row holds max, max time, min, min time and average.
     */
    @BindView(R.id.tv_a_max)
    TextView tvAMax;
    @BindView(R.id.tv_a_max_time)
    TextView tvAMaxTime;
    @BindView(R.id.tv_a_min)
    TextView tvAMin;
    @BindView(R.id.tv_a_min_time)
    TextView tvAMinTime;
    @BindView(R.id.tv_a_avg)
    TextView tvAAvg;
    @BindView(R.id.tv_b_max)
    TextView tvBMax;
    @BindView(R.id.tv_b_max_time)
    TextView tvBMaxTime;
    @BindView(R.id.tv_b_min)
    TextView tvBMin;
    @BindView(R.id.tv_b_min_time)
    TextView tvBMinTime;
    @BindView(R.id.tv_b_avg)
    TextView tvBAvg;
    @BindView(R.id.tv_c_max)
    TextView tvCMax;
    @BindView(R.id.tv_c_max_time)
    TextView tvCMaxTime;
    @BindView(R.id.tv_c_min)
    TextView tvCMin;
    @BindView(R.id.tv_c_min_time)
    TextView tvCMinTime;
    @BindView(R.id.tv_c_avg)
    TextView tvCAvg;
    /**
     * Bound so the click can reach onViewClicked, which reruns both requests.
     */
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding clears the bound view fields
     * that the callbacks test for null.
     */
    Unbinder unbinder;
    /**
     * Generation counter. Each initData raises it and both of its callbacks capture the new value.
     * If calls get seq 1 and then 2, a seq 1 reply arriving afterwards fails seq == requestSeq and
     * is ignored.
     */
    private int requestSeq;
    /**
     * Replaced from the fragment arguments in onCreateView and later by setStationId.
     */
    private String resourceId = "";
    /**
     * Defaults to the current four-digit year at construction. setTime can replace it with any
     * string, which is sent as-is to both requests.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    /**
     * Twelve labels where index i names chart x position i. The axis formatter and the marker both
     * index into it, so valid x values run from 0 to 11.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_month_v_xiebo, null);
        // Binding must come before initData, because the callbacks only act while the bound fields
        // are non-null.
        unbinder = ButterKnife.bind(this, view);
        // getData runs first so the requests use the argument's resourceId, which overwrites any
        // value passed to setStationId before the view was created.
        getData();
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both requests below share this seq, so a later initData makes both replies stale
        // together.
        final int seq = ++requestSeq;

        /**
         * 获取图表数据
         */
        RetrofitManager.getInstance().
                createReq(ApiService.class)
                .getMAXMIN(resourceId, "THDUa,THDUb,THDUc",time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // Three guards: a parsed body exists, the chart is still bound, and no
                        // newer initData has started since this request.
                        if (response.body() != null && mLineChart != null && seq == requestSeq) {
                            Utils.print(response.body().toString());
                            try {
                                // Keys are positions in the "series" array. initLine and setData
                                // read keys 0 through 5, so six series are needed to draw.
                                Map<Integer, List<Float>> map = new HashMap<>();
                                List<Float> floats;
                                JSONObject object = new JSONObject(response.body().toString());
                                String code = object.getString("code");
                                // Only code "1" is drawn; any other code leaves the chart as it
                                // was.
                                if (code.equals("1")) {
                                    JSONArray array = object.getJSONObject("msg").getJSONArray("series");
                                    for (int i = 0; i < array.length(); i++) {
                                        floats = new ArrayList<>();
                                        JSONArray array1 = array.getJSONObject(i).getJSONArray("data");
                                        for (int j = 0; j < array1.length(); j++) {
                                            String values = array1.getString(j);
                                            float f;
                                            // Placeholders become -1f. setData leaves them out of
                                            // the lines and the marker prints "-" for them.
                                            if ("-".equals(values) || "null".equals(values)) {
                                                f = -1f;
                                            } else {
                                                // Other strings are parsed as floats, so "3.25"
                                                // becomes 3.25f.
                                                f = Float.parseFloat(values);
                                            }
                                            floats.add(f);
                                        }
                                        // With six series of twelve values each, the map ends up
                                        // holding keys 0–5, each with a list of twelve floats.
                                        map.put(i, floats);
                                    }
                                    //初始化折线表
                                    initLine(map);
                                }
                            } catch (JSONException e) {
                                // A missing key or bad structure stops parsing here, and the chart
                                // keeps its earlier data.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are ignored, so the chart keeps whatever it showed before.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });


        /**
         * 获取最大/最小/平均值
         */
        RetrofitManager.getInstance().
                createReq(ApiService.class)
                .getUData(resourceId, "THDUa,THDUb,THDUc", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // tvAMax stands for all bound views; if it is null the view has been
                        // unbound and nothing is written.
                        if (response.body() != null && tvAMax != null && seq == requestSeq) {
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                String code = object.getString("code");
                                if (code.equals("1")) {
                                    // Elements 0, 1 and 2 fill rows A, B and C. Extra elements
                                    // fall through the if chain, and missing ones leave their
                                    // row's old text.
                                    JSONArray array1 = object.getJSONArray("msg");
                                    for (int i = 0; i < array1.length(); i++) {
                                        JSONObject object1 = array1.getJSONObject(i);
                                        // getString throws if a key is absent. The catch below
                                        // then ends the loop, leaving earlier rows updated and
                                        // later ones unchanged.
                                        String maxavg = object1.getString("maxavg");
                                        String max_time = object1.getString("max_time");
                                        String minavg = object1.getString("minavg");
                                        String min_time = object1.getString("min_time");
                                        String avg = object1.getString("avg");

                                        if (i == 0) {
                                            tvAMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time!=null&&max_time.trim().length()>5) {
                                                // Keeps characters 5–15 (fewer for shorter strings), e.g. "yyyy-MM-dd HH:mm:ss"
                                                // gives "MM-dd HH:mm". Strings of five characters or
                                                // fewer after trimming show "-".
                                                tvAMaxTime.setText((Utility.monthDayTime(max_time)));
                                            } else {
                                                tvAMaxTime.setText("-");
                                            }
                                            tvAMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            // Same rule as the max time: after trimming, more than
                                            // five characters is formatted, otherwise "-" is
                                            // shown.
                                            if (min_time!=null&&min_time.trim().length()>5) {
                                                tvAMinTime.setText((Utility.monthDayTime(min_time)));
                                            } else {
                                                tvAMinTime.setText("-");
                                            }
                                            tvAAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 1) {
                                            // Row B repeats the row A steps for element 1.
                                            tvBMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time!=null&&max_time.trim().length()>5) {
                                                tvBMaxTime.setText(Utility.monthDayTime(max_time));
                                            } else {
                                                tvBMaxTime.setText("-");
                                            }
                                            tvBMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time!=null&&min_time.trim().length()>5) {
                                                tvBMinTime.setText((Utility.monthDayTime(min_time)));
                                            } else {
                                                tvBMinTime.setText("-");
                                            }
                                            tvBAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        } else if (i == 2) {
                                            // Row C repeats the row A steps for element 2.
                                            tvCMax.setText(MyTools.getTwoDecimalFromStr(maxavg));
                                            if (max_time!=null&&max_time.trim().length()>5) {
                                                tvCMaxTime.setText((Utility.monthDayTime(max_time)));
                                            } else {
                                                tvCMaxTime.setText("-");
                                            }
                                            tvCMin.setText(MyTools.getTwoDecimalFromStr(minavg));
                                            if (min_time!=null&&min_time.trim().length()>5) {
                                                tvCMinTime.setText(Utility.monthDayTime(min_time));
                                            } else {
                                                tvCMinTime.setText("-");
                                            }
                                            tvCAvg.setText(MyTools.getTwoDecimalFromStr(avg));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse error stops the loop at the failing element.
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
     * 接收参数
     */
    private void getData() {
        // Bundle.getString returns null when no "resourceId" entry exists, and that null is then
        // sent in the requests.
        resourceId = getArguments().getString("resourceId");
    }

    /**
     * Reloads with the current resourceId and time; the new seq makes any replies still in flight
     * stale.
     */
    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        //刷新界面
        initData();
    }

    /**
     * Reloads right away. If this is called before the view is bound, the replies are dropped by
     * the null checks, and onCreateView fetches again.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /**
     * Reloads right away, but onCreateView later overwrites this value from the arguments if it
     * has not yet run.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }


    /**
     * 初始化折线图
     *
     * @param data 图表数据
     */
    public void initLine(final Map<Integer, List<Float>> data) {
        // Chart settings are reapplied on every reply, and setData then either fills the existing
        // sets or creates new ones.
        mLineChart.setDrawGridBackground(false);
        //取消右下角标签
        mLineChart.getDescription().setEnabled(false);
        //启动触控
        mLineChart.setTouchEnabled(true);
        // 启动拖动
        mLineChart.setDragEnabled(true);
        //缩放
        mLineChart.setPinchZoom(true);
        // The marker casts the touched x to an index and reads that index from all six lists. Keys
        // 0–2 are labelled A/B/C maximum and keys 3–5 minimum. For x = 3.0 it shows "4月" and
        // element 3 of each list, printing "-" where the value is -1f. It captures this call's
        // map, so a later reply brings a new marker.
        MyMarkerViewForSixLine mv = new MyMarkerViewForSixLine(getActivity(), R.layout.my_marker_view_for_six_line, new OnSixLineListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2, TextView tv_3, TextView tv_4, TextView tv_5, TextView tv_6) {
                int xx = (int) x;
                tv_time.setText(xValues_year[xx]);
                tv_1.setText("A相最大：" + (data.get(0).get(xx) == -1f ? "-" : data.get(0).get(xx)) + " %");
                tv_2.setText("B相最大：" + (data.get(1).get(xx) == -1f ? "-" : data.get(1).get(xx)) + " %");
                tv_3.setText("C相最大：" + (data.get(2).get(xx) == -1f ? "-" : data.get(2).get(xx)) + " %");
                tv_4.setText("A相最小：" + (data.get(3).get(xx) == -1f ? "-" : data.get(3).get(xx)) + " %");
                tv_5.setText("B相最小：" + (data.get(4).get(xx) == -1f ? "-" : data.get(4).get(xx)) + " %");
                tv_6.setText("C相最小：" + (data.get(5).get(xx) == -1f ? "-" : data.get(5).get(xx)) + " %");
            }
        });
        mv.setChartView(mLineChart); // For bounds control
        // With fewer than six series the previous marker stays, matching the previous chart.
        if (data.size() >= 6) {
            mLineChart.setMarker(mv);
        }
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        /**
         * 获取X轴
         */
        XAxis xAxis = mLineChart.getXAxis();
        //设置显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置间隔
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so 11.0 gives "12月", while 12 or any negative value gives an
                // empty label.
                int v = (int) value;
                return v >= 0 && v < xValues_year.length ? xValues_year[v] : "";
            }
        });

        /**
         * 获取左侧Y轴
         */
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The zero line is off; only the dashed grid lines remain on the left axis.
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis shows values.
        mLineChart.getAxisRight().setEnabled(false);
        // Data is set before animateX so the animation plays over the new values.
        setData(data);
        // The lines draw in left to right over 2500 ms.
        mLineChart.animateX(2500);
        Legend l = mLineChart.getLegend();
        // The legend is hidden because every set has an empty label; colours tell the lines apart.
        l.setEnabled(false);

    }

    /**
     * 设置数据
     *
     * @param datas 图表数据
     */
    private void setData(Map<Integer, List<Float>> datas) {

        // With fewer than six series nothing changes and the old data stays. Series past index 5
        // are never read.
        if (datas.size() < 6) {
            return;
        }

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();
        ArrayList<Entry> values4 = new ArrayList<>();
        ArrayList<Entry> values5 = new ArrayList<>();
        ArrayList<Entry> values6 = new ArrayList<>();

        // x is the position in the list, not a running count, so skipped values leave gaps: [1.2,
        // -1, 1.5] gives entries at x 0 and 2.
        for (int i = 0; i < datas.get(0).size(); i++) {
            if (datas.get(0).get(i) != -1f) {
                values1.add(new Entry(i, datas.get(0).get(i)));
            }
        }
        for (int i = 0; i < datas.get(1).size(); i++) {
            if (datas.get(1).get(i) != -1f) {
                values2.add(new Entry(i, datas.get(1).get(i)));
            }
        }
        for (int i = 0; i < datas.get(2).size(); i++) {
            if (datas.get(2).get(i) != -1f) {
                values3.add(new Entry(i, datas.get(2).get(i)));
            }
        }
        for (int i = 0; i < datas.get(3).size(); i++) {
            if (datas.get(3).get(i) != -1f) {
                values4.add(new Entry(i, datas.get(3).get(i)));
            }
        }
        for (int i = 0; i < datas.get(4).size(); i++) {
            if (datas.get(4).get(i) != -1f)
                values5.add(new Entry(i, datas.get(4).get(i)));
        }
        for (int i = 0; i < datas.get(5).size(); i++) {
            if (datas.get(5).get(i) != -1f) {
                values6.add(new Entry(i, datas.get(5).get(i)));
            }
        }

        LineDataSet set1;
        LineDataSet set2;
        LineDataSet set3;
        LineDataSet set4;
        LineDataSet set5;
        LineDataSet set6;

        // Later replies refill the six sets built by the else branch in place, so their styling
        // and order are kept.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {

            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set4 = (LineDataSet) mLineChart.getData().getDataSetByIndex(3);
            set5 = (LineDataSet) mLineChart.getData().getDataSetByIndex(4);
            set6 = (LineDataSet) mLineChart.getData().getDataSetByIndex(5);

            set1.setValues(values1);
            set2.setValues(values2);
            set3.setValues(values3);
            set4.setValues(values4);
            set5.setValues(values5);
            set6.setValues(values6);

            // Both calls are needed: the first makes LineData recompute its min and max, the
            // second makes the chart recompute its axes before redrawing.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            //Line ：a,b,c 最大值
            //Line min ： a,b,c 最小值

            //黄
            set1 = new LineDataSet(values1, "");
            // Sets 1–3 hold the maxima for keys 0–2 and sets 4–6 the minima for keys 3–5, matching
            // the marker labels.
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.a_yellow));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            // Cubic bezier smooths each line through its points. Circles mark the real values, and
            // values are not printed next to them.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            //绿
            set2 = new LineDataSet(values2, "");
            set2.setColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setLineWidth(2.5f);
            set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.b_green));
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(true);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setDrawValues(false);


            //红
            set3 = new LineDataSet(values3, "");
            set3.setColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setLineWidth(2.5f);
            set3.setCircleColor(ContextCompat.getColor(getActivity(), R.color.c_red));
            set3.setCircleRadius(3f);
            set3.setDrawCircleHole(true);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setDrawValues(false);

            set4 = new LineDataSet(values4, "");
            set4.setColor(ContextCompat.getColor(getActivity(), R.color.line_blue_min));
            set4.setLineWidth(2.5f);
            set4.setCircleColor(ContextCompat.getColor(getActivity(), R.color.line_blue_min));
            set4.setCircleRadius(3f);
            set4.setDrawCircleHole(true);
            set4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set4.setDrawValues(false);
            set5 = new LineDataSet(values5, "");
            set5.setColor(ContextCompat.getColor(getActivity(), R.color.line_green_min));
            set5.setLineWidth(2.5f);
            set5.setCircleColor(ContextCompat.getColor(getActivity(), R.color.line_green_min));
            set5.setCircleRadius(3f);
            set5.setDrawCircleHole(true);
            set5.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set5.setDrawValues(false);
            set6 = new LineDataSet(values6, "");
            set6.setColor(ContextCompat.getColor(getActivity(), R.color.line_yellow_min));
            set6.setLineWidth(2.5f);
            set6.setCircleColor(ContextCompat.getColor(getActivity(), R.color.line_yellow_min));
            set6.setCircleRadius(3f);
            set6.setDrawCircleHole(true);
            set6.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set6.setDrawValues(false);

            // The order of adds fixes each set's index, which the update branch reads back through
            // getDataSetByIndex.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2); // add the data sets
            dataSets.add(set3); // add the data sets
            dataSets.add(set4); // add the data sets
            dataSets.add(set5); // add the data sets
            dataSets.add(set6); // add the data sets
            // create a data object with the data sets

            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
        }
    }

    /**
     * 保留两位小数
     */
    public static String getTwoDecimal(String num) {
        // Parses with Double.valueOf, then formats to two places with DecimalFormat's default
        // HALF_EVEN rounding and the default locale's symbols, so "2.5" gives "2.50" and "3.14159"
        // gives "3.14".
        double result = 0;
        result = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(result));

    }

    /**
     * Returns true when the trimmed string parses as a double, so " 1.5 " is true, while null and
     * "-" are false.
     */
    private boolean isDouble(String str) {
        if (str == null) {
            return false;
        }
        try {
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, so callbacks for requests still pending skip
        // their work at the null checks.
        unbinder.unbind();
    }
}
