/*
 * View contract for power-factor history: loading hooks for two areas, a first line chart fed
 * three float series, and a second fed one.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import java.util.List;

public interface IMoitorSiteDetailPowerfactorHisView {

    /**
     * 显示加载中...
     */
    void showLoading1();

    /**
     * 显示加载中...
     */
    void showLoading2();

    /**
     * 显示曲线图
     *
     * @param data1
     */

    void showLineChart1(List<Float> data1, List<Float> data2, List<Float> data3);

    /**
     * 显示曲线图
     *
     * @param uploadData
     */

    void showLineChart2(List<Float> uploadData);

}
