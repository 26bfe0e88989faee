/*
 * Drives the phase-current detail view through two separate calls: fetch loads the peak power
 * figures for a device, and fetchCurrChartData loads chart series for a device and time. The power
 * result passes the bean's day and month maximums to showPowerData. The chart load calls
 * showLoading and then passes a map of integer keys to float lists to showLinechart. Every
 * callback checks getView() first. Failures, and the power load's loading state, produce no view
 * call.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPhasecurrModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPhasecurrModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailPhasecurrView;

import java.util.List;
import java.util.Map;

/**
 * Title: MonitorSiteDetailPhasecurrPresenter
 * Description:相电流
 */
public class MonitorSiteDetailPhasecurrPresenter extends BasePresenter<IMonitorSiteDetailPhasecurrView> {

    /**
     * Shared by fetch and fetchCurrChartData and created with the presenter.
     */
    IMonitorSiteDetailPhasecurrModel monitorSiteDetailPhasecurrModel = new MonitorSiteDetailPhasecurrModelImpl();

    /***
     * 拉去数据更新界面
     * @param devId  电站id
     */
    public void fetch(String devId) {

        // Loads only the power figures; the chart needs its own call to fetchCurrChartData.
        monitorSiteDetailPhasecurrModel.loadPowerData(devId, new IMonitorSiteDetailPhasecurrModel.OnPowerLoadListener() {
            @Override
            public void loading() {
            }

            @Override
            public void loadSuccess(EnergyUsingInfoBean data) {
                if (getView()!=null)
                    getView().showPowerData(data.getCurDayMaxPower(),data.getCurMonthMaxPower());
            }

            @Override
            public void loadFailed() {
            }
        });
    }

    /**
     * devId and time go to the model unchanged; on failure the view gets no call, so after
     * showLoading it gets no later callback.
     */
    public void fetchCurrChartData(String devId,String time) {
        monitorSiteDetailPhasecurrModel.loadChartData(devId, time, new IMonitorSiteDetailPhasecurrModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if (getView()!=null)
                    getView().showLoading();
            }

            // The map is forwarded whole; this code reads none of its keys or lists.
            @Override
            public void loadSuccess(Map<Integer, List<Float>> datas) {
                if (getView()!=null)
                    getView().showLinechart(datas);
            }

            @Override
            public void loadFailed() {
            }
        });
    }
}
