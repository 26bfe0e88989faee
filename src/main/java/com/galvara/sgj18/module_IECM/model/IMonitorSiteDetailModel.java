/*
 * Declares a single loader that fetches a station's power summary as an EnergyUsingInfoBean
 * through a listener with three callbacks.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;

public interface IMonitorSiteDetailModel {


    interface OnPowerLoadListener {
        void loading();
        void loadSuccess(EnergyUsingInfoBean data);
        void loadFailed();
    }

    void loadPowerData(String stationId, OnPowerLoadListener listener);
}
