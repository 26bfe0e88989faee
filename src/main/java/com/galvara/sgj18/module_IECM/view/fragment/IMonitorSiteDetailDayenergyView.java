/*
 * Daily energy view callbacks: loading, a line chart of values against times, and two summed
 * totals.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import java.util.List;

/**
 * @explan: 功率监测-日电量View接口
 */
public interface IMonitorSiteDetailDayenergyView {
    void showLoading();

    void showLinechart(List<Float> data,List<Float> timeArray);

    void showPowerData(double sumpower,double sumenergy);
}
