/*
 * Feeds the energy-use view from one shared model. There are loads for station data, usage info by
 * id, transformer info by station id, station-group data and PV data by user id. Each method
 * passes an anonymous listener whose callbacks forward to the view only while getView() is not
 * null. The first three loads share showLoading and showFailed, so the view cannot tell from those
 * calls which load they belong to. The PV load has its own loading, success and failure methods.
 * The station-group load only stores data on success.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUseInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransforMsgBean;
import com.galvara.sgj18.module_IECM.model.EnergyUsingInfoModelImpl;
import com.galvara.sgj18.module_IECM.model.IEnergyUsingInfoModel;
import com.galvara.sgj18.module_IECM.view.fragment.IEnergyUsingInfoView;

import java.util.List;

/**
 * Title: EnergyUsingInfoPresenter
 * Description:用能信息模块的逻辑处理
 */
public class EnergyUsingInfoPresenter extends BasePresenter<IEnergyUsingInfoView> {
    /**
     * Shared by every load in this class and created with the presenter.
     */
    IEnergyUsingInfoModel energyUsingInfoModel = new EnergyUsingInfoModelImpl();

    /***
     * 获取数据
     */
    public void fetch(StationInfoBean data) {
        // The StationInfoBean is handed to the model as is; on success the EnergyUsingInfoBean
        // goes to showData.
        energyUsingInfoModel.loadData(data, new IEnergyUsingInfoModel.onCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showLoading();
            }

            @Override
            public void loadCompleted(EnergyUsingInfoBean data) {
                if (getView() != null)
                    getView().showData(data);

            }

            @Override
            public void loadFailed() {
                if (getView() != null)
                    getView().showFailed();
            }
        });
    }

    /**
     * 获取用能信息数据
     *
     * @param id
     */
    public void getUseEnInfo(String id) {

        // Shares showLoading and showFailed with fetch and loadTransInfo; only success has its own
        // view method, showUseInfoData.
        energyUsingInfoModel.loadUseEnInfoData(id, new IEnergyUsingInfoModel.onUseEnInfoListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showLoading();
            }

            @Override
            public void loadCompleted(EnergyUseInfoBean data) {
                if (getView() != null)
                    getView().showUseInfoData(data);
            }

            @Override
            public void loadFailed() {
                if (getView() != null)
                    getView().showFailed();
            }
        });
    }

    /**
     * 获取变压器信息数据
     *
     * @param stationId
     */
    public void loadTransInfo(String stationId) {
        // stationId goes to the model unchanged; success calls showTransforMsgData, while loading
        // and failure reuse the shared view methods.
        energyUsingInfoModel.loadTransInfoData(stationId, new IEnergyUsingInfoModel.onTransInfoListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showLoading();
            }

            @Override
            public void loadCompleted(TransforMsgBean data) {
                if (getView() != null)
                    getView().showTransforMsgData(data);
            }

            @Override
            public void loadFailed() {
                if (getView() != null)
                    getView().showFailed();
            }
        });
    }

    /**
     * Only success reaches the view, through dataStore; loading and failure do nothing, so a
     * failed load leaves the view unaware.
     */
    public void fetchCSData() {
        energyUsingInfoModel.loadCompanyStationData(new IEnergyUsingInfoModel.OnCSDataCompletedListener() {

            // Empty on purpose: no loading indicator for this load.
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<CompanyStationsInfoBean> data) {
                if (getView() != null)

                    getView().dataStore(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     *  获取光伏数据
     * @param userid
     */
    public void getPvData(String userid) {
        // Uses the separate PV view methods, so its loading and failure states do not mix with the
        // other loads' showLoading and showFailed.
        energyUsingInfoModel.loadDataPV(userid, new IEnergyUsingInfoModel.onPvDataListener() {
            @Override
            public void loading() {
                if (getView()!=null)
                  getView().showPvLoading();
            }

            @Override
            public void loadCompleted(List<CompanyStationsInfoBean> list) {
                if (getView()!=null)
                  getView().showPvSuccess(list);
            }

            @Override
            public void loadFailed() {
                if (getView()!=null)
                  getView().showPvFailure();
            }
        });
    }
}
