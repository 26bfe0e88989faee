/*
 * Shows one resource's yearly figures for a single measurement: a month-by-month line chart, plus
 * the maximum and minimum with their times and the average. initData sends two Retrofit requests
 * built from the current resourceId and time. The series response goes through initLine and
 * setData into the chart, and the summary response is written straight into the text views. The id
 * comes from the fragment arguments when the view is created, and setTime, setStationId and the
 * refresh button all re-run initData. Each callback first checks a bound view for null, because
 * onDestroyView unbinds the views and a late response would otherwise touch cleared fields.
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
import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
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

public class YearPFFragment extends Fragment {
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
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
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, where it nulls
     * the annotated view fields.
     */
    Unbinder unbinder;

    /**
     * Starts empty. It is filled from the arguments in onCreateView, or by setStationId.
     */
    private String resourceId = "";
    /**
     * Defaults to the current four-digit year and is sent as the time parameter of both requests.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());

    /**
     * Twelve month labels indexed 0 to 11. The axis formatter and the marker both look them up by
     * x value.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root here.
        View view = inflater.inflate(R.layout.fragment_real_pf, null);
        unbinder = ButterKnife.bind(this, view);

        // getData must run before initData so the first requests carry the id from the arguments.
        // It also replaces any id set earlier through setStationId.
        getData();

        tvDesc.setText("年功率因数");
        initData();
        return view;
    }



    /**
     * Builds the request body as a JSON array holding one object with dev_id and stdcode, then
     * sends both requests asynchronously. Their responses may arrive in either order, and each one
     * updates only its own views.
     */
    private void initData() {

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", resourceId);
            jsonObject.put("stdcode", "cos");

            // The array gets the object only if both puts succeed. On a JSONException the request
            // is still sent, with an empty array.
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance().createReq(ApiService.class)
                .getDMY(jsonArray.toString(), time, "2")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // After onDestroyView the unbinder has nulled mChart, so a late response
                        // is ignored instead of drawing on a released view.
                        if (mChart == null) {
                            return;
                        }
                        if (response.body() != null) {
                            Utils.print("月数据：" + response.body().toString());
                            try {
                                // The Gson body is re-parsed with org.json through its string
                                // form.
                                JSONArray jsonArray1 = new JSONArray(response.body().toString());
                                if (jsonArray1.length() != 0) {
                                    List<String> data = new ArrayList<>();
                                    // Only the first element's data array is used, and its values
                                    // must be strings. At most the first 12 are kept, one per
                                    // month, so data index i matches month label i.
                                    JSONArray data_1 = jsonArray1.getJSONObject(0).getJSONArray("data");
                                    for (int i = 0; i < data_1.length(); i++) {
                                        if (i < 12) {
                                            data.add((String) data_1.get(i));
                                        }
                                    }

                                    // Skipped when the response array is empty, so the chart keeps
                                    // whatever it showed before.
                                    initLine(data);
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

        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(resourceId, "cos", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // tvMaxPower serves as the check that the views are still bound.
                        if (tvMaxPower == null) {
                            return;
                        }
                        if (response.body() != null) {

                            Utils.print("-----------" + response.body().toString());
                            try {

                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                String code = jsonObject.getString("code");

                                // Only code "1" fills the views. Any other code leaves the values
                                // already shown.
                                if (code.equals("1")) {
                                    // Only the first object of msg is read, for the max, min and
                                    // average fields with their times.
                                    JSONObject data = jsonObject.getJSONArray("msg").getJSONObject(0);

                                    String maxpower = data.getString("maxavg");
                                    String maxpowerOccurtime = data.getString("max_time");
                                    String minpower = data.getString("minavg");
                                    String minpowerOccurtime = data.getString("min_time");
                                    String avgpower = data.getString("avg");

                                    tvMaxPower.setText(MyTools.getTwoDecimalFromStr(maxpower));
                                    // A time of five characters or fewer after trimming is shown
                                    // as a dash instead of being passed to Utility.monthDayTime.
                                    if (maxpowerOccurtime != null && maxpowerOccurtime.trim().length() > 5) {
                                        tvMaxPowerOccurtime.setText(Utility.monthDayTime(maxpowerOccurtime));
                                    } else {
                                        tvMaxPowerOccurtime.setText("-");
                                    }
                                    tvMinPower.setText(MyTools.getTwoDecimalFromStr(minpower));
                                    if (minpowerOccurtime != null && minpowerOccurtime.trim().length() > 5) {
                                        tvMinPowerOccurtime.setText(Utility.monthDayTime(minpowerOccurtime));
                                    } else {
                                        tvMinPowerOccurtime.setText("-");
                                    }
                                    tvAvgPower.setText(MyTools.getTwoDecimalFromStr(avgpower));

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
        // Throws NullPointerException if the fragment has no arguments. A bundle without the key
        // sets resourceId to null.
        resourceId = getArguments().getString("resourceId");
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        // Re-sends both requests with the current id and time. On the chart path, setData then
        // reuses the existing data set.
        initData();
    }


    /**
     * If called before the view exists, the requests still go out, but their callbacks return
     * early because the bound views are still null.
     */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    public void setStationId(String stationId) {
        this.resourceId = stationId;
        initData();
    }

    /**
     * Configures the chart on every call, then installs a marker bound to this call's data list.
     * It then loads the values, animates them and stops the chart's loading spinner.
     */
    public void initLine(final List<String> data) {
        mChart.setDrawGridBackground(false);

        Description description = mChart.getDescription();
        description.setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(getActivity(),
                R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float index, TextView tv_time, TextView tv_1, TextView tv_2) {
                // index is the entry's x value, which setData sets to the position in data. So it
                // indexes both the labels and data even when some months were skipped. For
                // example, x 2 shows the third label and data.get(2).
                int i = (int) index;
                tv_time.setText(xValues_year[i]);
                tv_1.setText("功率因数：" + data.get(i));
            }
        });
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart


        LimitLine llXAxis = new LimitLine(10, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels on whole months, so the formatter's int cast maps each
        // label to one month.
        xAxis.setGranularity(1f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Guards the array index: any value outside 0 to 11 is labelled "0". A value such
                // as 11.6 casts to 11 and shows the last label.
                if (value < 0 || value >= 12) {
                    return "0";
                }
                return xValues_year[(int) value];
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        //horizontal grid lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);


        setData(data);
        // Runs after setData so the new values are animated along x over 2500 ms.
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        // Stops the chart's spinner once the series is in place.
        rotateloading.stop();
    }

    /**
     * Turns the strings into entries whose x is the list position. "-" placeholders are skipped,
     * so those months leave a gap: ["0.95", "-", "0.97"] yields entries (0, 0.95) and (2, 0.97).
     * Every other value must parse as a float.
     */
    private void setData(List<String> data) {
        ArrayList<Entry> yAxis = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).equals("-")) {
                yAxis.add(new Entry(i, Float.valueOf(data.get(i))));
            }
        }


        LineDataSet set1;
        // On a refresh, the existing first data set is reused and only its values are swapped, so
        // the styling from first creation stays. notifyDataChanged recomputes the data bounds, and
        // notifyDataSetChanged makes the chart re-measure before drawing.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yAxis);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yAxis, "");
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            // Draws a smoothed curve through the monthly points. Values are not printed on the
            // points, since the marker shows them on touch.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData lineData = new LineData(dataSets);

            // set data
            mChart.setData(lineData);
        }
    }


    /**
     * Parses num and formats it with exactly two decimals, using DecimalFormat's default half-even
     * rounding: "0.9567" gives "0.96" and "1" gives "1.00". A non-numeric string throws
     * NumberFormatException and null throws NullPointerException. The decimal separator follows
     * the default locale.
     */
    public static String getTwoDecimal(String num) {
        double dNum = Double.valueOf(num);
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(dNum));
    }

    /**
     * Fills the summary views from a bean instead of from the network response. A null maximum
     * counts as no data: only the second spinner is stopped and the texts stay as they were.
     */
    public void showPowerData(DayPowerBean dayPowerBean) {
        if (dayPowerBean.getMaxPower() == null) {//没有数据
            rotateloading2.stop();
        } else {
            tvMaxPower.setText(MyTools.getTwoDecimalFromStr(dayPowerBean.getMaxPower()));
            // Takes characters 11 to 15 of the trimmed time, which for a "yyyy-MM-dd HH:mm:ss"
            // value is the HH:mm part. Values of 11 characters or fewer show a dash.
            if (dayPowerBean.getMaxPowerOccurTime() != null && dayPowerBean.getMaxPowerOccurTime().trim().length() > 11) {
                tvMaxPowerOccurtime.setText(dayPowerBean.getMaxPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMaxPowerOccurtime.setText("-");
            }
            tvMinPower.setText(MyTools.getTwoDecimalFromStr(dayPowerBean.getMinPower()));
            if (dayPowerBean.getMinPowerOccurTime() != null && dayPowerBean.getMinPowerOccurTime().trim().length() > 11) {
                tvMinPowerOccurtime.setText(dayPowerBean.getMinPowerOccurTime().trim().substring(11, 16));
            } else {
                tvMinPowerOccurtime.setText("-");
            }
            tvAvgPower.setText(MyTools.getTwoDecimalFromStr(dayPowerBean.getAvgPower()));
            rotateloading2.stop();
        }

    }

    /**
     * Returns true only when the trimmed value parses as a double. Null or unparsable input gives
     * false.
     */
    private boolean isDouble(String value) {
        if (value != null) {
            try {
                double aDouble = Double.parseDouble(value.trim());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and the null checks in the response callbacks rely on
        // that.
        super.onDestroyView();
        unbinder.unbind();
    }
}
