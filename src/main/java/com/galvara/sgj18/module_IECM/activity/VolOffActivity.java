/*
 * Shows voltage-deviation data for one node of a company tree in three pager pages: real-time,
 * month and year. onCreate reads the station, an optional device id and a start-page type from the
 * intent, then requests the tree. Only after a response with code "1" is a node resolved into
 * nodeId and the three fragments created with it as "resourceId". The SparseArray field map keeps
 * the dash-separated time text for each page index, so the header label follows page swipes and
 * each picker opens at the last chosen value. Picking a node or a time afterwards pushes the new
 * value straight into the existing fragments.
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
import com.galvara.sgj18.module_IECM.fragment.MonthVolOffFragment;
import com.galvara.sgj18.module_IECM.fragment.RealVolOffFragment;
import com.galvara.sgj18.module_IECM.fragment.TreeDialogFragment;
import com.galvara.sgj18.module_IECM.fragment.YearVolOffFragment;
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

public class VolOffActivity extends BaseActivity<IPowerView, PowerPresenter> implements IPowerView, View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    RealVolOffFragment realVolOffFragment;
    MonthVolOffFragment monthVolOffFragment;
    YearVolOffFragment yearVolOffFragment;
    private MyFragmentAdapter mAdapter;
    private ViewPager mViewPager;
    private TabLayout tab_layout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private Intent intent;
    private String stationId = "";
    private String mTdata = "";
    private String type = "";
    /**
     * Today in dashed form, used only for the label before any page has been selected.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Today as eight digits yyyyMMdd; initData cuts it at fixed offsets 4, 6 and 8, so the format
     * must stay exactly that.
     */
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * Index of the visible page: 0 real-time, 1 month, 2 year. It decides which picker and which
     * map entry a time click uses.
     */
    private int currentPage = 0;
    /**
     * Per-page label text: key 0 holds year-month-day, 1 year-month and 2 year, each joined with
     * dashes. It stays empty until initData runs.
     */
    private SparseArray<String> map = new SparseArray<>();
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_time)
    TextView tvTime;



    /**
     * 传递的参数
     */
    private String nodeId = "";
    /**
     * True until a node has been chosen. The tree walks set the name and nodeId only while it is
     * true, and a manual pick clears it so a late tree response cannot override the user's choice.
     */
    private boolean tag = true;
    private Bundle bundle = new Bundle();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_power);
        // Binding has to precede getIntentData, which writes to the bound tvTime.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(VolOffActivity.this, "电压偏差");
        getIntentData();
        initView();

        // The call is asynchronous and the pages are built only in its success callback, so the
        // pager stays empty until the tree arrives.
        getTreeData();



    }

    private void getTreeData() {
        // Request parameters; this local map shadows the SparseArray field of the same name.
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
                        // Only a code of "1" is handled; any other code leaves the screen without
                        // pages. A missing key throws JSONException, which is caught below.
                        if (jsonObject.getString("code").equals("1")) {
                            JSONArray msg = jsonObject.getJSONArray("msg");

                            Gson gson = new Gson();
                            List<Children> news = gson.fromJson(msg.toString(), new TypeToken<List<Children>>() {
                            }.getType());
                            // With a devId from the intent, the matching node is selected;
                            // otherwise the first node that is not of a grouping type is taken.
                            if (!mTdata.equals("")) {
                                getData(news);
                            } else {
                                getFirstEnableData(news);
                            }
                            initData();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VolOffActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Depth-first search for the first node whose sub_data_type is neither "526" nor "100". Such
     * grouping nodes are descended into, or skipped when childless. The break only leaves the
     * current level, so the parent loop keeps running after a recursive hit; the tag check is what
     * stops later matches from replacing the first.
     */
    private void getFirstEnableData(List<Children> news) {
        for (int i = 0; i < news.size(); i++) {
            if ((news.get(i).getSub_data_type().equals("526") || news.get(i).getSub_data_type().equals("100"))) {
                if (news.get(i).getChildren() != null && news.get(i).getChildren().size() != 0) {
                    getFirstEnableData(news.get(i).getChildren());
                } else {
                    continue;
                }
            } else {
                if (tag) {
                    tag = false;

                    tvDevName.setText(news.get(i).getText());
                   nodeId=news.get(i).getTdata();
                }
                break;

            }
        }
    }

    /**
     * Depth-first search for the node whose tdata equals mTdata, descending into the children of
     * every non-matching node. As in getFirstEnableData, tag keeps only the first match. If
     * nothing matches, nodeId stays empty and the name label is left unchanged.
     */
    private void getData(List<Children> news) {
        for (int i = 0; i < news.size(); i++) {
            if (!(news.get(i).getTdata().equals(mTdata))) {
                if (news.get(i).getChildren() != null && news.get(i).getChildren().size() != 0) {
                    getData(news.get(i).getChildren());
                } else {
                    continue;
                }
            } else {
                if (tag) {
                    tvDevName.setText(news.get(i).getText());
                    nodeId = news.get(i).getTdata();
                    tag = false;
                }
                break;

            }
        }
    }

    private void getIntentData() {

        intent = getIntent();
        // getStringExtra gives null when the extra is absent; devId and type keep their empty
        // defaults in that case.
        stationId = intent.getStringExtra("stationId");
        if (intent.getStringExtra("devId") != null) {
            mTdata = intent.getStringExtra("devId");

        }
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");

        }

        tvTime.setText(time);


    }

    private void initData() {
        // Substrings 0-4, 4-6 and 6-8 of the yyyyMMdd value give year, month and day.
        map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
        map.put(2, selectedTime.substring(0, 4));

        // nodeId is whatever the tree walk or a manual pick set, or empty if neither did. All
        // three fragments share this one Bundle.
        bundle.putString("resourceId", nodeId);


        realVolOffFragment = new RealVolOffFragment();
        realVolOffFragment.setArguments(bundle);
        monthVolOffFragment = new MonthVolOffFragment();
        monthVolOffFragment.setArguments(bundle);
        yearVolOffFragment = new YearVolOffFragment();
        yearVolOffFragment.setArguments(bundle);
        fragments.add(realVolOffFragment);
        fragments.add(monthVolOffFragment);
        fragments.add(yearVolOffFragment);
        list.add("实时");
        list.add("月");
        list.add("年");
        for (int i = 0; i < list.size(); i++) {
            tab_layout.newTab().setText(list.get(i));

        }

        // The adapter pairs fragments and titles by index, so both lists must keep the same order.
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);

        mViewPager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(mViewPager);
        // A limit of 2 with three pages keeps every page alive while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);

        // The page listener is registered above, so this jump also fires onPageSelected, which
        // sets currentPage to 1 and the label to the month text.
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

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Puts back the label last chosen on that page.
        tvTime.setText(map.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_name:
                TreeDialogFragment dialog = new TreeDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putString("companyId", stationId);
                bundle.putString("tId", nodeId);


                dialog.setArguments(bundle);
                //设置监听
                dialog.setOnTreeSelectListener(new OnTreeSelectListener() {
                    @Override
                    public void select(String name, String mCompanyId, String mNodeType) {
                        tvDevName.setText(name);
                        // The dialog's second callback argument becomes the node id. Clearing tag
                        // stops a still-pending tree response from overwriting this choice.
                        nodeId = mCompanyId;
                        tag = false;
                        //更新fragment数据
                        if (realVolOffFragment != null) {

                            realVolOffFragment.setStationId(nodeId);
                            monthVolOffFragment.setStationId(nodeId);
                            yearVolOffFragment.setStationId(nodeId);

                        }


                    }
                });
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_time_selected:

                // Before initData has run the map is empty, so the click does nothing.
                if (map.get(currentPage) == null) {
                    break;
                }
                // Dashes are stripped so the fixed offsets below read year, month and day;
                // "yyyy-MM-dd" becomes yyyyMMdd.
                String select = map.get(currentPage).replace("-", "");

                if (currentPage == 0) {


                    DatePicker picker = new DatePicker(this);
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));


                    // Opens the picker at the day last shown on this page.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)), Integer.parseInt(select.substring(6, 8)));

                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment gets the digits without dashes, while the map and the
                            // label keep the dashed form.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);
                            tvTime.setText(year + "-" + month + "-" + day);
                            realVolOffFragment.setTime(time);


                        }
                    });
                    picker.show();
                } else if (currentPage == 1) {

                    DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);

                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // The month fragment receives year and month as six digits; the map
                            // keeps the dashed form for the label and for the next opening.
                            String time = year + month;
                            map.put(currentPage, year + "-" + month);
                            tvTime.setText(year + "-" + month);
                            monthVolOffFragment.setTime(time);


                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.show();
                } else if (currentPage == 2) {
                    NumberPicker picker = new NumberPicker(this);
                    picker.setCycleDisable(false);
                    // Years run from 2010 up to the current calendar year, in steps of 1.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // A year has no dashes, so the map, label and fragment all receive the
                            // same text.
                            String time = item.intValue() + "";
                            map.put(currentPage, time);
                            tvTime.setText(time);
                            yearVolOffFragment.setTime(time);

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
    protected PowerPresenter createPresenter() {
        return new PowerPresenter();
    }

    /**
     * The IPowerView callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showMaxPowerData(String msg) {

    }

    @Override
    public void showRealDataLineChart(String msg) {

    }

    @Override
    public void showDayDataLineChart(String msg) {

    }

    @Override
    public void showMonthDataLineChart(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the view with id iv_back is handled here, and it closes the screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }
}
