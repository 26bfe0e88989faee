/*
 * Declares the device-monitor contract: the company and station list, and a user's inverter list.
 * Each is delivered to a listener that receives onLoading, then onSuccess with the data or
 * onFailure.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.InverterBean;

import java.util.List;

public interface IDeviceMonitorModel {
    interface OnCompanyDataListener {
        void onLoading();
        void onSuccess(List<CompanyStationsInfoBean> data);
        void onFailure();
    }
    interface OnLnverterDataListener {
        void onLoading();
        void onSuccess(List<InverterBean> data);
        void onFailure();
    }

    void loadCompanyStationData(OnCompanyDataListener listener);
    void loadInverterData(String userId, OnLnverterDataListener listener);
}
