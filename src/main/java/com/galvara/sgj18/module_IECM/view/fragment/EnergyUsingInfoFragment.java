/*
 * Shows a usage summary for one selected station of one selected company: a grid of energy and
 * peak-load figures, account and capacity lines, a transformer list, an alarm count, and tiles
 * that open detail screens. The company list, with each company's stations, arrives through
 * dataStore. companyIndex and stationIndex, read from and written back to MyTools, pick the entry
 * that the requests and most tiles use. initData drives each reload: it asks the presenter for
 * company and transformer info, fetches the home figures itself over Retrofit, and on its first
 * run also fetches the power-cut list. Reloads come from pull-to-refresh, a five-minute handler
 * loop, a new company or station choice, and the EventBus message "refresh0"; choosing a station
 * of resource type "701" opens the PV screens instead of becoming the selection.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.activity.PVModuleActivity;
import com.galvara.sgj18.module_IECM.activity.StationListDetailActivity;
import com.galvara.sgj18.module_IECM.adapter.GridAdapter;
import com.galvara.sgj18.module_IECM.adapter.TransformerAdapter;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUseInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.bean.PowerCutBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransforMsgBean;
import com.galvara.sgj18.module_IECM.bean.TransformerCapacityBean;
import com.galvara.sgj18.module_IECM.custom.GridViewForScrollView;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.fragment.PowerCutFragment;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.EnergyUsingInfoPresenter;
import com.galvara.sgj18.module_IECM.utils.IntoPVTool;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivity;
import com.galvara.sgj18.module_IECM.view.activity.EnergyActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerFactorActivity;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;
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
 * Serves as the presenter's view (IEnergyUsingInfoView), as the click listener for every tile and
 * as the item listener for the figure grid; mPresenter is inherited from BaseFragment.
 */
public class EnergyUsingInfoFragment extends BaseFragment<IEnergyUsingInfoView,EnergyUsingInfoPresenter> implements IEnergyUsingInfoView, View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private LinearLayout llPv;

    private RelativeLayout rl_load_01;//负荷情况
    private RelativeLayout rl_electric_01;//电量情况
    private RelativeLayout rl_power_01;//功率因数
    private RelativeLayout rl_load_02;//负荷情况
    private RelativeLayout rl_electric_02;//电量情况
    private RelativeLayout rl_power_02;//功率因数
    private RelativeLayout rl_environment;//环境监测
    private RelativeLayout rlCompany, rlStation, rlAlarm;
    private TextView tvCompany,tv_title_name;
    private TextView tvAlarmNum;
    private TextView tvStation;
    private TextView tv_user_number;//户号
    private TextView tv_contract_cap;//合同容量
    private TextView tv_running_cap;//运行容量
    private TextView tv_primary_transformer_counts;//一次变压器台数
    private TextView tv_primary_transformer_capacity;//一次变压器容量
    private LinearLayout ll_tit;
    private MyListView lv_transformer_capacity;//一次变压器台数及容量列表

    private GridViewForScrollView gv;
    private GridAdapter adapter;
    private TransformerAdapter transformerAdapter;
    private RotateLoading rotateLoading;
    /**
     * Company names in the same order as data, rebuilt by dataStore and by the refresh0 event. The
     * company dialog maps a chosen name back to an index through this list, so index i here always
     * names data.get(i).
     */
    private ArrayList<String> companys = new ArrayList<>();
    private List<String> stations = new ArrayList<>();
    /**
     * Positions into data and into that company's station list. They start from the values stored
     * in MyTools and are written back when the user picks a new entry whose type is not "701".
     * They can point past the lists, which initData and companyStation check.
     */
    private int companyIndex = 0;
    private int stationIndex = 0;
    private Intent intent;
    /**
     * Grid texts, cleared and refilled in place and never reassigned. It starts with 6
     * placeholders, then holds 6 or 14 values from initHomeData or 8 from showData; onItemClick
     * reads its size to tell the layouts apart.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Transformer rows for the list view, cleared and refilled by showTransforMsgData.
     */
    private List<TransformerCapacityBean>transData = new ArrayList<>();
    /**
     * Company list with each company's stations, set by dataStore and null until then; initData
     * checks for that.
     */
    private List<CompanyStationsInfoBean> data;
    private Dialog dialog;
    /**
     * Message 1 runs initData and posts itself again 5 × 60 × 1000 = 300000 ms later. Once
     * onCreateView sends the first message, the screen reloads every five minutes until
     * onDestroyView removes the pending message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    initData();
                    handler.sendEmptyMessageDelayed(1,5*60*1000);
                    break;
            }
        }
    };
    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind, so the null checks before
     * finishRefresh cover callbacks that arrive after the view is gone.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Lets getPowerCutData run on the first initData only, so the power-cut list is requested once
     * per fragment instance; later reloads skip it, station changes included.
     */
    private boolean isFirst = true;

    /**
     * Filled from the power-cut response and handed to PowerCutFragment as its "list" argument.
     */
    private ArrayList<PowerCutBean> powerList = new ArrayList<>();
    /**
     * Receives the PV station list in showPvSuccess.
     */
    MyDB db;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = MyDB.getInstance(getActivity());
        mPresenter.fetchCSData();
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.fragment_energyusing_info,container,false);
        unbinder = ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        companyIndex = MyTools.getCompanyId();
        stationIndex = MyTools.getStationId();
        initGrid();
        initView();
        initOnclick();
        // A stored back code of "2" sends the user straight on to PVModuleActivity. onResume
        // stores "1", so a later view creation does this again only if "2" has been stored since.
        if (MyTools.getBackCode().equals("2")) {
            Intent intent = new Intent(getActivity(), PVModuleActivity.class);
            startActivity(intent);
        }
        initData();
        refresh();
        // 300000 ms is five minutes, the same delay the handler uses for every later round.
        handler.sendEmptyMessageDelayed(1,300000);
        return view;
    }

    /**
     * Shows the PV row and opens the PV screen without a dialog when station 0 of the selected
     * company has resource type "701". The test looks at station 0, while the name passed on is
     * that of the station at stationIndex.
     */
    private void intoPv(){
        CompanyStationsInfoBean beanCS = null;
        if(data.size() > companyIndex){
            beanCS = data.get(companyIndex);
        }
        if(beanCS != null && beanCS.getStations().size() > stationIndex){
            StationInfoBean beanSt = beanCS.getStations().get(stationIndex);
            if(beanSt == null){
                return;
            }

            if(beanCS.getStations().get(0).getResource_type_id().equals("701")){
                llPv.setVisibility(View.VISIBLE);
                IntoPVTool.intoPvNoDialog(getActivity(),beanCS.getCName(),beanSt.getName());
            }
        }
    }

    /**
     * Does nothing until data is set and both indices fit it; for example, a stationIndex of 3
     * against a company with 2 stations stops here. Otherwise it requests company info by CID,
     * transformer info by station ID and the home figures by station ID.
     */
    private void initData(){
        if(data == null || data.size() <= companyIndex ||data.get(companyIndex).getStations().size() <= stationIndex){
            return;
        }
        mPresenter.getUseEnInfo(data.get(companyIndex).getCID()+ "");
        mPresenter.loadTransInfo(data.get(companyIndex).getStations().get(stationIndex).getID()+ "");
        if(isFirst){
            getPowerCutData();
            isFirst = false;
        }

        initHomeData();
    }

    /**
     * Fetches the grid figures and the alarm count for the selected station. Both callbacks end
     * pull-to-refresh and the spinner, so a reload stops them whether it succeeds or fails.
     */
    private void initHomeData(){
        RetrofitManager.getInstance().createReq(ApiService.class).getHome(data.get(companyIndex).getStations().get(stationIndex).getID()+"").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
                rotateLoading.stop();
                // Only a non-null body whose code is "1" updates the screen; a JSONException is
                // caught and printed.
                if(response.body()!=null){
                    Utils.print(response.body().toString());
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        if(obj.getString("code").equals("1")){
                            JSONObject msgObj = obj.getJSONObject("msg");
                            String ishave_gf = msgObj.getString("ishave_gf");
                            JSONObject ydst = msgObj.getJSONObject("ydst");
                            // Cleared in place, since this is the same list object passed to
                            // GridAdapter in initGrid.
                            list.clear();

                            tvAlarmNum.setText("您共有 " + ydst.getInt("warning_times") + " 条警报");

                            // With ishave_gf "1" the grid gets ten day values, eight from gffd
                            // plus the two ydst day values at positions 2 and 3, and then the four
                            // shared values, 14 in all. Otherwise the two day values plus the four
                            // shared ones make 6. onItemClick depends on these positions.
                            if(ishave_gf.equals("1")){
                                JSONObject gffd = msgObj.getJSONObject("gffd");
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("cur_day_ssjyddd")));
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("pre_day_ssjyddd")));
                                list.add(MyTools.getTwoDecimal(ydst.getDouble("cur_day_dd")));
                                list.add(MyTools.getTwoDecimal(ydst.getDouble("pre_day_dd")));

                                list.add(MyTools.getTwoDecimal(gffd.getDouble("cur_day_sygfdl")));
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("pre_day_sygfdl")));
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("cur_day_fxygdd")));
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("pre_day_fxygdd")));
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("cur_day_gfsrdd")));
                                list.add(MyTools.getTwoDecimal(gffd.getDouble("pre_day_gfsrdd")));

                            }else{
                                list.add(MyTools.getTwoDecimal(ydst.getDouble("cur_day_dd")));
                                list.add(MyTools.getTwoDecimal(ydst.getDouble("pre_day_dd")));
                            }
                            // These four values come last in both layouts: positions 10 to 13 with
                            // 14 items, and 2 to 5 with 6.
                            list.add(MyTools.getTwoDecimal(ydst.getDouble("cur_mon_dd")));
                            list.add(MyTools.getTwoDecimal(ydst.getDouble("pre_mon_dd")));
                            list.add(MyTools.getTwoDecimal(ydst.getDouble("peak_load_curday")));
                            list.add(MyTools.getTwoDecimal(ydst.getDouble("peak_load_preday")));


                            adapter.notifyDataSetChanged();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
                rotateLoading.stop();
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * Asks for power-cut entries for the current user and the selected station. Each element of
     * the msg array is turned into a PowerCutBean by passing its JSON text through Gson.
     */
    private void getPowerCutData(){
        RetrofitManager.getInstance().createReq(ApiService.class).getPowerCut(MyTools.getUserId(),""+data.get(companyIndex).getStations().get(stationIndex).getID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body()!=null){
                    Utils.print(response.body().toString());
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        if(obj.getString("code").equals("1")){
                            // Cleared before refilling, so only entries from this response are
                            // passed to the dialog.
                            powerList.clear();
                            JSONArray jsonArray = obj.getJSONArray("msg");
                            for(int i = 0;i<jsonArray.length();i++){
                                JSONObject item = jsonArray.getJSONObject(i);
                                PowerCutBean cutBean = new Gson().fromJson(item.toString(),PowerCutBean.class);
                                powerList.add(cutBean);
                            }
                            // The dialog appears only when the server returns at least one entry and
                            // the fragment is still added; when the state is already saved it shows
                            // once the screen starts again. putParcelableArrayList requires
                            // PowerCutBean to be Parcelable.
                            if(powerList.size()>0 && isAdded()){
                                PowerCutFragment d = new PowerCutFragment();
                                Bundle b = new Bundle();
                                b.putParcelableArrayList("list",powerList);
                                d.setArguments(b);
                                getChildFragmentManager().beginTransaction().add(d,"t").commitAllowingStateLoss();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed request only shows the generic error toast. isFirst is already false,
                // so later reloads do not ask again.
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * Pull-to-refresh reruns initData. The indicator is closed by initHomeData's callbacks, or by
     * showData and showFailed.
     */
    private void refresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
    }

    /**
     * Six "---" placeholders fill the grid until figures arrive, the same count as the layout
     * without PV data. The adapter must exist before initData runs, because the response callbacks
     * notify it.
     */
    private void initGrid(){
        list.clear();
        for (int i = 0; i < 6; i++) {
            list.add("---");
        }
        gv = view.findViewById(R.id.gv);
        adapter = new GridAdapter(getActivity(),list);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }

    /**
     * Sends every tile to onClick. It needs initView to have found these views first, which the
     * order in onCreateView guarantees.
     */
    private void initOnclick() {
        //公司
        rlCompany.setOnClickListener(this);
        //变电站
        rlStation.setOnClickListener(this);
        rlAlarm.setOnClickListener(this);

        //负荷情况
        rl_load_01.setOnClickListener(this);
        //电量情况
        rl_electric_01.setOnClickListener(this);
        //功率因数
        rl_power_01.setOnClickListener(this);
        //PV
        llPv.setOnClickListener(this);

        //负荷情况
        rl_load_02.setOnClickListener(this);
        //电量情况
        rl_electric_02.setOnClickListener(this);
        //功率因数
        rl_power_02.setOnClickListener(this);
        //环境监测
        rl_environment.setOnClickListener(this);
    }


    private void initView() {
        //负荷
        rl_load_01 = (RelativeLayout) view.findViewById(R.id.rl_load_01);
        //电量
        rl_electric_01 = (RelativeLayout) view.findViewById(R.id.rl_electric_01);
        //功率因数
        rl_power_01 = (RelativeLayout) view.findViewById(R.id.rl_power_01);
        //变压器 负荷
        rl_load_02 = (RelativeLayout) view.findViewById(R.id.rl_load_02);
        //变压器 电量
        rl_electric_02 = (RelativeLayout) view.findViewById(R.id.rl_electric_02);
        //变压器 功率因数
        rl_power_02 = (RelativeLayout) view.findViewById(R.id.rl_power_02);
        //用电概况 环境
        rl_environment = (RelativeLayout) view.findViewById(R.id.rl_environment);

        rlCompany = (RelativeLayout) view.findViewById(R.id.rl_company);
        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        tv_user_number = (TextView) view.findViewById(R.id.tv_user_number);
        tv_contract_cap = (TextView) view.findViewById(R.id.tv_contract_cap);
        tv_running_cap = (TextView) view.findViewById(R.id.tv_running_cap);
        tv_primary_transformer_counts = (TextView) view.findViewById(R.id.tv_primary_transformer_counts);
        tv_primary_transformer_capacity = (TextView) view.findViewById(R.id.tv_primary_transformer_capacity);

        // Dashes stay until showTransforMsgData sets the count and the total capacity.
        tv_primary_transformer_counts.setText("--");
        tv_primary_transformer_capacity.setText("--");
        ll_tit = (LinearLayout) view.findViewById(R.id.ll_tit);
        llPv = (LinearLayout) view.findViewById(R.id.ll_pv);

        ll_tit.setFocusable(true);
        ll_tit.setFocusableInTouchMode(true);
        ll_tit.requestFocus();

        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        if(tv_title_name != null){
            tv_title_name.setText("用电概况");
        }
        lv_transformer_capacity = (MyListView) view.findViewById(R.id.lv_transformer_capacity);

        // The adapter is built over transData, which showTransforMsgData later clears and refills
        // in place.
        transformerAdapter = new TransformerAdapter(getActivity(),R.layout.listviewitem_transformer_capacity,transData);
        lv_transformer_capacity.setAdapter(transformerAdapter);

        rlStation = (RelativeLayout) view.findViewById(R.id.rl_station);
        tvStation = (TextView) view.findViewById(R.id.tv_station);
        rlAlarm = view.findViewById(R.id.rl_alarm);
        tvAlarmNum = view.findViewById(R.id.tv_alarm_number);
        rotateLoading = view.findViewById(R.id.rotateloading);
        // Fills in the company and station names from the stored indices and leaves them unset
        // when an index does not fit.
        CompanyStationsInfoBean beanCS = null;
        if(data.size() > companyIndex){
            beanCS = data.get(companyIndex);
            tvCompany.setText(beanCS ==null ? "" : beanCS.getCName());
        }
        if(beanCS != null && beanCS.getStations().size() > stationIndex){
            StationInfoBean beanSt = beanCS.getStations().get(stationIndex);


            tvStation.setText(beanSt==null ?"" : beanSt.getName());
            // Shows the PV row when any station of the company has type "701". Only when station 0
            // has that type does it also open the PV screen without a dialog, and that test fires
            // on the first pass. Example: with types [X, 701], pass 0 finds neither condition, and
            // pass 1 only makes the row visible.
            if(beanCS.getStations()!=null&&beanSt!=null) {
                for (int i = 0; i < beanCS.getStations().size(); i++) {
                    if (beanCS.getStations().get(0).getResource_type_id().equals("701")) {
                        llPv.setVisibility(View.VISIBLE);
                        IntoPVTool.intoPvNoDialog(getActivity(),beanCS.getCName(),beanSt.getName());
                        break;
                    }
                    if (beanCS.getStations().get(i).getResource_type_id().equals("701")) {
                        llPv.setVisibility(View.VISIBLE);
                        break;
                    }

                }
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores back code "1" each time the screen resumes, so the "2" check in onCreateView
        // fires only when "2" was stored after the last resume.
        MyTools.putBackCode("1");
    }

    @Override
    protected EnergyUsingInfoPresenter createPresenter() {
        return new EnergyUsingInfoPresenter();
    }

    @Override
    public void showLoading() {
        // The spinner is stopped by initHomeData's callbacks, showData or showFailed.
        rotateLoading.start();
    }

    @Override
    public void showData(EnergyUsingInfoBean data) {
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }

        tvAlarmNum.setText("您共有 " + data.getAlarmNum() + " 条警报");

        list.clear();
        list.add(MyTools.getTwoDecimal(data.getCurDayEnergy()));
        list.add(MyTools.getTwoDecimal(data.getYesterdayEnergy()));
        list.add(MyTools.getTwoDecimal(data.getCurMonthEnergy()));
        list.add(MyTools.getTwoDecimal(data.getCurDayMaxPower()));
        list.add(MyTools.getTwoDecimal(data.getLastMonthEnergy()));
        list.add(MyTools.getTwoDecimal(data.getLastDayMaxPower()));
        list.add(MyTools.getTwoDecimal(data.getYearEnergy()));
        list.add(MyTools.getTwoDecimal(data.getCurMonthMaxPower()));


        adapter.notifyDataSetChanged();
        rotateLoading.stop();
    }

    @Override
    public void showUseInfoData(EnergyUseInfoBean data) {
        // The two capacity lines get a label and a kVA unit; the user number is shown as the bean
        // gives it.
        tv_user_number.setText(data.getUser_number());

        tv_contract_cap.setText("合同容量：" + data.getContract_capacity() + " kVA");
        tv_running_cap.setText("运行容量：" + data.getRun_compacity() + " kVA");
    }

    @Override
    public void showTransforMsgData(TransforMsgBean data) {
        // The count and total capacity are shown as the strings the bean returns. The rows then
        // replace transData's contents in place before the adapter is notified.
        tv_primary_transformer_counts.setText(data.getMaintransformernum());
        tv_primary_transformer_capacity.setText(data.getTotalcapacity());

        transData.clear();
        List<TransformerCapacityBean> list= data.getTransfCaps();
        for (int i = 0; i < list.size(); i++) {
            transData.add(list.get(i));
        }
        transformerAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        this.data = data;
        companys.clear();
        for (CompanyStationsInfoBean bean : data) {
            companys.add(bean.getCName());
        }

    }

    @Override
    public void showFailed() {

        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
        rotateLoading.stop();
        Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showPvLoading() {

    }

    @Override
    public void showPvSuccess(List<CompanyStationsInfoBean> list) {
        if(list != null){
            db.savePv(list);
        }

        CompanyStationsInfoBean beanCS = null;
        if(data.size() > companyIndex){
            beanCS = data.get(companyIndex);
        }
        if(beanCS != null && beanCS.getStations().size() > stationIndex){
            StationInfoBean beanSt = beanCS.getStations().get(stationIndex);
            if(beanSt == null){
                return;
            }

            if(beanCS.getStations().get(0).getResource_type_id().equals("701")){
                llPv.setVisibility(View.VISIBLE);
                IntoPVTool.intoPvNoDialog(getActivity(),beanCS.getCName(),beanSt.getName());
            }
        }
    }

    @Override
    public void showPvFailure() {

    }

    /**
     * Every tile except ll_pv returns early when data is empty, and each that opens a station's page
     * also when the stored companyIndex and stationIndex name no station.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_company:

                if(data.size() == 0){
                    return;
                }

                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag","1");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        // The chosen name is matched against companys and the first match wins; a
                        // name with no match keeps index 0, and a childPosition of -1 means
                        // station 0. Example: with companys [A, B, A], picking "A" with child 2
                        // gives company 0, station 2.
                        int tempCompanyIndex = 0;
                        int tempStationIndex = 0;


                        for (int i = 0; i < companys.size(); i++) {
                            if(companys.get(i).equals(name)){
                                tempCompanyIndex = i;
                                break;
                            }
                        }
                        tempStationIndex = childPosition == -1?0:childPosition;


                        // Choosing a type 701 station only opens the PV screen. companyIndex,
                        // stationIndex and the stored ids stay as they were. A company without
                        // stations is taken like any other.
                        StationInfoBean picked = data.get(tempCompanyIndex).getStation(tempStationIndex);
                        if(picked != null && "701".equals(picked.getResource_type_id())){
                            IntoPVTool.intoPv2(getActivity(), tempCompanyIndex, tempStationIndex);
                        }else{
                            // Ends with the PV row visible if any station has type "701" and gone
                            // otherwise. For stations [X, 701] it sets GONE at i=0 and then
                            // VISIBLE at i=1. With no stations the loop does not run and the row
                            // keeps its last state.
                            for(int i = 0;i<data.get(tempCompanyIndex).getStations().size();i++){
                                if(data.get(tempCompanyIndex).getStations().get(i).getResource_type_id().equals("701")){
                                    llPv.setVisibility(View.VISIBLE);
                                    break;
                                }

                                llPv.setVisibility(View.GONE);

                            }

                            companyIndex = tempCompanyIndex;
                            stationIndex = tempStationIndex;
                            tvCompany.setText(companys.get(companyIndex));
                            StationInfoBean station = data.get(companyIndex).getStation(stationIndex);
                            tvStation.setText(station==null ?"" : station.getName());

                            // initData runs with the new indices before they are stored. The
                            // "refresh1" event that follows is not one this fragment handles,
                            // since onEventMainThread reacts only to "refresh0" and "re".
                            initData();
                            MyTools.putCompanyId(companyIndex);
                            MyTools.putStationId(stationIndex);
                            EventBus.getDefault().post(new FirstEvent("refresh1"));
                        }



                    }
                });
                dialogFragment.show(getChildFragmentManager(),"");
                break;
            case R.id.rl_station://变电站

                // data.get(companyIndex) is read without a bounds check, so companyIndex must fit
                // data whenever data is non-empty.
                if(data.size() == 0 || data.get(companyIndex).getStations().size() == 0){
                    return;
                }

                // Station names are rebuilt for the current company each time the sheet opens, so
                // sheet item n names station n-1.
                stations.clear();
                List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                for (StationInfoBean bean : stationData) {
                    stations.add(bean.getName());
                }
                ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder();
                dialog.setTitle("请选择变电站");
                for (int i = 0; i < stations.size(); i++) {
                    dialog.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {

                            // sheet items are numbered from 1
                            int tempStationIndex = which-1;


                            // As with companies, a "701" station only opens the PV screen and
                            // leaves stationIndex and the stored id unchanged.
                            if("701".equals(data.get(companyIndex).getStations().get(tempStationIndex).getResource_type_id())){
                                IntoPVTool.intoPv2(getActivity(), companyIndex, tempStationIndex);
                            }else{
                                stationIndex = tempStationIndex;
                                MyTools.putStationId(stationIndex);
                                tvStation.setText(stations.get(stationIndex));
                                initData();
                                EventBus.getDefault().post(new FirstEvent("refresh1"));
                            }

                        }
                    });
                }

                dialog.show();
                break;
            case R.id.rl_load_01://负荷情况
                // Each detail tile needs a valid station and sends its ID as "stationId". The
                // rl_*_01 tiles send type "EnergyUsingInfo" and the rl_*_02 tiles send
                // "Transformer" to the same three activities.
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getContext(), PowerActivity.class);
                intent.putExtra("type","EnergyUsingInfo");

                intent.putExtra("stationId",data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);
                break;
            case R.id.rl_electric_01://电量情况
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getContext(),EnergyActivity.class);
                intent.putExtra("type","EnergyUsingInfo");

                intent.putExtra("stationId",data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);
                break;
            case R.id.rl_power_01://功率因数
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getContext(),PowerFactorActivity.class);
                intent.putExtra("type","EnergyUsingInfo");
                Log.e("stationId","" + data.get(companyIndex).getStations().get(stationIndex).getID());
                intent.putExtra("stationId",data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);
                break;

            case R.id.rl_load_02://变压器负荷
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getContext(),PowerActivity.class);
                intent.putExtra("type","Transformer");

                intent.putExtra("stationId",data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);
                break;
            case R.id.rl_electric_02://变压器电量
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getContext(),EnergyActivity.class);
                intent.putExtra("type","Transformer");

                intent.putExtra("stationId",data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);
                break;
            case R.id.rl_power_02://功率因数
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getContext(),PowerFactorActivity.class);
                intent.putExtra("type","Transformer");
                intent.putExtra("stationId",data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);
                break;
            case R.id.ll_pv:
                // Stores the current company and the index of its first "701" station for the PV
                // screen. When the company has no such station, the stored PV station index is
                // left as it was.
                MyTools.putPvCompanyId(companyIndex);
                if (data.get(companyIndex).getStations() != null) {
                    for (int i = 0; i < data.get(companyIndex).getStations().size(); i++) {
                        if ("701".equals(data.get(companyIndex).getStations().get(i).getResource_type_id())) {
                            MyTools.putPvStationId(i);
                            break;
                        }
                    }
                }
                Intent intent8 = new Intent(getActivity(), PVModuleActivity.class);
                startActivity(intent8);
                break;
            case R.id.rl_environment:
                if(!companyStation()){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                intent = new Intent(getActivity(), StationListDetailActivity.class);
                intent.putExtra("stationName", data.get(companyIndex).getStations().get(stationIndex).getName());
                // resourceId is the station ID turned into a string, while the other tiles put the
                // ID in as it comes from getID.
                intent.putExtra("resourceId", data.get(companyIndex).getStations().get(stationIndex).getID() + "");
                startActivity(intent);
                break;
            case R.id.rl_alarm:
                if(data.size() == 0){
                    Utils.showTs("该设备暂无数据");
                    return;
                }
                Intent intent = new Intent(getContext(), AlarmActivity.class);
                startActivity(intent);
                break;
        }
    }

    /** Whether companyIndex and stationIndex name a station of data. */
    private boolean companyStation() {
        return data.size() > companyIndex && data.get(companyIndex).getStation(stationIndex) != null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(!companyStation()){
            Utils.showTs("该设备暂无数据");
            return;
        }
        // a list of 14 items means the station has PV data in the first cells
        switch (i){
            // Taps follow the value, not the position. With 14 items the ydst day values sit at 2
            // and 3 and the month and peak values at 10 to 13; with 6 items they sit at 0 to 5. So
            // cur_mon_dd opens EnergyActivity with flag "1" both at position 2 of 6 and at
            // position 10 of 14, and positions 0, 1 and 4 to 9 of the 14-item layout open nothing.
            case 0:
                if(list.size() != 14) {

                    intent = new Intent(getContext(), EnergyActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "5");
                    startActivity(intent);
                }
                break;
            case 1:
                if(list.size() != 14) {

                    intent = new Intent(getContext(), EnergyActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "6");
                    startActivity(intent);
                }
                break;
            case 2:
                if(list.size() == 14) {
                    intent = new Intent(getContext(), EnergyActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "5");
                    startActivity(intent);
                }else {

                    intent = new Intent(getContext(), EnergyActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
                break;
            case 3:
                if(list.size() == 14) {
                    intent = new Intent(getContext(), EnergyActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "6");
                    startActivity(intent);
                }else{

                    intent = new Intent(getContext(), EnergyActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                }
                break;
            case 4:
                if(list.size() != 14) {

                    intent = new Intent(getContext(), PowerActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    startActivity(intent);
                }
                break;
            case 5:
                if(list.size() != 14) {

                    intent = new Intent(getContext(), PowerActivity.class);
                    intent.putExtra("type", "EnergyUsingInfo");
                    intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                }
                break;
            // Positions 10 to 13 exist only in the 14-item layout, so these cases need no size
            // check.
            case 10:

                intent = new Intent(getContext(), EnergyActivity.class);
                intent.putExtra("type", "EnergyUsingInfo");
                intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                intent.putExtra("flag", "1");
                startActivity(intent);

                break;
            case 11:
                intent = new Intent(getContext(), EnergyActivity.class);
                intent.putExtra("type", "EnergyUsingInfo");
                intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                intent.putExtra("flag", "2");
                startActivity(intent);

                break;
            case 12:

                intent = new Intent(getContext(), PowerActivity.class);
                intent.putExtra("type", "EnergyUsingInfo");
                intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent);

                break;
            case 13:
                intent = new Intent(getContext(), PowerActivity.class);
                intent.putExtra("type", "EnergyUsingInfo");
                intent.putExtra("stationId", data.get(companyIndex).getStations().get(stationIndex).getID());
                intent.putExtra("flag", "2");
                startActivity(intent);

                break;
        }

    }

    /**
     * EventBus calls this on the main thread for each posted FirstEvent while the view is
     * registered. "refresh0" reloads the indices from MyTools and redraws the names, PV row and
     * figures. "re" asks the presenter for the company list again. Any other message is ignored,
     * the "refresh1" this fragment posts included.
     */
    public void onEventMainThread(FirstEvent event){
        String msg = event.getMsg();
        if(msg.equals("refresh0")){
            Utils.print("0");

            // The stored indices are applied without a bounds check on companyIndex, so they must
            // fit data when "refresh0" is posted.
            companyIndex = MyTools.getCompanyId();
            stationIndex = MyTools.getStationId();



            companys.clear();
            for (CompanyStationsInfoBean bean : data) {
                companys.add(bean.getCName());
            }
            tvCompany.setText(companys.get(companyIndex));
            // As in the company dialog, this shows the name of the stored station.
            StationInfoBean station = data.get(companyIndex).getStation(stationIndex);
            tvStation.setText(station==null ?"" : station.getName());

            // Same visibility rule as the company dialog: visible if any station has type "701",
            // gone otherwise, and unchanged when the company has no stations.
            for(int i = 0;i<data.get(companyIndex).getStations().size();i++){
                if(data.get(companyIndex).getStations().get(i).getResource_type_id().equals("701")){
                    llPv.setVisibility(View.VISIBLE);
                    break;
                }

                llPv.setVisibility(View.GONE);

            }
            initData();
        }else if(msg.equals("re")){
            mPresenter.fetchCSData();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // The reload loop started in onCreateView ends with its view; the next view starts it again.
        handler.removeMessages(1);
    }
}
