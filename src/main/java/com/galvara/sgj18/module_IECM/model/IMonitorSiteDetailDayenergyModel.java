/*
 * Declares loaders for the Dayenergy detail screen. Chart data for a date arrives as two float
 * series in one callback, and the station's power summary arrives as an EnergyUsingInfoBean.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;

import java.util.List;

public interface IMonitorSiteDetailDayenergyModel {
    interface OnChartDataLoadListener {
        void loading();
        void loadSuccess(List<Float> data1, List<Float> data2);
        void loadFailed();
    }
    interface OnPowerLoadListener {
        void loading();
        void loadSuccess(EnergyUsingInfoBean data);
        void loadFailed();
    }

    void loadChartData(String date, String stationId, OnChartDataLoadListener listener);
    void loadPowerData(String stationId, OnPowerLoadListener listener);
}
