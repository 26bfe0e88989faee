/*
 * Loads a device's day view in one call by starting two model loads: the peak power figures and
 * the chart series for a given time. The power load passes the day and month maximums from its
 * bean to showPowerData. The chart load shows loading and then passes its two float lists to
 * showLinechart. Both skip the view when getView() is null. Failures of either load, and the power
 * load's loading state, produce no view call.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailDayenergyModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailDayenergyModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonitorSiteDetailDayenergyView;

import java.util.List;

/**
 * Title: MonitorSiteDetailDayenergyPresenter
 * Description:
 */
public class MonitorSiteDetailDayenergyPresenter extends BasePresenter<IMonitorSiteDetailDayenergyView> {

    /**
     * One model instance per presenter, used by both loads in fetch.
     */
    IMonitorSiteDetailDayenergyModel monitorSiteDetailDayenergyModel = new MonitorSiteDetailDayenergyModelImpl();

    /***
     * 拉去数据更新界面
     * @param devId  电站id
     * @param time 当前时间
     */
    public void fetch(String devId , String time) {

        // The power load gets only devId, not time. Both loads start back to back without waiting,
        // so this code does not fix which one finishes first.
        monitorSiteDetailDayenergyModel.loadPowerData(devId, new IMonitorSiteDetailDayenergyModel.OnPowerLoadListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadSuccess(EnergyUsingInfoBean data) {
                // Only the two maximum values go to the view, not the whole bean.
                if (getView()!=null)
                    getView().showPowerData(data.getCurDayMaxPower(),data.getCurMonthMaxPower());
            }

            @Override
            public void loadFailed() {
            }
        });

        // This load passes time along with devId; the two lists from loadSuccess reach
        // showLinechart in the same order.
        monitorSiteDetailDayenergyModel.loadChartData(devId,time,new IMonitorSiteDetailDayenergyModel.OnChartDataLoadListener() {
            @Override
            public void loading() {
                if (getView()!=null)
                    getView().showLoading();
            }

            @Override
            public void loadSuccess(List<Float> data,List<Float> dbp) {
                if (getView()!=null)
                    getView().showLinechart(data,dbp);
            }

            @Override
            public void loadFailed() {
            }
        });

    }

}
