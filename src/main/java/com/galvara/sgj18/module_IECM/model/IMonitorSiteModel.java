/*
 * Declares a load of MonitorSiteBean lists for a company id CID and a parameterless load of
 * CompanyStationsInfoBean items, each reporting through a listener. The company-station listener
 * has no loading hook, only success and failure.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;

import java.util.List;

public interface IMonitorSiteModel {
    interface OnLoadCompletedListener{
        void loading();
        void loadSuccess(List<MonitorSiteBean> sites);
        void loadFailed();
    }
    void loadData(String CID, OnLoadCompletedListener onLoadListener);

    interface OnCSDataLoadCompletedListener{
        void loadSuccess(List<CompanyStationsInfoBean> companys);
        void loadFailed();
    }
    void loadCompanyStationData(OnCSDataLoadCompletedListener onLoadListener);
}
