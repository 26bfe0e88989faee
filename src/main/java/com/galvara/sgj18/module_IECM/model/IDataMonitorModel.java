/*
 * Declares the data-monitor model contract: a float series of one day's charge for a station, the
 * company and station list, and a user's PV totals. Each result goes to its own listener, which
 * receives onLoading and then onSuccess or onFailure.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.PvTotalBean;

import java.util.List;

public interface IDataMonitorModel {
    interface OnDayChargeListener {
        void onLoading();
        void onSuccess(List<Float> data);
        void onFailure();
    }

    interface OnCompanyDataListener {
        void onLoading();
        void onSuccess(List<CompanyStationsInfoBean> data);
        void onFailure();
    }

    interface onLoadPvTatalDataListener {
        void onLoading();
        void onSuccess(PvTotalBean data);
        void onFailure();
    }

    public void loadDayCharge(String date, String stationId, OnDayChargeListener listener);
    void loadCompanyStationData(OnCompanyDataListener listener);
    void loadPvTotalData(String userId, onLoadPvTatalDataListener listener);
}
