/*
 * View callbacks for the Linevolt history screen: two separate loading signals, chart series keyed
 * by integer, and statistics keyed by integer.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;

import java.util.List;
import java.util.Map;

public interface IMoitorSiteDetailLinevoltHisView {
    void showLoading1();
    void showLoading2();
    void showLinechartData(Map<Integer, List<Float>> data);
    void showSTData(Map<Integer, StatisticDataBean> data);
}
