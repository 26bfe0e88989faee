/*
 * Shows generation figures for one selected company station: headline totals, several other
 * readings and an hourly line chart for a chosen day. On creation the fragment restores the saved
 * company and station indexes and asks the presenter for the company list. onCompanySuccess then
 * calls initData, which requests both the totals and the day curve, and the results come back
 * through the IDataMonitorView callbacks. companyIndex, stationIndex, calendar and time form the
 * shared selection that every request reads. The pickers, EventBus messages, pull-to-refresh and a
 * five-minute Handler timer all change or reuse that selection and then reload. The binding, the
 * EventBus registration and the pending timer message are released in onDestroyView.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.activity.PvMonthEnergyActivity;
import com.galvara.sgj18.module_IECM.activity.PvYearEnergyActivity;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.PvTotalBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.chart.MyMarkerView;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.DataMonitorPresenter;
import com.galvara.sgj18.module_IECM.utils.IntoPVTool;
import com.galvara.sgj18.module_IECM.view.fragment.BaseFragment;
import com.galvara.sgj18.module_IECM.view.fragment.IDataMonitorView;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment acts as the view half of the presenter pair: createPresenter supplies the
 * DataMonitorPresenter that mPresenter refers to, and that presenter reports back through the
 * callbacks implemented here.
 */
public class DataMonitorFragment extends BaseFragment<IDataMonitorView, DataMonitorPresenter> implements IDataMonitorView {
    @BindView(R.id.tv_today_charge)
    TextView tvTodayCharge;
    Unbinder unbinder;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_ri)
    TextView tvRi;
    @BindView(R.id.tv_total_charge)
    TextView tvTotalCharge;
    @BindView(R.id.tv_month_charge)
    TextView tvMonthCharge;
    @BindView(R.id.tv_year_charge)
    TextView tvYearCharge;
    @BindView(R.id.tv_today_hum)
    TextView tvTodayHum;
    @BindView(R.id.tv_today_tem)
    TextView tvTodayTem;
    @BindView(R.id.tv_yesterday_charge)
    TextView tvYesterdayCharge;
    @BindView(R.id.tv_last_month_charge)
    TextView tvLastMonthCharge;
    @BindView(R.id.tv_last_year_charge)
    TextView tvLastYearCharge;
    @BindView(R.id.tv_reduce_c_let)
    TextView tvReduceCLet;
    @BindView(R.id.tv_reduce_coal)
    TextView tvReduceCoal;
    @BindView(R.id.tv_hour_charge)
    TextView tvHourCharge;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.rl_station)
    RelativeLayout rlStation;
    @BindView(R.id.ll_today_charge)
    LinearLayout llTodayCharge;
    @BindView(R.id.ll_yesterday_charge)
    LinearLayout llYesterdayCharge;
    @BindView(R.id.ll_two_pre_day_charge)
    LinearLayout llTwoPreDayCharge;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Holds the fragment's own copy of the list from the latest onCompanySuccess, so companyIndex
     * and stationIndex are always positions in this list and in the chosen company's station list.
     */
    private List<CompanyStationsInfoBean> companyDataList = new ArrayList<CompanyStationsInfoBean>();
    /**
     * Holds the station names of the current company; it is cleared and rebuilt each time the
     * station picker opens, and the picker's click handler reads names back from it by index.
     */
    private List<String> stations = new ArrayList<String>();
    /**
     * Both indexes start from the values kept by MyTools and are written back there whenever a
     * picker changes them, so the selection carries over between screens.
     */
    private int companyIndex = 0;
    private int stationIndex = 0;
    /**
     * The day whose hourly curve is shown. The arrow buttons move it in place by one day, while
     * the today, yesterday and day-before tiles replace it with a fresh instance based on now.
     */
    Calendar calendar;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rl_this_year)
    RelativeLayout rlThisYear;
    @BindView(R.id.rl_last_month)
    RelativeLayout rlLastMonth;
    @BindView(R.id.rl_this_month)
    RelativeLayout rlThisMonth;
    @BindView(R.id.rl_last_year)
    RelativeLayout rlLastYear;
    @BindView(R.id.tv_two_pre_day)
    TextView tvTwoPreDay;
    /**
     * Formatted form of calendar produced by getCalendar and passed to getDayCharge; it must be
     * refreshed after every change to calendar, or the request would use the old day.
     */
    private String time = "";
    @BindView(R.id.tv_fate)
    TextView tvFate;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    /**
     * Twenty-five hour labels, from 0:00 through 24:00, looked up by the x-axis formatter, so
     * chart x values must stay between 0 and 24.
     */
    private String[] xValues_time = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00",
            "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "24:00",};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before the gradients below, since they read the text size from the
        // bound views.
        View view = inflater.inflate(R.layout.fragment_data_monitor, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView; onEventMainThread only
        // receives FirstEvent messages while the view exists.
        EventBus.getDefault().register(this);
        companyIndex = MyTools.getPvCompanyId();
        stationIndex = MyTools.getPvStationId();
        // A vertical gradient running from y 36 down to the text size, with colour stops at 0.6
        // and 1; CLAMP repeats the end colours outside that band. Setting it as the paint's shader
        // draws the large number in a two-tone fill.
        LinearGradient mLinearGradient = new LinearGradient(
                0,
                36,
                0,
                tvTodayCharge.getPaint().getTextSize(),
                new int[]{
                        ContextCompat.getColor(getActivity(), R.color.pv_text_top),
                        ContextCompat.getColor(getActivity(), R.color.pv_text_bot)
                },
                new float[]{0.6f, 1},
                Shader.TileMode.CLAMP);
        tvTodayCharge.getPaint().setShader(mLinearGradient);
        LinearGradient mLinearGradient1 = new LinearGradient(
                0,
                36,
                0,
                tvHourCharge.getPaint().getTextSize(),
                new int[]{
                        ContextCompat.getColor(getActivity(), R.color.pv_text_top),
                        ContextCompat.getColor(getActivity(), R.color.pv_text_bot)
                },
                new float[]{0.6f, 1},
                Shader.TileMode.CLAMP);
        tvHourCharge.getPaint().setShader(mLinearGradient1);
        // Must run before any day request, because it sets both calendar and time to the current
        // day and updates the date label.
        initTime();
        // The data requests wait on this call: initData returns early until onCompanySuccess has
        // filled companyDataList.
        mPresenter.getCompanyStationsData();
        refresh();
        //开启定时刷新
        handler.sendEmptyMessageDelayed(1, 300000);
        return view;
    }

    private void initTime() {
        calendar = Calendar.getInstance();
        time = getCalendar(calendar);
    }

    private void refresh() {
        // A pull-down gesture re-requests totals and the curve for the current selection; the
        // spinner stops in onTotalSuccess, onTotalFailure or the early return in initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
    }

    /**
     * Called on every non-empty day result, so the chart options, marker and axis formatter are
     * reapplied each time before the data is set and the 2500 ms x-axis animation replays.
     */
    private void initChart(List<Float> list) {
        // background color
        mChart.setDrawGridBackground(false);
        // disable description text
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        //允许拖动图表
        mChart.setDragEnabled(true);
        //启用缩放
        mChart.setScaleEnabled(true);
        // The marker view draws the value popup when a point is touched; setChartView lets it keep
        // itself inside the chart bounds.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
        //设置x轴属性
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否启动网格线
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        //返回格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated to an index, so a value of 13.7 shows the
                // "13:00" label.
                return xValues_time[(int) value];
            }
        });
        //设置左Y轴属性
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        mChart.getAxisRight().setEnabled(false);
//添加数据
        setData(list);
        // draw points over time
        mChart.animateX(2500);
        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        // The legend only exists after setData, so the form is set last.
        l.setForm(Legend.LegendForm.LINE);
    }


    /**
     * Turns the hourly list into chart entries, with the list position used as the hour on the x
     * axis. A point is always placed at hour 0, while later hours whose value is -1 are left out
     * rather than drawn as zero. For example, [5, 3, -1, 7] gives entries at x 0, 1 and 3.
     */
    private void setData(List<Float> list) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++) {
            //0点和有效值
            if (i == 0) {
                if (list.size() > 1) {
                    if (list.get(i) != -1) {
                        values.add(new Entry(i, list.get(1)));
                    } else {
                        values.add(new Entry(i, 0));
                    }
                } else {
                    values.add(new Entry(i, 0));
                }
            } else if (list.get(i) != -1) {
                values.add(new Entry(i, list.get(i)));
            }
        }

        LineDataSet set1;

        // When the chart already holds a dataset, its values are swapped in place and both notify
        // calls make the chart recompute its bounds; the styling below runs only the first time.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "日发电量");
            //设置节点颜色
            set1.setCircleColor(Color.BLACK);
            //设置线条宽度
            set1.setLineWidth(1f);
            //节点半径
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            //设置文本值
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            //设置为false，则不显示节点文本值
            set1.setDrawValues(false);
            //设置为false，则不显示圆点，有效值可以单点显示
            set1.setDrawCircles(false);
            //方式
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // 设置线条颜色
            set1.setColor(Color.rgb(0, 154, 68));
            // Drawable fills are used only from API 18 upward; older devices get a plain green
            // fill instead.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_green);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.GREEN);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            mChart.setData(data);
        }
    }

    @Override
    public void onCompanyLoading() {

    }

    @Override
    public void onCompanySuccess(List<CompanyStationsInfoBean> data) {
        // The list is replaced rather than appended to, so a repeated load through the "re1" event
        // does not duplicate companies.
        companyDataList.clear();
        for (CompanyStationsInfoBean bean : data) {
            companyDataList.add(bean);
        }
        CompanyStationsInfoBean bean = null;
        // The saved companyIndex and stationIndex come from MyTools; values beyond the lists fall
        // back to 0. The station name is only set when the company has stations.
        if (companyIndex >= companyDataList.size()) {
            companyIndex = 0;
        }
        if (companyDataList.size() > 0) {
            bean = companyDataList.get(companyIndex);
            tvCompany.setText(companyDataList.get(companyIndex).getCName());
        }
        if (bean != null) {
            if (stationIndex >= bean.getStations().size()) {
                stationIndex = 0;
            }
            if (bean.getStations().size() > 0) {
                tvStation.setText(bean.getStations().get(stationIndex).getName());
            }
        }
        //调接口
        initData();
    }

    /**
     * Requests both the totals and the day curve for the current selection and time. When
     * companyDataList is not loaded or an index is out of range, it only ends the refresh.
     */
    private void initData() {
        // The guard also covers the case where companyDataList is still empty, so pull-to-refresh
        // or the timer can fire before the company load without throwing.
        if (companyIndex >= companyDataList.size()
                || stationIndex >= companyDataList.get(companyIndex).getStations().size()) {
            refreshLayout.finishRefresh();
            return;
        }
        // Totals and the curve are requested separately; each answers through its own success or
        // failure callback, in whatever order the results come back.
        mPresenter.getPvTotalData(companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "");
        mPresenter.getDayCharge(companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "", time);
    }

    /**
     * Reloads only the curve for the current time, leaving the totals untouched. Unlike initData
     * it has no bounds check, so it relies on a company list already being loaded.
     */
    private void initDayCharge() {
        mPresenter.getDayCharge(companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "", time);
    }

    @Override
    public void onCompanyFaiulre() {

    }

    @Override
    public void onTotalLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTotalSuccess(PvTotalBean bean) {
        // The refresh spinner and the progress bar are stopped before the null check, so they end
        // even when the response carries no day figure.
        refreshLayout.finishRefresh();
        progressBar.setVisibility(View.GONE);
        // All labels are filled only when the day figure is present; otherwise the previous values
        // stay on screen.
        if (bean.getDayCharge() != null) {
            tvHourCharge.setText(MyTools.getTwoDecimalFromStr(bean.getTotalP()));
            tvTodayCharge.setText(MyTools.getTwoDecimalFromStr(bean.getDayCharge()));
            tvTwoPreDay.setText(MyTools.getTwoDecimalFromStr(bean.getTwoPreCharge()));
            tvYesterdayCharge.setText(MyTools.getTwoDecimalFromStr(bean.getYesterdayCharge()));
            tvLastMonthCharge.setText(MyTools.getTwoDecimalFromStr(bean.getLastMonthCharge()));
            tvLastYearCharge.setText(MyTools.getTwoDecimalFromStr(bean.getLastYearCharge()));
            tvMonthCharge.setText(MyTools.getTwoDecimalFromStrC(bean.getMonthCharge()));
            tvYearCharge.setText(MyTools.getTwoDecimalFromStrC(bean.getYearCharge()));
            tvTotalCharge.setText(MyTools.getTwoDecimalFromStrC(bean.getTotalCharge()));
            //累计减碳
            tvReduceCLet.setText(MyTools.getTwoDecimalFromStrC(bean.getCarbon_let()));
            //累计节约标准煤
            tvReduceCoal.setText(bean.getStandardCoal());
            tvTodayTem.setText(MyTools.getTwoDecimalFromStrC(bean.getTem()));
            tvTodayHum.setText(MyTools.getTwoDecimalFromStrC(bean.getHum()));
            tvRi.setText(MyTools.getTwoDecimalFromStrC(bean.getRi()));
            tvFate.setText(bean.getDayCount());
            tvCapacity.setText(bean.getCapacity());
        }
    }

    @Override
    public void onTotalFailure() {
        refreshLayout.finishRefresh();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDayLoading() {

    }

    @Override
    public void onDaySuccess(List<Float> list) {
        //有当日数据，显示图表
        if (list.size() > 0) {
            initChart(list);
        } else {
            mChart.clear();
        }
    }

    @Override
    public void onDayFailure() {

    }

    @Override
    protected DataMonitorPresenter createPresenter() {
        return new DataMonitorPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing message 1 stops the five-minute reload from touching views that are about to be
        // unbound.
        handler.removeMessages(1);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({2131624514, R.id.iv_reduce, R.id.iv_add, R.id.rl_this_year, R.id.rl_last_month, R.id.rl_this_month,
            R.id.rl_last_year, R.id.rl_station, R.id.rl_company, R.id.ll_today_charge, R.id.ll_yesterday_charge,
            R.id.ll_two_pre_day_charge})
    public void onViewClicked(View view) {
        // The arrow and day tiles change only the curve's day, the year and month tiles open
        // detail screens, and the two selector rows change which station the whole fragment shows.
        switch (view.getId()) {
            case R.id.iv_reduce:
                //按照前一天查询
                calendar.add(Calendar.DATE, -1);
                time = getCalendar(calendar);
                initDayCharge();
                break;
            case R.id.iv_add:
                calendar.add(Calendar.DATE, 1);
                time = getCalendar(calendar);
                initDayCharge();
                break;
            case R.id.ll_today_charge://今日发电量
                if (scrollView != null) {
                    // Scrolls down to bring the chart into view before loading the chosen day.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                // A new instance resets the selected day to today, discarding any earlier arrow
                // navigation.
                calendar = Calendar.getInstance();
                time = getCalendar(calendar);
                initDayCharge();
                break;
            case R.id.ll_yesterday_charge://昨日发电量
                if (scrollView != null) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                time = getCalendar(calendar);
                initDayCharge();
                break;
            case R.id.ll_two_pre_day_charge://前日发电量
                if (scrollView != null) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -2);
                time = getCalendar(calendar);
                initDayCharge();
                break;
            case R.id.rl_this_year:
                //跳转年发电量
                Intent intent1 = new Intent(getActivity(), PvYearEnergyActivity.class);
                intent1.putExtra("id", companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "");
                intent1.putExtra("tag", "1");
                startActivity(intent1);
                break;
            case R.id.rl_this_month:
                //跳转到月发电量
                Intent intent3 = new Intent(getActivity(), PvMonthEnergyActivity.class);
                intent3.putExtra("id", companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "");
                intent3.putExtra("tag", "1");
                startActivity(intent3);
                break;
            case R.id.rl_last_month:
                Intent intent4 = new Intent(getActivity(), PvMonthEnergyActivity.class);
                intent4.putExtra("id", companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "");
                intent4.putExtra("tag", "2");
                startActivity(intent4);
                break;
            case R.id.rl_last_year:
                Intent intent2 = new Intent(getActivity(), PvYearEnergyActivity.class);
                intent2.putExtra("id", companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "");
                intent2.putExtra("tag", "2");
                startActivity(intent2);
                break;
            case R.id.rl_company:
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "2");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        //未选具体站点时取该公司的第一个站
                        int tempCompanyIndex = 0;
                        int tempStationIndex = 0;
                        for (int i = 0; i < companyDataList.size(); i++) {
                            if (companyDataList.get(i).getCName().equals(name)) {
                                tempCompanyIndex = i;
                                break;
                            }
                        }
                        if (childPosition != -1) {
                            tempStationIndex = childPosition;
                        }
                        // A station position beyond the company's list ends the selection without
                        // any change.
                        if (tempStationIndex >= companyDataList.get(tempCompanyIndex).getStations().size()) {
                            return;
                        }
                        //如果不是701
                        if (!"701".equals(companyDataList.get(tempCompanyIndex).getStations().get(tempStationIndex).getResource_type_id())) {
                            IntoPVTool.backEnergy(getActivity(), tempCompanyIndex, tempStationIndex);
                        } else {
                            companyIndex = tempCompanyIndex;
                            stationIndex = tempStationIndex;
                            tvCompany.setText(companyDataList.get(companyIndex).getCName());
                            StationInfoBean bean = companyDataList.get(companyIndex).getStations().get(stationIndex);
                            tvStation.setText(bean == null ? "" : bean.getName());
                            // The new selection is stored through MyTools before "refresh11" is
                            // posted, so listeners of that event can read it back from there.
                            MyTools.putPvCompanyId(companyIndex);
                            MyTools.putPvStationId(stationIndex);
                            initData();
                            EventBus.getDefault().post(new FirstEvent("refresh11"));
                        }

                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.rl_station:
                // The picker only opens when the current company has at least one station.
                if (companyDataList.get(companyIndex).getStations().size() != 0) {
                    stations.clear();
                    List<StationInfoBean> stationData = companyDataList.get(companyIndex).getStations();
                    for (StationInfoBean bean : stationData) {
                        stations.add(bean.getName());
                    }
                    ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();
                    dialog_station.setTitle("请选择变电站");
                    for (int i = 0; i < stations.size(); i++) {
                        dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {
                                        // One is subtracted from which to get the station's
                                        // position in the list, on the assumption that the sheet
                                        // numbers its items from one.
                                        int tempStationIndex = which - 1;
                                        //如果不是701
                                        if (!"701".equals(companyDataList.get(companyIndex).getStations().get(tempStationIndex).getResource_type_id())) {
                                            IntoPVTool.backEnergy(getActivity(), companyIndex, tempStationIndex);
                                        } else {
                                            stationIndex = tempStationIndex;
                                            MyTools.putPvStationId(stationIndex);
                                            tvStation.setText(stations.get(stationIndex));
                                            initData();
                                            //通知另一个刷新
                                            EventBus.getDefault().post(new FirstEvent("refresh11"));
                                        }

                                    }
                                });
                    }
                    dialog_station.show();
                }
                break;
        }
    }

    /**
     * Besides returning the request string, it updates the date label, so every day change also
     * refreshes that header. The string is the year, then the month padded to two digits, then the
     * day of the month as is; for example, year 2, month 3 and day 14 give "20314".
     */
    public String getCalendar(Calendar cl) {
        int year = cl.get(Calendar.YEAR);
        int month = cl.get(Calendar.MONTH) + 1;//java月从0开始算
        int day = cl.get(Calendar.DAY_OF_MONTH);
        tvTime.setText(month + "-" + day + "日发电量");
        return year + "" + (month < 10 ? ("0" + month) : month) + "" + day;
    }

    /**
     * Called on the main thread for each FirstEvent posted while the fragment is registered.
     * "refresh01" re-reads the stored indexes and reloads for that station, and "re1" reloads the
     * whole company list, which then runs initData through onCompanySuccess.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refresh01")) {
            companyIndex = MyTools.getPvCompanyId();
            stationIndex = MyTools.getPvStationId();
            tvCompany.setText(companyDataList.get(companyIndex).getCName());
            StationInfoBean bean = companyDataList.get(companyIndex).getStations().get(stationIndex);
            tvStation.setText(bean == null ? "" : bean.getName());
            initData();
        } else if (msg.equals("re1")) {
            mPresenter.getCompanyStationsData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The message is removed again here because onDestroy can run after onDestroyView, and no
        // reload should fire once the fragment is gone.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    //定义handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 reloads the data and then schedules itself again, so the reload repeats
            // until a removeMessages call cancels it.
            switch (msg.what) {
                case 1://定时刷新数据
                    initData();
                    handler.sendEmptyMessageDelayed(1, 300000);
                    break;
                default:
                    break;
            }
        }
    };
}
