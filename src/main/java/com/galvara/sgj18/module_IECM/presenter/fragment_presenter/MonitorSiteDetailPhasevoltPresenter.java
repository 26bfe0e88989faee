/*
 * Loads a device's peak-power figures and its chart data through one model, and forwards each
 * result to the attached view. Each fetch method hands the model an anonymous listener whose
 * callbacks check getView() before every use, so a result that arrives when getView() returns null
 * is dropped. The two methods share nothing but the model field and can be called in either order.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPhasevoltModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPhasevoltModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailPhasevoltView;

import java.util.List;
import java.util.Map;

public class MonitorSiteDetailPhasevoltPresenter extends BasePresenter<IMonitorSiteDetailPhasevoltView> {
    /**
     * Created with the presenter and reused by both fetch methods, so every request from this
     * presenter goes through the same model instance.
     */
    IMonitorSiteDetailPhasevoltModel monitorSiteDetailMonthenergyModel = new MonitorSiteDetailPhasevoltModelImpl();
    public void fetch(String devId){
        monitorSiteDetailMonthenergyModel.loadPowerData(devId, new IMonitorSiteDetailPhasevoltModel.OnPowerLoadListener() {
            @Override
            public void loading() { }
            @Override
            public void loadSuccess(EnergyUsingInfoBean data) {
                if(getView()!=null){
                    // Only the current-day and current-month maximum power are taken from the
                    // bean; its other fields never reach the view.
                    getView().showPowerData(data.getCurDayMaxPower(),data.getCurMonthMaxPower());
                }
            }
            @Override
            public void loadFailed() { }
        });

    }
    public void fetchVoltChartData(String devId,String time){
        monitorSiteDetailMonthenergyModel.loadChartData(devId, time, new IMonitorSiteDetailPhasevoltModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadSuccess(Map<Integer,List<Float>> datas) {
                if(getView()!=null){
                    getView().showLinechart(datas);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
