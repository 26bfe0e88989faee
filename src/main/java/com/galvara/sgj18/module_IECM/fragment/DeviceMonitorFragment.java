/*
 * Shows the inverters of one station, picked from a list of companies and their stations, and lets
 * the user switch company or station. onCreateView binds the views, registers for EventBus events,
 * restores the saved company and station indexes from MyTools and requests the company data.
 * onCompanySuccess stores that data, fills the two labels and calls initData, which requests the
 * current station's inverters; the results arrive in onDataLoading, onDataSuccess and
 * onDataFailure. companyDataList, companyIndex and stationIndex are shared by the load path, the
 * selection dialogs and the event handler. Each selection is saved through MyTools and followed by
 * a reload and a "refresh" event.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.adapter.DeviceMonitorAdapter;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.InverterBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.impl.OnMonitorChangeListener;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.DeviceMonitorPresenter;
import com.galvara.sgj18.module_IECM.view.fragment.BaseFragment;
import com.galvara.sgj18.module_IECM.view.fragment.IDeviceMonitorView;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeviceMonitorFragment extends BaseFragment<IDeviceMonitorView, DeviceMonitorPresenter> implements IDeviceMonitorView {


    @BindView(R.id.tv_company_name)
    TextView tvCompany;
    @BindView(R.id.tv_station_name)
    TextView tvStation;
    @BindView(R.id.tv_transformer_num)
    TextView tvTransformerNum;
    @BindView(R.id.lv_device_monitor)
    ListView lvDeviceMonitor;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_station)
    LinearLayout llStation;

    /**
     * Backing list for the adapter; each successful load clears it and fills it again.
     */
    private List<InverterBean> list = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private DeviceMonitorAdapter adapter;
    /**
     * Receives "2" when the user picks a station whose resource type id is not "701". It is called
     * without a null check, so it has to be set through setOnMonitorChangeListener before such a
     * pick.
     */
    private OnMonitorChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_monitor, null);
        unbinder = ButterKnife.bind(this, v);
        // This registration pairs with the unregister in onDestroyView; events arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The indexes are restored before the company data arrives and are later used directly to
        // pick the company and the station.
        companyIndex = MyTools.getCompanyId();
        stationIndex = MyTools.getStationId();
        // Only the company request is made here; the inverters follow from onCompanySuccess
        // through initData.
        mPresenter.getCompanyStationsData();
        refresh();
        return v;
    }

    public void setOnMonitorChangeListener(OnMonitorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Installs the pull-to-refresh handler and nothing else. A pull reloads the current station's
     * inverters without fetching the companies again, and onDataSuccess or onDataFailure ends the
     * refresh animation.
     */
    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
    }

    @Override
    protected DeviceMonitorPresenter createPresenter() {
        return new DeviceMonitorPresenter();
    }

    @Override
    public void onCompanyLoading() {

    }

    /**
     * Company data from the last successful load; companyIndex selects an entry and stationIndex
     * selects a station inside it. stations holds only the names shown in the station dialog.
     */
    private List<CompanyStationsInfoBean> companyDataList = new ArrayList<>();
    private List<String> stations = new ArrayList<>();
    private int companyIndex = 0;
    private int stationIndex = 0;

    /**
     * Copies the companies, then labels the company at companyIndex and, if it has stations, the
     * station at stationIndex. With three companies and companyIndex 1, for example, the second
     * company's name is shown. An empty list leaves both labels unchanged, and initData then shows
     * an empty inverter list.
     */
    @Override
    public void onCompanySuccess(List<CompanyStationsInfoBean> companies) {
        companyDataList.clear();
        for (CompanyStationsInfoBean bean : companies) {
            companyDataList.add(bean);
        }
        CompanyStationsInfoBean bean = null;
        if (companyDataList.size() > 0) {
            bean = companyDataList.get(companyIndex);
            tvCompany.setText(companyDataList.get(companyIndex).getCName());
        }
        if (bean != null) {
            if (bean.getStations().size() > 0) {
                tvStation.setText(bean.getStations().get(stationIndex).getName());
            }
        }

        initData();
    }


    private void initData() {
        // The station is the one at the current companyIndex and stationIndex; without one the
        // list shows no inverters. The station ID becomes text by concatenation, so ID 12 is sent
        // as "12".
        if (companyDataList.size() <= companyIndex || companyDataList.get(companyIndex).getStation(stationIndex) == null) {
            onDataSuccess(new ArrayList<InverterBean>());
            return;
        }
        mPresenter.getInverterData(companyDataList.get(companyIndex).getStations().get(stationIndex).getID() + "");
    }

    @Override
    public void onCompanyFaiulre() {

    }

    /**
     * The progress bar stays visible until a success or failure callback hides it.
     */
    @Override
    public void onDataLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A new adapter is built on each load rather than updating the old one. The count label is the
     * list size as text, so 5 inverters show "5" and an empty result shows "0".
     */
    @Override
    public void onDataSuccess(List<InverterBean> inverters) {
        progressBar.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
        list.clear();
        for (InverterBean bean : inverters) {
            list.add(bean);
        }

        tvTransformerNum.setText(list.size() + "");
        adapter = new DeviceMonitorAdapter(getActivity(), list);

        lvDeviceMonitor.setAdapter(adapter);

    }

    /**
     * On failure the previous list and count stay on screen.
     */
    @Override
    public void onDataFailure() {
        refreshLayout.finishRefresh();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Undoes the ButterKnife binding and the EventBus registration made in onCreateView.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_company:
                // The dialog gets the argument tag "1", and its result arrives in onSelected as a
                // company name and a station position.
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "1");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {


                        // The company is matched by name, and the first equal name wins; if no
                        // name matches, companyIndex keeps its old value.
                        for (int i = 0; i < companyDataList.size(); i++) {
                            if (companyDataList.get(i).getCName().equals(name)) {
                                companyIndex = i;
                                break;
                            }
                        }

                        // A childPosition of -1 selects the first station, index 0.
                        if (childPosition != -1) {
                            stationIndex = childPosition;
                        } else {
                            stationIndex = 0;
                        }

                        // Saved so that onCreateView and the "refresh11" event can read the
                        // selection back.
                        MyTools.putCompanyId(companyIndex);
                        MyTools.putStationId(stationIndex);

                        tvCompany.setText(companyDataList.get(companyIndex).getCName());
                        // The null check covers a station that getStation does not return, such as
                        // for a company without stations, and leaves the label empty in that case.
                        StationInfoBean station = companyDataList.get(companyIndex).getStation(stationIndex);
                        tvStation.setText(station == null ? "" : station.getName());
                        //刷新站点页面
                        initData();
                        //刷新电站页面界面
                        EventBus.getDefault().post(new FirstEvent("refresh"));

                        // Any resource type id other than "701" triggers change("2"). A null id
                        // also counts as different, because equals is called on the literal. A
                        // company without stations keeps this page.
                        if (station != null && !"701".equals(station.getResource_type_id())) {
                            listener.change("2");
                        }
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;

            case R.id.ll_station:
                // Tapping the station row does nothing when there is no current company or it has no
                // stations.
                if (companyDataList.size() <= companyIndex || companyDataList.get(companyIndex).getStations().size() == 0) {
                    return;
                }
                // The name list is rebuilt from the current company on every tap, so it matches
                // the list the dialog callbacks index into.
                stations.clear();
                List<StationInfoBean> stationData = companyDataList.get(companyIndex).getStations();
                for (StationInfoBean bean : stationData) {
                    stations.add(bean.getName());
                }

                ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();

                dialog_station.setTitle("请选择变电站");

                for (int i = 0; i < stations.size(); i++) {
                    dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The sheet's click position is treated as 1-based: tapping the third
                            // name gives which 3 and stationIndex 2, which also indexes stations
                            // for the label.
                            stationIndex = which - 1;
                            MyTools.putStationId(stationIndex);
                            tvStation.setText(stations.get(stationIndex));
                            initData();
                            //刷新电站页面界面
                            EventBus.getDefault().post(new FirstEvent("refresh"));
                            // The station is read straight from the list here, since stationIndex
                            // came from this company's own stations.
                            if (!"701".equals(companyDataList.get(companyIndex).getStations().get(stationIndex).getResource_type_id())) {
                                listener.change("2");
                            }

                        }
                    });
                }
                dialog_station.show();
                break;
        }
    }

    /**
     * Runs on the main thread for each FirstEvent posted to EventBus. "refresh11" reloads from the
     * indexes saved in MyTools and shows "--" as the count until new inverters arrive. "re1"
     * fetches the company data again, which in turn reloads the inverters. Any other message is
     * ignored here, including the "refresh" this fragment posts itself, so its own posts don't
     * cause a second reload.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refresh11")) {
            companyIndex = MyTools.getCompanyId();
            stationIndex = MyTools.getStationId();
            tvCompany.setText(companyDataList.get(companyIndex).getCName());
            StationInfoBean station = companyDataList.get(companyIndex).getStation(stationIndex);
            tvStation.setText(station == null ? "" : station.getName());
            if (adapter != null) adapter.notifyDataSetChanged();
            tvTransformerNum.setText("--");
            //刷新站点页面
            initData();
        } else if (msg.equals("re1")) {
            mPresenter.getCompanyStationsData();
        }


    }
}
