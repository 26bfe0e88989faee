/*
 * Callbacks for the yearly energy table: a loading signal and per-month rows.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;

import java.util.List;

public interface IYearEnergyTableView {
    void showLoading();

    void showYearPerMonthData(List<YearEnergyPerMonBean> yearEnergyPerMonBeanList);
}
