package com.galvara.sgj18.module_IECM.view.activity;

import java.util.List;

/**
 * 月和年的请求数据的回调
 */
public interface IDataMonitorMonthYearView {
    /**
     * 月请求数据中
     */
    void onMonthLoading();

    /**
     * 月请求数据成功
     * @param monthEene
     */
    void onMonthSuccess(List<Float> monthEene);

    /**
     * 月数据请求失败
     */
    void onMonthFailure();

    /**
     * 年请求数据中
     */
    void onYearLoading();

    /**
     * 年请求成功
     * @param yearEne
     */
    void onYearSuccess(List<Float> yearEne);

    /**
     * 年请求失败
     */
    void onYearFailure();

}
