/*
 * Yearly power callbacks in two parts, power figures and line chart data, each with its own
 * loading and failure signal, plus transformer records to store and show.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;

import java.util.List;

public interface IYearPowerView {

    void showPowerLoading();

    void showPowerData(YearPowerBean yearPowerBean);

    void storeAndShowTransfData(List<TransfInfoBean> transfInfoBeanList);

    void showLinechartPowerLoading();

    void lineFailure();

    void showLinechartPowerData(YearLinechartPowerBean1 yearLinechartPowerBean1);

    void showPowerFailure();

}
