package com.galvara.sgj18.module_IECM.view.activity;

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
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.EnergyPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.fragment.MonthEnergyFragment;
import com.galvara.sgj18.module_IECM.view.fragment.RealEnergyFragment_Bar;
import com.galvara.sgj18.module_IECM.view.fragment.YearEnergyFragment_New1;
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

public class EnergyActivity extends BaseActivity<IEnergyView, EnergyPresenter> implements IEnergyView, ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_main_energy)
    ViewPager vpMainEnergy;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentAdapter mAdapter;
    private List<String> list = new ArrayList<>();
    RealEnergyFragment_Bar realEnergyFragment;
    MonthEnergyFragment monthEnergyFragment;
    YearEnergyFragment_New1 yearEnergyFragment;
    /**
     * Starts as the intent's station id; on the device path it is replaced by the chosen line's
     * resource id, which is what the fragments then receive.
     */
    private String stationId = "";
    /**
     * type and flag default to "" so the equals checks in initData never run on null.
     */
    private String type="";
    private String flag="";
    /**
     * Today's date shown in tvTime when the tabs are built; selectedTime is the same day in
     * compact digits, split by initData into the three per-tab strings.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * Index of the tab on screen, updated in onPageSelected; the time picker uses it to choose the
     * picker kind and which fragment to update.
     */
    private int currentPage = 0;
    /**
     * Tab index to displayed time: 0 holds yyyy-MM-dd, 1 holds yyyy-MM, 2 holds yyyy. Empty until
     * initData runs.
     */
    private SparseArray<String> map = new SparseArray<>();
    /**
     * Chooses the path in onCreate; "1" skips the transformer request.
     */
    private String tag="";
    /**
     * Filled by getTransformData in response order; the device picker's first wheel lists these
     * names and its indexes point back into this list.
     */
    private List<TransfInfoBean> transformList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_energy);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this,"电量");
        // The intent is read before the branch below because tag decides which path builds the
        // tabs.
        getIntentData();
        initView();
        if(tag.equals("1")){//站内电量
            tvDevName.setVisibility(View.GONE);
            initData();
        }else{//设备电量
            tvDevName.setVisibility(View.VISIBLE);
            // The tabs are built only inside this request's success path, so on failure or an
            // empty list the pager stays empty and both click actions return early.
            getTransformData();
        }

    }

    @Override
    protected EnergyPresenter createPresenter() {
        return new EnergyPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEnergyList(String data) {

    }

    @Override
    public void showEnergyPie(String data) {

    }

    private void getTransformData(){
        // stationId is still the intent's value here, so this asks for the transformers of that
        // station.
        RetrofitManager.getInstance().createReq(ApiService.class).getTransform(""+stationId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit gives a null body for an unsuccessful status, and that case is dropped
                // without a message.
                if(response.body()!=null){
                    Utils.print(response.body().toString());
                    try{
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" counts as success; getString throws JSONException when
                        // code is absent, which lands in the catch below.
                        if(object.getString("code").equals("1")){
                            JSONObject msgObj = object.getJSONObject("msg");
                            JSONArray arr = msgObj.getJSONArray("sonlist");
                            // Each element must carry all six keys; one missing key aborts the
                            // loop through the catch, keeping the beans added so far but building
                            // no tabs.
                            for(int i=0;i<arr.length();i++){
                                JSONObject obj =arr.getJSONObject(i);
                                TransfInfoBean bean = new TransfInfoBean();
                                bean.setTransfId(obj.getLong("deviceid"));
                                bean.setTransfName(obj.getString("name"));
                                bean.setNearResource1Id(obj.getString("near_resource1_id"));
                                bean.setNearResource1Name(obj.getString("near_resource1_name"));
                                bean.setNearResource2Id(obj.getString("near_resource2_id"));
                                bean.setNearResource2Name(obj.getString("near_resource2_name"));
                                transformList.add(bean);
                            }
                            // Only the first transformer sets the starting selection.
                            if(transformList.size()>0){
                                TransfInfoBean bean = transformList.get(0);
                                if(bean!=null) {
                                    tvDevName.setText("-");
                                    if(bean.getNearResource1Name().equals("")){//下属线路为空
                                        tvDevName.setText(bean.getTransfName()+" "+bean.getNearResource2Name());//设置第二名字
                                        stationId = bean.getNearResource2Id();
                                        initData();

                                    }else{
                                        tvDevName.setText(bean.getTransfName()+" "+bean.getNearResource1Name());
                                        stationId = bean.getNearResource1Id();
                                        initData();

                                    }


                                }
                            }


                        }else{
                            Utils.showTs("数据获取失败");


                        }
                    }catch (JSONException e){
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

    private void getIntentData() {
        // A missing stationId extra gives 0, so stationId becomes the string "0" rather than
        // empty.
        stationId = getIntent().getLongExtra("stationId", 0) + "";
        // The string extras overwrite the "" defaults only when present, keeping later equals
        // calls on non-null values.
        if(getIntent().getStringExtra("flag")!=null){
            flag=getIntent().getStringExtra("flag");
        }
        if(getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
        }
        if(getIntent().getStringExtra("tag")!=null){
            tag = getIntent().getStringExtra("tag");
        }
    }

    private void initData(){
        // Cuts the compact date at offsets 4, 6 and 8 into the day, month and year strings for
        // tabs 0, 1 and 2.
        map.put(0,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6)+"-"+selectedTime.substring(6,8));
        map.put(1,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6));
        map.put(2,selectedTime.substring(0,4));
        tvTime.setText(time);
        realEnergyFragment = new RealEnergyFragment_Bar();
        Bundle bundle=new Bundle();
        // The real-time fragment always gets flag, while the month and year fragments get it only
        // when it is "2" or "3" respectively.
        bundle.putString("stationId",stationId);
        bundle.putString("flag",flag);
        realEnergyFragment.setArguments(bundle);
        monthEnergyFragment = new MonthEnergyFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("stationId",stationId);
        if(flag.equals("2")){
            bundle1.putString("flag", flag);
        }
        monthEnergyFragment.setArguments(bundle1);
        yearEnergyFragment = new YearEnergyFragment_New1();
        Bundle bundle2=new Bundle();
        bundle2.putString("stationId",stationId);
        if(flag.equals("3")){
            bundle2.putString("flag", flag);
        }
        yearEnergyFragment.setArguments(bundle2);

        // This order fixes the tab indexes 0, 1, 2 that map, currentPage and the picker branches
        // rely on.
        fragments.add(realEnergyFragment);
        fragments.add(monthEnergyFragment);
        fragments.add(yearEnergyFragment);
        list.add("实时");
        list.add("月");
        list.add("年");

        for (int i = 0; i < list.size(); i++) {
            tabLayout.newTab().setText(list.get(i));
        }
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
        vpMainEnergy.setAdapter(mAdapter);
        //将tabLayout和ViewPager关联
        tabLayout.setupWithViewPager(vpMainEnergy);
        // With three pages, a limit of 2 keeps every fragment alive from any tab, so setStationId
        // and setTime calls can reach tabs not on screen.
        vpMainEnergy.setOffscreenPageLimit(2);
        // Registered before setCurrentItem, so moving off tab 0 fires onPageSelected and tvTime
        // shows that tab's string.
        vpMainEnergy.addOnPageChangeListener(this);
        // Flag "1" or "2" opens on the month tab and "3" on the year tab; the type check runs
        // last, so type "2" wins and opens the month tab.
        if(flag.equals("1") || flag.equals("2")){
            vpMainEnergy.setCurrentItem(1,false);
        }
        else if (flag.equals("3")) {
            vpMainEnergy.setCurrentItem(2,false);
        }
        if(type.equals("2")){
            vpMainEnergy.setCurrentItem(1,false);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each tab keeps its own last picked time in map, so switching tabs shows that tab's value
        // rather than the last one picked anywhere.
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
                // list is filled only by initData, so the picker does not open before the tabs
                // exist.
                if(list.size()==0) return;
                final List<String>transfNames =new ArrayList<>();
                for(TransfInfoBean bean:transformList)transfNames.add(bean.getTransfName());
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
                final LinkagePicker picker0 = new LinkagePicker(this,provider);
                picker0.setCycleDisable(true);
                // transfIndex and transfIndexN persist across openings and change while scrolling,
                // so the picker reopens where the wheels were last left, even after a cancelled
                // scroll.
                picker0.setSelectedIndex(transfIndex,transfIndexN);
                picker0.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                picker0.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                picker0.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                picker0.setOnWheelListener(new LinkagePicker.OnWheelListener(){
                    @Override
                    public void onFirstWheeled(int index, String item) {
                        transfIndex = index;
                        transfIndexN = 0;
                        picker0.setSelectedIndex(index,0);
                    }
                    @Override
                    public void onSecondWheeled(int idx, String item) {
                        transfIndexN = idx;
                    }
                });
                picker0.setOnLinkageListener(new LinkagePicker.OnLinkageListener(){
                    @Override
                    public void onPicked(String first, String second, String third) {
                        if(transfIndexN == 0){//1
                            tvDevName.setText(first+" "+transformList.get(transfIndex).getNearResource1Name());
                            stationId = transformList.get(transfIndex).getNearResource1Id();
                        }else{//2
                            tvDevName.setText(first+" "+transformList.get(transfIndex).getNearResource2Name());
                            stationId =  transformList.get(transfIndex).getNearResource2Id();

                        }
                        // The new id goes to all three fragments, not only the visible one; the
                        // label's first part is the picked transformer name.
                        realEnergyFragment.setStationId(stationId);
                        monthEnergyFragment.setStationId(stationId);
                        yearEnergyFragment.setStationId(stationId);
                    }
                });

                picker0.show();
                break;
            case R.id.ll_time_selected:
                // map has no entry for the current page before initData runs.
                if(map.get(currentPage)==null) return;
                // Removing dashes turns each stored form back into compact digits, so the
                // substrings below read the year at 0–4, the month at 4–6 and the day at 6–8,
                // whichever tab stored the value.
                final String select = map.get(currentPage).replace("-","");
                if (currentPage == 0) {
                    //天
                    final DatePicker picker = new DatePicker(this);
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)), Integer.parseInt(select.substring(6, 8)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment gets the compact form, while map and the label keep the
                            // dashed form, which the replace above undoes on the next opening.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);
                            tvTime.setText(year + "-" + month + "-" + day);
                            realEnergyFragment.setTime(time);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.show();
                } else if (currentPage == 1) {
                    //月
                    final DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
                            // Same split as the day picker: compact yyyyMM to the month fragment,
                            // dashed yyyy-MM to map and label.
                            String time = year + month;
                            map.put(currentPage, year + "-" + month);
                            tvTime.setText(year + "-" + month);
                            monthEnergyFragment.setTime(time);
                        }
                    });
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.show();
                } else if (currentPage == 2) {
                    //年
                    NumberPicker picker = new NumberPicker(this);
                    // Cycling is on, so the wheel wraps from the last year back to the first.
                    picker.setCycleDisable(false);
                    // The year wheel only offers 2010 to the current year.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // The stored year is plain digits, so substring(0, 4) reads it directly.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // Only the year number is kept; the same string goes to the year
                            // fragment, map and label.
                            String time = item.intValue() + "";
                            map.put(currentPage, item.intValue() + "");
                            tvTime.setText(item.intValue() + "");
                            //重新加载数据
                            yearEnergyFragment.setTime(time);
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
    private int transfIndex=0;
    private int transfIndexN=0;

    private void initView() {
        //设置tab的显示模式,这里是可以通过方法中参数的设置进行切换
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }
}
