/*
 * Shows a list of alarms for one selected company station, filtered by alarm type and by a month
 * or a year, and lets the user change each of those filters. AlarmPresenter returns the company
 * and station tree through dataStore and the alarm rows through showData. initData also sends its
 * own Retrofit request for per-type counts, which are written into the category labels. When an id
 * arrives from the intent or from an EventBus event, refreshes instead load the alarms for that id
 * through initPushInfo. Every refresh goes through the SmartRefreshLayout listener, so the filter
 * handlers only change fields and call autoRefresh.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.galvara.sgj18.module_IECM.adapter.AlarmAdapter2;
import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.AlarmPresenter;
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

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Calendar;

/**
 * Implements IAlarmView so AlarmPresenter can call back into it. Filter state lives in fields
 * (companyIndex, stationIndex, type, time, timetype), and both request paths read those fields at
 * refresh time.
 */
public class AlarmActivityOld extends BaseActivity<IAlarmView, AlarmPresenter> implements IAlarmView {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_time_selected)
    TextView tvTimeSelected;
    @BindView(R.id.tv_alarm_type)
    TextView tvAlarmType;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.ll_category_selected)
    LinearLayout llCategorySelected;
    @BindView(R.id.rl_time_selected)
    RelativeLayout rlTimeSelected;
    @BindView(R.id.lv_alarm)
    ListView lvAlarm;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_time_year)
    TextView tvTimeYear;
    @BindView(R.id.rl_time_year)
    RelativeLayout rlTimeYear;
    /**
     * These are positions in data and in the chosen company's station list, not server ids. They
     * are restored from MyTools on create and written back whenever the user picks a new company
     * or station.
     */
    private int companyIndex;
    private int stationIndex;
    private List<CompanyStationsInfoBean> data;
    private AlarmAdapter2 mAdapter;
    /**
     * This is the same list instance given to AlarmAdapter2. It is always refilled in place, so
     * calling notifyDataSetChanged is enough for the adapter to see the new rows.
     */
    private List<AlarmInfoBean> list = new ArrayList<>();
    private List<String> companys = new ArrayList<>();
    private List<String> stations = new ArrayList<>();
    /**
     * The query period. It has the yyyyMM form while timetype is "0" (month mode) and the yyyy
     * form after the year picker sets timetype to "1".
     */
    private String time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    private String type = "";
    private String timetype = "0";
    /**
     * alarm_items holds the labels currently shown, which may carry counts. alarm_items2 holds the
     * unchanged labels and is used to reset alarm_items before each count merge.
     */
    String[] alarm_items = {"全部", "长时间数据无变化", "长时间未接收到数据", "告警位异常", "遥信事故变位", "遥信频变", "越上限位", "越上上限", "越下限", "越下下限", "跳变", "越限", "严重越限", "遥信变位", "双遥信异常", "采集通道退出", "工况退出", "系统运行自检"};
    String[] alarm_items2 = {"全部", "长时间数据无变化", "长时间未接收到数据", "告警位异常", "遥信事故变位", "遥信频变", "越上限位", "越上上限", "越下限", "越下下限", "跳变", "越限", "严重越限", "遥信变位", "双遥信异常", "采集通道退出", "工况退出", "系统运行自检"};
    /**
     * Parallel to the label arrays by index: choosing label i sends typeCode[i] as type. All three
     * arrays have 18 entries, and their order must stay aligned.
     */
    private String[] typeCode = {"", "1", "2", "3", "4", "5", "6", "7", "10","11","12","13","14","18","19","28","30","31"};
    private int[] num = new int[18];
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Index of the last chosen category, so its label can be shown again after the counts refresh.
     */
    private  int mP=0;
    private boolean isFirstEntered = true;
    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }
    /**
     * When this is non-empty, every refresh path loads the alarm for this id through initPushInfo
     * instead of running the filtered query.
     */
    String id="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay as it is.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarm2);
        ButterKnife.bind(this);
        // The registration is paired with unregister in onDestroy. FirstEvent posts are delivered
        // to onEventMainThread.
        EventBus.getDefault().register(this);
        ToolbarTool.configToolbar(this, "报警详情");

        // initViews and initData call data.size() right after this, so dataStore must have set
        // data by the time this call returns.
        mPresenter.fetchCSData();

        companyIndex= MyTools.getCompanyId();
        stationIndex=MyTools.getStationId();
        sp = getSharedPreferences("push",MODE_PRIVATE);
        editor = sp.edit();
        // initViews creates mAdapter, which both refresh paths use. It must therefore run before
        // refresh() starts the first auto refresh.
        initViews();

        if (getIntent().getStringExtra("id")!=null){
            id=getIntent().getStringExtra("id");
        }
        refresh();
    }

    private void refresh() {
        // Both pull-to-refresh and every autoRefresh() call from the filter handlers arrive here.
        // The current id decides which loader runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!id.equals("")){
                    initPushInfo();
                }else {
                    initData();
                }
            }
        });
        refreshLayout.autoRefresh();

    }

    /**
     * Clears the rows and the adapter first, so earlier results disappear even if the request
     * fails. Each element of "elements" becomes one AlarmInfoBean.
     */
    private void initPushInfo() {
        clearBadger();
        list.clear();
        mAdapter.notifyDataSetChanged();
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAlarmId(id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (response.body() != null) {
                            try {
                                // Converts the Gson body to its string form and parses it again
                                // with org.json. A missing key throws JSONException, which stops
                                // the loop but keeps the rows already added.
                                JSONObject object=new JSONObject(response.body().toString());
                                JSONArray jsonArray=object.getJSONArray("elements");
                                Utils.print(jsonArray.length()+"");
                                for (int i = 0; i <jsonArray.length(); i++) {
                                    AlarmInfoBean bean=new AlarmInfoBean();
                                    JSONObject object1=jsonArray.getJSONObject(i);
                                    // Serial numbers count from 1 in response order, so the third
                                    // element gets "3".
                                    bean.setSerialNum("" + (i + 1));
                                    bean.setMonitorSite(object1.getString("NAME"));
                                    bean.setAlarmType(object1.getString("ALARM_TYPE"));
                                    bean.setAlarmDetail(object1.getString("ALARM_DETAILS"));
                                    bean.setOccurTime(object1.getString("OCCUR_TIME"));
                                    bean.setEndTime(object1.getString("ALARM_END_TIME"));
                                    bean.setStatus(object1.getString("CONFIRM_FLAG"));
                                    list.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs even when the body is null, so the cleared list is still shown
                        // as empty.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Sends two requests for the current station: the presenter fetch for the rows (with fixed "1"
     * and "1000" arguments) and a count request whose result only updates the category labels.
     */
    private void initData() {
        clearBadger();
        // If the stored indexes fall outside the current company or station list, the spinner is
        // stopped and no request is sent.
        if (data.size() <= companyIndex || data.get(companyIndex).getStations().size() <= stationIndex) {
            refreshLayout.finishRefresh();
            return;
        }
        mPresenter.fetch(data.get(companyIndex).getStations().get(stationIndex).getID() + "",
                type, time, "1", "1000",timetype);
        Map<String,String> map=new HashMap<>();
        // The station's ID is sent under the key company_id, matching the first argument passed to
        // the presenter.
        map.put("company_id", data.get(companyIndex).getStations().get(stationIndex).getID() + "");
        map.put("seltime",time);
        map.put("timetype",timetype);
        map.put("alarmtype","");
        Utils.print(map.toString());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAlarmCount(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body()!=null){
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object=new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    JSONArray array = object.getJSONArray("msg");
                                    // Resets every label to its plain text before merging, so
                                    // counts from an earlier response never remain on types that
                                    // are missing from this one.
                                    System.arraycopy(alarm_items2, 0, alarm_items, 0, alarm_items.length);
                                    int mCount = 0;
                                    for (int i=0;i<array.length();i++) {
                                        JSONObject object1=array.getJSONObject(i);
                                        String alarm_type = object1.getString("alarm_type");
                                        String count = object1.getString("count");
                                        String alarm_type_name = object1.getString("alarm_type_name");

                                        // Adds every returned count to the total, including counts
                                        // whose alarm_type matches no entry in typeCode.
                                        mCount+=Integer.valueOf(count);
                                        // Finds the label slot by code. For example, alarm_type
                                        // "10" is at typeCode index 8, so alarm_items[8] becomes
                                        // alarm_type_name + " (" + count + ")". Unknown codes
                                        // change no label.
                                        for (int j = 0; j < typeCode.length; j++) {
                                            if (alarm_type.equals(typeCode[j])){
                                                    alarm_items[j] = alarm_type_name + " (" + count + ")";
                                                    break;
                                            }
                                        }
                                    }
                                    // Slot 0 always shows the sum of all counts, so if "6" returns
                                    // 2 and "14" returns 3, the first label gets " (5)".
                                    alarm_items[0]="全部 ("+mCount+")";
                                    // When the total is zero, the plain labels are restored and
                                    // the selected label is shown without counts.
                                    if (mCount==0){
                                        tvAlarmType.setText(alarm_items2[mP]);
                                        for (int i = 0; i < alarm_items.length; i++) {
                                            alarm_items[i]=alarm_items2[i];
                                        }
                                    }else{
                                        tvAlarmType.setText(alarm_items[mP]);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // On failure the labels keep their current text. The refresh spinner for this
                    // cycle is stopped by the presenter's callbacks, not here.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Fills the header from the stored indexes, sets both time labels to the current month and
     * year, and attaches the adapter to the shared list.
     */
    private void initViews() {
        CompanyStationsInfoBean bean = null;
        // The size checks keep a stale stored index from throwing when the saved company or
        // station no longer exists. In that case the header keeps its layout text.
        if (data.size() > companyIndex) {
            bean = data.get(companyIndex);
            tvCompanyName.setText(bean == null ? "" : bean.getCName());
        }
        if (bean != null && bean.getStations().size() > stationIndex) {
            StationInfoBean bean1 = bean.getStations().get(stationIndex);
            tvStationName.setText(bean1 == null ? "" : bean1.getName());
        }

        tvTimeSelected.setText(new SimpleDateFormat("yyyy/MM", Locale.CHINA).format(new Date()));
        tvTimeYear.setText(new SimpleDateFormat("yyyy",Locale.CHINA).format(new Date()));
        mAdapter = new AlarmAdapter2(this, list);
        lvAlarm.setAdapter(mAdapter);

        lvAlarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds the detail dialog from the tapped row at click time, so it shows the row
                // at that position after the latest refresh.
                final String[] items = {"序号：         " + list.get(position).getSerialNum(),
                        "监测点：     " + list.get(position).getMonitorSite(),
                        "报警类型： " + list.get(position).getAlarmType(),
                        "报警详情： " + list.get(position).getAlarmDetail(),
                        "发生时间： " + list.get(position).getOccurTime()};
                new AlertDialog.Builder(AlarmActivityOld.this)
                        .setTitle("报警详情")
                        .setItems(items, null)
                        .setPositiveButton("确定", null)
                        .show();

            }
        });

    }

    /**
     * Stores the new intent, then reloads by the same rule as the refresh listener. The id field
     * itself is not changed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!id.equals("")){
            initPushInfo();
        }else {
            initData();
        }
    }

    /**
     * Each branch only updates filter fields and labels, then calls autoRefresh(), so loading
     * always goes through the refresh listener.
     */
    @OnClick({R.id.rl_time_year,R.id.rl_time_selected, R.id.ll_category_selected, R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time_year:
                NumberPicker picker = new NumberPicker(this);
                picker.setLineVisible(false);
                // Years 2010 to the current year, starting on the current year.
                picker.setOffset(2);
                picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
                picker.setSelectedItem(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()).substring(0,4)));
                picker.setLabel("年");
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        // Switching to year mode replaces time with the four-digit year and
                        // highlights the year label while greying the month label.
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
                picker.show();
                break;
            case R.id.rl_time_selected:
                DatePicker pickerTime = new DatePicker(this,DatePicker.YEAR_MONTH);
                pickerTime.setRangeStart(2013, 10, 14);
                // Calendar.MONTH counts from zero, hence the +1 to give the picker a one-based
                // current month.
                pickerTime.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                String timeSelected = new SimpleDateFormat("yyyyMM").format(new Date());
                Utils.print(timeSelected.substring(0,4)+"   "+timeSelected.substring(4,6));
                // Pre-selects the current year and month by slicing the yyyyMM string into
                // characters 0 to 4 and 4 to 6.
                pickerTime.setSelectedItem(Integer.parseInt(timeSelected.substring(0,4)),Integer.parseInt(timeSelected.substring(4,6)));
                pickerTime.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Month mode. time becomes year followed by month, matching the yyyyMM
                        // form used at startup.
                        timetype="0";
                        tvTimeSelected.setText(year + "/" + month);
                        tvTimeSelected.setTextColor(getResources().getColor(R.color.btn_blue));
                        tvTimeSelected.setBackgroundResource(R.drawable.border_corners_blue_empty);
                        tvTimeYear.setTextColor(getResources().getColor(R.color.secondary_text));
                        tvTimeYear.setBackgroundResource(R.drawable.border_corners_gray_empty);

                        time = year + month;
                        refreshLayout.autoRefresh();
                    }
                });
                pickerTime.show();
                break;
            case R.id.ll_category_selected:
                new AlertDialog.Builder(this)
                        .setTitle("请选择类型")
                        .setItems(alarm_items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Remembers the index so initData can show this label again after
                                // counts arrive. type is sent on the next fetch.
                                mP=which;
                                tvAlarmType.setText(alarm_items[which]);
                                type = typeCode[which];
                                refreshLayout.autoRefresh();
                            }
                        })
                        .show();

                break;
            case R.id.ll_station:
                // Only opens when the current company has stations. The names are rebuilt each
                // time from data.get(companyIndex).
                if (data.size() != 0 && data.get(companyIndex).getStations().size() != 0) {
                    stations.clear();
                    List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                    for (StationInfoBean bean : stationData) {
                        stations.add(bean.getName());
                    }
                    ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
                    dialog.setTitle("请选择变电站");
                    for (int i = 0; i < stations.size(); i++) {
                        dialog.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The sheet's click index is shifted down by one before it is used
                                // as a position in stations.
                                stationIndex = which - 1;
                                tvStationName.setText(stations.get(stationIndex));
                                refreshLayout.autoRefresh();
                                // Persists the station position and posts "refresh" so other
                                // EventBus subscribers can reload for the new station.
                                MyTools.putStationId(stationIndex);
                                EventBus.getDefault().post(new FirstEvent("refresh"));
                            }
                        });
                    }
                    dialog.show();
                }
                break;
            case R.id.ll_company:
                // Company names are rebuilt from data so the listener below can map the returned
                // name back to a position.
                if (data.size() != 0) {
                    companys.clear();
                    for (CompanyStationsInfoBean bean : data) {
                        companys.add(bean.getCName());
                    }
                    CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "1");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                        @Override
                        public void onSelected(String company, int station) {
                            // Finds the company by its display name. The first equal name wins,
                            // and if no name matches, companyIndex keeps its previous value.
                            for (int i = 0; i < companys.size(); i++) {
                                if (companys.get(i).equals(company)) {
                                    companyIndex = i;
                                    break;
                                }
                            }
                            // A station value of -1 from the dialog means no station was chosen,
                            // so the first station is used.
                            stationIndex = 0;
                            if (station != -1) {
                                stationIndex = station;
                            } else {
                                stationIndex = 0;
                            }
                            MyTools.putCompanyId(companyIndex);
                            MyTools.putStationId(stationIndex);
                            tvCompanyName.setText(companys.get(companyIndex));
                            // A company with too few stations shows an empty station name and skips the reload.
                            StationInfoBean bean = data.get(companyIndex).getStation(stationIndex);
                            tvStationName.setText(bean == null ? "" : bean.getName());
                            if (bean != null) {
                                refreshLayout.autoRefresh();
                            }
                            EventBus.getDefault().post(new FirstEvent("refresh"));
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "");
                }

                break;
        }
    }

    /**
     * Called by the presenter with the company and station tree. It is stored by reference, and
     * all index lookups read this list.
     */
    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        this.data = data;
    }

    /**
     * Stops the spinner, then copies the presenter's rows into the shared list, replacing the
     * previous page entirely.
     */
    @Override
    public void showData(List<AlarmInfoBean> data) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        list.clear();
        for (AlarmInfoBean bean : data) {
            list.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }


    /**
     * Only stops the spinner. The rows from the last successful load stay on screen.
     */
    @Override
    public void onFailure() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
    /**
     * "refreshAlarm" shows the event text in a dialog and reloads right away. "refreshAlarm2" only
     * stores the id, so later refreshes switch to the push path.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refreshAlarm")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(event.getData());
            builder.setPositiveButton("确定",null);
            builder.show();
            if (!id.equals("")){
                initPushInfo();
            }else {
                initData();
            }
        }else if(msg.equals("refreshAlarm2")){
            id=event.getData();
        }
    }

    /**
     * Clears the badge every time the screen returns to the foreground, not only on the first
     * create.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearBadger();
    }
    /**
     * Resets the "num" counter in the "push" preferences and removes the launcher badge. It relies
     * on editor, which onCreate sets before any refresh or onResume.
     */
    public void clearBadger(){
        editor.putInt("num",0);
        editor.commit();
        ShortcutBadger.removeCount(AlarmActivityOld.this);
    }
    /**
     * Unregisters so the bus holds no reference to this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
