/*
 * Real-time power callbacks: separate loading signals for day power figures and the real-time
 * series, given as today's and yesterday's float lists, plus transformer records.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IRealPowerView {
    void showPowerLoading();

    void showRealPowerLoading();

    void showRealPowerData(List<Float> todayData, List<Float> yesterdayData);

    void storeAndShowTransfData(List<TransfInfoBean> transfInfoBeanList);

    void showPowerData(DayPowerBean dayPowerBean);
}
