/*
 * Screen that shows a station's transformer losses by month and by year in two swipeable fragment
 * pages. It reads the station id from the intent, then fetches the station's transformers; the
 * first becomes the selected device, and only then are the month and year fragments built with its
 * id and attached to the pager. A shared label shows the current page's period, stored per page,
 * and tapping it opens a month or a year picker whose choice goes to the matching fragment.
 * Tapping the device name switches both fragments to another transformer.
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
import com.galvara.sgj18.module_IECM.fragment.MonthBiansunFragment;
import com.galvara.sgj18.module_IECM.fragment.YearBiansunFragment;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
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

public class BianSunActivity extends BaseCompatActivity implements TabLayout.OnTabSelectedListener , ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    private ViewPager mViewPager;
    private TabLayout tab_layout;
    private MyFragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    /**
     * Created in initData; stays null until a transformer list with at least one entry has
     * arrived.
     */
    MonthBiansunFragment monthFragment;
    YearBiansunFragment yearFragment;
    private Intent intent;
    private String stationId = "";
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Current month as yyyy-MM, shown on the time label before any data loads.
     */
    private String time = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    /**
     * Current month as yyyyMM; initData splits it into the starting period of each page.
     */
    private String selectedTime=new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    /**
     * Index of the visible pager page: 0 is the month page and 1 is the year page, and it chooses
     * which picker opens.
     */
    private int currentPage=0;
    /**
     * Period text per page index: key 0 holds yyyy-MM and key 1 holds yyyy. It stays empty until
     * initData runs, which keeps the time picker inactive until then.
     */
    private SparseArray<String> map=new SparseArray<>();
    /**
     * Transformers of the station from the last successful response; the device picker lists them
     * in this order.
     */
    private List<TransfInfoBean> transformList=new ArrayList<>();
    /**
     * Index into transformList of the transformer picked last.
     */
    private int transfIndex=0,transfIndexN=0;
    /**
     * Device id of the selected transformer, passed to both fragments as their resource id.
     */
    private String resourceId="";
    /**
     * A single Bundle shared as arguments by both fragments.
     */
    private Bundle bundle=new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "变损");
        // getIntentData writes to tvTime, so it must follow ButterKnife.bind. initView must come
        // before getTransformData because the response handler calls initData, which uses the
        // pager and the tab layout.
        getIntentData();
        initView();
        getTransformData();
    }

    /**
     * Loads the station's transformers asynchronously; the pager stays empty until this succeeds
     * with at least one entry.
     */
    private void getTransformData() {
        Utils.print(stationId);
        RetrofitManager.getInstance().createReq(ApiService.class).getTransform(stationId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null){
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object=new JSONObject(response.body().toString());
                                // The server marks success with code "1"; any other code shows a
                                // toast and leaves the list and the pager as they are.
                                if (object.getString("code").equals("1")){
                                    transformList.clear();
                                    JSONArray jsonArray=object.getJSONObject("msg").getJSONArray("sonlist");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                        TransfInfoBean bean=new TransfInfoBean();
                                        bean.setTransfId(jsonObject2.getLong("deviceid"));
                                        bean.setTransfName(jsonObject2.getString("name"));
                                        bean.setNearResource1Id(jsonObject2.getString("near_resource1_id"));
                                        bean.setNearResource1Name(jsonObject2.getString("near_resource1_name"));
                                        bean.setNearResource2Id(jsonObject2.getString("near_resource2_id"));
                                        bean.setNearResource2Name(jsonObject2.getString("near_resource2_name"));
                                        transformList.add(bean);
                                    }
                                    // With no transformers, initData is not called, so the
                                    // fragments stay null and the pager has no pages.
                                    if (transformList.size()>0){
                                        TransfInfoBean bean=transformList.get(0);
                                        tvDevName.setText(bean.getTransfName());
                                        resourceId=String.valueOf(bean.getTransfId());
                                        initData();
                                    }
                                }else {
                                    Utils.showTs("数据获取失败");
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged, and the screen stays without data.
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

    private void getIntentData(){
        intent = getIntent();
        // A missing extra gives stationId the text "0".
        stationId = intent.getLongExtra("stationId",0)+"";
        tvTime.setText(time);
    }

    /**
     * Builds the pages once a transformer is known; both fragments receive resourceId through the
     * shared bundle.
     */
    private void initData() {
        // For a stored value yyyyMM, characters 0–3 are the year and characters 4–5 are the month,
        // giving yyyy-MM for the month page and yyyy for the year page.
        map.put(0,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6));
        map.put(1,selectedTime.substring(0,4));

        bundle.putString("resourceId",resourceId);
        monthFragment = new MonthBiansunFragment();
        monthFragment.setArguments(bundle);
        yearFragment = new YearBiansunFragment();
        yearFragment.setArguments(bundle);

        fragments.add(monthFragment);
        fragments.add(yearFragment);
        list.add("月");
        list.add("年");
        for (int i = 0; i < list.size(); i++) {
            tab_layout.newTab().setText(list.get(i));
        }
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        mViewPager.setAdapter(mAdapter);
        tab_layout.setupWithViewPager(mViewPager);
        // A limit of 2 covers both pages, so neither fragment is torn down when swiping between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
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

    /**
     * Restores the label to the period last chosen on that page, so the month and year pages keep
     * separate selections.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage=position;
        tvTime.setText(map.get(position));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles taps on the device name and on the time label; both do nothing until transformer
     * data has been loaded.
     */
    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_name:
                if (transformList==null||transformList.size()==0){
                    break;
                }
                List<String> transfNames=new ArrayList<>();
                for (TransfInfoBean bean : transformList) {
                    transfNames.add(bean.getTransfName());
                }
                // Picker entries are transformer names in list order, so the picked index maps
                // straight back into transformList.
                OptionPicker picker0 = new OptionPicker(this, transfNames);
                picker0.setCycleDisable(true);
                // The picker always opens on the first transformer, not on the one currently
                // chosen.
                picker0.setSelectedIndex(0);
                picker0.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvDevName.setText(item);
                        transfIndex=index;
                        // The new id goes to both fragments through setStationId; the shared
                        // bundle still holds the id it was given in initData.
                        resourceId=""+transformList.get(transfIndex).getTransfId();
                        monthFragment.setStationId(resourceId);
                        yearFragment.setStationId(resourceId);
                    }
                });
                picker0.show();
                break;
            case R.id.ll_time_selected:
                // A null entry means initData has not run yet, so there is no period to edit.
                if (map.get(currentPage)==null){
                    break;
                }
                // Removes the dash so that both pages parse from digits only: yyyyMM on the month
                // page and yyyy on the year page.
                String select=map.get(currentPage).replace("-","");
                if (currentPage==0){
                    // mode 1: year and month only
                    DatePicker picker = new DatePicker(this,1);
                    // Opens on the stored year and month.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0,4)),
                            Integer.parseInt(select.substring(4,6)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // The fragment gets year and month with no dash, while the map and the
                            // label keep the dashed form.
                            String time=year+month;
                            map.put(currentPage,year+"-"+month);
                            tvTime.setText(year+"-"+month);
                            monthFragment.setTime(time);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker.show();
                }else if (currentPage==1){
                    NumberPicker npk0 = new NumberPicker(this);
                    npk0.setCycleDisable(false);
                    // Only years 2010 to the current year inclusive can be picked, in steps of 1.
                    npk0.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // Opens on the stored year.
                    npk0.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    npk0.setLabel("年");
                    npk0.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The year page stores, shows and sends the bare year string.
                            String time="" + item.intValue();
                            map.put(currentPage,time);
                            tvTime.setText(time);
                            yearFragment.setTime(time);
                        }
                    });
                    npk0.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    npk0.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    npk0.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    npk0.show();
                }


                break;
        }
    }

}
