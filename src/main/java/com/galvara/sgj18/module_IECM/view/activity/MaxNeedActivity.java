/*
 * Loads and shows one year of monthly maximum demand for a main transformer of a station, as a bar
 * chart and a list. onCreate reads the station id, and initView binds the list adapter and asks
 * the presenter for the station's transformers. Once storeAndShowZBData gets a non-empty list, it
 * picks the first transformer's id as resourceId and calls initData. initData fetches the year's
 * data, refills the two shared lists and redraws the chart, or empties everything through
 * clearData when the request fails. Picking a year or a transformer, or tapping refresh, runs
 * initData again with the updated time or resourceId.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.MaxNeedAdapter;
import com.galvara.sgj18.module_IECM.bean.MaxNeedBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerfactorBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PowerFactorPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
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
import java.util.Calendar;

/**
 * Acts as its own IPowerFactorView for PowerFactorPresenter; of its callbacks, only the
 * transformer list and the two loading callbacks do anything in this screen.
 */
public class MaxNeedActivity extends BaseActivity<IPowerFactorView, PowerFactorPresenter> implements IPowerFactorView {
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.ll_dev_name)
    LinearLayout llDevName;
    @BindView(R.id.barChart)
    BarChart mChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    /**
     * Position of the chosen transformer in list_zb, used to turn a picker choice into resourceId.
     */
    private int zbIndex;//主变的index
    private int transfIndex;
    private int transfIndexN;
    private String stationId = "";//站id
    /**
     * Four-digit year string sent as the query's time parameter; it starts as the current year and
     * the year picker replaces it.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());//时间
    private MaxNeedAdapter mAdapter;
    /**
     * Every month entry in response order; its index doubles as the chart's x value and the month
     * label index.
     */
    private  List<MaxNeedBean> maxNeedList = new ArrayList<>();
    /**
     * Only the entries with a non-empty max_time; the adapter holds this same list instance, so it
     * is cleared and refilled in place, never reassigned.
     */
    private  List<MaxNeedBean> maxNeedList1 = new ArrayList<>();
    private List<ZhuBeiInfoBean> list_zb;
    /**
     * Empty until a transformer is known, so initData before that point queries with an empty id.
     */
    private String resourceId = "";
    /**
     * Month labels indexed by bar x value, 0 for the first month up to 11.
     */
    private String[] xValues_year = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    /**
     * ButterKnife must bind before initView reads tvTime and lv, and getIntentData must run before
     * initView parses stationId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_max_need);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "最大需量");
        getIntentData();
        initView();
    }

    private void getIntentData() {
        stationId = getIntent().getStringExtra("stationId");
    }

    private void initData() {
        RetrofitManager.getInstance().createReq(ApiService.class).getMaxNeedDataYear(resourceId,time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, for example from a non-2xx response, leaves the current chart and
                // list untouched rather than clearing them.
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Any code other than "1" is treated as no data and clears both views.
                        if (object.getString("code").equals("1")) {
                            //列表只需要有数据的最大需量
                            maxNeedList.clear();
                            maxNeedList1.clear();
                            JSONArray array = object.getJSONArray("msg");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String max_time = object1.getString("max_time");
                                String max_value = object1.getString("max_value");

                                MaxNeedBean bean = new MaxNeedBean();
                                bean.setMax_time(max_time);
                                // A "-" value is stored as -1, which setData skips and the marker
                                // prints back as "-".
                                bean.setMax_value(max_value.equals("-") ? -1:Float.valueOf(max_value));


                                maxNeedList.add(bean);
                                 // The list shows only months that have a time, while the chart
                                 // keeps every month so positions stay aligned.
                                 if (!max_time.equals("")) maxNeedList1.add(bean);
                            }
                            // Notified once, after both lists are filled, so the list redraws from
                            // the complete maxNeedList1.
                            mAdapter.notifyDataSetChanged();
                            // An empty msg array clears the chart too, so an earlier year's bars
                            // do not linger.
                            if (maxNeedList.size() == 0) {
                                clearData();
                            } else
                                initBarChartData(maxNeedList);
                        } else {
                            clearData();
                        }
                    } catch (JSONException e) {
                        clearData();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure empties both views.
                clearData();
            }
        });
    }

    /**
     * Resets both the chart and the list.
     */
    private void clearData(){
        // Both lists are cleared in place so the adapter, which shares maxNeedList1, sees the
        // change.
        maxNeedList.clear();
        maxNeedList1.clear();
        mAdapter.notifyDataSetChanged();
        if (mChart != null){
            // Chart clear drops its data object, so the next setData builds a fresh data set
            // instead of reusing the old one.
            mChart.clear();
            mChart.invalidate();
            mChart.notifyDataSetChanged();
        }
    }
    private void initView() {
        tvTime.setText(time);
        // The adapter is given maxNeedList1, the filtered list, not the full month list.
        mAdapter = new MaxNeedAdapter(this, R.layout.listviewitem_maxneed, maxNeedList1);
        lv.setAdapter(mAdapter);

        zbIndex = 0;
        transfIndex = 0;
        transfIndexN = 0;
        // Transformer loading starts here; the data request itself waits for storeAndShowZBData.
        mPresenter.fetchZhuBeiData(Long.valueOf(stationId));
    }

    @Override
    protected PowerFactorPresenter createPresenter() {
        return new PowerFactorPresenter();
    }

    @OnClick({R.id.ll_time_selected, R.id.ll_dev_name, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                NumberPicker pickerOne = new NumberPicker(this);
                pickerOne.setLineVisible(false);
                // Years run from 1990 to the current calendar year in steps of one.
                pickerOne.setRange(1990, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
                String selectedTime = new SimpleDateFormat("yyyy").format(new Date());
                // Always preselects the current year, not the year on screen; after choosing 2019,
                // reopening still starts at the current year.
                pickerOne.setSelectedItem(Integer.parseInt(selectedTime));
                pickerOne.setLabel("年");
                pickerOne.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                pickerOne.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                pickerOne.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                pickerOne.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        // time is updated before initData so the new request uses the chosen year.
                        time = item.intValue() + ""; //更新time
                        tvTime.setText(item.intValue() + "");

                        initData();
                    }
                });
                pickerOne.show();
                break;
            case R.id.ll_dev_name:
                // Does nothing until a non-empty transformer list has been stored.
                if (list_zb == null||list_zb.size() == 0) {
                    return;
                }
                List<String> zbNames = new ArrayList<>();
                for (ZhuBeiInfoBean bean : list_zb
                        ) {
                    zbNames.add(bean.getZhubeiName());
                }
                OptionPicker picker = new OptionPicker(this, zbNames);

                picker.setCycleDisable(true);
                // The picker always starts at the first transformer, whatever zbIndex holds.
                picker.setSelectedIndex(0);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvDevName.setText(item);
                        zbIndex = index;
                        // The chosen transformer's id becomes the query's resourceId for this and
                        // later refreshes.
                        resourceId = list_zb.get(zbIndex).getZhubeiId() + "";
                        initData();
                    }
                });
                picker.show();
                break;
            case R.id.iv_refresh:
                initData();
                break;
        }
    }

    //BarChart
    private void initBarChartData(final List<MaxNeedBean> data) {

        mChart.setDrawBarShadow(false);

        mChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole x values, so the int cast below lands on a
        // month index.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is cast straight to an index into the month labels, e.g. 2.0
                // gives the third label.
                return xValues_year[(int) value];
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both axes start at zero, so the -1 placeholders could never be drawn even if they were
        // kept.
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);


        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(this, R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float x, TextView tv_time, TextView tv_1, TextView tv_2) {
                // x is the bar's entry index, which equals its position in data; a bar at x = 3
                // shows the fourth month label and reads data.get(3).
                tv_time.setText(xValues_year[(int) x]);
                // The -1 placeholder is shown as "-", other values with a kVA suffix.
                tv_1.setText("最大需量："+(data.get((int) x).getMax_value()== -1 ? "-":data.get((int) x).getMax_value()) + "kVA");
            }
        });
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        setData(data);
    }

    /**
     * Builds one bar per month with a real value, using the month's list position as x; values [5,
     * -1, 7] give bars (0, 5) and (2, 7), leaving a gap at position 1.
     */
    private void setData(List<MaxNeedBean> realData) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < realData.size() ; i++) {
            if (realData.get(i).getMax_value() != -1) {
                yVals1.add(new BarEntry(i, (float) realData.get(i).getMax_value()));
            }
        }

        // When the chart still holds a data set, its values are swapped in place and both the data
        // and the chart are told to recompute their bounds.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;

            // An empty label keeps the single data set's legend entry without text.
            set1 = new BarDataSet(yVals1, "");

            set1.setColors(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars are 0.6 x-units wide, leaving a gap between adjacent months.
            data.setBarWidth(0.6f); // 设置柱的宽度
            mChart.setData(data);
        }
        // The y animation replays on every load, whether the data set was reused or new.
        mChart.animateY(1000);
    }

    @Override
    public void showLineChartYearData(YearLinechartPowerfactorBean1 res) {

    }

    @Override
    public void showYearDataList(List<YearPowerfactorPermonthBean> res) {

    }

    @Override
    public void showLinechartLoading() {
        // Starts the chart-area loading spinner.
        rotateloading.start();
    }

    @Override
    public void showListLoading() {
        // Starts the list-area loading spinner.
        rotateloading2.start();
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {

    }

    @Override
    public void storeAndShowZBData(List<ZhuBeiInfoBean> list_zb) {
        // An empty list is ignored, so list_zb stays null and the transformer picker stays inert.
        if (list_zb.size() != 0) {
            this.list_zb = list_zb;
            ZhuBeiInfoBean bean = list_zb.get(0);
            // Shows the first transformer's name, or "-" when that entry is null.
            tvDevName.setText(bean == null ? "-" : bean.getZhubeiName());
            // zbIndex is 0 on first load, so resourceId matches the name just shown; the first
            // data request follows immediately.
            resourceId = list_zb.get(zbIndex).getZhubeiId() + "";
            initData();
        }
    }
}
