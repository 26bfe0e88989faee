/*
 * Loads a device's real-time energy values and its day energy summary for a given time, plus a
 * station's transformer list, and passes each to the attached view. fetch starts two independent
 * requests sharing devId and time, each with its own loading indicator and success call, so the
 * bar chart and the summary fill in separately. fetchTransfData forwards only a successful list.
 * Each callback checks getView() before use, and every failure callback is empty.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.DayEnergyBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.model.IRealEnergyModel;
import com.galvara.sgj18.module_IECM.model.RealEnergyModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IRealEnergyView;

import java.util.List;

public class RealEnergyPresenter extends BasePresenter<IRealEnergyView> {
    IRealEnergyModel realEnergyModel = new RealEnergyModelImpl();
    /**
     * Both requests below receive identical arguments; only the view methods they call differ.
     */
    public void fetch(String devId,String time){
        realEnergyModel.loadRealData(devId, time, new IRealEnergyModel.OnRealDataCompletedListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showRealEnergyLoading();
                }
            }

            @Override
            public void loadCompleted(List<Float> list) {
                if (getView() != null){
                    getView().showRealEnergyData_Bar(list);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
        // Issued without waiting for the real-time request, so nothing here fixes which result
        // reaches the view first.
        realEnergyModel.loadEnergyData(devId, time, new IRealEnergyModel.OnEnergyDatasCompletedListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showEnergyLoading();
                }
            }

            @Override
            public void loadCompleted(DayEnergyBean data) {
                if(getView()!=null){
                    getView().showEnergyData(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
    /**
     * Independent of fetch; takes a long station id and no time.
     */
    public void fetchTransfData(long stationId){
        realEnergyModel.loadTransfData(stationId, new IRealEnergyModel.OnTransfDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<TransfInfoBean> data) {
                if (getView() != null){
                    getView().storeAndShowTransfData(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
