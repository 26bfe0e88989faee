/*
 * Loads monthly energy data for a device and month, and the transformer list for a station, then
 * forwards each to the attached view. fetch shows a loading state first and then the month bean;
 * fetchTransfData skips the loading state and hands the list to storeAndShowTransfData. Both
 * listeners null-check getView() before each call, and both failure callbacks are empty.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.MonthEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonthEnergyModel;
import com.galvara.sgj18.module_IECM.model.MonthEnergyModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonthEnergyView;

import java.util.List;

public class MonthEnergyPresenter extends BasePresenter<IMonthEnergyView> {
     IMonthEnergyModel monthEnergyModel = new MonthEnergyModelImpl();
    /**
     * time is passed to the model as given; its format is whatever the model expects.
     */
    public void fetch(String devId, String time){
        monthEnergyModel.loadData(devId, time, new IMonthEnergyModel.OnMonthEnergyDataCompletedListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }
            @Override
            public void loadCompleted(MonthEnergyBean data) {
               if(getView()!=null){
                   getView().showMonthData(data);
               }
            }
            @Override
            public void loadFailed() {

            }
        });

    }
    /**
     * stationId is a long here, while device ids elsewhere in this presenter are strings.
     */
    public void fetchTransfData(long stationId){
        monthEnergyModel.loadTransfData(stationId, new IMonthEnergyModel.OnTransfDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<TransfInfoBean> data) {
                if(getView()!=null){
                    getView().storeAndShowTransfData(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
