/*
 * Shows four data pages for one location, chosen under one company, in a ViewPager kept in step
 * with a bottom navigation bar. The company list, where each company holds its locations, is read
 * from the local database. When that table is empty, it is fetched from the server using the
 * intent's resourceId and resourceName, parsed, stored and then displayed. index1 and index2
 * select the company and the location, are kept through MyTools, and are changed by two pickers,
 * which send the chosen location's resourceId to all four pages through refreshData. An EventBus
 * message "re" reloads the list from the database and rebuilds the pages through initBar.
 */
package com.galvara.sgj18.fish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.fish.bean.LocationBean;
import com.galvara.sgj18.fish.bean.UserBean;
import com.galvara.sgj18.fish.fragment.HisDataFragment;
import com.galvara.sgj18.fish.fragment.HisLineFragment;
import com.galvara.sgj18.fish.fragment.RealDataFragment;
import com.galvara.sgj18.fish.fragment.RealLineFragment;
import com.galvara.sgj18.module_IECM.activity.BaseCompatActivity;
import com.galvara.sgj18.module_IECM.db.MyDB;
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

public class FishMainActivity extends BaseCompatActivity implements ViewPager.OnPageChangeListener, BottomNavigationBar.OnTabSelectedListener {


    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    RealDataFragment realDataFragment;
    RealLineFragment realLineFragment;
    HisDataFragment hisDataFragment;
    HisLineFragment hisLineFragment;

    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    /**
     * Each UserBean is a company holding its LocationBean list. The list is always cleared and
     * refilled as a whole.
     */
    private ArrayList<UserBean> list = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mList;
    /**
     * Index into list of the selected company. It is restored from MyTools and used with get()
     * without a range check.
     */
    private int index1;
    /**
     * Index of the selected location within the selected company's location list. It is reset to 0
     * whenever the company changes.
     */
    private int index2;
    private MyDB db;



    /**
     * Request parameter for getFish, taken from the "resourceId" extra; it is null when the extra
     * is absent.
     */
    private String id = "";
    private String name = "";
    /**
     * Resource id of the location chosen in a picker and passed to every page. It is empty until
     * the first selection.
     */
    private String resourceId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        db = MyDB.getInstance(this);
        id = getIntent().getStringExtra("resourceId");

        name = getIntent().getStringExtra("resourceName");
        index1 = MyTools.getId1();
        index2 = MyTools.getId2();
        // A stored list is shown at once; otherwise the pages are built only after the server
        // reply is parsed.
        if (db.isUserEmpty()) {
            initData();
        }else {
            list.clear();
            list.addAll(db.getUserInfo());
            initBar();
        }

    }

    /**
     * A reply with code "1" carries msg as an array of {resourceid, name, sonlist}, where each
     * sonlist entry has resourceid, name, resource_type_id and companyid. Any other code, any
     * missing key, a null body or a request failure leaves the pages unbuilt.
     */
    private void initData() {
        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .getFish(id, name)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    JSONArray array = object.getJSONArray("msg");
                                    // Cleared before parsing, so a reload does not append to the
                                    // previous companies.
                                    list.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        UserBean bean = new UserBean();
                                        JSONObject object1 = array.getJSONObject(i);
                                        String resourceid = object1.getString("resourceid");
                                        String name = object1.getString("name");
                                        bean.setcId(resourceid);
                                        bean.setcName(name);
                                        JSONArray array1 = object1.getJSONArray("sonlist");
                                        List<LocationBean> locationBeanList = new ArrayList<>();
                                        for (int j=0;j<array1.length();j++){
                                            LocationBean bean1 = new LocationBean();
                                            JSONObject o2 = array1.getJSONObject(j);
                                            String resourceid1 = o2.getString("resourceid");
                                            String name1 = o2.getString("name");
                                            String resource_type_id = o2.getString("resource_type_id");
                                            String companyid = o2.getString("companyid");
                                            bean1.setCompanyid(companyid);
                                            bean1.setName(name1);
                                            bean1.setResource_type_id(resource_type_id);
                                            bean1.setResourceid(resourceid1);
                                            locationBeanList.add(bean1);
                                        }
                                        bean.setLocation(locationBeanList);
                                        list.add(bean);
                                    }
                                    // Stored and shown once, after the whole list is parsed.
                                    MyDB.getInstance(FishMainActivity.this).addUserInfo(list);
                                    initBar();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * The company picker resets the location to the first one and saves both indexes. The location
     * picker lists the current company's locations. ib_more does nothing. Both pickers do nothing
     * while list is empty.
     */
    @OnClick({R.id.ll_user, R.id.ll_location, R.id.ib_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                if (list.size() == 0) {
                    break;
                }
                final List<String> companyName = new ArrayList<>();
                for (UserBean user : list) {
                    companyName.add(user.getcName());
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        index1 = options1;
                        index2 = 0;
                        MyTools.putId1(index1);
                        MyTools.putId2(index2);
                        tvUsername.setText(companyName.get(index1));
                        // When the company has a null location list, the location label and
                        // resourceId stay unchanged. An empty list clears the label.
                        if(list.get(index1).getLocation()!=null){
                            LocationBean bean = list.get(index1).getLocation().size() > 0 ? list.get(index1).getLocation().get(index2) : null;
                            if(bean!=null){
                                tvLocation.setText(bean.getName());
                                resourceId = bean.getResourceid();
                                refreshData();
                            }else {
                                tvLocation.setText("");
                            }
                        }
                    }
                }).build();
                pvOptions.setPicker(companyName);
                pvOptions.show();
                break;
            case R.id.ll_location:
                if (list.size() == 0) {
                    break;
                }
                // Nothing opens when the selected company has no locations.
                if (list.get(index1).getLocation().size() == 0) {
                    break;
                }
                final List<String> locationNames = new ArrayList<>();
                List<LocationBean> locations = list.get(index1).getLocation();
                for (LocationBean bean : locations) {
                    locationNames.add(bean.getName());
                }
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        index2 = options1;
                        MyTools.putId2(index2);
                        tvLocation.setText(locationNames.get(options1));
                        resourceId = list.get(index1).getLocation().get(index2).getResourceid();
                        refreshData();
                    }
                }).build();
                pvOptions1.setPicker(locationNames);
                pvOptions1.show();
                break;
            case R.id.ib_more:
                break;
        }
    }

    /**
     * Empties the tables named "user" and "loca".
     */
    private void exit() {
        db.clearTableContent("user");
        db.clearTableContent("loca");

    }

    private void refreshData() {
        if(realDataFragment!=null){
            realDataFragment.refreshData(resourceId);
            realLineFragment.refreshData(resourceId);
            hisDataFragment.refreshData(resourceId);
            hisLineFragment.refreshData(resourceId);
        }
    }

    /**
     * The header labels and the bundle's "resourceId" are filled only when the selected company
     * has at least one location; otherwise every page gets an empty bundle. For example, index1 1
     * and index2 0 select the second company's first location.
     */
    private void initBar() {
        Bundle bundle = new Bundle();
        if (list.size() > 0&&list.get(index1).getLocation()!=null&&list.get(index1).getLocation().size()>0) {
            tvUsername.setText(list.get(index1).getcName());
            tvLocation.setText(list.get(index1).getLocation().get(index2).getName());
            bundle.putString("resourceId", list.get(index1).getLocation().get(index2).getResourceid());
        }
        if (mList != null) {
            // A reload: the pages built before are removed, so the adapter below attaches the new
            // ones instead of finding the old ones by their tags.
            FragmentTransaction old = getSupportFragmentManager().beginTransaction();
            for (Fragment f : mList) old.remove(f);
            old.commitNowAllowingStateLoss();
        }
        realDataFragment = new RealDataFragment();
        realLineFragment = new RealLineFragment();
        hisDataFragment = new HisDataFragment();
        hisLineFragment = new HisLineFragment();
        realDataFragment.setArguments(bundle);
        realLineFragment.setArguments(bundle);
        hisDataFragment.setArguments(bundle);
        hisLineFragment.setArguments(bundle);
        mList = new ArrayList<>();
        mList.add(realDataFragment);
        mList.add(realLineFragment);
        mList.add(hisDataFragment);
        mList.add(hisLineFragment);
        // Serves the four fragments in the order of mList, which matches the order of the bottom
        // tabs.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit of 3 with four pages keeps every page alive, so refreshData can reach pages that
        // are off screen.
        viewPager.setOffscreenPageLimit(3);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setBarBackgroundColor(R.color.white);
        bottomNavigationBar.setTabSelectedListener(this);
        // Removes the existing tabs so that a rebuild from onEventMainThread does not add a second
        // set.
        bottomNavigationBar.clearAll();
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.ic_tab_1, "实时数据"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_2, "实时曲线"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_3, "历史数据"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_4, "历史曲线"))
                .initialise();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        bottomNavigationBar.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }


    /**
     * With this EventBus version, a method with this name is delivered on the main thread. Only
     * the message "re" triggers a reload; all others are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        if(event.getMsg().equals("re")){
            list.clear();
            list.addAll(db.getUserInfo());
            initBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops holding and calling this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
