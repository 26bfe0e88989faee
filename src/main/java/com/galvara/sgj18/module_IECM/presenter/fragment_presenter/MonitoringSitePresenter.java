/*
 * Loads the monitoring sites of one station, plus the company–station list, and passes them to the
 * attached view. fetch reports every stage to the view: loading, success with the site list, and
 * failure through onFailure(). fetchCSData reports only success; its listener has no loading
 * callback and its failure callback does nothing. Both share the single model field and guard each
 * view call with a getView() null check.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitoringSiteView;

import java.util.List;

public class MonitoringSitePresenter extends BasePresenter<IMonitoringSiteView> {
    IMonitorSiteModel monitorSiteModel = new MonitorSiteModelImpl();
    /**
     * Unlike most requests in these presenters, a failure here is passed to the view, so the view
     * can clear the loading state it showed.
     */
    public void fetch(String stationId){
        monitorSiteModel.loadData(stationId, new IMonitorSiteModel.OnLoadCompletedListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadSuccess(List<MonitorSiteBean> beanList) {
                if(getView()!=null){
                    getView().showData(beanList);
                }
            }

            @Override
            public void loadFailed() {
                if(getView()!=null){
                    getView().onFailure();
                }
            }
        });
    }
    /**
     * Takes no arguments; which company's stations are loaded is decided entirely inside the
     * model.
     */
    public void fetchCSData(){
        monitorSiteModel.loadCompanyStationData(new IMonitorSiteModel.OnCSDataLoadCompletedListener() {
            @Override
            public void loadSuccess(List<CompanyStationsInfoBean> data) {
                // The braceless if guards only the dataStore call that follows it.
                if(getView()!=null)
                    getView().dataStore(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
