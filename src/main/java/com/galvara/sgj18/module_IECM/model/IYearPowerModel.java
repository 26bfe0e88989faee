/*
 * Declares three loads: a YearPowerBean and a YearLinechartPowerBean1, both for one sttime to
 * edtime range, and a TransfInfoBean list for a long ID. Each method takes its own nested listener
 * type with loading, loadCompleted and loadFailed. A caller that wants all three results therefore
 * supplies three listeners.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;

import java.util.List;

public interface IYearPowerModel {
    interface OnPowerDataCompletedListener{
        void loading();
        void loadCompleted(YearPowerBean data);
        void loadFailed();
    }
    void loadPowerData(String sttime, String edtime, OnPowerDataCompletedListener onCompletedListener);

    interface OnLinechartDataCompletedListener{
        void loading();
        void loadCompleted(YearLinechartPowerBean1 data1);
        void loadFailed();
    }
    void loadLinechartData(String sttime, String edtime, OnLinechartDataCompletedListener onCompletedListener);

    interface OnTransfDataCompletedListener{
        void loading();
        void loadCompleted(List<TransfInfoBean> data);
        void loadFailed();
    }

    void loadTransfData(long ID, OnTransfDataCompletedListener onCompletedListener);
}
