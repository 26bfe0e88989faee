package com.galvara.sgj18.module_IECM.view.activity;

public interface IMonitorSiteDetailView {
    /**
     *  显示加载中...
     */
    void showLoading();

    /**
     * 显示具体数据
     * @param UaData
     * @param quData
     */
    void showPowerData(double UaData, double quData);
}
