package com.galvara.sgj18.module_IECM.view.activity;

/**
 * 显示能源信息
 */
public interface IEnergyView {
    void showLoading();

    /**
     * 显示饼状图数据
     * @param pieData
     */
    void showEnergyPie(String pieData);

    /**
     * 显示明细表数据
     * @param listData
     */
    void showEnergyList(String listData);
}
