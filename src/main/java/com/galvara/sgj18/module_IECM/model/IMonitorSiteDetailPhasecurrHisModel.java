/*
 * Declares loaders for the Phasecurr history screen: chart series and statistics, each in a map
 * keyed by integer, for a date and station. Their signatures mirror the Linevolt history contract.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;

import java.util.List;
import java.util.Map;

public interface IMonitorSiteDetailPhasecurrHisModel {
    interface OnChart1LoadListener {
        void loading();
        void loadSuccess(Map<Integer, List<Float>> data);
        void loadFailed();
    }
    interface OnChart2LoadListener {
        void loading();
        void loadSuccess(Map<Integer, StatisticDataBean> data);
        void loadFailed();
    }

    void loadChartData(String date, String stationId, OnChart1LoadListener listener);
    void loadSTData(String date, String stationId, OnChart2LoadListener listener);
}
