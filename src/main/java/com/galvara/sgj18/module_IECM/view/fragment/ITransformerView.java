/*
 * Transformer screen callbacks: a loading signal, the transformer data to display, and company
 * station records to store.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransformerBean;

import java.util.List;

public interface ITransformerView {
    void showLoading();

    void showData(TransformerBean transformerBean);

    void dataStore(List<CompanyStationsInfoBean> companyStationsInfoBeanList);
}
