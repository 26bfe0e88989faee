/*
 * Declares two independent chart loaders for the Dayeng history screen. Each takes a date and
 * station id and returns one float series to its own listener.
 */
package com.galvara.sgj18.module_IECM.model;

import java.util.List;

public interface IMonitorSiteDetailDayengHisModel {
    interface OnChart1LoadListener {
        void loading();
        void loadSuccess(List<Float> data1);
        void loadFailed();
    }
    interface OnChart2LoadListener {
        void loading();
        void loadSuccess(List<Float> data2);
        void loadFailed();
    }

    void loadChart1Data(String date, String stationId, OnChart1LoadListener listener);
    void loadChart2Data(String date, String stationId, OnChart2LoadListener listener);
}
