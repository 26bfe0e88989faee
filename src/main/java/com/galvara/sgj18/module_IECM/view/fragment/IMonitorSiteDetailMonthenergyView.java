/*
 * Monthly energy view callbacks: loading, a bar chart and a line chart from value lists, and two
 * totals.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import java.util.List;

/**
 * @explan: 功率监测-月电量View接口
 */
public interface IMonitorSiteDetailMonthenergyView {
    void showLoading();

    void showBarchart(List<Float> data);

    void showLinechart(List<Float> data);

    void showPowerData(double sumpower,double sumenergy);
}
