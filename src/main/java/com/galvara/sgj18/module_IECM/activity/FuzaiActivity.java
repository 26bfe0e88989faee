/*
 * Shows load-rate data for the transformers of one substation on three tabs: real-time (by day),
 * month and year. onCreate reads the station, device and tab type from the intent, finds the
 * views, then requests the transformer list. A successful response picks the transformer and
 * builds the three fragments in initData. The tapped name and date are passed to the fragments
 * through setStationId and setTime. The page index links the ViewPager, the date text and the date
 * picker through currentPage and map, and map stays empty until the list has loaded.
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
import com.galvara.sgj18.module_IECM.fragment.MonthFuzaiFragment;
import com.galvara.sgj18.module_IECM.fragment.RealFuzaiFragment;
import com.galvara.sgj18.module_IECM.fragment.YearFuzaiFragment;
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

public class FuzaiActivity extends BaseCompatActivity implements TabLayout.OnTabSelectedListener,ViewPager.OnPageChangeListener{

    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;

    private MyFragmentAdapter mAdapter;
    private ViewPager mViewPager;
    private TabLayout tab_layout;
    RealFuzaiFragment realFragment;
    MonthFuzaiFragment monthFragment;
    YearFuzaiFragment yearFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private Intent intent;
    private String stationId = "";  //变电站id
    private String devId = "";      //设备id
    private String type = "";
    /**
     * Today's date, which fills the date text before any data arrives.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Today's date in compact form, which initData slices into the three page dates.
     */
    private String selectedTime = new SimpleDateFormat("yyyyMMdd",Locale.CHINA).format(new Date());
    /**
     * Index of the page on screen (0 real-time, 1 month, 2 year). It picks which date picker opens
     * and which map entry is shown.
     */
    private int currentPage = 0;
    /**
     * Maps page index to the date string shown for that page. It is also the preset for that
     * page's picker, and picks write back into it.
     */
    private SparseArray<String> map = new SparseArray<>();
    private List<TransfInfoBean> transformList = new ArrayList<>();
    private int transfIndex = 0;
    private int transfIndexN = 0;
    private String resourceId = "";
    /**
     * One Bundle instance is given to all three fragments as arguments, so it carries the
     * resourceId that was current when initData ran.
     */
    private Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before getIntentData, which writes to tvTime. initView must run
        // before the request, because initData uses mViewPager and tab_layout.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_power);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this,"负载率");

        getIntentData();
        initView();
        getTransformData();
    }

    //获取变压器信息
    private void getTransformData(){
        // The request is asynchronous, so the tabs and fragments only exist after a successful
        // response. A null body is ignored without a message.
        RetrofitManager.getInstance().createReq(ApiService.class).getTransform(""+stationId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null){
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" counts as success. Any missing key, including one inside a
                        // sonlist item, throws JSONException and stops the whole parse, leaving
                        // the list only partly filled.
                        if(object.getString("code").equals("1")){
                            // Clearing first means a repeated response replaces the list instead
                            // of appending duplicates.
                            transformList.clear();
                            JSONArray jsonArray = object.getJSONObject("msg").getJSONArray("sonlist");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TransfInfoBean bean = new TransfInfoBean();
                                bean.setTransfId(jsonObject.getLong("deviceid"));
                                bean.setTransfName(jsonObject.getString("name"));
                                bean.setNearResource1Id(jsonObject.getString("near_resource1_id"));
                                bean.setNearResource1Name(jsonObject.getString("near_resource1_name"));
                                bean.setNearResource2Id(jsonObject.getString("near_resource2_id"));
                                bean.setNearResource2Name(jsonObject.getString("near_resource2_name"));
                                transformList.add(bean);
                            }
                            // An empty sonlist leaves the screen without tabs, and the date
                            // selector then does nothing because map stays empty.
                            if(transformList.size()>0){
                                TransfInfoBean bean = transformList.get(0);
                                tvDevName.setText(bean.getTransfName());
                                // A devId passed in the intent takes precedence over the first
                                // transformer's id. The shown name follows it when the list
                                // holds that transformer.
                                if(!devId.equals("")){
                                    // resourceId takes devId even when no transformer in the list
                                    // has that id. In that case the first transformer's name stays
                                    // on screen.
                                    resourceId = devId;
                                    for(TransfInfoBean b : transformList){
                                        if(devId.equals(String.valueOf(b.getTransfId())))
                                            tvDevName.setText(b.getTransfName());
                                    }
                                }else
                                    resourceId = String.valueOf(bean.getTransfId());
                                initData();
                            }
                        }else
                            Utils.showTs("数据获取失败");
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

    private void getIntentData(){
        intent = getIntent();
        // A missing stationId extra becomes "0" rather than an empty string.
        stationId = ""+intent.getLongExtra("stationId",0L);
        if(intent.getStringExtra("devId") != null)
            devId = intent.getStringExtra("devId");
        if(intent.getStringExtra("type") != null)
            type = intent.getStringExtra("type");
        // Shows the default yyyy-MM-dd date before the page map is built.
        tvTime.setText(time);
    }

    //加载各自的Fragment
    private void initData() {

        // The page dates are cut by character position from yyyyMMdd. Characters 0-4 are the year,
        // 4-6 the month and 6-8 the day, so page 0 gets yyyy-MM-dd, page 1 yyyy-MM and page 2
        // yyyy.
        map.put(0,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6)+"-"+selectedTime.substring(6,8));
        map.put(1,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6));
        map.put(2,selectedTime.substring(0,4));

        // Each fragment reads resourceId from the shared bundle. Later changes reach them only
        // through setStationId.
        bundle.putString("resourceId",resourceId);
        realFragment = new RealFuzaiFragment();
        realFragment.setArguments(bundle);
        monthFragment = new MonthFuzaiFragment();
        monthFragment.setArguments(bundle);
        yearFragment = new YearFuzaiFragment();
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
        // The TabLayout builds its tabs from the adapter's page titles ("实时", "月", "年").
        tab_layout.setupWithViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(2); //预加载2个
        // The listener is added after the adapter is set, so onPageSelected keeps currentPage and
        // the date text in step from then on.
        mViewPager.addOnPageChangeListener(this);
        // A type of "2" opens the month page without animation. This fires onPageSelected, so the
        // date text switches to the yyyy-MM entry.
        if(type.equals("2"))
            mViewPager.setCurrentItem(1,false);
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
        // Each page keeps its own date in map, so swiping shows that page's last chosen date and
        // not a shared one.
        currentPage = position;
        tvTime.setText(map.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_name:
                // Until the transformer list has loaded there is nothing to pick, so a tap does
                // nothing.
                if(transformList==null || transformList.size()==0)
                    return;
                final List<String> transfNames = new ArrayList<>();
                for (TransfInfoBean bean: transformList) {
                    transfNames.add(bean.getTransfName());
                }
                final OptionPicker picker0 = new OptionPicker(this, transfNames);
                picker0.setCycleDisable(true);
                // The picker always opens on the first transformer, whatever was chosen before.
                picker0.setSelectedIndex(0);
                picker0.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        tvDevName.setText(option);
                        transfIndex = position;

                        // The chosen id goes to all three fragments at once, so every page
                        // switches transformer together. The shared bundle still holds the id from
                        // initData.
                        resourceId = transformList.get(transfIndex).getTransfId()+"";
                        realFragment.setStationId(resourceId);
                        monthFragment.setStationId(resourceId);
                        yearFragment.setStationId(resourceId);
                    }
                });
                picker0.show();
                break;
            case R.id.ll_time_selected:
                // no dates yet until the transformer list has loaded
                if(map.get(currentPage) == null)
                    break;
                // The dashes are removed so the substring positions below match yyyyMMdd on every
                // page. For example, a month entry of yyyy-MM becomes yyyyMM, giving the year at
                // 0-4 and the month at 4-6.
                String select = map.get(currentPage).replace("-","");
                if(currentPage == 0){
                    DatePicker picker1 = new DatePicker(this);
                    picker1.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker1.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker1.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    // The picker opens on the day page's stored date, not on today.
                    picker1.setSelectedItem(Integer.parseInt(select.substring(0,4)),Integer.parseInt(select.substring(4,6)),Integer.parseInt(select.substring(6,8)));
                    picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment gets the date with no separators, while map and the
                            // date text keep the dashed form used for display and for the next
                            // preset.
                            String time = year+month+day;
                            map.put(currentPage,year+"-"+month+"-"+day);
                            tvTime.setText(year+"-"+month+"-"+day);
                            // Only the real-time fragment is told. The month and year pages keep
                            // their own dates.
                            realFragment.setTime(time);
                        }
                    });
                    picker1.show();
                }else if(currentPage == 1){
                    // The second constructor argument puts the picker into year-and-month mode,
                    // which matches the OnYearMonthPickListener set below.
                    DatePicker picker1 = new DatePicker(this, 1);
                    picker1.setSelectedItem(Integer.parseInt(select.substring(0,4)),Integer.parseInt(select.substring(4,6)));
                    picker1.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // The month fragment gets year and month joined as yyyyMM.
                            String time = year+month;
                            map.put(currentPage,year+"-"+month);
                            tvTime.setText(year+"-"+month);
                            monthFragment.setTime(time);
                        }
                    });
                    picker1.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker1.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker1.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker1.show();
                }else if(currentPage == 2){
                    NumberPicker picker = new NumberPicker(this);
                    picker.setCycleDisable(false);
                    // The year picker only offers 2010 to the current year in steps of 1.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // The preset year is the first four characters of the year page's entry. That
                    // entry is the current year or an earlier pick, so it falls inside the range.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0,4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The picked Number is turned into a plain year string. The same
                            // string is stored, shown and sent to the year fragment.
                            String time = item.intValue() + "";
                            map.put(currentPage, time);
                            tvTime.setText(time);
                            yearFragment.setTime(time);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                    picker.show();
                }
                break;
        }
    }
}
