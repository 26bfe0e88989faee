/*
 * For one device and time, fetch starts two independent loads: line-chart series and statistics
 * beans, each keyed by integer. They are shown through showLinechartData and showSTData, each with
 * its own loading method. Failure callbacks are empty, so errors are never passed to the view.
 * Each view call is skipped when getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;
import com.galvara.sgj18.module_IECM.model.IMoitorSiteDetailLinevoltHisView;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailLinevoltHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailLinevoltHisModelImpl;

import java.util.List;
import java.util.Map;

public class MonitorSiteDetailLinevoltHisPresenter extends BasePresenter<IMoitorSiteDetailLinevoltHisView> {

    IMonitorSiteDetailLinevoltHisModel monitorSiteDetailLinevoltHisModel;

    public MonitorSiteDetailLinevoltHisPresenter(){
        monitorSiteDetailLinevoltHisModel=new MonitorSiteDetailLinevoltHisModelImpl();
    }

    /**
     *
     * @param devId 设备id
     * @param time 时间
     */
    public void fetch(String devId,String time){
        // The map of float lists is passed to the view as received, so the meaning of its integer
        // keys is set by the model and the view, not here.
        monitorSiteDetailLinevoltHisModel.loadChartData(devId, time, new IMonitorSiteDetailLinevoltHisModel.OnChart1LoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading1();
                }
            }

            @Override
            public void loadSuccess(Map<Integer, List<Float>> chart) {
                if(getView()!=null){
                    getView().showLinechartData( chart);
                }
            }

            @Override
            public void loadFailed() {

            }
        });

        // Started right after the chart request without waiting for it, so the statistics can
        // arrive before or after the line data.
        monitorSiteDetailLinevoltHisModel.loadSTData(devId, time, new IMonitorSiteDetailLinevoltHisModel.OnChart2LoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading2();
                }
            }

            @Override
            public void loadSuccess(Map<Integer, StatisticDataBean> data) {
                if(getView()!=null){
                    getView().showSTData( data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
