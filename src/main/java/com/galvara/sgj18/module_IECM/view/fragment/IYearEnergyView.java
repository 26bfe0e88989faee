/*
 * Yearly energy callbacks in two parts, a pie of yearly data and a per-month list, each with its
 * own loading signal, plus transformer records to store and show.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;

import java.util.List;

public interface IYearEnergyView {

    void showPieLoading();

    void showListLoading();

    void showPieYearData(YearEnergyBean yearEnergyBeans);

    void showYearPerMonthData(List<YearEnergyPerMonBean> yearEnergyPerMonBeanList);

    void storeAndShowTransfData(List<TransfInfoBean> transfInfoBeanList);

}
