/*
 * Drives the line-voltage detail view with two separate calls: fetch loads the peak power figures
 * for a device, and fetchVoltChartData loads chart series for a device and time. The power result
 * passes the bean's day and month maximums to showPowerData. The chart result passes a map of
 * integer keys to float lists to showLinechart after showLoading. Each callback checks getView()
 * first. Failures, and the power load's loading state, produce no view call.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailLinevoltModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailLinevoltModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailLinevoltView;

import java.util.List;
import java.util.Map;

/**
 * Title: MonitorSiteDetailLinevoltPresenter
 * Description:监控站点详情的控制
 */
public class MonitorSiteDetailLinevoltPresenter extends BasePresenter<IMonitorSiteDetailLinevoltView> {

    /**
     * Shared by fetch and fetchVoltChartData and created with the presenter.
     */
    IMonitorSiteDetailLinevoltModel monitorSiteDetailLinevoltModel = new MonitorSiteDetailLinevoltModelImpl();


    /***
     * 拉去数据更新界面
     * @param devId  电站id
     */
    public void fetch(String devId) {

        // Only the power figures load here; the chart needs a separate call to fetchVoltChartData,
        // in either order.
        monitorSiteDetailLinevoltModel.loadPowerData(devId, new IMonitorSiteDetailLinevoltModel.OnPowerLoadListener() {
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
     * devId and time go to the model unchanged; a failure calls nothing on the view.
     */
    public void fetchVoltChartData(String devId , String time) {
        monitorSiteDetailLinevoltModel.loadChartData(devId, time, new IMonitorSiteDetailLinevoltModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if (getView()!=null)
                    getView().showLoading();
            }

            // The map is forwarded as received; its keys and lists are not read or checked here.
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
