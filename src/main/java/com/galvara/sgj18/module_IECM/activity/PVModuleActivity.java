/*
 * Main photovoltaic screen with four tabs: data monitoring, device monitoring, one-line diagram
 * and alarms. onCreate registers with EventBus, then builds the tabs at once or first loads the
 * company and station tree. That tree is a msg array of companies, each with a sonlist of
 * stations. It is saved through MyDB before the tabs are built. A "finishPv" event closes the
 * screen, and onDestroy unregisters from EventBus.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.AlarmFragment;
import com.galvara.sgj18.module_IECM.fragment.DataMonitorFragment;
import com.galvara.sgj18.module_IECM.fragment.DeviceMonitorFragment;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.fragment.PrimaryFigureFragment2;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 光伏主页面
 */
public class PVModuleActivity extends BaseCompatActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Parallel lists: the fragment at index i is shown under the title at the same index.
     */
    private List<Fragment> list = new ArrayList<>();
    private List<String> listTitle = new ArrayList<>();
    MyDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pv_module);
        // Registered before any request or tab setup, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this,"光伏");
        db=MyDB.getInstance(this);
        // The tabs are built here directly when the company table already has rows. Otherwise the
        // data is fetched first and the tabs are built afterwards.
        if(!db.isCompanyEmpty()){
            //有数据，直接传递
            initView();
        }else{
            initPvData();
        }

    }

    /**
     * Example: two companies with 3 and 1 stations give two company beans holding 4 station beans
     * in total. Each station also gets its company's id and name. If parsing fails or the request
     * fails, initView is never called and no tabs appear.
     */
    private void initPvData() {
        RetrofitManager.getInstance(). createReq(ApiService.class).
                getComInfoPV(MyTools.getUserId()).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            List<CompanyStationsInfoBean> companyStationsInfoBeanList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("msg");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                CompanyStationsInfoBean companyGrid = new CompanyStationsInfoBean();
                                long CID = obj.getLong("resourceid");
                                String name = obj.getString("name");
                                companyGrid.setCID(CID);
                                companyGrid.setCName(name);
                                JSONArray stationArray = obj.getJSONArray("sonlist");
                                List<StationInfoBean> children = new ArrayList<>();
                                for (int j = 0; j < stationArray.length(); j++) {
                                    StationInfoBean station = new StationInfoBean();
                                    JSONObject childObj = stationArray.getJSONObject(j);
                                    station.setID(childObj.getLong("resourceid"));
                                    station.setName(childObj.getString("name"));
                                    station.setResource_type_id(childObj.getString("resource_type_id"));
                                    station.setCID(CID);
                                    station.setCName(name);
                                    children.add(station);
                                }
                                companyGrid.setStations(children);
                                companyStationsInfoBeanList.add(companyGrid);
                            }
                            // Saved before initView runs.
                            db.savePv(companyStationsInfoBeanList);
                            initView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showTs("请求失败");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the back code is set to "2" again each time this screen returns
        // to the foreground.
        MyTools.putBackCode("2");
    }
    private void initView() {
        DataMonitorFragment f1 = new DataMonitorFragment();
        DeviceMonitorFragment f2 = new DeviceMonitorFragment();
        PrimaryFigureFragment2 f3 = new PrimaryFigureFragment2();
        AlarmFragment f4=new AlarmFragment();
        // One Bundle is shared by the diagram and alarm fragments. The two monitor fragments get
        // no arguments.
        Bundle bundle=new Bundle();
        bundle.putString("tag","2");
        f3.setArguments(bundle);
        f4.setArguments(bundle);
        list.add(f1);
        list.add(f2);
        list.add(f3);
        list.add(f4);
        listTitle.add("数据监测");
        listTitle.add("设备监测");
        listTitle.add("一次图");
        listTitle.add("告警信息");
        // setupWithViewPager creates one tab per adapter title, so the icons below can only be set
        // after this call. Their indices follow the order of list.
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list, listTitle));
        tabLayout.setupWithViewPager(viewPager);
        //设置icon
        tabLayout.getTabAt(0).setIcon(getResources().getDrawable(R.drawable.data_monitor_selector));
        tabLayout.getTabAt(1).setIcon(getResources().getDrawable(R.drawable.data_device_selector));
        tabLayout.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.one_selector));
        tabLayout.getTabAt(3).setIcon(getResources().getDrawable(R.drawable.alarm_selector));
    }

    /**
     * 收到 finishPv 事件时关闭页面
     */
    public void onEventMainThread(FirstEvent msgEvent){
        // Under EventBus's onEventMainThread naming, this runs on the main thread. Messages other
        // than "finishPv" are ignored.
        if(msgEvent.getMsg().equals("finishPv")){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
