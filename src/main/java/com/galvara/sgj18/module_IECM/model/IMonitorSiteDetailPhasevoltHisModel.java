/*
 * Declares two loads over a time1 to time2 range, each reporting through its own listener with
 * loading, success and failure hooks. One delivers float lists keyed by integer, the other
 * StatisticDataBean objects keyed by integer.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;

import java.util.List;
import java.util.Map;

public interface IMonitorSiteDetailPhasevoltHisModel {
    interface OnChart1LoadListener{
        void loading();
        void loadSuccess(Map<Integer, List<Float>> outdata);
        void loadFailed();
    }
    void loadChartData(String time1, String time2, OnChart1LoadListener onLoadListener);

    interface OnChart2LoadListener{
        void loading();
        void loadSuccess(Map<Integer, StatisticDataBean> outdata);
        void loadFailed();
    }

    void loadSTData(String time1, String time2, OnChart2LoadListener onLoadListener);
}
