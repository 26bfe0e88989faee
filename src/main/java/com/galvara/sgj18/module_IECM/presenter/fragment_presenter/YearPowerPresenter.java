/*
 * Drives a yearly power view. fetch starts a line-chart load and a power summary load for one
 * device and year, and fetchTransfData loads the station's transformer list. Unlike its sibling
 * presenters, both loads in fetch pass failures to the view, through lineFailure and
 * showPowerFailure. Every view call is guarded by a null check on getView().
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;
import com.galvara.sgj18.module_IECM.model.IYearPowerModel;
import com.galvara.sgj18.module_IECM.model.YearPowerModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IYearPowerView;

import java.util.List;

public class YearPowerPresenter extends BasePresenter<IYearPowerView> {
    /**
     * One model per presenter, shared by fetch and fetchTransfData.
     */
    IYearPowerModel yearPowerModel = new YearPowerModelImpl();

    public void fetch(String devId, String time) {
        yearPowerModel.loadLinechartData(devId, time, new IYearPowerModel.OnLinechartDataCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showLinechartPowerLoading();
            }

            @Override
            public void loadCompleted(YearLinechartPowerBean1 data) {
                if (getView() != null)
                    getView().showLinechartPowerData(data);
            }

            @Override
            public void loadFailed() {
                // The failure reaches the view only if one is attached. The line chart and power
                // loads fail independently, so one can show data while the other shows failure.
                if (getView() != null)
                    getView().lineFailure();
            }
        });

        yearPowerModel.loadPowerData(devId, time, new IYearPowerModel.OnPowerDataCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showPowerLoading();
            }

            @Override
            public void loadCompleted(YearPowerBean data) {
                if (getView() != null)
                    getView().showPowerData(data);
            }

            @Override
            public void loadFailed() {
                if (getView() != null)
                    getView().showPowerFailure();
            }
        });
    }

    public void fetchTransfData(long stationId) {
        // Only a successful result reaches the view here, through storeAndShowTransfData;
        // loading() and loadFailed() have empty bodies.
        yearPowerModel.loadTransfData(stationId, new IYearPowerModel.OnTransfDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<TransfInfoBean> data) {
                if (getView() != null)
                    getView().storeAndShowTransfData(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
