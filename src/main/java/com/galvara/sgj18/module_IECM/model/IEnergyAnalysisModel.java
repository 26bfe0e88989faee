/*
 * Declares the energy-analysis contract: the company and station list, a report request by user
 * name and an int key, and a report list for a user from a start time. A successful report request
 * passes a user id and the key back, not report contents.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyAnalysisBean;

import java.util.List;

public interface IEnergyAnalysisModel {
    interface OnLoadListener {
        void loading();
        void loadSuccess(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }

    interface onGetReportListener {
        void loading();
        void onSuccess(String userId, int key);
        void onFailure();
    }

    interface onGetReportListListener {
        void loading();
        void onSuccess(List<EnergyAnalysisBean> data);
        void onFailure();
    }

    void loadCompanyStationData(OnLoadListener listener);

    void getReport(String userName, int key, onGetReportListener listener);
    void getReportlist(String userId, String startTime, onGetReportListListener listener);
}
