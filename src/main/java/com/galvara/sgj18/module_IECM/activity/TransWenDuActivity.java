/*
 * Shows temperature charts for one transformer of a station on three tabs (real-time, month and
 * year), each run by its own fragment. onCreate reads stationId and the optional devId and type
 * from the intent, then requests the station's transformer list. Only after a non-empty list
 * arrives does initData choose resourceId, build the fragments and attach them to the ViewPager.
 * The header lets the user switch transformers, which pushes the new resourceId into all three
 * fragments. It also lets the user pick a date whose granularity follows the visible tab, and that
 * date goes only to that tab's fragment; map keeps each tab's shown date so that switching pages
 * restores its label.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.fragment.MonthTransWDFragment;
import com.galvara.sgj18.module_IECM.fragment.RealTransWDFragment;
import com.galvara.sgj18.module_IECM.fragment.YearTransWDFragment;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PowerPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.activity.BaseActivity;
import com.galvara.sgj18.module_IECM.view.activity.IPowerView;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;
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
import retrofit2.Response;
import java.util.Calendar;

/**
 *
 *    变压器  温度 监测
 */

public class TransWenDuActivity extends BaseActivity<IPowerView, PowerPresenter> implements IPowerView,
        View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    private TabLayout tab_layout;
    private ViewPager mViewPager;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    RealTransWDFragment realFragment;
    MonthTransWDFragment monthFragment;
    YearTransWDFragment yearFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private MyFragmentAdapter mAdapter;
    /**
     * Kept as a string because it is only concatenated into the request; it comes from the long
     * intent extra and defaults to "0".
     */
    private String stationId = "";
    /**
     * Optional transformer id from the intent; when non-empty it becomes the initial resourceId
     * instead of the first transformer in the list.
     */
    private String devId = "";
    /**
     * Intent extra; the value "2" opens the month tab first.
     */
    private String type = "";
    private Intent intent;
    /**
     * Today's date in two forms: time is the first label shown, and selectedTime (yyyyMMdd) is
     * split in initData to seed every tab's entry in map.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * Index of the visible tab (0 real-time, 1 month, 2 year); it chooses the kind of date picker
     * and the key into map.
     */
    private int currentPage = 0;
    /**
     * Date label for each tab, keyed by page index; filled in initData and overwritten when a
     * picker confirms.
     */
    private SparseArray<String> map = new SparseArray<>();
    private List<TransfInfoBean> transformList = new ArrayList<>();
    private int transfIndex = 0;
    private int transfIndexN = 0;
    /**
     * Id of the transformer being charted; it reaches the fragments through bundle at creation and
     * through setStationId when the user picks another transformer.
     */
    private String resourceId = "";
    /**
     * A single Bundle instance is set as the arguments of all three fragments.
     */
    private Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "温度监测");
        // getIntentData writes tvTime, so it must follow binding; initView must run before
        // getTransformData because its callback calls initData, which uses mViewPager and
        // tab_layout.
        getIntentData();
        initView();
        getTransformData();
    }

    /**
     * 获取主变数据
     */
    private void getTransformData() {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getTransform("" + stationId)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Only the string code "1" counts as success; any other value
                                // shows the failure toast.
                                if (object.getString("code").equals("1")) {
                                    //变压器的集合
                                    transformList.clear();
                                    JSONObject msgObj = object.getJSONObject("msg");
                                    JSONArray sonlists = msgObj.getJSONArray("sonlist");
                                    for (int i = 0; i < sonlists.length(); i++) {
                                        JSONObject tmpJO = sonlists.getJSONObject(i);
                                        TransfInfoBean bean = new TransfInfoBean();
                                        // Each entry needs all six keys; a missing one throws
                                        // JSONException, which stops the loop, leaves the list
                                        // partly filled and skips initData.
                                        bean.setTransfId(tmpJO.getLong("deviceid"));
                                        bean.setTransfName(tmpJO.getString("name"));
                                        bean.setNearResource1Id(tmpJO.getString("near_resource1_id"));
                                        bean.setNearResource1Name(tmpJO.getString("near_resource1_name"));
                                        bean.setNearResource2Id(tmpJO.getString("near_resource2_id"));
                                        bean.setNearResource2Name(tmpJO.getString("near_resource2_name"));
                                        transformList.add(bean);
                                    }
                                    // An empty list creates no fragments, so the pager stays empty
                                    // and tapping the device name returns early.
                                    if (transformList.size() > 0) {
                                        TransfInfoBean bean = transformList.get(0);
                                        tvDevName.setText(bean.getTransfName());
                                        // The intent's devId is compared with each transformer id
                                        // as a string; a match replaces the label, and if nothing
                                        // matches, the label keeps the first transformer's name
                                        // while resourceId is still devId.
                                        if (!devId.equals("")) {
                                            resourceId = devId;
                                            for (TransfInfoBean b : transformList) {
                                                if (devId.equals(String.valueOf(b.getTransfId()))) {
                                                    tvDevName.setText(b.getTransfName());
                                                }
                                            }
                                        } else {
                                            resourceId = String.valueOf(bean.getTransfId());
                                        }
                                        initData();
                                    }
                                } else {
                                    Utils.showTs("数据获取失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showRequestErrorTs();
                    }
                });
    }

    private void getIntentData() {
        intent = getIntent();
        stationId = intent.getLongExtra("stationId", 0) + "";
        if (intent.getStringExtra("devId") != null) {
            devId = intent.getStringExtra("devId");
        }
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        tvTime.setText(time);
    }

    /**
     * Runs once after the transformer list loads. It derives the three tab labels from
     * selectedTime: a yyyyMMdd value becomes yyyy-MM-dd for page 0, yyyy-MM for page 1 and yyyy
     * for page 2, and it stores resourceId in the shared bundle before the fragments are created.
     */
    private void initData() {

        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        map.put(2, selectedTime.substring(0, 4));

        bundle.putString("resourceId", resourceId);

        realFragment = new RealTransWDFragment();
        realFragment.setArguments(bundle);
        monthFragment = new MonthTransWDFragment();
        monthFragment.setArguments(bundle);
        yearFragment = new YearTransWDFragment();
        yearFragment.setArguments(bundle);
        // The order here (real-time, month, year) defines the page indices that currentPage, map
        // and the date-picker branches rely on.
        fragments.add(realFragment);
        fragments.add(monthFragment);
        fragments.add(yearFragment);
        list.add("实时");
        list.add("月");
        list.add("年");
        for (int i = 0; i < list.size(); i++) {
            tab_layout.newTab().setText(list.get(i));
        }

        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tabs and pages stay in
        // step.
        tab_layout.setupWithViewPager(mViewPager);

        //ViewPager的缓存为2帧
        mViewPager.setOffscreenPageLimit(2);
        // The listener is added before setCurrentItem, so moving to the month tab fires
        // onPageSelected and switches the label to the yyyy-MM form.
        mViewPager.addOnPageChangeListener(this);
        if (type.equals("2")) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_main_power);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.addOnTabSelectedListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page that date picks apply to and shows that page's remembered label.
        currentPage = position;
        tvTime.setText(map.get(currentPage));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The list is empty until getTransformData succeeds, so the picker cannot open before
            // then.
            case R.id.tv_dev_name:
                if (transformList == null || transformList.size() == 0) {
                    return;
                }
                List<String> transfNames = new ArrayList<>();
                for (TransfInfoBean bean : transformList) {
                    transfNames.add(bean.getTransfName());
                }
                OptionPicker picker0 = new OptionPicker(this, transfNames);
                picker0.setCycleDisable(true);
                // The picker always opens on the first transformer, whichever one is currently
                // shown.
                picker0.setSelectedIndex(0);
                picker0.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvDevName.setText(item);
                        transfIndex = index;
                        // The picked index follows transformList order, because transfNames was
                        // built from that list in the same order.
                        resourceId = transformList.get(transfIndex).getTransfId() + "";

                        // Unlike the date pickers, a transformer change goes to all three
                        // fragments so that every tab shows the same device.
                        realFragment.setStationId(resourceId);
                        monthFragment.setStationId(resourceId);
                        yearFragment.setStationId(resourceId);
                    }
                });
                picker0.show();


                break;

            case R.id.ll_time_selected:
                // map is empty until initData runs, so date picking does nothing before the
                // transformer list loads.
                if (map.get(currentPage) == null) {
                    break;
                }
                // Removing the dashes gives plain digits (yyyy-MM-dd becomes yyyyMMdd, yyyy-MM
                // becomes yyyyMM), which the fixed substring offsets below depend on.
                String select = map.get(currentPage).replace("-", "");
                if (currentPage == 0) {

                    // Day picker for the real-time tab, opened on the tab's current date.
                    DatePicker picker1 = new DatePicker(this);
                    picker1.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker1.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker1.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)),
                            Integer.parseInt(select.substring(6, 8)));
                    picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // This local time shadows the field; only realFragment receives the
                            // new date, while map keeps the dashed form for the label.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);
                            tvTime.setText(year + "-" + month + "-" + day);
                            realFragment.setTime(time);
                        }
                    });
                    picker1.show();
                } else if (currentPage == 1) {

                    // mode 1: year and month only
                    DatePicker picker1 = new DatePicker(this, 1);
                    // Opens on the month tab's saved year and month; the chosen value goes only to
                    // monthFragment.
                    picker1.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
                    picker1.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            String time = year + month;
                            map.put(currentPage, year + "-" + month);
                            tvTime.setText(year + "-" + month);
                            monthFragment.setTime(time);
                        }

                    });
                    picker1.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker1.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker1.show();

                } else if (currentPage == 2) {
                    NumberPicker picker = new NumberPicker(this);
                    // Cycling is enabled, so scrolling past the current year wraps to 2010.
                    picker.setCycleDisable(false);
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // The saved year must fall within the range set above (2010 to the current year) for the picker
                    // to start on it.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The picked number becomes its decimal string and is used as the
                            // label, the map entry and the year passed to yearFragment.
                            String time = item.intValue() + "";
                            map.put(currentPage, time);
                            tvTime.setText(time);
                            yearFragment.setTime(time);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.show();

                }
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    protected PowerPresenter createPresenter() {
        return new PowerPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMaxPowerData(String getResourceDemandMax) {

    }

    @Override
    public void showRealDataLineChart(String getRealDatas) {

    }

    @Override
    public void showDayDataLineChart(String getDayDatas) {

    }

    @Override
    public void showMonthDataLineChart(String getMonthDatas) {

    }



    @Override
    public void onClick(View view) {

        if (view.getId() ==R.id.iv_back){
            finish();
        }
    }
}
