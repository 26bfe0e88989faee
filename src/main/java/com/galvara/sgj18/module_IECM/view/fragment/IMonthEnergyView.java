/*
 * Callbacks for the monthly energy screen: a loading signal, transformer records to store and
 * show, and one month's energy figures.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.MonthEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IMonthEnergyView {

    void showLoading();

    void storeAndShowTransfData(List<TransfInfoBean> transfInfoBeanList);

    void showMonthData(MonthEnergyBean monthEnergyBean);
}
