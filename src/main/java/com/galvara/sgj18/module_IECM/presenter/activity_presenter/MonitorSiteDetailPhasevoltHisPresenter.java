/*
 * Fetches phase-voltage history for one device and time as two data sets: line-chart series and
 * statistics. fetch calls loadChartData and then loadSTData with the same arguments. Each listener
 * shows its own loading indicator, then hands its Integer-keyed map to the view. A callback does
 * nothing when getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPhasevoltHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPhasevoltHisModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMoitorSiteDetailPhasevoltHisView;

import java.util.List;
import java.util.Map;

public class MonitorSiteDetailPhasevoltHisPresenter extends BasePresenter<IMoitorSiteDetailPhasevoltHisView> {

    /**
     * Created once with the presenter and shared by both requests in fetch.
     */
    IMonitorSiteDetailPhasevoltHisModel monitorSiteDetailPhasevoltHisModel = new MonitorSiteDetailPhasevoltHisModelImpl();

    public void fetch(String devId,String time){
        monitorSiteDetailPhasevoltHisModel.loadChartData(devId, time, new IMonitorSiteDetailPhasevoltHisModel.OnChart1LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading1();
                }
            }

            // Each Integer key maps to a list of floats; the view gets the map unchanged through
            // showLinechartData.
            @Override
            public void loadSuccess(Map<Integer,List<Float>> result) {
                if (getView() != null) {
                    getView().showLinechartData(result);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
        monitorSiteDetailPhasevoltHisModel.loadSTData(devId, time, new IMonitorSiteDetailPhasevoltHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading2();
                }
            }

            // Each Integer key maps to one StatisticDataBean, and the whole map goes to
            // showSTData.
            @Override
            public void loadSuccess(Map<Integer,StatisticDataBean> result) {
                if (getView() != null) {
                    getView().showSTData(result);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
