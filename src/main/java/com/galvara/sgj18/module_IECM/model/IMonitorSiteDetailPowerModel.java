/*
 * Declares loads keyed by an ID, each reported through a listener's loading, success or failure
 * hooks. Chart data chosen by ID and drwtype arrives as two float lists, and power data arrives as
 * an EnergyUsingInfoBean.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;

import java.util.List;

public interface IMonitorSiteDetailPowerModel {
    interface OnChartDataLoadListener{
        void loading();
        void loadSuccess(List<Float> outdata1, List<Float> outdata2);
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
