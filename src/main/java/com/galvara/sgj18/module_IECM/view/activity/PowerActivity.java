/*
 * Shows generating power, or load, for a station in three swipeable pages: real-time, month and
 * year, each a fragment that gets the same argument bundle. onCreate reads the intent extras and
 * binds the views. For tag "1" or "26" it builds the pages at once; otherwise it first downloads
 * the station's device list, takes the first device and derives the station id from that device's
 * near resource before building them. Shared fields carry the station id, transformer id,
 * capacity, the current page and a per-page date string. The header date picker updates only the
 * visible page's fragment, while the device picker pushes a new station to all three.
 */
package com.galvara.sgj18.module_IECM.view.activity;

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
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.PowerPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.fragment.MonthPowerFragment;
import com.galvara.sgj18.module_IECM.view.fragment.RealPowerFragment;
import com.galvara.sgj18.module_IECM.view.fragment.YearPowerFragment;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：发电功率功能界面
 */

public class PowerActivity extends BaseActivity<IPowerView, PowerPresenter> implements IPowerView, View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {

    /**
     * Kept as fields so the pickers can push a new time or station into them later; they stay null
     * until initData runs.
     */
    RealPowerFragment realPowerFragment;//实时fragment
    MonthPowerFragment monthPowerFragment;
    YearPowerFragment yearPowerFragment;
    private Intent intent;
    private ViewPager mViewPager;//ViewPager
    private TabLayout tab_layout;//顶部标签栏
    private MyFragmentAdapter mAdapter;//FragmentViewPageAdapter
    /**
     * fragments and list (tab titles) are parallel by index: 0 real-time, 1 month, 2 year, which
     * is also the meaning of currentPage and the keys of map.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    /**
     * Starts as the intent's numeric station id as text. On the device-list path it is replaced by
     * a near-resource id before any fragment is built.
     */
    private String stationId = "";
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    /**
     * type "2" opens on the month page, and type "EnergyUsingInfo" also decides the default tag
     * when no tag extra is passed.
     */
    private String type = "";
    /**
     * flag "1" also opens on the month page.
     */
    private String flag = "";
    /**
     * Today in the header format yyyy-MM-dd, shown before initData fills map.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Today as yyyyMMdd; initData slices it into the map values. The local of the same name in
     * onViewClicked shadows it, and this field is not reassigned in this class.
     */
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * Index of the visible page, kept by onPageSelected; it picks which picker opens and which map
     * entry it edits.
     */
    private int currentPage = 0;
    /**
     * Page index to the date text shown for that page: yyyy-MM-dd for 0, yyyy-MM for 1 and yyyy
     * for 2.
     */
    private SparseArray<String> map = new SparseArray<>();
    /**
     * "1" and "26" skip the device picker, "26" shows the previous day, and "2" also sends transId
     * and cap to the fragments.
     */
    private String tag = "";//发电功率入口标识
    private String transId = "";
    /**
     * "701" gives the power title, any other value the load title; it is also passed to the
     * fragments.
     */
    private String typeId = "";
    /**
     * Filled in response order by getTransformData; the device picker's first wheel index is an
     * index into this list.
     */
    private List<TransfInfoBean> transformList = new ArrayList<>();
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    /**
     * Rated power parsed from RATED_POWER; it stays 0 when the value is missing or a placeholder.
     */
    private float cap = 0f;
    /**
     * One Bundle instance is set as arguments on all three fragments, so they all read the same
     * keys.
     */
    private Bundle bundle = new Bundle();
    //记录选择的索引值
    private int transfIndex, transfIndexN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_power);
        // Binding comes first because getIntentData writes to tvTime. initView must run before
        // initData, which uses mViewPager and tab_layout.
        ButterKnife.bind(this);
        getIntentData();
        initView();

        if (tag.equals("1")) {//不选择设备
            tvDevName.setVisibility(View.GONE);
            initData();
        } else if (tag.equals("26")) {//前一日
            tvDevName.setVisibility(View.GONE);
            initData();
        } else {//先获取设备列表
            tvDevName.setVisibility(View.VISIBLE);
            getTransformData();
        }
    }

    /**
     * Fetches the station's devices, fills transformList, then builds the pages from the first
     * device. If the code is not "1" or the JSON fails to parse, a toast is shown and no pages are
     * built. A null body does nothing, and a network failure shows the request-error toast.
     */
    private void getTransformData() {
        ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
        // stationId here is still the value taken from the intent.
        apiService.getTransform("" + stationId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body()!=null){
                    Utils.print(response.body().toString());
                    try {
                        // Gson's JsonObject is turned back into text and parsed again with
                        // org.json.
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("code").equals("1")) {
                            //get json array
                            JSONArray jsonArray = object.getJSONObject("msg").getJSONArray("sonlist");
                            // getString and getLong throw JSONException when a key is missing.
                            // That jumps to the catch, and beans already added stay in
                            // transformList.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                TransfInfoBean transfInfoBean = new TransfInfoBean();
                                transfInfoBean.setRATED_POWER(jsonObject1.getString("RATED_POWER"));
                                transfInfoBean.setTransfId(jsonObject1.getLong("deviceid"));
                                transfInfoBean.setTransfName(jsonObject1.getString("name"));
                                transfInfoBean.setNearResource1Id(jsonObject1.getString("near_resource1_id"));
                                transfInfoBean.setNearResource1Name(jsonObject1.getString("near_resource1_name"));
                                transfInfoBean.setNearResource2Id(jsonObject1.getString("near_resource2_id"));
                                transfInfoBean.setNearResource2Name(jsonObject1.getString("near_resource2_name"));
                                transformList.add(transfInfoBean);
                            }
                            // An empty sonlist means initData is never called, so the screen has
                            // no pages.
                            if (transformList.size() > 0) {
                                TransfInfoBean transfInfoBean = transformList.get(0);
                                if (tag.equals("2")) {
                                    String totalcapacity = transfInfoBean.getRATED_POWER();

                                    // Float.valueOf would throw NumberFormatException on these
                                    // placeholder texts, and it is not caught by the JSONException
                                    // handler.
                                    if (totalcapacity != null && !totalcapacity.equals("") && !totalcapacity.equals("-") && !totalcapacity.equals("null")) {
                                        cap = Float.valueOf(totalcapacity);
                                    }
                                    transId = String.valueOf(transfInfoBean.getTransfId());
                                }
                                if (transfInfoBean != null) {
                                    tvDevName.setText("-");
                                    // An empty near-resource-1 name makes the first device fall
                                    // back to near resource 2 for both the label and the station
                                    // id.
                                    if (transfInfoBean.getNearResource1Name().equals("")) {
                                        tvDevName.setText(transfInfoBean.getTransfName()+" "+transfInfoBean.getNearResource2Name());
                                        // The fragments receive this near-resource id as
                                        // stationId, not the id passed in the intent.
                                        stationId = transfInfoBean.getNearResource2Id();
                                        initData();
                                    } else {
                                        tvDevName.setText(transfInfoBean.getTransfName()+" "+transfInfoBean.getNearResource1Name());
                                        stationId = transfInfoBean.getNearResource1Id();
                                        initData();
                                    }
                                }
                            }

                        } else {
                            Utils.showTs("数据获取失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showTs("数据获取失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showRequestErrorTs();
            }
        });

    }

    //获取传递过来的数据
    private void getIntentData() {
        intent = getIntent();

        // A missing extra gives the text "0".
        stationId = "" + intent.getLongExtra("stationId", 0L);
        if (intent.getStringExtra("flag") != null) {
            flag = intent.getStringExtra("flag");
        }
        if (intent.getStringExtra("typeId") != null) {
            typeId = intent.getStringExtra("typeId");
        }
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        if (typeId.equals("701")) {
            ToolbarTool.configToolbar(this, "发电功率");
        } else {
            ToolbarTool.configToolbar(this, "负荷");
        }
        // 旧首页（EnergyUsingInfoFragment、TransformerFragment）只传 type："EnergyUsingInfo" 为全站，"Transformer" 为变压器
        tag = intent.getStringExtra("tag") != null ? intent.getStringExtra("tag") : "EnergyUsingInfo".equals(type) ? "1" : "2";
        tvTime.setText(time);
    }

    private void initData() {
        // The substring offsets assume the 8-character yyyyMMdd text produced by the formatter
        // above.
        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        map.put(2, selectedTime.substring(0, 4));

        // Only page 0 moves to yesterday; the month and year entries keep today's values. The
        // "time" argument is put only on this path.
        if (tag.equals("26")) {//前一日
            Date date = new Date();
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            // Subtracting one from DAY_OF_MONTH rolls back across month and year boundaries.
            cal.add(GregorianCalendar.DAY_OF_MONTH, -1);
            date = cal.getTime();
            String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
            bundle.putString("time", yesterday);
            map.put(0, yesterday.substring(0, 4) + "-" + yesterday.substring(4, 6) + "-" + yesterday.substring(6, 8));
            tvTime.setText(map.get(0));
        }
        //create fragment bundle
        bundle.putString("stationId", stationId);
        bundle.putString("typeId", typeId);
        // Other tags leave transId and cap out of the bundle.
        if (tag.equals("2")) {
            bundle.putString("transId", transId);
            bundle.putFloat("cap", cap);
        }

        // The fragments are created only here. The map and list guards in onViewClicked keep the
        // pickers from reaching them while they are still null.
        realPowerFragment = new RealPowerFragment();
        realPowerFragment.setArguments(bundle);
        monthPowerFragment = new MonthPowerFragment();
        monthPowerFragment.setArguments(bundle);
        yearPowerFragment = new YearPowerFragment();
        yearPowerFragment.setArguments(bundle);
        //装填页面
        fragments.add(realPowerFragment);
        fragments.add(monthPowerFragment);
        fragments.add(yearPowerFragment);
        //装填标题
        list.add("实时");
        list.add("月");
        list.add("年");
        //全部装载完成
        //tabLayout设置页签
        for (int i = 0; i < list.size(); i++) {
            tab_layout.newTab().setText(list.get(i));
        }

        //setup adapter
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        mViewPager.setAdapter(mAdapter);
        //关联tabLayout和ViewPager
        tab_layout.setupWithViewPager(mViewPager);
        // A limit of 2 keeps all three pages alive, so setTime and setStationId reach fragments
        // that still exist after swiping.
        mViewPager.setOffscreenPageLimit(2);//设置预加载

        // Registered before the setCurrentItem calls below, so jumping to the month page also
        // updates the header text through onPageSelected.
        mViewPager.addOnPageChangeListener(this);//设置页面切换监听

        if (flag.equals("1")) {
            // Jumps to the month page without animation.
            mViewPager.setCurrentItem(1, false);
        }
        if (type.equals("2")) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_main_power);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);//tab的所有item都在视野内
        // The three tab callbacks below have empty bodies, so page state comes only from
        // onPageSelected.
        tab_layout.addOnTabSelectedListener(this);//设置tab选中监听
    }

    //页面滑动中
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //页面选中状态
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Each page keeps its own date, so switching pages restores the text last picked on that
        // page.
        tvTime.setText(map.get(position));
    }

    //页面滑动状态变化时
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //tab选中监听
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

    /**
     * These view callbacks have empty bodies, so results delivered through them change nothing on
     * screen.
     */
    @Override
    public void showMaxPowerData(String s) {

    }

    @Override
    public void showRealDataLineChart(String s) {

    }

    @Override
    public void showDayDataLineChart(String s) {

    }

    @Override
    public void showMonthDataLineChart(String s) {

    }

    @Override
    public void onClick(View view) {
        // Only the back-button id is handled; any other view id falls through with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_time_selected, R.id.tv_dev_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                //选择时间
                if (map.get(currentPage) == null) {
                    break;
                }
                // Dropping the dashes gives yyyyMMdd, yyyyMM or yyyy, so the substring offsets
                // below line up for every page.
                String selectedTime = map.get(currentPage).replace("-", "");
                if (currentPage == 0) {
                    DatePicker datePicker = new DatePicker(PowerActivity.this);
                    datePicker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    datePicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    datePicker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    // Opens on the date currently stored for page 0.
                    datePicker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4)), Integer.parseInt(selectedTime.substring(4, 6)), Integer.parseInt(selectedTime.substring(6, 8)));
                    datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment gets the parts joined with no separator, while map and
                            // the header keep the dashes.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);
                            tvTime.setText(year + "-" + month + "-" + day);
                            realPowerFragment.setTime(time);
                        }
                    });
                    datePicker.show();
                } else if (currentPage == 1) {
                    // YEAR_MONTH mode shows only the year and month wheels, matching the yyyy-MM
                    // entry of page 1.
                    DatePicker month_datePicker = new DatePicker(PowerActivity.this,DatePicker.YEAR_MONTH);
                    month_datePicker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4)), Integer.parseInt(selectedTime.substring(4, 6)));
                    month_datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            String time = year + month;
                            map.put(currentPage, year + "-" + month);
                            tvTime.setText(year + "-" + month);
                            monthPowerFragment.setTime(time);
                        }
                    });
                    month_datePicker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    month_datePicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    month_datePicker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    month_datePicker.show();
                } else if (currentPage == 2) {
                    NumberPicker numberPicker = new NumberPicker(PowerActivity.this);
                    numberPicker.setCycleDisable(false);
                    // The year wheel offers only 2010 to the current year, one step per year.
                    numberPicker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//年份范围
                    // Opens on the year stored for page 2.
                    numberPicker.setSelectedItem(Integer.parseInt(selectedTime.substring(0, 4)));
                    numberPicker.setLabel("年");
                    numberPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The year page's fragment receives the year as plain digits.
                            String time = item.intValue() + "";
                            map.put(currentPage, item.intValue() + "");
                            tvTime.setText(item.intValue() + "");
                            yearPowerFragment.setTime(time);
                        }
                    });
                    numberPicker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    numberPicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    numberPicker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    numberPicker.show();
                }
                break;
            case R.id.tv_dev_name:
                //选择设备
                if (list.size() == 0) {
                    return;
                }
                //二级联动选择
                List<String> transfNames = new ArrayList<>();
                for (TransfInfoBean info : transformList) {
                    transfNames.add(info.getTransfName());
                }
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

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
                        // The second wheel always has two entries, near resource 1 then near
                        // resource 2, which gives transfIndexN its meaning.
                        List<String> transf1Names = new ArrayList<>();
                        transf1Names.add(transformList.get(firstIndex).getNearResource1Name());
                        transf1Names.add(transformList.get(firstIndex).getNearResource2Name());
                        return transf1Names;
                    }

                    @Override
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }
                };

                LinkagePicker linkagePicker = new LinkagePicker(this, provider);
                linkagePicker.setCycleDisable(true);//是否禁用循环滚动
                // The wheels and the saved indexes are reset together, so confirming without
                // scrolling picks the first device's near resource 1.
                linkagePicker.setSelectedIndex(0, 0);//设置默认的索引值
                transfIndex = 0;
                transfIndexN = 0;
                linkagePicker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                linkagePicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                linkagePicker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

                //set listener
                linkagePicker.setOnWheelListener(new LinkagePicker.OnWheelListener() {
                    @Override
                    public void onFirstWheeled(int index, String item) {
                        transfIndex = index;
                        transfIndexN = 0;
                        // Changing the first wheel moves the second wheel back to 0, in step with
                        // the reset of transfIndexN.
                        linkagePicker.setSelectedIndex(index, 0);
                    }

                    @Override
                    public void onSecondWheeled(int index, String item) {
                        transfIndexN = index;
                    }
                });

                linkagePicker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
                    @Override
                    public void onPicked(String s, String s1, String s2) {
                        // transfIndex and transfIndexN change only in the wheel callbacks. If the
                        // user confirms without scrolling, they keep the values 0 and 0 set when
                        // the picker opens, to match setSelectedIndex(0, 0). The name comes from s,
                        // but the ids come from these indexes.
                        if (transfIndexN == 0) {
                            // Second index 0 takes near resource 1's name and id, and any other
                            // index takes near resource 2's.
                            tvDevName.setText(s+" "+transformList.get(transfIndex).getNearResource1Name());
                            stationId = transformList.get(transfIndex).getNearResource1Id();
                        } else {
                            tvDevName.setText(s+" "+transformList.get(transfIndex).getNearResource2Name());
                            stationId = transformList.get(transfIndex).getNearResource2Id();
                        }
                        // For other tags, transId and cap keep their initial empty text and 0.
                        if (tag.equals("2")) {
                            transId = String.valueOf(transformList.get(transfIndex).getTransfId());
                            String totalcapacity = transformList.get(transfIndex).getRATED_POWER();
                            if (totalcapacity != null && !totalcapacity.equals("") && !totalcapacity.equals("-") && !totalcapacity.equals("null")) {
                                cap = Float.valueOf(transformList.get(transfIndex).getRATED_POWER());
                            } else {
                                // Resetting cap stops the previous device's capacity from carrying
                                // over to a device without a rated power.
                                cap = 0;
                            }
                        }
                        // All three fragments are updated, not only the visible one, so every page
                        // switches to the new resource together.
                        realPowerFragment.setStationId(stationId, transId, cap);
                        monthPowerFragment.setStationId(stationId, transId, cap);
                        yearPowerFragment.setStationId(stationId, transId, cap);
                    }
                });
                linkagePicker.show();
                break;
        }
    }

    private void chooseDev() {


    }
}
