/*
 * Shows three-phase imbalance data for one device on three paged views (real-time, month, year)
 * and lets the user pick the device and the period. On creation it reads the station, an optional
 * device and a page type from the intent, then asks the company tree service for nodes of type
 * 526. When the reply has code "1", it walks the tree to choose a node and only then builds the
 * pages, passing that node as "resourceId". The per-page map of period strings and currentPage tie
 * together the pager, the time label and the pickers. Device choices from the tree dialog are
 * pushed into all three pages.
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
import com.galvara.sgj18.module_IECM.fragment.MonthSXFragment;
import com.galvara.sgj18.module_IECM.fragment.RealSXFragment;
import com.galvara.sgj18.module_IECM.fragment.TreeDialogFragment;
import com.galvara.sgj18.module_IECM.fragment.YearSXFragment;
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

public class SanXiangNoBalanceActivity extends BaseActivity<IPowerView, PowerPresenter> implements IPowerView, View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private TabLayout tab_layout;

    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * These are created only in initData, so they stay null until the tree request succeeds; the
     * device-selection callback checks realFragment for that reason.
     */
    RealSXFragment realFragment;
    MonthSXFragment monthFragment;
    YearSXFragment yearFragment;
    private Intent intent;
    private MyFragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    /**
     * This station id is sent as devId to the tree service and as companyId to the tree dialog.
     */
    private String stationId = "";
    /**
     * This is the device node the caller asked for; when it is empty, the first node whose
     * sub_data_type is neither 526 nor 100 is taken instead.
     */
    private String mTdata = "";
    /**
     * When this is "2", the pager opens on the month page instead of the real-time page.
     */
    private String type = "";

    /**
     * Both fields hold today's date: the dashed form fills the label at start, and the compact
     * yyyyMMdd form is sliced in initData to seed each page's period.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());

    /**
     * The visible page index (0 real-time, 1 month, 2 year) picks both the picker kind and the map
     * key.
     */
    private int currentPage = 0;
    /**
     * This maps each page index to the dashed period last shown for it; the pickers read it back
     * after stripping the dashes.
     */
    private SparseArray<String> map = new SparseArray();

    /**
     * This node id goes to the pages as resourceId and to the tree dialog as tId.
     */
    private String nodeId = "";
    /**
     * The tree walks write tvDevName and nodeId only while this is true, so across all recursive
     * calls the first match wins; a user choice in the dialog also clears it.
     */
    private boolean tag = true;

    /**
     * One Bundle is handed to all three pages, so they receive the same resourceId.
     */
    private Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform rejects window features requested after the content view is set, so this
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "三相不平衡");
        // getIntentData writes tvTime, so it needs the bind above; getTreeData runs last because
        // its callback uses the pager and tabs that initView looks up.
        getIntentData();
        initView();
        getTreeData();
    }

    private void getTreeData() {
        Map<String, String> map = new HashMap<>();
        map.put("devId", stationId);
        map.put("typeId", "526");
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCompanyTree(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response.body().toString());
                        // Only code "1" builds the pages; other codes, a null body and parse
                        // errors return without building them, and only a network failure shows a
                        // toast.
                        if (object.getString("code").equals("1")) {

                            JSONArray jarr = object.getJSONArray("msg");
                            List<Children> mTreeDatas = new Gson().fromJson(jarr.toString(), new TypeToken<List<Children>>() {
                            }.getType());
                            // A device named in the intent is looked up by its tdata; otherwise
                            // the first usable node is chosen.
                            if (!mTdata.equals("")) {
                                getData(mTreeDatas);
                            } else {
                                getFirstEnableData(mTreeDatas);
                            }

                            // This runs even when neither walk matched, and then the pages receive
                            // the empty nodeId.
                            initData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(SanXiangNoBalanceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is a depth-first search: nodes of sub_data_type 526 or 100 are skipped but their
     * children are searched, and the first node of any other type is taken. For example, a root of
     * type 100 whose first child has type 1 yields that child. The break ends only the current
     * level, so outer loops keep running after a match, but tag stops them from changing the
     * choice.
     */
    private void getFirstEnableData(List<Children> children) {
        for (int i = 0; i < children.size(); i++) {

            if (children.get(i).getSub_data_type().equals("526") || children.get(i).getSub_data_type().equals("100")) {
                if (children.get(i).getChildren() != null && children.get(i).getChildren().size() != 0)
                    getFirstEnableData(children.get(i).getChildren());
                continue;
            } else {
                if (tag) {
                    tvDevName.setText(children.get(i).getText());
                    nodeId = children.get(i).getTdata();
                    tag = false;
                }
                break;
            }
        }
    }

    /**
     * This is the same depth-first search, but it matches on tdata equal to mTdata instead of on
     * type, and it fills the label and nodeId from the found node.
     */
    private void getData(List<Children> children) {
        for (int i = 0; i < children.size(); i++) {

            if (!children.get(i).getTdata().equals(mTdata)) {
                if (children.get(i).getChildren() != null && children.get(i).getChildren().size() != 0)
                    getData(children.get(i).getChildren());
                continue;
            } else {
                if (tag) {
                    tvDevName.setText(children.get(i).getText());
                    nodeId = children.get(i).getTdata();
                    tag = false;
                }
                break;
            }
        }
    }

    private void getIntentData() {
        intent = getIntent();
        // No default is given, so stationId becomes null when the extra is missing; devId and type
        // keep their empty defaults in that case.
        stationId = intent.getStringExtra("stationId");

        if (intent.getStringExtra("devId") != null)
            mTdata = intent.getStringExtra("devId");
        if (intent.getStringExtra("type") != null)
            type = intent.getStringExtra("type");
        tvTime.setText(time);
    }

    private void initData() {
        // The compact date is sliced at fixed offsets (0–4 year, 4–6 month, 6–8 day) to get the
        // day, month and year periods for pages 0, 1 and 2.
        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        map.put(2, selectedTime.substring(0, 4));

        bundle.putString("resourceId", nodeId);
        realFragment = new RealSXFragment();
        realFragment.setArguments(bundle);
        monthFragment = new MonthSXFragment();
        monthFragment.setArguments(bundle);
        yearFragment = new YearSXFragment();
        yearFragment.setArguments(bundle);
        // This appends to fields that start empty, so it relies on being called once; a second
        // call would add three more pages and titles.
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
        // A limit of 2 with three pages keeps every page alive once it is created, so its setters
        // can be called from any page.
        mViewPager.setOffscreenPageLimit(2);
        // The listener is added before the jump to page 1, so onPageSelected fires and the label
        // switches to the month period.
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
    protected PowerPresenter createPresenter() {
        return new PowerPresenter();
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

    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_selected:
                // The map is filled only by initData, so a tap before the tree has loaded does
                // nothing.
                if (map.get(currentPage) == null) break;
                // The dashes are removed so fixed offsets work: year at 0–4, month at 4–6 and day
                // at 6–8.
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
                            // The page receives the picked parts joined without separators, while
                            // the map and the label keep the dashed form.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);
                            tvTime.setText(year + "-" + month + "-" + day);
                            realFragment.setTime(time);
                        }
                    });
                    picker.show();
                } else if (currentPage == 1) {
                    DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // This is the same split as the day picker: the compact year-month
                            // goes to the month page, and the dashed form goes to the map and
                            // label.
                            String time = year + month;
                            map.put(currentPage, year + "-" + month);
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
                    // Offers the years 2010 to the current year in steps of 1. Passing false to
                    // setCycleDisable lets the wheel wrap from one end to the other.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // The stored year seeds the wheel; the seeded value is the current year, the
                    // top of the range.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The picked number becomes its decimal string, which serves as both
                            // the stored period and the value the year page receives.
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
                TreeDialogFragment dialog = new TreeDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog receives the station as companyId and the current node as tId.
                bundle.putString("companyId", stationId);
                bundle.putString("tId", nodeId);
                dialog.setArguments(bundle);
                dialog.setOnTreeSelectListener(new OnTreeSelectListener() {
                    @Override
                    public void select(String name, String mCompanyId, String mNodeType) {
                        tvDevName.setText(name);
                        nodeId = mCompanyId;
                        // Clearing tag also keeps a tree walk that runs later from overwriting the
                        // user's choice.
                        tag = false;
                        // The pages exist only after initData; before that, only nodeId changes,
                        // and initData later passes it on as resourceId.
                        if (realFragment != null) {
                            realFragment.setStationId(nodeId);
                            monthFragment.setStationId(nodeId);
                            yearFragment.setStationId(nodeId);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
        }
    }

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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The label returns to the period last chosen on this page, so each page keeps its own
        // date.
        currentPage = position;
        tvTime.setText(map.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
