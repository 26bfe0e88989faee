/*
 * Power view callbacks: loading, a line chart from two value lists, and two summed totals.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import java.util.List;

/**
 * @explan: 功率
 */
public interface IMonitorSiteDetailPowerView {

    void showLoading();

    void showLinechart(List<Float> data,List<Float> data1);

    void showPowerData(double sumpower,double sumenergy);
}
