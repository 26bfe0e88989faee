package com.galvara.sgj18.module_IECM.view.activity;

public interface IPowerView {
    /**
     * 显示加载中...
     */
    void showLoading();

    /**
     * 显示实时折线图的数据
     * @param data
     */
    void showRealDataLineChart(String data);

    /**
     * 显示日折线图的数据
     * @param data
     */
    void showDayDataLineChart(String data);

    /**
     * 显示月折线图的数据
     * @param data
     */
    void showMonthDataLineChart(String data);

    void showMaxPowerData(String data);
}
