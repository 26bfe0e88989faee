/*
 * Loads company/station lists and paged alarm records through IAlarmModel and passes them to the
 * IAlarmView. The station-list load reports only its result, handing it to dataStore; its loading
 * and failure callbacks do nothing. Alarm loads report all three states to the view. Each callback
 * is dropped when getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.model.AlarmModelImpl;
import com.galvara.sgj18.module_IECM.model.IAlarmModel;
import com.galvara.sgj18.module_IECM.view.activity.IAlarmView;

import java.util.List;

public class AlarmPresenter extends BasePresenter<IAlarmView> {
    IAlarmModel alarmModel=new AlarmModelImpl();
    public AlarmPresenter(){}
    public void fetchCSData(){
        alarmModel.loadCompanyStationData(new IAlarmModel.OnCSDataCLoadListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<CompanyStationsInfoBean> data) {
                if(getView()!=null){
                    getView().dataStore(data);
                }

            }

            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * All filter and paging arguments go to loadAlarmData unchanged. Each result page is handed to
     * showData, and a failure goes to onFailure.
     */
    public void fetch(String stationId,String type,String time,final String curPage,String pageSize,String timetype){
        alarmModel.loadAlarmData(stationId, type, time, curPage, pageSize, timetype, new IAlarmModel.OnAlarmInfoLoadListener() {

            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadCompleted(List<AlarmInfoBean> data) {
                if(getView()!=null){
                    getView().showData(data);
                }
            }

            @Override
            public void loadFailed() {
                if(getView()!=null){
                    getView().onFailure();
                }
            }
        });

    }
}
