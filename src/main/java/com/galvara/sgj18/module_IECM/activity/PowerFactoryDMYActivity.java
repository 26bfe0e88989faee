/*
 * Shows power-factor curves for one device of a station on three swipeable pages (real-time,
 * month, year), with a tappable device name and a tappable time row that re-target those pages.
 * onCreate reads the station id, tag and start page from the Intent, finds the pager and tabs,
 * then requests either the incoming-line list (tag "1") or the transformer list. Only when that
 * list arrives with code "1" and at least one entry does initData take the first device, create
 * the three fragments with its resourceId and attach them to the pager. After that, the pickers
 * keep a time string per page in map and push new times or resource ids straight into the
 * fragments.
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
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;
import com.galvara.sgj18.module_IECM.fragment.MonthPFFragment;
import com.galvara.sgj18.module_IECM.fragment.RealPFFragment;
import com.galvara.sgj18.module_IECM.fragment.YearPFFragment;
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
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Calendar;

/**
 * Acts as its own page, tab and click listener; the presenter's view callbacks are all empty, so
 * the screen's own data comes only from the two Retrofit calls below.
 */
public class PowerFactoryDMYActivity extends BaseActivity<IPowerView, PowerPresenter> implements IPowerView, View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    /**
     * Created in initData only after a device list has loaded, and null until then.
     */
    RealPFFragment realFragment;
    MonthPFFragment monthFragment;
    YearPFFragment yearFragment;
    /**
     * Parallel lists: adapter page i is fragments.get(i), titled list.get(i); initData appends to
     * both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private MyFragmentAdapter mAdapter;
    private String stationId = "";
    private String type = "";//由Intent传递，2-默认显示月页面
    /**
     * time is today as yyyy-MM-dd and fills the initial label; selectedTime is the same day as
     * yyyyMMdd and is sliced in initData to seed map.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    private Intent intent;
    /**
     * Index of the page on screen, kept by onPageSelected; it picks both the key used in map and
     * which kind of picker the time row opens.
     */
    private int currentPage = 0;
    /**
     * Keyed by page index: 0 holds yyyy-MM-dd, 1 yyyy-MM and 2 yyyy; each value is what tvTime
     * shows for that page and where its picker starts.
     */
    private SparseArray<String> map = new SparseArray<>();
    private ViewPager mViewPager;
    private TabLayout tab_layout;
    /**
     * "1" selects the incoming-line list and any other value the transformer list, both when
     * loading and in the device picker.
     */
    private String tag = "";
    private List<TransfInfoBean> transformList = new ArrayList<>();
    private List<ZhuBeiInfoBean> list_zb = new ArrayList<>();
    /**
     * Position in list_zb of the chosen incoming line; 0 until the option picker reports another.
     */
    private int zbIndex = 0;
    /**
     * transfIndex is the transformer row and transfIndexN which of its two nearby resources (0 =
     * resource 1, otherwise resource 2) the linkage picker is on; both are set back to 0 each time
     * that picker opens.
     */
    private int transfIndex = 0;
    private int transfIndexN = 0;
    private String resourceId = "";//根据设备类型，初始值为主变id，母线id，并通过dialog选择修改
    /**
     * One Bundle is given to all three fragments as arguments, so they all start with the same
     * resourceId.
     */
    private Bundle bundle = new Bundle();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_power);

        // Binding has to come before getIntentData, which writes to tvTime.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "功率因数");
        getIntentData();
        // initView must run before either request, because initData, reached from their callbacks,
        // uses mViewPager and tab_layout.
        initView();
        if(tag.equals("1")){
            getZhuBeiData();
        }else {
            getTransformData();
        }

    }

    /**
     * 获取进线设备列表并初始化页面
     */
    private void getZhuBeiData(){
        // The response arrives later on a callback, so the pages and tabs appear only once it has
        // been parsed.
        RetrofitManager.getInstance().createReq(ApiService.class).getLine(stationId + "", "160", "进线")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print("进线数据" + response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // Any other code is dropped without a message, unlike the
                                // transformer request, which shows a toast.
                                if (object.getString("code").equals("1")) {
                                    // Cleared first so a repeated response replaces the list
                                    // instead of appending to it.
                                    list_zb.clear();
                                    JSONArray jsonArray = object.getJSONArray("msg");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        ZhuBeiInfoBean bean = new ZhuBeiInfoBean();
                                        bean.setZhubeiId(jsonObject1.getLong("deviceid"));
                                        bean.setZhubeiName(jsonObject1.getString("name"));
                                        list_zb.add(bean);
                                    }
                                    // An empty list leaves the screen without fragments or tabs.
                                    // zbIndex is still 0 here, so the label and resourceId both
                                    // come from the first line.
                                    if (list_zb.size() != 0) {
                                        ZhuBeiInfoBean bean = list_zb.get(0);
                                        tvDevName.setText(bean == null ? "-" : bean.getZhubeiName());
                                        resourceId = list_zb.get(zbIndex).getZhubeiId() + "";
                                        initData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a failed request only an error toast appears; the fragments are never
                        // created.
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * 获取变压器设备列表并初始化页面
     */
    private void getTransformData() {
        RetrofitManager.getInstance().createReq(ApiService.class).getTransform(stationId + "")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    transformList.clear();
                                    // Transformers sit under msg.sonlist; each row carries two
                                    // nearby resources, and one of their ids, not the
                                    // transformer's deviceid, becomes resourceId.
                                    JSONArray jsonArray = object.getJSONObject("msg").getJSONArray("sonlist");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        TransfInfoBean bean = new TransfInfoBean();
                                        bean.setTransfId(jsonObject2.getLong("deviceid"));
                                        bean.setTransfName(jsonObject2.getString("name"));
                                        bean.setNearResource1Id(jsonObject2.getString("near_resource1_id"));
                                        bean.setNearResource1Name(jsonObject2.getString("near_resource1_name"));
                                        bean.setNearResource2Id(jsonObject2.getString("near_resource2_id"));
                                        bean.setNearResource2Name(jsonObject2.getString("near_resource2_name"));
                                        transformList.add(bean);
                                    }
                                    if (transformList.size() > 0) {
                                        TransfInfoBean bean = transformList.get(0);
                                        if (bean != null) {
                                            tvDevName.setText("-");
                                            // Resource 1 of the first transformer is used unless
                                            // its name is empty, in which case resource 2 is; with
                                            // names "" and "B" the label reads the transformer
                                            // name, a space and "B".
                                            if (bean.getNearResource1Name().equals("")) {
                                                tvDevName.setText(bean.getTransfName() + " " + bean.getNearResource2Name());
                                                resourceId = bean.getNearResource2Id();
                                                initData();
                                            } else {
                                                tvDevName.setText(bean.getTransfName() + " " + bean.getNearResource1Name());
                                                resourceId = bean.getNearResource1Id();
                                                initData();
                                            }
                                        }
                                    }
                                } else {
                                    // Shown when the server answers with a code other than "1".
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

    /**
     * 获取传值
     */
    private void getIntentData() {
        intent = getIntent();
        // A missing stationId extra becomes "0", since the long default 0 is concatenated into a
        // string.
        stationId = intent.getLongExtra("stationId", 0) + "";
        tag = intent.getStringExtra("tag");
        // type stays "" when the extra is absent, which keeps the real-time page first.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        tvTime.setText(time);
    }

    /**
     * Reached from a list callback after resourceId is set. It slices selectedTime (yyyyMMdd) at
     * offsets 4, 6 and 8 into the three per-page strings in map, gives the shared bundle to all
     * three fragments and connects the adapter to the pager and tabs.
     */
    private void initData() {
        //初始化请求时间
        //2018-01-01
        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        // 2018-01
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        // 2018
        map.put(2, selectedTime.substring(0, 4));

        // Put in before the fragments receive the bundle, so each of them reads the chosen
        // device's id from its arguments.
        bundle.putString("resourceId",resourceId);
        //实时功率因数曲线
        realFragment = new RealPFFragment();
        realFragment.setArguments(bundle);
        //月功率因数曲线
        monthFragment = new MonthPFFragment();
        monthFragment.setArguments(bundle);
        //年功率因数曲线
        yearFragment = new YearPFFragment();
        yearFragment.setArguments(bundle);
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

        tab_layout.setupWithViewPager(mViewPager);
        // A limit of 2 with three pages keeps every fragment alive, so setTime and setStationId
        // calls also reach pages that are off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        // The page listener was added first, so jumping to the month page also runs
        // onPageSelected, which puts map's yyyy-MM string into tvTime.
        if (type.equals("2")) mViewPager.setCurrentItem(1, false);

    }

    /**
     * Pager and tabs are looked up here rather than through ButterKnife; fixed mode makes the tabs
     * share the bar's width.
     */
    private void initView() {


        mViewPager = findViewById(R.id.vp_main_power);
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.addOnTabSelectedListener(this);

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the page and shows its stored string from map, so page 2, for example, shows only
     * the year.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if (position == 0) {
            tvTime.setText(map.get(position));
        } else if (position == 1) {
            tvTime.setText(map.get(position));
        } else {
            tvTime.setText(map.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected PowerPresenter createPresenter() {
        return new PowerPresenter();
    }

    /**
     * Presenter view callbacks; none of them does anything on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showMaxPowerData(String data) {

    }

    @Override
    public void showRealDataLineChart(String data) {

    }

    @Override
    public void showDayDataLineChart(String data) {

    }

    @Override
    public void showMonthDataLineChart(String data) {

    }

    /**
     * Only a click on iv_back has an effect: it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The time row opens a picker that matches the current page; the device name opens a list of
     * incoming lines or a two-level transformer picker, depending on tag.
     */
    @OnClick({R.id.ll_time_selected, R.id.tv_dev_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                // Nothing can be picked before initData has filled map for this page.
                if (map.get(currentPage) == null) break;
                // Dashes are stripped so fixed offsets can be read: page 0 gives yyyyMMdd, page 1
                // gives yyyyMM and page 2 gives yyyy.
                String select = map.get(currentPage).replace("-", "");
                if (currentPage == 0) {
                    DatePicker picker = new DatePicker(this);
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)), Integer.parseInt(select.substring(6, 8)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment gets the compact yyyyMMdd form, while map and the label
                            // keep the dashed form, so the next opening starts on this date.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);//yyyy-MM-dd
                            tvTime.setText(year + "-" + month + "-" + day);
                            realFragment.setTime(time);
                        }
                    });
                    picker.show();
                } else if (currentPage == 1) {
                    // 1: 年月模式
                    DatePicker picker = new DatePicker(this, 1);
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // As on the day page, the fragment gets yyyyMM while map keeps
                            // yyyy-MM.
                            String time = year + month;
                            map.put(currentPage, year + "-" + month);//yyyy-MM
                            tvTime.setText(year + "-" + month);
                            monthFragment.setTime(time);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.show();
                } else if (currentPage == 2) {
                    NumberPicker picker = new NumberPicker(this);
                    picker.setCycleDisable(false);
                    // Years from 2010 to the current year in steps of 1 can be chosen. The initial selection
                    // comes from the year stored for this tab.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//年份范围
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The year is stored and sent as a plain number string, the same form
                            // map already holds for page 2.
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
            case R.id.tv_dev_name:
                if (tag.equals("1")) {
                    // Returns before anything is shown while the list is not yet loaded or came
                    // back empty.
                    if (list_zb == null || list_zb.size() == 0) return;
                    List<String> zbNames = new ArrayList<>();
                    for (ZhuBeiInfoBean bean : list_zb) {
                        zbNames.add(bean.getZhubeiName());
                    }
                    OptionPicker picker = new OptionPicker(this, zbNames);
                    picker.setCycleDisable(true);
                    // The picker always opens on the first line, not on zbIndex.
                    picker.setSelectedIndex(0);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tvDevName.setText(item);
                            zbIndex = index;
                            // All three fragments receive the chosen line's id through
                            // setStationId, so every page follows the new device; resourceId keeps
                            // the choice as well.
                            resourceId = list_zb.get(zbIndex).getZhubeiId() + "";
                            realFragment.setStationId(resourceId);
                            monthFragment.setStationId(resourceId);
                            yearFragment.setStationId(resourceId);
                        }
                    });
                    picker.show();
                } else {
                    if (transformList == null || transformList.size() == 0) return;
                    List<String> transfNames = new ArrayList<>();
                    for (TransfInfoBean bean : transformList) {
                        transfNames.add(bean.getTransfName());
                    }
                    // Two linked wheels: the first lists transformer names, the second the two
                    // nearby-resource names of whichever transformer is selected; isOnlyTwo
                    // returns true, so provideThirdData just returns null.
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
                    LinkagePicker picker = new LinkagePicker(this, provider);
                    picker.setCycleDisable(true);
                    picker.setSelectedIndex(0, 0);
                    // The tracked indexes are set to match the 0,0 preselection, because the wheel
                    // listener below updates them only when a wheel moves.
                    transfIndex = 0;
                    transfIndexN = 0;
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setOnWheelListener(new LinkagePicker.OnWheelListener() {
                        // Changing the transformer puts the second wheel back on its first entry
                        // and transfIndexN back to 0, so the tracked pair matches what is shown.
                        @Override
                        public void onFirstWheeled(int index, String item) {
                            transfIndex = index;
                            transfIndexN = 0;
                            picker.setSelectedIndex(index, 0);
                        }

                        @Override
                        public void onSecondWheeled(int index, String item) {
                            transfIndexN = index;
                        }
                    });
                    picker.setOnLinkageListener(new LinkagePicker.OnLinkageListener() {
                        @Override
                        public void onPicked(String first, String second, String third) {
                            // The id is chosen from the tracked indexes, not from the strings
                            // passed in: transformer 2 with the second wheel at 1 sets resourceId
                            // to that transformer's resource 2 id.
                            if (transfIndexN == 0) {
                                tvDevName.setText(first + " " + transformList.get(transfIndex).getNearResource1Name());
                                resourceId = transformList.get(transfIndex).getNearResource1Id();
                            } else {
                                tvDevName.setText(first + " " + transformList.get(transfIndex).getNearResource2Name());
                                resourceId = transformList.get(transfIndex).getNearResource2Id();
                            }
                            realFragment.setStationId(resourceId);
                            monthFragment.setStationId(resourceId);
                            yearFragment.setStationId(resourceId);
                        }
                    });
                    picker.show();
                }
                break;
        }
    }

    /**
     * Registered in initView, but these do nothing; page changes are handled in onPageSelected
     * instead.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
