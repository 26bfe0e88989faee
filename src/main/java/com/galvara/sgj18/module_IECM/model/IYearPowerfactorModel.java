/*
 * Declares four loads. A YearPowerfactorPermonthBean list and a YearLinechartPowerfactorBean1 are
 * loaded for sttime to edtime. Two lists are loaded for a long ID: TransfInfoBean items and
 * ZhuBeiInfoBean items. Every listener follows the loading, loadCompleted, loadFailed pattern.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerfactorBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;

import java.util.List;

public interface IYearPowerfactorModel {
    interface OnYearDataCompletedListener{
        void loading();
        void loadCompleted(List<YearPowerfactorPermonthBean> list);
        void loadFailed();
    }
    void loadYearData(String sttime, String edtime, OnYearDataCompletedListener onCompletedListener);

    interface OnLineChartDataCompletedListener{
        void loading();
        void loadCompleted(YearLinechartPowerfactorBean1 beans);
        void loadFailed();
    }
    void loadYearLinechartData(String sttime, String edtime, OnLineChartDataCompletedListener onCompletedListener);

    interface OnTransfDataCompletedListener{
        void loading();
        void loadCompleted(List<TransfInfoBean> data);
        void loadFailed();
    }

    void loadTransfData(long ID, OnTransfDataCompletedListener onCompletedListener);

    /**
     * Takes the same kind of long ID as loadTransfData but yields ZhuBeiInfoBean items through a
     * separate listener type.
     */
    interface OnZBDataCompletedListener{
        void loading();
        void loadCompleted(List<ZhuBeiInfoBean> data);
        void loadFailed();
    }

    void loadZBData(long ID, OnZBDataCompletedListener onCompletedListener);
}
