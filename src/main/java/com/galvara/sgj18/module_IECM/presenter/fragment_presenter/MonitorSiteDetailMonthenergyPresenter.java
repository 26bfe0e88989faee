/*
 * Loads a device's month view in one call by starting two model loads: the peak power figures and
 * bar-chart values for a given month. The power result passes the bean's day and month maximums to
 * showPowerData. The chart load shows loading and then passes its float list to showBarchart.
 * Every callback checks getView() first. Failures, and the power load's loading state, produce no
 * view call.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailMonthenergyModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailMonthenergyModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailMonthenergyView;

import java.util.List;

/**
 * Title: MonitorSiteDetailMonthenergyPresenter
 * Description:
 */
public class MonitorSiteDetailMonthenergyPresenter extends BasePresenter<IMonitorSiteDetailMonthenergyView> {

    /**
     * One model instance per presenter, used by both loads in fetch.
     */
    IMonitorSiteDetailMonthenergyModel monitorSiteDetailMonthenergyModel = new MonitorSiteDetailMonthenergyModelImpl();

    /***
     * 拉去数据更新界面
     * @param devId  电站id
     * @param time 当前月
     */
    public void fetch(String devId , String time) {

        // Only devId goes to this load. The chart load below starts right after without waiting,
        // so the two results may reach the view in either order.
        monitorSiteDetailMonthenergyModel.loadPowerData(devId, new IMonitorSiteDetailMonthenergyModel.OnPowerLoadListener() {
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

        // time is passed as given; this code does not check its format.
        monitorSiteDetailMonthenergyModel.loadChartData(devId,time,new IMonitorSiteDetailMonthenergyModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if (getView()!=null)
                    getView().showLoading();
            }

            @Override
            public void loadSuccess(List<Float> data) {
                // The list goes to the bar chart unchanged; an empty or null list is left to the
                // view.
                if (getView()!=null)
                    getView().showBarchart(data);
            }

            @Override
            public void loadFailed() {
            }
        });

    }

}
