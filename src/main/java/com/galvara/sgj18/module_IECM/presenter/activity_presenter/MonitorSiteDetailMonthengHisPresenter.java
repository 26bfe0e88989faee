/*
 * Loads two bar-chart series for one device and period from the model and hands each one to the
 * view. fetch starts both requests: the first fills chart one and the second fills chart two.
 * fetchMonthHis repeats only the second request, so chart two can be reloaded for a new time
 * without touching chart one. Each listener first shows the matching loading indicator, then
 * passes the float list to the view on success. When getView() returns null, the call to the view
 * is skipped.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailMonthengHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailMonthengHisModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMoitorSiteDetailMonthengHisView;

import java.util.List;

public class MonitorSiteDetailMonthengHisPresenter extends BasePresenter<IMoitorSiteDetailMonthengHisView> {

    /**
     * One model instance per presenter, shared by fetch and fetchMonthHis.
     */
    IMonitorSiteDetailMonthengHisModel monitorSiteDetailMonthengHisModel = new MonitorSiteDetailMonthengHisModelImpl();

    /**
     * Both requests get the same devId and time, so the two charts describe the same device and
     * period.
     */
    public void fetch(String devId, String time){
        monitorSiteDetailMonthengHisModel.loadChart1Data(devId, time, new IMonitorSiteDetailMonthengHisModel.OnChart1LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading1();
                }
            }

            @Override
            public void loadSuccess(List<Float> result) {
                // The list goes to the view as received, with no copying or reordering here.
                if (getView() != null) {
                    getView().showBarChart1(result);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
        monitorSiteDetailMonthengHisModel.loadChart2Data(devId, time, new IMonitorSiteDetailMonthengHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading2();
                }
            }

            @Override
            public void loadSuccess(List<Float> result) {
                if (getView() != null) {
                    getView().showBarChart2(result);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * Uses the same chart-two listener as the second request in fetch, so chart one and its
     * loading indicator are left as they are.
     */
    public void fetchMonthHis(String devId, String time){
        monitorSiteDetailMonthengHisModel.loadChart2Data(devId, time, new IMonitorSiteDetailMonthengHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading2();
                }
            }

            @Override
            public void loadSuccess(List<Float> result) {
                if (getView() != null) {
                    getView().showBarChart2(result);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
