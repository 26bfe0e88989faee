/*
 * Declares two loads for an ID, each reported through a listener with loading, success and failure
 * hooks. Chart data chosen by ID and drwtype arrives as float lists keyed by integer, and power
 * data arrives as one EnergyUsingInfoBean.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;

import java.util.List;
import java.util.Map;

public interface IMonitorSiteDetailPhasevoltModel {
    interface OnChartDataLoadListener{
        void loading();
        void loadSuccess(Map<Integer, List<Float>> outdata);
        void loadFailed();
    }
    void loadChartData(String ID, String drwtype, OnChartDataLoadListener onLoadListener);

    interface OnPowerLoadListener{
        void loading();
        void loadSuccess(EnergyUsingInfoBean outdata);
        void loadFailed();
    }
    void loadPowerData(String ID, OnPowerLoadListener onLoadListener);
}
