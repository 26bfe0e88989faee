/*
 * Loads transformer details for a station and the company-station list, and passes each result to
 * the attached view. Unlike the other callbacks, a failed transformer load shows a short toast
 * through the application context, which does not depend on getView().
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import android.widget.Toast;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransformerBean;
import com.galvara.sgj18.module_IECM.model.IEnergyUsingInfoModel;
import com.galvara.sgj18.module_IECM.model.ITransformerModel;
import com.galvara.sgj18.module_IECM.model.TransformerModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.ITransformerView;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.List;

public class TransformerPresenter extends BasePresenter<ITransformerView> {
    ITransformerModel transformerModel = new TransformerModelImpl();

    public void fetch(StationInfoBean stationInfoBean){
        transformerModel.loadData(stationInfoBean, new ITransformerModel.OnCompletedListener() {
            @Override
            public void loadCompleted(TransformerBean data) {
                if (getView() != null)
                    getView().showData(data);
            }

            @Override
            public void loadFailed() {
                // The application context is used rather than the view, so this toast appears even
                // when no view is attached.
                Toast.makeText(MyApplication.getContext(),"加载失败！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void fetchCSData() {
        // The listener type comes from IEnergyUsingInfoModel rather than ITransformerModel, so
        // loadCompanyStationData takes that interface's callback.
        transformerModel.loadCompanyStationData(new IEnergyUsingInfoModel.OnCSDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<CompanyStationsInfoBean> data) {
                if (getView() != null)
                    getView().dataStore(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
