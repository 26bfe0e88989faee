/*
 * Declares a TransformerBean load for a given StationInfoBean, whose listener has only completed
 * and failed callbacks, and a CompanyStationsInfoBean list load.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransformerBean;

import java.util.List;

public interface ITransformerModel {
    interface OnCompletedListener{
        void loadCompleted(TransformerBean result);
        void loadFailed();
    }
    void loadData(StationInfoBean station, OnCompletedListener onCompletedListener);

    interface OnCSDataCompletedListener{
        void loading();
        void loadCompleted(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }
    /**
     * Takes the listener nested in IEnergyUsingInfoModel, so an instance of this interface's own
     * OnCSDataCompletedListener cannot be passed here.
     */
    void loadCompanyStationData(IEnergyUsingInfoModel.OnCSDataCompletedListener onCompletedListener);

}
