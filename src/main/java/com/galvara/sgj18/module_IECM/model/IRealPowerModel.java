/*
 * Declares three loads, each with its own listener type offering loading, loadCompleted and
 * loadFailed. Real data selected by ID and DRWTYPE comes back as two float lists, kwdata and
 * qdata. A DayPowerBean is loaded for sttime to edtime, and a TransfInfoBean list for a long ID.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IRealPowerModel {
    interface OnRealDataCompletedListener{
        void loading();
        void loadCompleted(List<Float> kwdata, List<Float> qdata);
        void loadFailed();
    }
    void loadRealData(String ID, String DRWTYPE, OnRealDataCompletedListener onCompletedListener);

    interface OnPowerDataCompletedListener{
        void loading();
        void loadCompleted(DayPowerBean data);
        void loadFailed();
    }
    void loadPowerData(String sttime, String edtime, OnPowerDataCompletedListener onCompletedListener);

    interface OnTransfDataCompletedListener{
        void loading();
        void loadCompleted(List<TransfInfoBean> data);
        void loadFailed();
    }

    void loadTransfData(long ID, OnTransfDataCompletedListener onCompletedListener);
}
