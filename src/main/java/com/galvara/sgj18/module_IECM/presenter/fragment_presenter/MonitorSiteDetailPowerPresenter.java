/*
 * Fetches a device's peak-power figures and its power chart in one call and hands both to the
 * attached view. fetch starts two model requests, each with its own listener, and each listener
 * re-checks getView() before use so that a null view discards the result. Only the chart request
 * reports loading, and neither request reports failure to the view.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPowerModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPowerModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailPowerView;

import java.util.List;

public class MonitorSiteDetailPowerPresenter extends BasePresenter<IMonitorSiteDetailPowerView> {
    IMonitorSiteDetailPowerModel monitorSiteDetailPowerModel = new MonitorSiteDetailPowerModelImpl();
    /**
     * devId goes to both requests, but time is used only by the chart request; the power figures
     * do not depend on it.
     */
    public void fetch(String devId,String time){
        monitorSiteDetailPowerModel.loadPowerData(devId, new IMonitorSiteDetailPowerModel.OnPowerLoadListener() {
            @Override
            public void loading() { }
            @Override
            public void loadSuccess(EnergyUsingInfoBean data) {
                if(getView()!=null){
                    getView().showPowerData(data.getCurDayMaxPower(),data.getCurMonthMaxPower());
                }
            }
            @Override
            public void loadFailed() { }
        });
        // Issued straight after the power request without waiting on its listener, so nothing here
        // fixes which result reaches the view first.
        monitorSiteDetailPowerModel.loadChartData(devId, time, new IMonitorSiteDetailPowerModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadSuccess(List<Float> datas,List<Float> time) {
                if(getView()!=null){
                    getView().showLinechart(datas,time);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
