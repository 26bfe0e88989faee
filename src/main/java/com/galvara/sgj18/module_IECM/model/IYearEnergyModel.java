/*
 * Declares four loads. A YearEnergyBean and two lists of YearEnergyPerMonBean are loaded for the
 * sttime to edtime range, and a TransfInfoBean list for a long ID. Each method takes its own
 * nested listener with loading, loadCompleted and loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;

import java.util.List;

public interface IYearEnergyModel {
    interface OnPieDataCompletedListener{
        void loading();
        void loadCompleted(YearEnergyBean energyBean);
        void loadFailed();
    }
    void loadPieYearEnergyData(String sttime, String edtime, OnPieDataCompletedListener onCompletedListener);


    interface OnYearEnergyForMonthCompletedListener{
        void loading();
        void loadCompleted(List<YearEnergyPerMonBean> yearEnergyPerMonBeans);
        void loadFailed();
    }
    void loadYearEnergyForMonthData(String sttime, String edtime, OnYearEnergyForMonthCompletedListener onCompletedListener);


    /**
     * Delivers the same YearEnergyPerMonBean list type as the energy-per-month listener, so a
     * caller tells the two results apart only by which method and listener produced them.
     */
    interface OnYearChargeForMonthCompletedListener{
        void loading();
        void loadCompleted(List<YearEnergyPerMonBean> yearEnergyPerMonBeans);
        void loadFailed();
    }

    void loadYearChargeForMonthData(String sttime, String edtime, OnYearChargeForMonthCompletedListener onCompletedListener);

    interface OnTransfDataCompletedListener{
        void loading();
        void loadCompleted(List<TransfInfoBean> data);
        void loadFailed();
    }

    void loadTransfData(long ID, OnTransfDataCompletedListener onCompletedListener);
}
