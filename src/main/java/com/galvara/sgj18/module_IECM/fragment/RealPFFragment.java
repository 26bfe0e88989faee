/*
 * Shows one device's power factor for a single day: a line chart of hourly values, plus the day's
 * maximum, minimum and average and the times the extremes occurred. onCreateView binds the views,
 * reads the device ID from the arguments and calls initData. initData sends two asynchronous
 * requests built from that ID, the "cos" code and the yyyyMMdd day string. The curve response is
 * parsed into a list of floats that initLine and setData turn into chart entries, while the
 * summary response fills the text views directly. Refresh clicks, setTime and setStationId update
 * shared state where needed and run initData again.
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
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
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

public class RealPFFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind. onDestroyView calls unbind, which sets every bound view field
     * to null, and the response callbacks check for that.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.lineChart)
    LineChart mChart;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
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
    /**
     * The device ID, sent as dev_id and to getUData. It starts empty and is replaced from the
     * "resourceId" argument in getData and by setStationId.
     */
    private String resourceId = "";
    // 当前时间
    private String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());


    /**
     * Labels for x positions 0 to 24, indexed by hour, so the point at index 13 is labelled
     * "13:00". Indexes must stay within 0..24, so the curve is expected to carry at most 25
     * values.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00",
            "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
            "20:00", "21:00", "22:00", "23:00", "24:00"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_pf, null);
        unbinder = ButterKnife.bind(this, view);
        // getData must run before initData because initData reads resourceId. getData expects the
        // fragment to have been given an arguments bundle.
        getData();
        tvDesc.setText("日功率因数");
        initData();

        return view;
    }

    private void initData() {
        // The curve request body is a one-element array such as
        // [{"dev_id":"<id>","stdcode":"cos"}], sent as a string together with the day. A
        // JSONException from put is only printed, and the array is sent as built.
        JSONArray jsonArray= new JSONArray();
        JSONObject jsonObject0= new JSONObject();
        try {
            jsonObject0.put("dev_id", this.resourceId);
            jsonObject0.put("stdcode", "cos");
            jsonArray.put(jsonObject0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(jsonArray.toString()+"    "+time);

        // A new list is created on each call and captured by the callback, so a refresh never
        // appends to values from an earlier load.
        final List<Float> data1 = new ArrayList<>();

        RetrofitManager.getInstance().createReq(ApiService.class)
                .getMulCurveDayData(jsonArray.toString(),time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // After onDestroyView the binding has set mChart to null, so a response arriving
                // late is ignored instead of drawing on a detached chart.
                if (mChart == null) {
                    return;
                }
                if (response.body() != null) {
                    Utils.print("------  "+response.body().toString());
                    try {
                        // Only the first series is read. Its data array holds one entry per hour,
                        // either a number string or "-".
                        JSONArray jsonArray1 = new JSONObject(response.body().toString()).getJSONArray("series").getJSONObject(0).getJSONArray("data");
                        for (int i = 0; i <jsonArray1.length(); i++) {
                                // "-" becomes the marker value -1, which setData leaves off the
                                // chart and the marker view shows as "-". For example,
                                // ["0.91","-","0.93"] gives [0.91, -1.0, 0.93].
                                data1.add(Float.valueOf(("-".equals(jsonArray1.getString(i))?-1:Float.parseFloat(jsonArray1.getString(i)))));
                        }
                        initLine(data1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            // Failures are ignored, so the chart and its spinner keep whatever state they had.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

        // power

        RetrofitManager.getInstance().createReq(ApiService.class).getUData(resourceId, "cos", time).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Same guard as the curve callback: a null text view means the views have been
                // unbound.
                if (tvMaxPower == null) {
                    return;
                }
                if (response.body() != null) {
                    Utils.print("-----------"+response.body().toString());
                    try {
                        JSONObject jsonObject2 = new JSONObject(response.body().toString());
                        // The summary fields are read only when code is "1". Any other code leaves
                        // the previous texts in place.
                        if (jsonObject2.getString("code").equals("1")) {
                            JSONArray ja = jsonObject2.getJSONArray("msg");
                            // Only the first element of msg is used. maxavg, minavg and avg are
                            // shown through MyTools.getTwoDecimalFromStr.
                            JSONObject jo = ja.getJSONObject(0);
                            String maxavg = jo.getString("maxavg");
                            String max_time = jo.getString("max_time");
                            String minavg = jo.getString("minavg");
                            String min_time = jo.getString("min_time");
                            String avg = jo.getString("avg");
                            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(maxavg));

                            // A time such as "yyyy-MM-dd HH:mm:ss" shows as HH:mm, since
                            // substring(11, 16) picks those characters. Null, or 15 characters or
                            // fewer after trimming, shows "-".
                            if (max_time != null && (max_time.trim()).length() >= 16) {
                                tvMaxPowerOccurtime.setText(max_time.trim().substring(11, 16));
                            } else {
                                tvMaxPowerOccurtime.setText("-");
                            }
                            tvMinPower.setText(MyTools.getTwoDecimalFromStr(minavg));
                            if (min_time != null && (min_time.trim()).length() >= 16) {
                                tvMinPowerOccurtime.setText(min_time.trim().substring(11, 16));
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

    /**
     * Copies the "resourceId" argument into resourceId. Bundle.getString returns null for a
     * missing key, and that null is then sent as the device ID.
     */
    private void getData() {
        Bundle arguments = getArguments();
        resourceId = arguments.getString("resourceId");
    }

    /**
     * Bound to the refresh icon through the view binding. Reruns both requests with the current
     * device and day.
     */
    @OnClick({R.id.iv_refresh})
    public void onViewClicked() {
        // 刷新
        initData();
    }

    /**
     * Expects the same yyyyMMdd form as the default time, because it is passed unchanged to both
     * requests. Reloads immediately.
     */
    public void setTime(final String time) {
        this.time = time;
        initData();
    }

    /**
     * Replaces the device ID and reloads. Unlike getData, it does not read the arguments.
     */
    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Configures the chart and passes data to setData. data must be the parsed list, with -1 for
     * missing hours, because the marker reads it by x index. Ends by stopping the first spinner.
     */
    public void initLine(final List<Float> data) {
        mChart.setDrawGridBackground(false);
        // no description text
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        // The marker callback receives the touched x value and truncates it to an int, giving the
        // hour index into both xValues_time and data. For example, x 7.0 shows "7:00" and
        // data.get(7), or "-" if that hour held -1. This lines up because setData keeps each entry
        // at its original list index.
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(), R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {

            @Override
            public void click(float x, TextView tv_time, TextView tv_1,TextView tv_2) {
                int xx = (int) x;
                tv_time.setText(xValues_time[xx]);
                tv_1.setText("功率因数：" + ((data.get(xx)==-1)?"-":data.get(xx)));
            }
        });
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        LimitLine llXAxis = new LimitLine( 10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole hours, so each label maps to exactly one
        // xValues_time entry.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative positions get no label, since xValues_time has no entry for them.
                if (value < 0) {
                    return "";
                }
                return xValues_time[(int) value];
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis is shown.
        mChart.getAxisRight().setEnabled(false);
        // The data is set before animateX, so the animation runs over the new values.
        setData(data);
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // The spinner stops only here, after the curve has been drawn from a non-null response
        // body.
        rotateloading.stop();
    }

    /**
     * Adds one entry per value except -1, keeping the list index as x so later points stay at
     * their hour. For example, [0.91, -1, 0.93] gives entries (0, 0.91) and (2, 0.93).
     */
    private void setData(List<Float> list) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i)!=-1)
                values.add(new Entry(i, list.get(i)));
        }
        // On a refresh, the existing first data set is reused and only its values are replaced,
        // which keeps its styling. Both notify calls are needed so that the data and then the
        // chart recompute their ranges.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // On the first load, creates the single styled data set: a smooth cubic curve with
            // circles and no value labels.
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
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }

    /**
     * 保留2位小数
     */
    public static String getTwoDecimal(String num) {
        // Rounds with the pattern "0.00", so "0.956" gives "0.96" and "1" gives "1.00". A null or
        // non-numeric string makes Double.valueOf throw.
        double dNum = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dNum));
    }

    /**
     * 展示功率因数的最大最小平均数据
     * @param data
     */
    public void showPowerData(DayPowerBean data) {
        // A null maximum is treated as no data: only the second spinner stops, and the texts stay
        // as they were.
        if (data.getMaxPower() == null) {
            rotateloading2.stop();
        } else {
            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(data.getMaxPower()));
            // Takes characters 11 to 15 of the trimmed time, the HH:mm part of a "yyyy-MM-dd
            // HH:mm:ss" value. A null value, or one of 11 characters or fewer, shows "-".
            if (data.getMaxPowerOccurTime() != null && (data.getMaxPowerOccurTime().trim()).length() > 11) {
                tvMaxPowerOccurtime.setText(data.getMaxPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMaxPowerOccurtime.setText("-");
            }
            tvMinPower.setText(MyTools.getTwoDecimalFromStr(data.getMinPower()));
            if (data.getMinPowerOccurTime() != null && (data.getMinPowerOccurTime().trim()).length() > 11) {
                tvMinPowerOccurtime.setText(data.getMinPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMinPowerOccurtime.setText("-");
            }
            tvAvgPower.setText(MyTools.getTwoDecimalFromStr(data.getAvgPower()));
            rotateloading2.stop();
        }
    }

    /**
     * Returns true only for a non-null string that parses as a double after trimming, such as "
     * 0.9 ". Both null and "-" give false.
     */
    private boolean isDouble(String str) {
        boolean bool = false;

        if (str != null) {
            try {
                Double.parseDouble(str.trim());
                bool = true;
            } catch (NumberFormatException e) {
                bool = false;
            }

        }
        return bool;
    }
    @Override
    public void onDestroyView() {
        // Unbinding after super clears the bound views, and the null checks in the response
        // callbacks rely on that.
        super.onDestroyView();
        unbinder.unbind();
    }
}
