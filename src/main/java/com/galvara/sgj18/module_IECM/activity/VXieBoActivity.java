/*
 * Shows one tree node's data across three pages (real-time, month and year fragments), with a
 * selector for the node and a selector for the time. onCreate formats today's date, reads the
 * intent extras, wires the views, then requests a company tree. The fragments are built by
 * initData only after that asynchronous response succeeds, so the pager stays empty until then.
 * The node is either the tree entry whose tdata matches the intent's devId, or the first entry
 * found by descending through types "526"/"100". Each page keeps its own time string in a
 * SparseArray keyed by page index; changing page shows that string, and the pickers rewrite it and
 * pass a compact form to the matching fragment.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Children;
import com.galvara.sgj18.module_IECM.fragment.MonthVXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.RealVXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.TreeDialogFragment;
import com.galvara.sgj18.module_IECM.fragment.YearVXieBoFragment;
import com.galvara.sgj18.module_IECM.impl.OnTreeSelectListener;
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
import java.util.Calendar;

public class VXieBoActivity extends BaseActivity<IPowerView, PowerPresenter> implements IPowerView, View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {


    private ViewPager mViewPager;
    private MyFragmentAdapter mAdapter;
    private TabLayout tab_layout;


    /**
     * Created only in initData, so these stay null until the tree response has been handled.
     */
    RealVXieBoFragment realFragment;
    MonthVXieBoFragment monthFragment;
    YearVXieBoFragment yearFragment;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private Bundle bundle;
    private Intent intent;
    /**
     * Read from the intent; sent as devId in the tree request and as companyId to the node dialog.
     */
    private String stationId = "";
    private String mTdata = "";
    /**
     * Stays empty when the intent has no devId, which makes the tree response fall back to
     * getFirstEnableData.
     */
    private String type = "";
    private String time;
    /**
     * Compact yyyyMMdd form of today, sliced at offsets 4, 6 and 8 to seed the per-page time
     * strings.
     */
    private String selectedTime;
    private int currentPage=0;
    /**
     * Page index to displayed time: key 0 holds yyyy-MM-dd, key 1 yyyy-MM, key 2 yyyy. It is empty
     * until initData runs.
     */
    private SparseArray<String> map = new SparseArray<>();
    /**
     * Empty until the tree search or the node dialog sets it; passed to the fragments as
     * "resourceId".
     */
    private String nodeId="";
    /**
     * True until the first node is chosen. The tree searches recurse and break only their own
     * level, so this flag stops later matches from replacing the first one.
     */
    private boolean tag=true;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;

    @Override
    protected PowerPresenter createPresenter() {
        return new PowerPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "电压谐波畸变率");
        bundle = new Bundle();
        // time is the dashed form shown in tvTime; selectedTime is the digit form used to seed
        // map.
        time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // Must follow ButterKnife.bind and the time formatting, because getIntentData writes time
        // into tvTime.
        getIntentData();
        // The pager and tab views must exist before initData runs from the tree callback.
        initView();
        getTreeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }



    private void getTreeData() {
        // This local map shadows the SparseArray field of the same name; it only carries the
        // request parameters.
        Map<String, String> map = new HashMap<>();
        map.put("devId", stationId);
        map.put("typeId", "526");
        RetrofitManager.getInstance().createReq(ApiService.class).getCompanyTree(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        // Only code "1" builds the pages. Any other code, or a JSONException,
                        // leaves the pager without an adapter.
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("msg");
                            List<Children> devBeanLists = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Children>>() {
                            }.getType());
                            if(!mTdata.equals("")) {
                                getData(devBeanLists);
                            }else {
                                getFirstEnableData(devBeanLists);
                            }
                            // Runs even when neither search matched, in which case nodeId is still
                            // "" or whatever the dialog set.
                            initData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VXieBoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Depth-first search for the node whose tdata equals mTdata. Non-matching nodes with children
     * are descended into. On a match, the label and nodeId are set only if tag is still true, and
     * the loop at that level stops. Parent levels keep scanning after the recursive call returns.
     */
    private void getData(List<Children> childList) {
        for (int i = 0; i < childList.size(); i++) {
            if (!childList.get(i).getTdata().equals(mTdata)) {
                if(childList.get(i).getChildren()!=null&&childList.get(i).getChildren().size()!=0){
                    getData(childList.get(i).getChildren());
                }
            }else {
                if (tag) {
                    tvDevName.setText(childList.get(i).getText());
                    nodeId = childList.get(i).getTdata();
                    tag=false;
                }
                break;
            }
        }
    }
    /**
     * Treats nodes of sub type "526" or "100" as containers and descends into them, and takes the
     * first node of any other type. For example, with [A(526, children [B(100, no children),
     * C(other)]), D(other)], the search descends into A, passes over B, and takes C. Back at the
     * top level, D reaches the break, but tag is already false, so C stays selected.
     */
    private void getFirstEnableData(List<Children> devBeanLists) {
        for (int i = 0; i < devBeanLists.size(); i++) {
            if (devBeanLists.get(i).getSub_data_type().equals("526")||devBeanLists.get(i).getSub_data_type().equals("100")) {
                if(devBeanLists.get(i).getChildren()!=null&&devBeanLists.get(i).getChildren().size()!=0){
                    getFirstEnableData(devBeanLists.get(i).getChildren());
                }

            }else {
                if (tag) {
                    tvDevName.setText(devBeanLists.get(i).getText());
                    nodeId = devBeanLists.get(i).getTdata();
                    tag=false;
                }
                break;
            }
        }
    }

    /**
     * devId and type are optional; when absent they keep their "" defaults.
     */
    private void getIntentData() {
        intent = getIntent();
        stationId = intent.getStringExtra("stationId");
        if (intent.getStringExtra("devId") != null) {
            mTdata = intent.getStringExtra("devId");
        }
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        tvTime.setText(time);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // All three pages start on today. The digits are split as year 0-4, month 4-6 and day 6-8,
        // then rejoined with dashes.
        map.put(0,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6)+"-"+selectedTime.substring(6,8));
        map.put(1,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6));
        map.put(2,selectedTime.substring(0,4));
        // The three fragments share this one bundle instance, so they all receive the same
        // resourceId.
        bundle.putString("resourceId",nodeId);
        realFragment = new RealVXieBoFragment();
        realFragment.setArguments(bundle);
        monthFragment = new MonthVXieBoFragment();
        monthFragment.setArguments(bundle);
        yearFragment = new YearVXieBoFragment();
        yearFragment.setArguments(bundle);
        // The list order fixes the page indices 0, 1 and 2 that map, onPageSelected and the picker
        // branches rely on.
        fragments.add(realFragment);
        fragments.add(monthFragment);
        fragments.add(yearFragment);
        list.add("实时");
        list.add("月");
        list.add("年");
        for (int i = 0; i < list.size(); i++) {
            tab_layout.newTab().setText(list.get(i));
        }
        // The tab titles reach the TabLayout through the adapter's title list when
        // setupWithViewPager is called.
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        mViewPager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(mViewPager);
        // With three pages, a limit of 2 keeps every fragment attached, so setStationId and
        // setTime reach all of them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        // Type "2" opens on the month page. The page listener is added first, so onPageSelected
        // fires and tvTime switches to the month string.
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
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * currentPage chooses which picker onViewClicked opens, and tvTime shows that page's stored
     * string.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage=position;
        tvTime.setText(map.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_name:
                // A new dialog is built on each click and receives the station and the currently
                // selected node.
                TreeDialogFragment treeDialogFragment = new TreeDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("companyId", stationId);
                bundle.putString("tId", nodeId);
                treeDialogFragment.setArguments(bundle);
                treeDialogFragment.setOnTreeSelectListener(new OnTreeSelectListener() {
                    @Override
                    public void select(String mCompanyName, String mCompanyId, String mNodeType) {
                        // Setting tag false means a tree response that arrives later will not
                        // replace a node the user has already picked. If the fragments don't exist
                        // yet, nodeId alone is stored and later goes into the bundle in initData.
                        tvDevName.setText(mCompanyName);
                        nodeId=mCompanyId;
                        tag=false;
                        // All three fragments are created together in initData, so one null check
                        // covers the others.
                        if(realFragment!=null){
                            realFragment.setStationId(nodeId);
                            monthFragment.setStationId(nodeId);
                            yearFragment.setStationId(nodeId);
                        }
                    }
                });
                treeDialogFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_time_selected:
                String tTime;
                // map is empty before initData, so a time click before the tree loads does
                // nothing.
                if (map.get(currentPage) == null) {
                    break;
                }
                // Removing the dashes gives pure digits, so the same slicing offsets work for
                // every page's format.
                tTime=map.get(currentPage).replace("-","");
                if (currentPage == 0) {
                    DatePicker picker = new DatePicker(this);
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSelectedItem(Integer.parseInt(tTime.substring(0, 4)), Integer.parseInt(tTime.substring(4, 6)), Integer.parseInt(tTime.substring(6, 8)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment receives the digits without separators, while map and
                            // tvTime keep the dashed form for display.
                            String mTime=year+month+day;
                            map.put(currentPage,year+"-"+month+"-"+day);
                            tvTime.setText(year+"-"+month+"-"+day);
                            realFragment.setTime(mTime);
                        }
                    });
                    picker.show();
                }else if(currentPage==1){
                    DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
                    picker.setSelectedItem(Integer.parseInt(tTime.substring(0,4)), Integer.parseInt(tTime.substring(4,6)));

                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // Month page: the fragment receives year and month joined without a
                            // dash.
                            String mTime=year+""+month;
                            map.put(currentPage,year+"-"+month);
                            tvTime.setText(year+"-"+month);
                            monthFragment.setTime(mTime);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.show();
                }
                else if(currentPage==2){
                    NumberPicker picker = new NumberPicker(this);
                    picker.setCycleDisable(false);
                    // Years offered run from 2010 to the current year in steps of 1.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // Presets the wheel to the year stored for page 2.
                    picker.setSelectedItem(Integer.parseInt(tTime.substring(0,4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The year is used unchanged for the display, the stored map value and
                            // the fragment.
                            String mTime=item.intValue()+"";
                            map.put(currentPage,mTime);
                            tvTime.setText(mTime);
                            yearFragment.setTime(mTime);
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
}
