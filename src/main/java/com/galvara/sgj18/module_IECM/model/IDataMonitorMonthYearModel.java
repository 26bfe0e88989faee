/*
 * Declares month and year charge loaders for a station on a given date. Each returns a float
 * series through a listener with loading, success and failure callbacks.
 */
package com.galvara.sgj18.module_IECM.model;

import java.util.List;

public interface IDataMonitorMonthYearModel {
    interface OnMonthChargeListener {
        void onLoading();
        void onSuccess(List<Float> data);
        void onFailure();
    }

    interface OnYearChargeListener {
        void onLoading();
        void onSuccess(List<Float> data);
        void onFailure();
    }

    void loadMonthCharge(String date, String stationId, OnMonthChargeListener listener);
    void loadYearCharge(String date, String stationId, OnYearChargeListener listener);
}
