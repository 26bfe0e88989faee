/*
 * Real-time energy callbacks: separate loading signals for the day energy figures and the
 * real-time series, two display methods for today's float series, and transformer records.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.DayEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IRealEnergyView {
    void showEnergyLoading();

    void showRealEnergyLoading();

    void showRealEnergyData(List<Float> todayData);

    void showRealEnergyData_Bar(List<Float> todayData);

    void storeAndShowTransfData(List<TransfInfoBean> transfInfoBeanList);

    void showEnergyData(DayEnergyBean dayEnergyBean);
}
