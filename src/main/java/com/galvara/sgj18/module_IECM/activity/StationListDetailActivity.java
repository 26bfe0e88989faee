/*
 * Shows one environment-monitoring station's sensor readings. onCreate reads the station name and
 * resourceId from the intent, binds the views, sets up pull-to-refresh, shows a loading dialog and
 * calls initData. initData fetches the station's records through Retrofit and sends each record by
 * resource_type_id to one of four places: the temperature/humidity gauges, the smoke labels, the
 * water labels, or the door-sensor list backed by mList. mList is shared with
 * StationListDetailAdapter, so changes to it are followed by notifyDataSetChanged. The device id
 * kept from the temperature/humidity record is what the two history rows pass on when tapped.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.StationListDetailAdapter;
import com.galvara.sgj18.module_IECM.bean.StationListDetailBean;
import com.galvara.sgj18.module_IECM.custom.DoughnutViewFull;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.CustomDialog;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Function:环境监测站点下面列表详情页面
 */
public class StationListDetailActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.rl_his_1)
    RelativeLayout rlHis1;
    @BindView(R.id.rl_his_2)
    RelativeLayout rlHis2;
    /**
     * Door-sensor rows. This same list instance is handed to the adapter in initView, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<StationListDetailBean> mList = new ArrayList<>();
    private LinearLayout ll_top;
    private PullToRefreshScrollView scrollView;
    private MyListView lv_red;//门磁列表
    private DoughnutViewFull circleView1;//圆形view
    private DoughnutViewFull circleView2;
    private String stationName = "";
    private String resourceId = "";//获取站点下的环境监测资源id
    /**
     * Holds the deviceid of the last temperature/humidity record parsed. It is not reset on
     * refresh and keeps its initial value if no such record ever arrives.
     */
    private String wenduId = "";//历史页面跳转需要的deviceid(温湿度id)
    private StationListDetailAdapter adapter;
    private Dialog dialog;
    private TextView tv_inundate_comm_status;//通信状态
    private TextView tv_inundate_Intrusion_status;//侵入状态
    private TextView tv_smoke_comm_status;//通信状态
    private TextView tv_smoke_Intrusion_status;//侵入状态
    private TextView tv_tem_num;//温度
    private TextView tv_hum_num;//湿度
    private TextView tv_tem_comm_status;///通信状态
    private TextView tv_no_data;///暂无数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_station_list_detail);
        ButterKnife.bind(this);
        stationName = getIntent().getStringExtra("stationName");
        // resourceId must be read before initData runs, because it is the only request parameter.
        resourceId = getIntent().getStringExtra("resourceId");
        //设置标题
        ToolbarTool.configToolbar(this, stationName + "环境详情");
        initView();
        initRefresh();
        // The dialog is started before the first request and stopped in each callback path of
        // initData. Later pull-to-refresh requests call stop on this same dialog again.
        dialog = CustomDialog.getInstance().start(this);
        initData();

    }

    private void initView() {
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        lv_red = (MyListView) findViewById(R.id.lv_red);
        circleView1 = (DoughnutViewFull) findViewById(R.id.circleView1);
        circleView2 = (DoughnutViewFull) findViewById(R.id.circleView2);
        tv_inundate_comm_status = (TextView) findViewById(R.id.tv_inundate_comm_status);
        tv_inundate_Intrusion_status = (TextView) findViewById(R.id.tv_inundate_Intrusion_status);
        tv_smoke_comm_status = (TextView) findViewById(R.id.tv_smoke_comm_status);
        tv_smoke_Intrusion_status = (TextView) findViewById(R.id.tv_smoke_Intrusion_status);
        tv_tem_num = (TextView) findViewById(R.id.tv_tem_num);
        tv_hum_num = (TextView) findViewById(R.id.tv_hum_num);
        tv_tem_comm_status = (TextView) findViewById(R.id.tv_tem_comm_status);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // Giving focus to the top layout means it holds the initial focus rather than a child
        // further down the scroll view.
        ll_top.setFocusable(true);
        ll_top.setFocusableInTouchMode(true);
        ll_top.requestFocus();
        circleView1.setText("温度");
        circleView2.setText("湿度");
        // The adapter reads mList directly, so it must be notified after every clear or batch of
        // additions.
        adapter = new StationListDetailAdapter(this, mList);
        lv_red.setAdapter(adapter);
    }

    private void initRefresh() {
        // 设置下拉刷新模式
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 设置监听器
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // initData appends door-sensor beans without clearing, so the list is emptied
                // first. Otherwise each pull would duplicate every door-sensor row.
                mList.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });

    }


    private void initData() {
        Utils.print("" + resourceId);
        // The request runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, which is why they update views directly.
        RetrofitManager.getInstance().createReq(ApiService.class).getEvSSData(resourceId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response with no body, such as one with a non-2xx status, is handled the same
                // way as a network failure.
                if (response.body() == null) {
                    CustomDialog.getInstance().stop(dialog);
                    scrollView.onRefreshComplete();
                    Utils.showRequestErrorTs();
                    return;
                }
                Utils.print(response.body().toString());
                // The dialog is stopped once here, before parsing, so the success and
                // code-mismatch branches below do not need to stop it.
                CustomDialog.getInstance().stop(dialog);
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // Only code "1" counts as success. Any other code just ends the pull animation
                    // and leaves the views as they were.
                    if (object.getString("code").equals("1")) {
                        JSONArray array = object.getJSONArray("msg");
                        // The no-data label is hidden as soon as any record is returned, whatever
                        // its type.
                        if (array.length() > 0) {
                            tv_no_data.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String resource_type_id = obj.getString("resource_type_id");
                            String stdcode = obj.getString("stdcode");
                            // Records whose resource_type_id matches none of the branches below
                            // are ignored.
                            if (resource_type_id.equals("491")) {
                                //如果是温湿度数据
                                wenduId = obj.getString("deviceid");//获取跳转页面所需要的设备id
                                // stdcode is comma-separated: temperature, humidity, then an
                                // optional communication flag. For "25.5,60,0" the temperature
                                // gauge gets 25.5 / 50 = 0.51, the humidity gauge gets 60 / 100 =
                                // 0.6, and the status reads 正常 in green.
                                String[] ss = stdcode.split(",");
                                float temperture = Float.valueOf(ss[0]) / 50;
                                circleView1.setValue(temperture);
                                tv_tem_num.setText(MyTools.getFloatTwoDecimalFromStr(ss[0]) + "℃");

                                float humidity = Float.valueOf(ss[1]);
                                circleView2.setValue(humidity / 100);
                                tv_hum_num.setText(MyTools.getFloatTwoDecimalFromStr(ss[1]) + "%RH");
                                // With only two fields the communication label keeps its previous
                                // text, and continue moves on to the next record.
                                if (ss.length < 3) {
                                    continue;
                                }
                                if (ss[2].equals("0")) {
                                    tv_tem_comm_status.setText("正常");
                                    tv_tem_comm_status.setTextColor(getResources().getColor(R.color.en_user_green));
                                } else {
                                    tv_tem_comm_status.setText("断开");
                                    tv_tem_comm_status.setTextColor(Color.RED);
                                }

                            } else if (resource_type_id.equals("493")) {
                                //烟感
                                String[] ss = stdcode.split(",");
                                // For smoke, field 0 is the action flag and field 1 the
                                // communication flag. "0" shows the green text and any other value
                                // the red text, so "1,0" gives 动作 in red and 正常 in green.
                                if (ss[0].equals("0")) {
                                    tv_smoke_Intrusion_status.setText("复归");
                                    tv_smoke_Intrusion_status.setTextColor(getResources().getColor(R.color.en_user_green));
                                } else {
                                    tv_smoke_Intrusion_status.setText("动作");
                                    tv_smoke_Intrusion_status.setTextColor(Color.RED);
                                }
                                if (ss[1].equals("0")) {
                                    tv_smoke_comm_status.setText("正常");
                                    tv_smoke_comm_status.setTextColor(getResources().getColor(R.color.en_user_green));
                                } else {
                                    tv_smoke_comm_status.setText("断开");
                                    tv_smoke_comm_status.setTextColor(Color.RED);
                                }

                            } else if (resource_type_id.equals("490")) {
                                //水侵
                                String[] ss = stdcode.split(",");
                                // Same two-flag layout as the smoke record, mapped to the water
                                // labels. For example, "0,1" gives 正常 in green and 断开 in red.
                                if (ss[0].equals("0")) {
                                    tv_inundate_Intrusion_status.setText("正常");
                                    tv_inundate_Intrusion_status.setTextColor(getResources().getColor(R.color.en_user_green));
                                } else {
                                    tv_inundate_Intrusion_status.setText("报警");
                                    tv_inundate_Intrusion_status.setTextColor(Color.RED);
                                }
                                if (ss[1].equals("0")) {
                                    tv_inundate_comm_status.setText("正常");
                                    tv_inundate_comm_status.setTextColor(getResources().getColor(R.color.en_user_green));
                                } else {
                                    tv_inundate_comm_status.setText("断开");
                                    tv_inundate_comm_status.setTextColor(Color.RED);
                                }
                            } else if (resource_type_id.equals("504")) {
                                //门磁
                                String name = obj.getString("name");
                                StationListDetailBean bean = new StationListDetailBean();
                                String[] ss = stdcode.split(",");
                                bean.setName(name);
                                bean.setIntruStatus(ss[0]);
                                bean.setCommStatus(ss[1]);
                                mList.add(bean);
                            }
                        }
                        // The adapter is notified once after the loop, so all rows added above
                        // appear together.
                        scrollView.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    } else {
                        scrollView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    // A parse error only prints the stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers network or conversion failures and mirrors the null-body path: it stops
                // the dialog, ends the pull animation and shows the shared error hint.
                CustomDialog.getInstance().stop(dialog);
                scrollView.onRefreshComplete();
                Utils.showRequestErrorTs();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * Both history rows pass the same wenduId under the key "stationId". Row one opens the
     * temperature history and row two the humidity history.
     */
    @OnClick({R.id.rl_his_1, R.id.rl_his_2})
    public void onViewClicked(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.rl_his_1:
                //传递deviceid
                intent = new Intent(this, WenDuActivity.class);
                intent.putExtra("stationId",wenduId);
                startActivity(intent);
                break;
            case R.id.rl_his_2:
                intent = new Intent(this, ShiduActivity.class);
                intent.putExtra("stationId",wenduId);
                startActivity(intent);
                break;
        }
    }
}
