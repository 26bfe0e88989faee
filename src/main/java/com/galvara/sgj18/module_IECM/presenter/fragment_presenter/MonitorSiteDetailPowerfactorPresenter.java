/*
 * Fetches a device's peak-power figures together with its power-factor chart data and passes each
 * result to the attached view. One fetch call starts two independent model requests that share
 * devId, each with its own anonymous listener. Every listener checks getView() before using it, so
 * results are dropped while no view is returned. Failures in either request are silent.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPowerfactorModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPowerfactorModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailPowerfactorView;

import java.util.List;

public class MonitorSiteDetailPowerfactorPresenter extends BasePresenter<IMonitorSiteDetailPowerfactorView> {
    IMonitorSiteDetailPowerfactorModel monitorSiteDetailPowerModel = new MonitorSiteDetailPowerfactorModelImpl();
    /**
     * time is used only for the chart request; the peak-power request takes devId alone.
     */
    public void fetch(String devId,String time){
        monitorSiteDetailPowerModel.loadPowerData(devId, new IMonitorSiteDetailPowerfactorModel.OnPowerLoadListener() {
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
        // Started without waiting for the first request's listener, so the two view updates carry
        // no fixed order.
        monitorSiteDetailPowerModel.loadChartData(devId, time, new IMonitorSiteDetailPowerfactorModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadSuccess(List<Float> data1, List<Float> data2) {
                if(getView()!=null){
                    getView().showLinechart(data1,data2);
                }
            }

            @Override
            public void loadFailed() {

            }
        });

    }
}
