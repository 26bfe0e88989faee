/*
 * Hosts three chart fragments for the station id passed in by intent, one per pager page
 * (real-time, month, year), under a tree-node name and a period label. onCreate binds the views,
 * reads the intent, sets up the tab strip and requests a company tree. The response handler then
 * picks a default node and builds the pages. Choosing a node in the tree dialog pushes it to all
 * three fragments through setStationId, while choosing a period pushes it only to the current
 * page's fragment through setTime. A SparseArray keyed by page index keeps each page's own label,
 * so switching pages restores that page's label and each picker opens on it.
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
import com.galvara.sgj18.module_IECM.fragment.MonthIXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.RealIXieBoFragment;
import com.galvara.sgj18.module_IECM.fragment.TreeDialogFragment;
import com.galvara.sgj18.module_IECM.fragment.YearIXieBoFragment;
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

/**
 * Registers itself as the tab and page listener; the presenter and IPowerView callbacks below do
 * nothing here.
 */
public class IXieBoActivity extends BaseActivity<IPowerView,PowerPresenter> implements IPowerView, View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener
{
    private ViewPager mViewPager;
    private MyFragmentAdapter mAdapter;
    private TabLayout tab_layout;

    /**
     * Page fragments and their tab titles are kept in the same order, so an index into either is a
     * pager position and a key of map.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    private Intent intent;
    /**
     * Stays "" until getIntentData runs; after that it is null if the intent carries no
     * "stationId" extra.
     */
    private String stationId = "";

    RealIXieBoFragment realFragment;
    MonthIXieBoFragment monthFragment;
    YearIXieBoFragment yearFragment;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.ll_time_selected)
    LinearLayout llTimeSelected;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Today's date with dashes, shown before any page exists.
     */
    private String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /**
     * Today's date as eight digits; initData slices it by position to seed each page's label.
     */
    private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    private int currentPage = 0;

    /**
     * Page index to the label shown for that page: 0 holds year-month-day, 1 holds year-month and
     * 2 holds year.
     */
    private SparseArray<String> map = new SparseArray<>();

    private String nodeId = "";
    /**
     * True until a node name has been placed in tvDevName; it stops a later match from replacing
     * the first one.
     */
    private  boolean tag = true;

    /**
     * One arguments bundle shared by all three fragments, so each starts with the same resourceId.
     */
    private Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_power);
        // Binding must come before getIntentData, because that method writes to the bound tvTime.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this,"电流谐波畸变率");
        getIntentData();
        // initView must run before getTreeData, because the response handler's initData uses
        // mViewPager and tab_layout.
        initView();
        getTreeData();
    }

    /**
     * Asks for the company tree of the current station, filtered by the type id "526", and on
     * success builds the pages around the first usable node.
     */
    private void getTreeData()
    {
        Map<String, String> map = new HashMap<>();
        map.put("devId", stationId);
        map.put("typeId", "526");
        RetrofitManager.getInstance().createReq(ApiService.class).getCompanyTree(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An empty body returns quietly, so no pages are built and the screen stays blank.
                if (response.body() == null) {
                    return;
                }
                Utils.print(response.body().toString());
                try
                {
                    JSONObject object = new JSONObject(response.body().toString());
                    // Only code "1" is accepted; any other code leaves the activity without pages
                    // and shows no message.
                    if (object.getString("code").equals("1")) {

                        JSONArray array = object.getJSONArray("msg");
                        //Gson 就是一个解析对象，有多个数据重载的fromJson方法
                        List<Children> list = new Gson().fromJson(array.toString(), new TypeToken<List<Children>>() {
                        }.getType());
                        // The default node has to be chosen first, since initData copies nodeId
                        // into the fragments' arguments.
                        getFirstEnableData(list);
                        initData();
                    }
                } catch ( JSONException e) {
                    // Malformed JSON is only printed, with the same blank result as a bad code.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // After a failure map stays empty, so the time picker does nothing on tap.
                Toast.makeText(IXieBoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Walks the tree depth first: nodes of sub type "526" or "100" are treated as folders and
     * entered, and the first node of any other type becomes the default. For example, with [A(526,
     * children [B(other)]), C(other)], the walk enters A, B sets the name and nodeId and clears
     * tag, then back at the top C only triggers the break.
     */
    private void getFirstEnableData(List<Children> list)
    {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSub_data_type().equals("526")||list.get(i).getSub_data_type().equals("100"))
            {
                // A folder with no children is skipped, and the loop moves on to its next sibling.
                if (list.get(i).getChildren() != null && list.get(i).getChildren().size() != 0)
                {
                    getFirstEnableData(list.get(i).getChildren());
                }
            }
            else
                {
                if (tag)
                {
                    tvDevName.setText(list.get(i).getText());
                    nodeId = list.get(i).getTdata();
                    tag = false;
                }
                // The break ends only the current level; outer levels keep looping, and tag keeps
                // them from overwriting the choice.
                break;
            }
        }
    }

    private void getIntentData()
    {
        intent = getIntent();
        stationId = intent.getStringExtra("stationId");
        tvTime.setText(time);
    }

    private void initData()
    {
        // Positions 0 to 4, 4 to 6 and 6 to 8 of the eight-digit date are year, month and day,
        // joined with dashes; the shorter labels drop the trailing parts.
        map.put(0,selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
        map.put(1,selectedTime.substring(0,4)+"-"+selectedTime.substring(4,6));
        map.put(2,selectedTime.substring(0,4));

        // If no usable node was found, nodeId is still "" and the fragments start with an empty
        // resourceId.
        bundle.putString("resourceId",nodeId);
        realFragment = new RealIXieBoFragment();
        realFragment.setArguments(bundle);
        monthFragment = new MonthIXieBoFragment();
        monthFragment.setArguments(bundle);
        yearFragment = new YearIXieBoFragment();
        yearFragment.setArguments(bundle);
        fragments.add(realFragment);
        fragments.add(monthFragment);
        fragments.add(yearFragment);

        list.add("实时");
        list.add("月");
        list.add("年");

        for (int i=0;i<list.size();i++)
        {
            tab_layout.newTab().setText(list.get(i));
        }
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments,list);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tab strip from the pager's adapter and keeps the tabs
        // and pages in sync.
        tab_layout.setupWithViewPager(mViewPager);
        // A limit of 2 with three pages keeps every fragment alive, so setTime and setStationId
        // reach fragments that are not on screen.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.addOnPageChangeListener(this);

    }

    private void initView()
    {
        mViewPager = findViewById(R.id.vp_main_power);
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        tab_layout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Only the back icon is handled; it closes the activity.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }

    @Override
    protected PowerPresenter createPresenter()
    {
        return new PowerPresenter();
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void showMaxPowerData(String data)
    {

    }

    @Override
    public void showRealDataLineChart(String data)
    {

    }

    @Override
    public void showDayDataLineChart(String data)
    {

    }

    @Override
    public void showMonthDataLineChart(String data)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // currentPage tells the time picker which format and which fragment to use; the label
        // comes from map, so each page shows its own last choice.
        currentPage = position;
        tvTime.setText(map.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @OnClick({R.id.tv_dev_name, R.id.ll_time_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dev_name:
                // The dialog receives the station and the current node, so it opens on the node in
                // use.
                TreeDialogFragment dialog = new TreeDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("companyId", stationId);
                bundle.putString("tId", nodeId);
                dialog.setArguments(bundle);
                dialog.setOnTreeSelectListener(new OnTreeSelectListener() {
                    @Override
                    public void select(String name, String mCompanyId, String mNodeType) {
                        tvDevName.setText(name);
                        nodeId = mCompanyId;
                        // Clearing tag here means a late tree response cannot replace the user's
                        // choice with the default node.
                        tag = false;
                        // The fragments only exist after initData; they are created together, so
                        // checking one covers all three.
                        if (realFragment != null)
                        {
                            // A new node goes to all three pages, unlike a period pick, which goes
                            // only to the visible page.
                            realFragment.setStationId(nodeId);
                            monthFragment.setStationId(nodeId);
                            yearFragment.setStationId(nodeId);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_time_selected:
                // map is empty until the tree has loaded, so a tap before then is ignored.
                if (map.get(currentPage) == null) {
                    break;
                }
                // Removing the dashes gives back fixed-width digits, which the pickers below slice
                // by position to preselect the current label.
                String select = map.get(currentPage).replace("-", "");
                if (currentPage == 0) {
                    DatePicker picker = new DatePicker(this);
                    picker.setCancelTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4))
                            , Integer.parseInt(select.substring(4, 6)), Integer.parseInt(select.substring(6, 8)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The fragment receives the date without dashes, while map and the
                            // label get the dashed form, which keeps a later reopening of the
                            // picker consistent.
                            String time = year + month + day;
                            map.put(currentPage, year + "-" + month + "-" + day);
                            tvTime.setText(year + "-" + month + "-" + day);
                            realFragment.setTime(time);
                        }
                    });
                    picker.show();

                } else if (currentPage == 1) {
                    DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
                    // The month page's label has only six digits once the dashes are removed, so
                    // only year and month are parsed.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4))
                            , Integer.parseInt(select.substring(4, 6)));
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                        @Override
                        public void onDatePicked(String year, String month) {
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
                    // Years 2010 to the current year inclusive, in steps of 1.
                    picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                    // The year page's label is already four digits, so substring(0, 4) is the
                    // whole label.
                    picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
                    picker.setLabel("年");
                    picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            // The picked year is turned into a plain decimal string and serves as
                            // both the label and the value passed to the fragment.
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
        }
    }
}
