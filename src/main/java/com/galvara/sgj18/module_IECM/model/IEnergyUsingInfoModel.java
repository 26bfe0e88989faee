/*
 * Declares the contract behind the energy-use screens; both EnergyModelImpl and
 * EnergyUsingInfoModelImpl implement it. Each load method takes its own listener type with
 * loading, loadCompleted and loadFailed. A caller therefore supplies one listener for each kind of
 * request: the station energy summary, the company and station list, the per-user PV tree, station
 * usage info and transformer info.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUseInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransforMsgBean;

import java.util.List;

public interface IEnergyUsingInfoModel {
    interface onCompletedListener {
        void loading();
        void loadCompleted(EnergyUsingInfoBean data);
        void loadFailed();
    }

    interface OnCSDataCompletedListener {
        void loading();
        void loadCompleted(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }

    /**
     * Delivers the same list type as OnCSDataCompletedListener, but it is filled per user id
     * rather than from the local store.
     */
    interface onPvDataListener {
        void loading();
        void loadCompleted(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }

    interface onUseEnInfoListener {
        void loading();
        void loadCompleted(EnergyUseInfoBean data);
        void loadFailed();
    }

    interface onTransInfoListener {
        void loading();
        void loadCompleted(TransforMsgBean data);
        void loadFailed();
    }

    public void loadData(StationInfoBean data, onCompletedListener listener);
    void loadCompanyStationData(OnCSDataCompletedListener listener);
    void loadDataPV(String userId, onPvDataListener listener);
    void loadUseEnInfoData(String stationId, onUseEnInfoListener listener);
    void loadTransInfoData(String stationId, onTransInfoListener listener);
}
