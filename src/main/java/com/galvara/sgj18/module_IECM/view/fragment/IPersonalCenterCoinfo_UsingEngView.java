/*
 * Callbacks with the same shape as the Co variant: company details to show and company station
 * records to store.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.util.List;

public interface IPersonalCenterCoinfo_UsingEngView {
    void showData(CoinfoBean coinfoBean);

    void dataStore(List<CompanyStationsInfoBean> companyStationsInfoBeanList);
}
