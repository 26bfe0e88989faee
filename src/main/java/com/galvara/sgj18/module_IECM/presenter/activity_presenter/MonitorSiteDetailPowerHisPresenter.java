/*
 * Loads power history for a device and time into two line charts. fetch calls loadChart1Data and
 * loadChart2Data with the same arguments. The first callback delivers three float lists that are
 * drawn together on chart one; the second delivers a single list for chart two. Each listener
 * shows its own loading indicator first and skips the view whenever getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPowerHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPowerHisModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMonitorSiteDetailPowerHisView;

import java.util.List;

public class MonitorSiteDetailPowerHisPresenter extends BasePresenter<IMonitorSiteDetailPowerHisView> {

    /**
     * Shared by both chart requests in fetch.
     */
    IMonitorSiteDetailPowerHisModel monitorSiteDetailPowerModel = new MonitorSiteDetailPowerHisModelImpl();

    public void fetch(String devId,String time){
        monitorSiteDetailPowerModel.loadChart1Data(devId, time, new IMonitorSiteDetailPowerHisModel.OnChart1LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading1();
                }
            }

            // The three lists are forwarded in the order they arrive (eList, pList, sList), so
            // showLineChart1 must read its parameters in that same order.
            @Override
            public void loadSuccess(List<Float> eList, List<Float> pList, List<Float> sList) {
                if (getView() != null) {
                    getView().showLineChart1(eList, pList, sList);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
        monitorSiteDetailPowerModel.loadChart2Data(devId, time, new IMonitorSiteDetailPowerHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading2();
                }
            }

            // The single pfList is the only data for chart two.
            @Override
            public void loadSuccess(List<Float> pfList) {
                if (getView() != null) {
                    getView().showLineChart2(pfList);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

}
