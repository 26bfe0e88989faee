/*
 * Shows how many alarms of each type one station had in a chosen month or year, and opens the
 * alarm list for a type when it is tapped. onCreate loads the companies and their stations from
 * the local database and reads the last selected company and station indices; it builds the views
 * and the adapter, then starts a refresh. Each refresh sends the station id, period and period
 * type to the server and replaces the shared list in place with the parsed counts. The month
 * picker, the year picker, the company dialog and the station sheet each change the period or the
 * selection and then trigger a new refresh. The company and station choices are also stored and
 * announced to other components.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.activity.BaseCompatActivity;
import com.galvara.sgj18.module_IECM.adapter.AlarmTypeAdapter;
import com.galvara.sgj18.module_IECM.bean.AlarmTypeBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import de.greenrobot.event.EventBus;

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

public class AlarmTypeActivity extends BaseCompatActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.tv_time_selected)
    TextView tvTimeSelected;
    @BindView(R.id.rl_time_selected)
    RelativeLayout rlTimeSelected;
    @BindView(R.id.tv_time_year)
    TextView tvTimeYear;
    @BindView(R.id.rl_time_year)
    RelativeLayout rlTimeYear;
    @BindView(R.id.lv_alarm)
    ListView lvAlarm;

    private AlarmTypeAdapter mAdapter;
    /**
     * This is the same list instance the adapter reads, so it must be changed in place and never
     * reassigned.
     */
    private List<AlarmTypeBean> list = new ArrayList<>();
    /**
     * Rebuilt from data each time the company dialog opens, so an index into this list is also an
     * index into data.
     */
    private List<String> companys = new ArrayList<>();
    private List<String> stations = new ArrayList<>();
    /**
     * Companies with their stations, filled once in onCreate; companyIndex indexes this list and
     * stationIndex indexes the chosen company's stations.
     */
    private List<CompanyStationsInfoBean> data = new ArrayList<>();

    /**
     * These indices come from stored preferences and are not checked on load, so initViews and
     * initData each test them against the sizes of data before using them.
     */
    private int companyIndex;//当前集团
    private int stationIndex;//当前电站

    /**
     * In month mode this holds the four-digit year followed by the two-digit month, in the form
     * YYYYMM; in year mode it holds only the four-digit year. The server tells them apart by
     * timetype.
     */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    private String type = "";
    /**
     * "0" means time is a year and month; "1" means time is a year alone. The two pickers switch
     * it.
     */
    private String timetype = "0";//0：月1：年

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm_type);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "告警列表");

        MyDB myDB = MyDB.getInstance(this);
        data.addAll(myDB.loadAllCompanys());
        companyIndex = MyTools.getCompanyId();
        stationIndex = MyTools.getStationId();
        initViews();
        // Called after initViews because the response handler calls mAdapter.notifyDataSetChanged,
        // so the adapter must already exist.
        refresh();
    }

    private void refresh(){
        // Every refresh, whether pulled by the user or started by autoRefresh elsewhere, goes
        // through this listener to initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // autoRefresh shows the refresh header and fires the listener, so the screen loads as soon
        // as it opens.
        refreshLayout.autoRefresh();
    }

    private void initData(){
        // With no valid company or station, the spinner is stopped at once and no request is sent;
        // without this the refresh header would keep spinning.
        if (data.size() <= companyIndex || data.get(companyIndex).getStations().size() <= stationIndex) {
            refreshLayout.finishRefresh();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The value sent under company_id is the ID of the selected station.
        params.put("company_id", String.valueOf(data.get(companyIndex).getStations().get(stationIndex).getID()));
        params.put("seltime", time);
        params.put("timetype", timetype);
        // An empty alarmtype is sent, so the server is asked for the counts of all types.
        params.put("alarmtype", "");
        Utils.print(params.toString());
        RetrofitManager.getInstance().createReq(ApiService.class).getAlarmCount(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The spinner is stopped before the body is checked, so it ends even when
                        // the response is empty.
                        if (null != refreshLayout)
                            refreshLayout.finishRefresh();
                        // A missing body leaves the shown list unchanged.
                        if (null == response || null == response.body())
                            return;
                        Utils.print(response.body().toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // Only code "1" updates the list. If any item lacks one of the three
                            // keys, a JSONException is thrown while newList is still being built,
                            // so the shown list keeps its previous entries.
                            if(jsonObject.getString("code").equals("1")){
                                JSONArray msg = jsonObject.getJSONArray("msg");
                                List<AlarmTypeBean> newList = new ArrayList<>();
                                for(int i=0; i<msg.length(); i++){
                                    AlarmTypeBean alarmTypeBean = new AlarmTypeBean();
                                    JSONObject alarm = msg.getJSONObject(i);
                                    String alarm_type = alarm.getString("alarm_type");
                                    String count = alarm.getString("count");
                                    String alarm_type_name = alarm.getString("alarm_type_name");
                                    alarmTypeBean.setAlarm_type(alarm_type);
                                    alarmTypeBean.setCount(count);
                                    alarmTypeBean.setAlarm_type_name(alarm_type_name);
                                    newList.add(alarmTypeBean);
                                }
                                // Clearing and refilling the same instance keeps the adapter bound
                                // to it; notifyDataSetChanged then redraws the rows.
                                list.clear();
                                list.addAll(newList);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (null != refreshLayout)
                            refreshLayout.finishRefresh();
                    }
                });
    }

    private void initViews(){
        CompanyStationsInfoBean tempData = null;
        // If an index is out of range, the name labels keep whatever text the layout gave them.
        if(data.size()>companyIndex){//集团
            tempData = data.get(companyIndex);
            tvCompanyName.setText(null==tempData ? "" : tempData.getCName());
        }
        if(null!=tempData && tempData.getStations().size()>stationIndex){//电站
            StationInfoBean station = tempData.getStations().get(stationIndex);
            tvStationName.setText(null==station ? "" : station.getName());
        }
        // The labels start at the current month and year, which matches the initial values of time
        // and timetype.
        tvTimeSelected.setText(new SimpleDateFormat("yyyy/MM", Locale.CHINA).format(new Date()));
        tvTimeYear.setText(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
        mAdapter = new AlarmTypeAdapter(this, list);
        lvAlarm.setAdapter(mAdapter);
        lvAlarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlarmTypeActivity.this, AlarmActivity.class);
                // position indexes list directly, because the adapter is backed by that same list.
                intent.putExtra("type", list.get(position).getAlarm_type());
                intent.putExtra("time", time);
                intent.putExtra("timetype", timetype);
                // The station ID is taken from the current indices at the moment of the tap, so it
                // matches the selection of the last refresh.
                intent.putExtra("stationId", String.valueOf(data.get(companyIndex).getStations().get(stationIndex).getID()));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.rl_time_selected, R.id.rl_time_year, R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time_selected:
                DatePicker picker = new DatePicker(this, 1);//年月模式
                picker.setRangeStart(2013, 10, 14);
                // One is added because Calendar.MONTH counts from 0, while the picker takes months
                // counted from 1.
                picker.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                String substring = new SimpleDateFormat("yyyyMM").format(new Date());
                Utils.print(substring.substring(0,4)+"   "+substring.substring(4,6));
                // A YYYYMM string is split into its first four characters (the year) and the next
                // two (the month) to preselect the current month.
                picker.setSelectedItem(Integer.parseInt(substring.substring(0,4)), Integer.parseInt(substring.substring(4,6)));
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Choosing a month switches to month mode, highlights the month label and
                        // greys out the year label, then reloads using the joined year and month.
                        timetype = "0";
                        tvTimeSelected.setText(year + "/" + month);
                        tvTimeSelected.setTextColor(getResources().getColor(R.color.btn_blue));
                        tvTimeSelected.setBackgroundResource(R.drawable.border_corners_blue_empty);
                        tvTimeYear.setTextColor(getResources().getColor(R.color.secondary_text));
                        tvTimeYear.setBackgroundResource(R.drawable.border_corners_gray_empty);
                        time = year + month;
                        refreshLayout.autoRefresh();
                    }
                });
                picker.show();
                break;
            case R.id.rl_time_year:
                NumberPicker yearP = new NumberPicker(this);
                yearP.setLineVisible(false);
                yearP.setOffset(2);
                // Years run from 2010 to the current year in steps of 1.
                yearP.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                yearP.setSelectedItem(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()).substring(0, 4)));
                yearP.setLabel("年");
                yearP.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        // Choosing a year switches to year mode; time becomes the bare four-digit
                        // year, and the highlight moves to the year label.
                        timetype = "1";
                        time = item.intValue()+"";
                        tvTimeYear.setText(item.intValue()+"");
                        tvTimeYear.setTextColor(getResources().getColor(R.color.btn_blue));
                        tvTimeYear.setBackgroundResource(R.drawable.border_corners_blue_empty);
                        tvTimeSelected.setTextColor(getResources().getColor(R.color.secondary_text));
                        tvTimeSelected.setBackgroundResource(R.drawable.border_corners_gray_empty);
                        refreshLayout.autoRefresh();
                    }
                });
                yearP.show();
                break;
            case R.id.ll_company://选择集团
                // With no companies loaded there is nothing to choose, so no dialog opens.
                if (data.size() == 0)
                    return;
                companys.clear();
                for (CompanyStationsInfoBean comData: data) {
                    companys.add(comData.getCName());
                }
                CompanyDialogFragment2 dialog2 = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag","1");
                dialog2.setArguments(bundle);
                dialog2.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String str, int position) {
                        // The chosen name is matched to the first company with an equal name; if
                        // no name matches, companyIndex stays unchanged.
                        for(int i=0; i<companys.size(); i++){
                            if(companys.get(i).equals(str)){
                                companyIndex = i;
                                break;
                            }
                        }
                        stationIndex = 0;
                        // position is taken as the station index within the chosen company, and -1
                        // is mapped to the first station.
                        if(position!=-1){
                            stationIndex = position;
                        }else{//防止position是-1的情况
                            stationIndex = 0;
                        }
                        // Both indices are stored, so the next onCreate restores this selection.
                        MyTools.putCompanyId(companyIndex);
                        MyTools.putStationId(stationIndex);
                        tvCompanyName.setText(companys.get(companyIndex));
                        StationInfoBean station = data.get(companyIndex).getStations().get(stationIndex);
                        tvStationName.setText(null==station ? "" : station.getName());
                        refreshLayout.autoRefresh();
                        // Posts a refresh event through EventBus, so that subscribers elsewhere
                        // can reload for the new selection.
                        EventBus.getDefault().post(new FirstEvent("refresh"));
                    }
                });
                // 调用show()方法显示fragment
                dialog2.show(getSupportFragmentManager(),"");
                break;
            case R.id.ll_station://选择电站
                // Nothing opens when the current company index is out of range or the company has
                // no stations.
                if (data.size() <= companyIndex || data.get(companyIndex).getStations().size() == 0)
                    return;
                stations.clear();
                List<StationInfoBean> stationList = data.get(companyIndex).getStations();
                for (StationInfoBean stationInfo: stationList) {
                    stations.add(stationInfo.getName());
                }
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
                dialog.setTitle("请选择变电站");
                for (int i=0; i<stations.size(); i++) {
                    dialog.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // sheet items are numbered from 1
                                    stationIndex = which-1;
                                    // After the shift from 1-based to 0-based, stationIndex
                                    // indexes both the stations list and the company's station
                                    // list, which were filled in the same order.
                                    tvStationName.setText(stations.get(stationIndex));
                                    refreshLayout.autoRefresh();
                                    // Only the station index is stored here, because picking a
                                    // station does not change companyIndex.
                                    MyTools.putStationId(stationIndex);
                                    EventBus.getDefault().post(new FirstEvent("refresh"));
                                }
                            });
                }
                dialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
