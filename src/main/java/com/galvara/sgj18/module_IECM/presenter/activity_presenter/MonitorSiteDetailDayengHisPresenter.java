/*
 * Loads two bar-chart series for one device and time and shows them on the view. fetch starts both
 * loads, each with its own loading method (showLoading1, showLoading2) and display method
 * (showBarChart1, showBarChart2). fetchDayHis reloads chart 2 alone with the same callback
 * mapping. Both failure callbacks are empty, so no error ever reaches the view. Callbacks are
 * dropped when getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailDayengHisModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailDayengHisModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMoitorSiteDetailDayengHisView;

import java.util.List;

public class MonitorSiteDetailDayengHisPresenter extends BasePresenter<IMoitorSiteDetailDayengHisView> {

    IMonitorSiteDetailDayengHisModel monitorSiteDetailDayengHisModel;
    public MonitorSiteDetailDayengHisPresenter(){
        monitorSiteDetailDayengHisModel=new MonitorSiteDetailDayengHisModelImpl();
    }

    /**
     *
     * @param devId 设备id
     * @param time 时间
     */
    public void fetch(String devId,String time){
        // The two requests start back to back without waiting for each other, so either chart may
        // finish first. Results are told apart only by which listener receives them.
        monitorSiteDetailDayengHisModel.loadChart1Data(devId, time, new IMonitorSiteDetailDayengHisModel.OnChart1LoadListener(){

            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading1();
                }
            }

            @Override
            public void loadSuccess(List<Float> data) {
                if(getView()!=null){
                    getView().showBarChart1(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });

        // This is the same call fetchDayHis makes, so refreshing chart 2 alone doesn't require
        // fetch.
        monitorSiteDetailDayengHisModel.loadChart2Data(devId, time, new IMonitorSiteDetailDayengHisModel.OnChart2LoadListener() {



            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading2();
                }
            }

            @Override
            public void loadSuccess(List<Float> data) {
                if(getView()!=null){
                    getView().showBarChart2(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });

    }

    /**
     * 请求第二个柱状图的数据
     * @param devId
     * @param time
     */
    public void fetchDayHis(String devId,String time){
        // Reloads only chart 2 for a new devId or time, leaving chart 1 as it is.
        monitorSiteDetailDayengHisModel.loadChart2Data(devId, time, new IMonitorSiteDetailDayengHisModel.OnChart2LoadListener() {



            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading2();
                }
            }

            @Override
            public void loadSuccess(List<Float> data) {
                if(getView()!=null){
                    getView().showBarChart2(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
