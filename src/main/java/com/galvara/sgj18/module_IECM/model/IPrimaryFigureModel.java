/*
 * Declares a CompanyStationsInfoBean list load for a userID and a load that yields a single url
 * string for an id. Both listeners report loading, success and failure.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.util.List;

public interface IPrimaryFigureModel {
    interface OnLoadListener{
        void loading();
        void loadSuccess(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }
    void loadCompanyStationData(String userID, OnLoadListener onLoadListener);

    interface OnWVUrlLoadListener{
        void loading();
        void loadSuccess(String url);
        void loadFailed();
    }
    void loadWVUrlData(String id, OnWVUrlLoadListener onLoadListener);
}
