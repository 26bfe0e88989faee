/*
 * Loads a URL string for a station and the company–station list, and passes each to the attached
 * view. fetch shows a loading state and then hands the URL to showData; fetchCSData hands the list
 * to dataStore without any loading state. Each callback checks getView() first and drops the
 * result when it is null, and both failure callbacks are empty.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.model.IPrimaryFigureModel;
import com.galvara.sgj18.module_IECM.model.PrimaryFigureModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IPrimaryFigureView;

import java.util.List;

public class PrimaryFigurePresenter extends BasePresenter<IPrimaryFigureView> {
    IPrimaryFigureModel primaryFigureModel = new PrimaryFigureModelImpl();
    /**
     * stationId is passed through unchanged; the model turns it into the URL string.
     */
    public void fetch(String stationId){
        primaryFigureModel.loadWVUrlData(stationId, new IPrimaryFigureModel.OnWVUrlLoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadSuccess(String url) {
                if(getView()!=null){
                    getView().showData(url);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
    /**
     * tag is passed through unchanged to the model, which decides how it selects the data.
     */
    public void fetchCSData(String tag){
        primaryFigureModel.loadCompanyStationData(tag, new IPrimaryFigureModel.OnLoadListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadSuccess(List<CompanyStationsInfoBean> data) {
                if (getView() != null){
                    getView().dataStore(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
