package com.galvara.sgj18.module_IECM.view.activity;

import java.util.List;

/**
 * 实时监测的详情页面的View的接口
 */
public interface IMoitorSiteDetailMonthengHisView {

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
     * @param uploadData
     */

    void showLineChart1(List<Float> uploadData);

    /**
     * 显示曲线图
     *
     * @param uploadData
     */

    void showLineChart2(List<Float> uploadData);

    /**
     * 显示柱状图
     *
     * @param uploadData
     */

    void showBarChart1(List<Float> uploadData);
    /**
     * 显示柱状图
     *
     * @param uploadData
     */

    void showBarChart2(List<Float> uploadData);
}
