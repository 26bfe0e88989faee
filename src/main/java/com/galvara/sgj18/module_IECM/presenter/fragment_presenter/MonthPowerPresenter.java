/*
 * Loads a device's monthly line chart and monthly power summary, and a station's transformer list,
 * passing each to the attached view. fetch issues two independent requests with the same devId and
 * time, and each has its own loading, success and failure calls on the view, so the chart and the
 * summary can each show progress or an error separately. fetchTransfData reports only success.
 * Every callback checks getView() before use and drops the result when it is null.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.MonthLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.MonthPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonthPowerModel;
import com.galvara.sgj18.module_IECM.model.MonthPowerModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IMonthPowerView;

import java.util.List;

public class MonthPowerPresenter extends BasePresenter<IMonthPowerView> {
    IMonthPowerModel monthPowerModel = new MonthPowerModelImpl();
    /**
     * Both requests below take the same devId and time; only the listener types and the view
     * methods they call differ.
     */
    public void fetch(String devId, String time){
        monthPowerModel.loadLinechartData(devId, time, new IMonthPowerModel.OnLinechartDataCompletedListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLinechartLoading();
                }
            }

            @Override
            public void loadCompleted(MonthLinechartPowerBean1 data) {
                if (getView() !=null){
                    getView().showLinechartPowerData(data);
                }
            }

            @Override
            public void loadFailed() {
                if (getView() !=null){
                    getView().lineFailure();
                }
            }
        });
        // Started right after the chart request without waiting on it, so nothing here fixes which
        // of the two results reaches the view first.
        monthPowerModel.loadPowerData(devId, time, new IMonthPowerModel.OnPowerDataCompletedListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showMonthPowerLoading();
                }
            }

            @Override
            public void loadCompleted(MonthPowerBean data) {
                if (getView() !=null){
                    getView().showPowerData(data);
                }
            }

            @Override
            public void loadFailed() {
                if(getView()!=null){
                    getView().showPowerFailure();
                }
            }
        });
    }
    /**
     * Independent of fetch; the station id is a long and the request has no time argument.
     */
    public void fetchTransfData(long stationId){
        monthPowerModel.loadTransfData(stationId, new IMonthPowerModel.OnTransfDataCompletedListener() {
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
