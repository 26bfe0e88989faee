/*
 * Declares loaders for the Monthenergy detail screen: one float series for a date and station, and
 * the station's power summary as an EnergyUsingInfoBean, each through its own listener.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;

import java.util.List;

public interface IMonitorSiteDetailMonthenergyModel {

    interface OnChartDataLoadListener {
        void loading();
        void loadSuccess(List<Float> data);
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
