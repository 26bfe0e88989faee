/*
 * Shows the transformer capacity of one substation, picked from a list of companies and their
 * stations, and lets the user switch company or station or open the energy, power and power-factor
 * screens. The presenter's fetchCSData is requested first, and dataStore keeps the company list in
 * csData. When the view is built, companyIndex and statonIndex are read from MyTools, and if
 * csData holds entries the selected station is fetched, with the result shown by showData. A new
 * pick writes the indices back through MyTools, refetches and posts FirstEvent "refresh0" and
 * "refresh2", while an incoming "refresh1" makes this view reload the indices and refetch.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.adapter.TransformerAdapter;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransformerBean;
import com.galvara.sgj18.module_IECM.bean.TransformerCapacityBean;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.TransformerPresenter;
import com.galvara.sgj18.module_IECM.view.activity.EnergyActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerFactorActivity;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 变压器容量视图
 */
public class TransformerFragment extends BaseFragment<ITransformerView, TransformerPresenter> implements ITransformerView, View.OnClickListener {


    // 选择公司的弹出框
    private RelativeLayout rlCompany;
    // 选择变电站的弹出框
    private RelativeLayout rlStation;
    // 公司的名称
    private TextView tvCompany;
    // 变电站的名称
    private TextView tvStation;
    // 跳转到电量信息页面的按钮
    private ImageView ivToEnergy;
    // 跳转到功率信息的按钮
    private ImageView ivToPower;
    // 跳转到功率因数信息的按钮
    private ImageView ivToPowerfactor;

    // 主变总容量
    private TextView tvPrimTransfCap;
    // 主变总数
    private TextView tvPrimTransfCounts;
    // 布局视图
    private View view;
    // 标题
    private TextView tv_title_name;
    /**
     * Lists one row per transformer capacity entry, backed by mAdapter.
     */
    private ListView lvTransfCaps;

    /**
     * Built in initView over the data list, which showData refills in place.
     */
    private TransformerAdapter mAdapter;
    // 当前Fragment所拥有的数据
    private List<TransformerCapacityBean> data = new ArrayList<>();
    // 保存后台传回的公司及变电站数据
    private List<CompanyStationsInfoBean> csData;
    // 弹出窗口的公司名
    private List<String> companys = new ArrayList<>();
    // 变电站的名称
    private List<String> stations = new ArrayList<>();

    /**
     * Reused by all three navigation buttons; each click replaces it with a new Intent.
     */
    private Intent intent;
    /**
     * Position in csData of the selected company.
     */
    private int companyIndex;
    /**
     * Position of the selected station within the selected company's station list; set back to 0
     * whenever the company changes, because the old position may not exist in the new company's
     * list.
     */
    private int statonIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The company list is requested here, before any view exists, so onCreateView only fetches
        // station details if dataStore has already stored that list.
        super.onCreate(savedInstanceState);
        //请求数据的接口。
        mPresenter.fetchCSData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so the event handler only
        // runs while the view fields it writes to exist.
        view = inflater.inflate(R.layout.fragment_transformer, container, false);
        //注册事件监听
        EventBus.getDefault().register(this);
        //初始化选中项
        companyIndex = MyTools.getCompanyId();
        // Both indices are read before initView because initView uses them to fill the company and
        // station labels.
        statonIndex = MyTools.getStationId();

        //初始化视图
        initView();
        //初始化事件绑定
        initOnclick();

        //已有公司及变电站数据时请求选中变电站的数据
        if (csData != null && csData.size() > 0) {
            // The stations list is checked for entries first, so get(statonIndex) is never called
            // on an empty list.
            if (csData.get(companyIndex).getStations().size() > 0) {
                mPresenter.fetch(csData.get(companyIndex).getStations().get(statonIndex));
            }
        }
        return view;
    }

    /**
     *初始化各个点击事件
     */
    private void initOnclick() {
        // All five clickable views share this fragment's onClick, which tells them apart by view
        // id.
        rlCompany.setOnClickListener(this);
        rlStation.setOnClickListener(this);

        ivToEnergy.setOnClickListener(this);
        ivToPower.setOnClickListener(this);
        ivToPowerfactor.setOnClickListener(this);

    }

    /**
     * 初始化视图
     */
    private void initView() {

        rlCompany = (RelativeLayout) view.findViewById(R.id.rl_company);
        rlStation = (RelativeLayout) view.findViewById(R.id.rl_station);

        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("\u53d8\u538b\u5668");
        //设置初始化
        CompanyStationsInfoBean companyStationsInfoBeen = null;
        // The company label is set only when the company list has entries, and the station label
        // below only when that company has stations; otherwise both keep their layout text.
        if (csData.size() > 0) {
            companyStationsInfoBeen = csData.get(companyIndex);
            tvCompany.setText(companyStationsInfoBeen == null ? "" : companyStationsInfoBeen.getCName());
        }

        tvStation = (TextView) view.findViewById(R.id.tv_station);
        if (companyStationsInfoBeen != null && companyStationsInfoBeen.getStations().size() > 0) {
            StationInfoBean stationInfoBean = companyStationsInfoBeen.getStations().get(statonIndex);
            tvStation.setText(stationInfoBean == null ? "" : stationInfoBean.getName());
        }

        ivToEnergy = (ImageView) view.findViewById(R.id.iv_to_energy);
        ivToPower = (ImageView) view.findViewById(R.id.iv_to_power);
        ivToPowerfactor = (ImageView) view.findViewById(R.id.iv_to_powerfactor);

        tvPrimTransfCounts = (TextView) view.findViewById(R.id.tv_primary_transformer_counts);
        tvPrimTransfCap = (TextView) view.findViewById(R.id.tv_primary_transformer_capacity);

        lvTransfCaps = (ListView) view.findViewById(R.id.lv_transformer_capacity);

        // The adapter gets the same list object that showData later clears and refills.
        mAdapter = new TransformerAdapter(getContext(), R.layout.listviewitem_transformer_capacity, data);
        lvTransfCaps.setAdapter(mAdapter);

    }

    /**
     * Nothing is shown while loading.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showData(TransformerBean data) {

        // Fills the two summary labels from the fetched bean before the per-transformer rows are
        // replaced.
        tvPrimTransfCounts.setText(data.getPrimaryTransfCounts());
        tvPrimTransfCap.setText(data.getPrimaryTransfCap());
        // The list is cleared and refilled rather than reassigned, so the list object handed to
        // the adapter stays the one holding the new rows before notifyDataSetChanged.
        this.data.clear();
        List<TransformerCapacityBean> transfCaps = data.getTransfCaps();
        for (TransformerCapacityBean d : transfCaps) {
            this.data.add(d);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        // Only keeps the reference; the labels and station details are not refreshed here.
        csData = data;
    }

    @Override
    protected TransformerPresenter createPresenter() {
        return new TransformerPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择公司
            case R.id.rl_company:
                // The company picker is built only when the company list has entries.
                if (csData.size() != 0) {
                    //公司名称加载
                    companys.clear();
                    for (CompanyStationsInfoBean bean : csData) {
                        companys.add(bean.getCName());
                    }
                    ActionSheetDialog dialog = new ActionSheetDialog(getContext()).builder();
                    dialog.setTitle("\u8bf7\u9009\u62e9\u516c\u53f8");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    for (int i = 0; i < companys.size(); i++) {

                        dialog.addSheetItem(companys.get(i), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The listener's which is treated as one-based: tapping
                                        // the first company gives which 1 and companyIndex 0.
                                        companyIndex = which - 1;
                                        statonIndex = 0;
                                        tvCompany.setText(companys.get(companyIndex));
                                        // getStation may return null, for example for a company
                                        // without stations, so the label gets an empty string and
                                        // no fetch is made.
                                        StationInfoBean stationInfoBean = csData.get(companyIndex).getStation(statonIndex);
                                        tvStation.setText(stationInfoBean == null ? "" : stationInfoBean.getName());
                                        //点击切换公司，实现切换
                                        if (stationInfoBean != null) {
                                            mPresenter.fetch(stationInfoBean);
                                        }
                                        //单击更换后，调用保存函数
                                        MyTools.putCompanyId(companyIndex);
                                        MyTools.putStationId(statonIndex);
                                        EventBus.getDefault().post(new FirstEvent("refresh0"));
                                        EventBus.getDefault().post(new FirstEvent("refresh2"));
                                    }
                                });
                    }
                    dialog.show();
                }
                break;
            // 选择变电站
            case R.id.rl_station:
                // The station picker lists only the stations of the currently selected company.
                if (csData.get(companyIndex).getStations().size() != 0) {
                    //变电站名称加载
                    stations.clear();
                    List<StationInfoBean> stationData = csData.get(companyIndex).getStations();
                    for (StationInfoBean stationInfoBean : stationData) {
                        stations.add(stationInfoBean.getName());
                    }
                    ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();
                    dialog_station.setTitle("\u8bf7\u9009\u62e9\u53d8\u7535\u7ad9");
                    dialog_station.setCancelable(false);
                    dialog_station.setCanceledOnTouchOutside(false);

                    for (int i = 0; i < stations.size(); i++) {
                        dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Same one-based mapping as the company picker: the first station
                                // gives statonIndex 0.
                                statonIndex = which - 1;
                                // Only the station index is saved here; the company index is
                                // unchanged.
                                MyTools.putStationId(statonIndex);

                                tvStation.setText(stations.get(statonIndex));

                                // The guard mirrors onCreateView before the selected station is
                                // fetched again.
                                if (csData != null && csData.size() > 0) {
                                    if (csData.get(companyIndex).getStations().size() > 0) {
                                        //请求选中变电站的数据
                                        mPresenter.fetch(csData.get(companyIndex).getStations().get(statonIndex));
                                    }
                                }
                                EventBus.getDefault().post(new FirstEvent("refresh0"));
                                EventBus.getDefault().post(new FirstEvent("refresh2"));
                            }
                        });
                    }
                    dialog_station.show();

                }
                break;

            // 进入电量、功率、功率因数三个界面
            case R.id.iv_to_energy:
                // Each navigation button passes the type "Transformer" and the ID of the station
                // at the current companyIndex and statonIndex.
                intent = new Intent(getContext(), EnergyActivity.class);
                intent.putExtra("type", "Transformer");
                intent.putExtra("stationId", csData.get(companyIndex).getStations().get(statonIndex).getID());
                startActivity(intent);

                break;
            case R.id.iv_to_power:
                intent = new Intent(getContext(), PowerActivity.class);
                intent.putExtra("type", "Transformer");
                intent.putExtra("stationId", csData.get(companyIndex).getStations().get(statonIndex).getID());
                startActivity(intent);
                break;
            case R.id.iv_to_powerfactor:
                intent = new Intent(getContext(), PowerFactorActivity.class);
                intent.putExtra("type", "Transformer");
                intent.putExtra("stationId", csData.get(companyIndex).getStations().get(statonIndex).getID());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //使用EventBus 接收数据
    public void onEventMainThread(FirstEvent event) {
        // Only "refresh1" is handled; every other message is ignored.
        if (event.getMsg().equals("refresh1")) {
            Utils.print("1");
            // Indices are reloaded from MyTools, where the picker listeners store them, so this
            // view follows a selection saved through MyTools.
            companyIndex = MyTools.getCompanyId();
            statonIndex = MyTools.getStationId();

            // Company names are rebuilt from csData so the label lookup by companyIndex matches
            // the current list.
            companys.clear();
            for (CompanyStationsInfoBean bean : csData) {
                companys.add(bean.getCName());
            }
            Utils.print(companys.get(companyIndex));
            tvCompany.setText(companys.get(companyIndex));
            StationInfoBean stationInfoBean = csData.get(companyIndex).getStations().get(statonIndex);
            tvStation.setText(stationInfoBean == null ? "" : stationInfoBean.getName());
            // Fetches the station's details, which come back through showData to refresh the
            // summary and the rows.
            mPresenter.fetch(csData.get(companyIndex).getStations().get(statonIndex));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering pairs with the register call in onCreateView, so no events are delivered
        // after the view is torn down.
        super.onDestroyView();
        //销毁注册事件
        EventBus.getDefault().unregister(this);

    }
}
