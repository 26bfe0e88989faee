/*
 * Callbacks for the monitoring-site screen: a loading signal, the site list to display, company
 * station records to keep, and a failure notice.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;

import java.util.List;

public interface IMonitoringSiteView {
    void showLoading();

    void showData(List<MonitorSiteBean> monitorSiteBeanList);

    void dataStore(List<CompanyStationsInfoBean> companyStationsInfoBeanList);

    void onFailure();
}
