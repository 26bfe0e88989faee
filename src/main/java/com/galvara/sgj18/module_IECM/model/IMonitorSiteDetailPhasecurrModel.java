/*
 * Declares loaders for the Phasecurr detail screen: chart series for a date, in a map keyed by
 * integer, and the station's power summary as an EnergyUsingInfoBean, each with its own listener.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;

import java.util.List;
import java.util.Map;

public interface IMonitorSiteDetailPhasecurrModel {
    interface OnChartDataLoadListener {
        void loading();
        void loadSuccess(Map<Integer, List<Float>> data);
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
