/*
 * Declares the alarm model contract: an alarm query filtered by date range, user, station, level
 * and state, plus the company and station list. Each result is reported through a listener with
 * loading, completed and failed callbacks.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.util.List;

public interface IAlarmModel {
    public interface OnAlarmInfoLoadListener {
        void loading();
        void loadCompleted(List<AlarmInfoBean> data);
        void loadFailed();
    }

    public interface OnCSDataCLoadListener {
        void loading();
        void loadCompleted(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }

    void loadAlarmData(String startDate, String endDate, String userId, String stationId, String alarmLevel, String alarmState, OnAlarmInfoLoadListener listener);
    
    void loadCompanyStationData(OnCSDataCLoadListener listener);
}
