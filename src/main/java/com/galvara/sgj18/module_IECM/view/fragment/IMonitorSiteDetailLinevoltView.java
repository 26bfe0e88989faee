/*
 * Line voltage view callbacks: loading, a line chart with one series per integer key, and two
 * totals.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import java.util.List;
import java.util.Map;

/**
 * @explan: 线电压View接口
 */
public interface IMonitorSiteDetailLinevoltView {
    void showLoading();

    void showLinechart(Map<Integer,List<Float>> phase);

    void showPowerData(double sumpower,double sumenergy);
}
