/*
 * Loads power-factor history for a device and time into two line charts. fetch sends the same
 * devId and time to loadChart1Data and loadChart2Data. Chart one receives three float lists at
 * once, and chart two receives one list. Each listener shows its own loading indicator before any
 * data arrives. The view is only called when getView() is not null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPowerfactorHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPowerfactorHisModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMoitorSiteDetailPowerfactorHisView;

import java.util.List;

public class MonitorSiteDetailPowerfactorHisPresenter extends BasePresenter<IMoitorSiteDetailPowerfactorHisView> {

    /**
     * Created once with the presenter and used by both requests.
     */
    IMonitorSiteDetailPowerfactorHisModel monitorSiteDetailPowerfactorHisModel = new MonitorSiteDetailPowerfactorHisModelImpl();

    public void fetch(String devId,String time){
        monitorSiteDetailPowerfactorHisModel.loadChart1Data(devId, time, new IMonitorSiteDetailPowerfactorHisModel.OnChart1LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading1();
                }
            }

            // pfList, pfUpList and pfDownList are forwarded in that order, so the positions must
            // match showLineChart1's parameters.
            @Override
            public void loadSuccess(List<Float> pfList, List<Float> pfUpList, List<Float> pfDownList) {
                if (getView() != null) {
                    getView().showLineChart1(pfList,pfUpList,pfDownList);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
        monitorSiteDetailPowerfactorHisModel.loadChart2Data(devId, time, new IMonitorSiteDetailPowerfactorHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading2();
                }
            }

            // The result list is passed unchanged to chart two.
            @Override
            public void loadSuccess(List<Float> result) {
                if (getView() != null) {
                    getView().showLineChart2(result);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
