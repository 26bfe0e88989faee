/*
 * Shows a pull-to-refresh list of alarm records, filtered by station, type and time values read
 * from the launching intent. onCreate binds the views, reads the extras, attaches the adapter and
 * then starts an automatic refresh. The refresh listener asks the presenter to fetch, and the
 * presenter answers through showData or onFailure; both stop the refresh indicator. The activity
 * and the adapter share one list instance, which showData refills in place. Tapping a row opens a
 * dialog listing that record's fields.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.AlarmAdapter2;
import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.AlarmPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends BaseActivity<IAlarmView, AlarmPresenter> implements IAlarmView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_alarm)
    ListView lvAlarm;
    private AlarmAdapter2 mAdapter;
    private List<AlarmInfoBean> list = new ArrayList<>();
    /**
     * These defaults are overwritten in getIntentData; getStringExtra yields null for a missing
     * key, so the filters can end up null.
     */
    private String type="";
    private String timetype="0";
    private String stationId="";
    private String time="";

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm_a);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "报警详情");
        // Extras must be read before refresh(), because the auto refresh it starts calls initData,
        // which sends these fields.
        getIntentData();
        initViews();
        refresh();
    }

    private void getIntentData() {
        type=getIntent().getStringExtra("type");
        timetype=getIntent().getStringExtra("timetype");
        stationId=getIntent().getStringExtra("stationId");
        time=getIntent().getStringExtra("time");
    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        // autoRefresh fires the listener set just above, so the listener must be registered first
        // or the first load never runs.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    private void initData() {
        // Every refresh sends the same fixed arguments with the intent filters, and showData
        // replaces the whole list with the result.
        mPresenter.fetch(stationId,type,time,"1","1000",timetype);
    }

    private void initViews() {
        // The adapter keeps this same list object, so the list must be changed in place and never
        // reassigned.
        mAdapter = new AlarmAdapter2(this, list);
        lvAlarm.setAdapter(mAdapter);
        lvAlarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list directly, which matches the adapter rows.
                String[] items = {"序号：         " + list.get(position).getSerialNum(),"监测点：     " + list.get(position).getMonitorSite(),"报警类型： " + list.get(position).getAlarmType(),"报警详情： " + list.get(position).getAlarmDetail(),"发生时间： " + list.get(position).getOccurTime()};
                new AlertDialog.Builder(AlarmActivity.this).setTitle("报警详情")//设置对话框标题
                        .setItems(items, null)
                        .setPositiveButton("确定", null)//确定按钮的响应事件
                        .show();//显示对话框
            }
        });
    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
    }

    @Override
    public void showData(List<AlarmInfoBean> data) {
        if(refreshLayout != null){
            // The indicator is finished on both success and failure, or the spinner would keep
            // showing.
            refreshLayout.finishRefresh();
        }
        list.clear();
        for(AlarmInfoBean bean:data){
            list.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onFailure() {
        // On failure the previously shown records stay in place.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
