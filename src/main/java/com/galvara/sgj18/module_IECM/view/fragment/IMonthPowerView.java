/*
 * Callbacks for the monthly power screen in two parts, each with its own loading and failure
 * signal: power figures and line chart data, plus transformer records to store and show.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.MonthLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.MonthPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IMonthPowerView {

    void showPowerData(MonthPowerBean monthPowerBean);

    void storeAndShowTransfData(List<TransfInfoBean> transfInfoBeanList);

    void showMonthPowerLoading();

    void showPowerFailure();

    void showLinechartLoading();

    void lineFailure();

    void showLinechartPowerData(MonthLinechartPowerBean1 monthLinechartPowerBean1);
}
