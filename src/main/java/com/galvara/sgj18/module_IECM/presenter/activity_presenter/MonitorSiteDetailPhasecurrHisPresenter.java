/*
 * Fetches phase-current history for one device and time as two data sets: line-chart series and
 * statistics. fetch passes the same devId and time to loadChartData and loadSTData. Each listener
 * drives its own loading indicator and its own view method. Both results are maps keyed by Integer
 * and reach the view unchanged. When getView() returns null, the callback does nothing.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailPhasecurrHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailPhasecurrHisModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMoitorSiteDetailPhasecurrHisView;

import java.util.List;
import java.util.Map;

public class MonitorSiteDetailPhasecurrHisPresenter extends BasePresenter<IMoitorSiteDetailPhasecurrHisView> {

    /**
     * Created once with the presenter and used by both requests in fetch.
     */
    IMonitorSiteDetailPhasecurrHisModel monitorSiteDetailPhasecurrHisModel = new MonitorSiteDetailPhasecurrHisModelImpl();

    public void fetch(String devId, String time){
        monitorSiteDetailPhasecurrHisModel.loadChartData(devId, time, new IMonitorSiteDetailPhasecurrHisModel.OnChart1LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading1();
                }
            }

            // Each Integer key maps to a list of floats; showLinechartData receives the whole map
            // as is.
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
        monitorSiteDetailPhasecurrHisModel.loadSTData(devId, time, new IMonitorSiteDetailPhasecurrHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if (getView() != null) {
                    getView().showLoading2();
                }
            }

            // Each Integer key maps to one StatisticDataBean, which feeds the statistics area
            // behind the second loading indicator.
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
