/*
 * Declares two loads: a MonthEnergyBean for the sttime to edtime range, and a TransfInfoBean list
 * for a numeric ID. Both listeners report through loading, loadCompleted and loadFailed rather
 * than a loadSuccess method.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.MonthEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IMonthEnergyModel {
    interface OnMonthEnergyDataCompletedListener{
        void loading();
        void loadCompleted(MonthEnergyBean data);
        void loadFailed();
    }
    void loadData(String sttime, String edtime, OnMonthEnergyDataCompletedListener onCompletedListener);

    interface OnTransfDataCompletedListener{
        void loading();
        void loadCompleted(List<TransfInfoBean> data);
        void loadFailed();
    }

    void loadTransfData(long ID, OnTransfDataCompletedListener onCompletedListener);
}
