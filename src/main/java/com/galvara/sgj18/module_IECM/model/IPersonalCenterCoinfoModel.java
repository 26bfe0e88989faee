/*
 * Declares a CoinfoBean load for a userID and a parameterless CompanyStationsInfoBean list load.
 * The first listener has no loading hook and uses loadSuccess; the second uses loading and
 * loadCompleted.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.util.List;

public interface IPersonalCenterCoinfoModel {
    interface OnLoadDataListener{
        void loadSuccess(CoinfoBean data);
        void loadFailed();
    }

    void loadData(String userID, OnLoadDataListener onLoadListener);

    interface OnCSDataCompletedListener{
        void loading();
        void loadCompleted(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }
    void loadCompanyStationData(OnCSDataCompletedListener onCompletedListener);

}
