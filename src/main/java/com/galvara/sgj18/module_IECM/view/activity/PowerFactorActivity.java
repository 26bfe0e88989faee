/*
 * Shows one year of monthly power-factor values for a single station resource, both as a line
 * chart and as a list. onCreate reads the station id and type from the intent, then asks the
 * presenter for either the main/backup list or the transformer list. Each list callback stores its
 * list, picks the first entry's resource id and calls initData, which fetches the year's data
 * using the current resourceId and time. The year picker, device picker and refresh button change
 * those two fields and fetch again. The show methods fill the chart and list and stop the spinners
 * that the loading methods start.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.graphics.Typeface;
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

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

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
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.PowerFactorAdapter;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerfactorBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForOneBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PowerFactorPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Calendar;

/**
 * Acts as the view for PowerFactorPresenter, which is created in createPresenter and reached
 * through mPresenter; the presenter answers through the IPowerFactorView callbacks below.
 */
public class PowerFactorActivity extends BaseActivity<IPowerFactorView, PowerFactorPresenter> implements IPowerFactorView {
    private long stationId;
    private PowerFactorAdapter mAdapter;
    private List<YearPowerfactorPermonthBean> data = new ArrayList<>();
    /**
     * Holds the four-digit current year at start; the year picker replaces it with the picked
     * year, and initData sends it with each fetch.
     */
    private String time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    /**
     * It is empty only until getIntentData sets it to "1" or "2"; every branch compares it against
     * "1".
     */
    private String tag = "";//1代表主备变，否则为专变
    /**
     * Stays empty until a list callback or a picker selection sets it, so initData is only called
     * after one of those.
     */
    private String resourceId = "";
    /**
     * Stays null until storeAndShowTransfData receives a non-empty list; the device picker returns
     * early while it is null or empty.
     */
    private List<TransfInfoBean> list;
    private List<ZhuBeiInfoBean> list_zb;
    /**
     * Row chosen on the first wheel of the transformer picker; transfIndexN is the second-wheel
     * row, where 0 selects near resource 1 and 1 selects near resource 2.
     */
    private int transfIndex;
    private int transfIndexN;
    private int zbIndex;
    /**
     * Indexed by month 0 to 11; both the axis formatter and the marker turn a chart x value into
     * one of these labels.
     */
    private String[] xValues_year = new String[]{"1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"};
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.lineChart)
    LineChart mChart;
    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.rotateloading2)
    RotateLoading rotateloading2;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.ll_dev_name)
    LinearLayout llDevName;

    /**
     * requestWindowFeature has to run before setContentView, and ButterKnife.bind has to run
     * before initView, because initView writes to bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏头部
        setContentView(R.layout.activity_power_factor);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this ,"功率因数");
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // Falls back to 0 when the caller passes no stationId.
        stationId = getIntent().getLongExtra("stationId", 0L);
        // 调用方传 type："EnergyUsingInfo"（用电信息）为主备变，"Transformer" 为专变
        tag = "EnergyUsingInfo".equals(getIntent().getStringExtra("type")) ? "1" : "2";
    }

    /**
     * Every change of year, device or refresh ends here, so the fetch always uses the latest
     * resourceId and time.
     */
    private void initData() {
        mPresenter.fetch(resourceId, time);
    }

    private void initView() {
        tvTime.setText(time);
        // The adapter wraps the same data list that showYearDataList refills in place, so that
        // list reference must never be replaced.
        mAdapter = new PowerFactorAdapter(this, R.layout.listviewitem_powerfactor, data);
        lv.setAdapter(mAdapter);
        zbIndex = 0;
        transfIndex = 0;
        transfIndexN = 0;
        // Only one list is loaded, chosen by tag; its callback then triggers the first year fetch.
        if(tag.equals("1")){
            mPresenter.fetchZhuBeiData(stationId);
        }else{
            mPresenter.fetchTransfData(stationId);
        }
    }

    @Override
    protected PowerFactorPresenter createPresenter() {
        return new PowerFactorPresenter();
    }

    @OnClick({R.id.ll_time_selected, R.id.ll_dev_name, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                NumberPicker picker = new NumberPicker(this);
                picker.setLineVisible(false);
                // Offers years from 1990 up to the current year in steps of one.
                picker.setRange(1990, Calendar.getInstance().get(Calendar.YEAR), 1);
                String s = new SimpleDateFormat("yyyy").format(new Date());
                // Opens on the current year, not on the year already held in time.
                picker.setSelectedItem(Integer.parseInt(s));
                picker.setLabel("年");
                picker.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                picker.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                picker.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        // time must be set before initData, because the fetch reads this field.
                        time = item.intValue() + "";
                        tvTime.setText(item.intValue() + "");
                        initData();
                    }
                });
                picker.show();
                break;
            case R.id.ll_dev_name:
                if(tag.equals("1")){
                    if(list_zb == null || list_zb.size()==0){
                        return;
                    }
                    List<String> zbNames = new ArrayList<>();
                    for (ZhuBeiInfoBean zb: list_zb) {
                        zbNames.add(zb.getZhubeiName());
                    }
                    OptionPicker picker1 = new OptionPicker(this, zbNames);
                    picker1.setCycleDisable(true);
                    // Always opens on the first entry, whatever zbIndex currently holds.
                    picker1.setSelectedIndex(0);
                    picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tvDevName.setText(item);
                            zbIndex = index;
                            // String concatenation turns the id into the string that the fetch
                            // expects.
                            resourceId = list_zb.get(zbIndex).getZhubeiId() + "";
                            initData();
                        }
                    });
                    picker1.show();
                }else{//专变
                    if(list == null || list.size()==0){
                        return;
                    }
                    List<String> transfNames = new ArrayList<>();
                    for (TransfInfoBean transf: list) {
                        transfNames.add(transf.getTransfName());
                    }
                    // Builds a two-level picker. The first wheel lists transformer names, and the
                    // second lists the two near-resource names of the transformer chosen on the
                    // first wheel.
                    final LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

                        @Override
                        public boolean isOnlyTwo() {
                            return true;
                        }

                        @Override
                        public List<String> provideFirstData() {
                            return transfNames;
                        }

                        @Override
                        public List<String> provideSecondData(int firstIndex) {
                            List<String> transf1Names = new ArrayList<>();
                            // The second list always has two entries in this order, which matches
                            // the transfIndexN mapping: 0 means resource 1 and 1 means resource 2.
                            transf1Names.add(list.get(firstIndex).getNearResource1Name());
                            transf1Names.add(list.get(firstIndex).getNearResource2Name());
                            return transf1Names;
                        }

                        @Override
                        public List<String> provideThirdData(int firstIndex, int secondIndex) {
                            return null;
                        }
                    };
                    final LinkagePicker picker0 = new LinkagePicker(this, provider);
                    // Both indexes are reset because the picker opens at (0, 0) and onPicked reads
                    // these fields rather than its string arguments; stale values would select the
                    // wrong resource.
                    transfIndex = 0;
                    transfIndexN = 0;
                    picker0.setCycleDisable(true);
                    picker0.setSelectedIndex(0, 0);
                    picker0.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker0.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker0.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker0.setOnWheelListener(new LinkagePicker.OnWheelListener() {
                        @Override
                        public void onFirstWheeled(int index, String item) {
                            transfIndex = index;
                            transfIndexN = 0;
                            // Moving the first wheel puts the second wheel back on row 0, which
                            // keeps transfIndexN consistent with it.
                            picker0.setSelectedIndex(index, 0);
                        }

                        @Override
                        public void onSecondWheeled(int index, String item) {
                            transfIndexN = index;
                        }
                    });
                    picker0.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
                        @Override
                        public void onPicked(String first, String second, String third) {
                            // For example, with the first wheel on row 2 and the second on row 1,
                            // the name becomes the transformer name plus list.get(2)'s
                            // near-resource-2 name, and that resource's id is fetched.
                            if (transfIndexN == 0) {
                                tvDevName.setText(first + " " + list.get(transfIndex).getNearResource1Name());
                                resourceId = list.get(transfIndex).getNearResource1Id();
                                initData();
                            } else {
                                tvDevName.setText(first + " " + list.get(transfIndex).getNearResource2Name());
                                resourceId = list.get(transfIndex).getNearResource2Id();
                                initData();
                            }
                        }
                    });
                    picker0.show();
                }
                break;
            case R.id.iv_refresh:
                initData();
                break;
        }
    }

    @Override
    public void showLineChartYearData(final YearLinechartPowerfactorBean1 data) {
        // Sets up the chart appearance, marker and axes, then loads the data, animates it and
        // stops the chart spinner.
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        MyMarkerViewForOneBar mv = new MyMarkerViewForOneBar(this, R.layout.my_marker_view_for_one_bar, new OnMutiBarListener() {
            @Override
            public void click(float xValue, TextView tvTime, TextView tv1, TextView tv2) {
                // Entry x values are the month positions set in setData, so x = 2.0 gives index 2,
                // which shows "3月" and the third monthPowerfactors string.
                int index = (int) xValue;
                tvTime.setText(xValues_year[index]);
                tv1.setText("功率因数：" + data.getMonthPowerfactors().get(index));
            }
        });
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels outside the twelve months show "0", for example -1 or 12; a fractional
                // value such as 4.6 is truncated to index 4, which shows "5月".
                if (value < 0 || value >= 12) {
                    return "0";
                } else {
                    return xValues_year[(int) value];
                }
            }
        });
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        mChart.getAxisRight().setEnabled(false);
        // The data is attached after the axes are configured and before animateX, so the animation
        // plays on the new values.
        setData(data);
        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);
        // Stops the spinner that showLinechartLoading starts.
        rotateloading.stop();
    }

    /**
     * Turns the monthly strings into chart entries and either updates the existing dataset or
     * creates a styled one on first use.
     */
    private void setData(YearLinechartPowerfactorBean1 yearData) {
        ArrayList<Entry> values = new ArrayList<>();
        List<String> monthPowerfactors = yearData.getMonthPowerfactors();
        for (int i = 0; i < monthPowerfactors.size(); i++) {
            // A "-" marks a month with no value and is skipped, which leaves a gap. For example,
            // ["0.9", "-", "0.95"] gives entries (0, 0.9) and (2, 0.95). Any other non-numeric
            // string makes Float.valueOf throw NumberFormatException.
            if(!monthPowerfactors.get(i).equals("-")){
                values.add(new Entry(i, Float.valueOf(monthPowerfactors.get(i))));
            }
        }
        // On later fetches the first dataset is reused so its styling is kept; both the data and
        // the chart are notified so the axis ranges are recalculated.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // The empty label goes with the EMPTY legend form set in showLineChartYearData, so no
            // legend entry is shown.
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.n_line_today));
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }

    @Override
    public void showYearDataList(List<YearPowerfactorPermonthBean> dataList) {
        // Clears and refills the list the adapter already holds, rather than assigning a new list,
        // so notifyDataSetChanged redraws the new rows.
        data.clear();
        for (YearPowerfactorPermonthBean y :
                dataList) {
            data.add(y);
        }
        mAdapter.notifyDataSetChanged();
        // Stops the spinner that showListLoading starts.
        rotateloading2.stop();
    }

    @Override
    public void showLinechartLoading() {
        rotateloading.start();
    }

    @Override
    public void showListLoading() {
        rotateloading2.start();
    }

    @Override
    public void storeAndShowTransfData(List<TransfInfoBean> list) {
        // With an empty list, list stays as before and no fetch happens, so the device picker
        // stays unavailable if nothing was loaded earlier.
        if(list.size() == 0){
            return;
        }
        this.list = list;
        TransfInfoBean bean = list.get(0);
        // A null first entry shows "-" and skips the fetch, but the list is still stored for the
        // picker.
        if(bean == null){
            tvDevName.setText("-");
            return;
        }
        // The first entry's near resource 1 is used unless its name is empty, in which case near
        // resource 2 supplies both the label and the id.
        if(bean.getNearResource1Name().equals("")){//近端资源1为空，用近端资源2
            tvDevName.setText(bean.getTransfName() + " " + bean.getNearResource2Name());
            resourceId = bean.getNearResource2Id();
            initData();
        }else{
            tvDevName.setText(bean.getTransfName() + " " + bean.getNearResource1Name());
            resourceId = bean.getNearResource1Id();
            initData();
        }

    }

    @Override
    public void storeAndShowZBData(List<ZhuBeiInfoBean> list_zb) {
        if(list_zb.size() == 0){
            return;
        }
        this.list_zb = list_zb;
        ZhuBeiInfoBean bean = list_zb.get(0);
        tvDevName.setText(bean ==null ? "-" : bean.getZhubeiName());
        // Reads the entry at zbIndex, which initView sets to 0, so the first load uses the first
        // entry, the same one whose name is shown.
        resourceId = list_zb.get(zbIndex).getZhubeiId() + "";
        initData();
    }
}
