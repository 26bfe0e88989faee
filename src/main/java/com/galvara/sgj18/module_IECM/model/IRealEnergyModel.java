/*
 * Declares three loads: a float list chosen by ID and DRWTYPE, a DayEnergyBean for sttime to
 * edtime, and a TransfInfoBean list for a long ID. Each method uses its own nested listener with
 * loading, loadCompleted and loadFailed. The three listener types share method names but are
 * separate types, so one cannot be passed where another is expected.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.DayEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;

import java.util.List;

public interface IRealEnergyModel {
    interface OnRealDataCompletedListener{
        void loading();
        void loadCompleted(List<Float> data);
        void loadFailed();
    }
    void loadRealData(String ID, String DRWTYPE, OnRealDataCompletedListener onCompletedListener);

    interface OnEnergyDatasCompletedListener{
        void loading();
        void loadCompleted(DayEnergyBean data);
        void loadFailed();
    }
    void loadEnergyData(String sttime, String edtime, OnEnergyDatasCompletedListener onCompletedListener);

    interface OnTransfDataCompletedListener{
        void loading();
        void loadCompleted(List<TransfInfoBean> data);
        void loadFailed();
    }

    void loadTransfData(long ID, OnTransfDataCompletedListener onCompletedListener);
}
