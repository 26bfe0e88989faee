/*
 * A loading signal, data delivered as one string, and company station records to store.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.util.List;

public interface IPrimaryFigureView {
    void showLoading();

    void showData(String data);

    void dataStore(List<CompanyStationsInfoBean> companyStationsInfoBeanList);
}
