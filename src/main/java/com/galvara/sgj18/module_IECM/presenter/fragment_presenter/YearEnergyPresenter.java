/*
 * Drives a yearly energy view. fetch loads both the pie summary and the per-month list for one
 * device and year. fetchEnergyPerMonth and fetchChargePerMonth reload only the list, and
 * fetchTransfData loads the station's transformer list. Every callback that touches the view first
 * checks getView() for null. The energy and charge list loads report through the same
 * showListLoading and showYearPerMonthData calls, so the view receives the same list type either
 * way.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;
import com.galvara.sgj18.module_IECM.model.IYearEnergyModel;
import com.galvara.sgj18.module_IECM.model.YearEnergyModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IYearEnergyView;

import java.util.List;

public class YearEnergyPresenter extends BasePresenter<IYearEnergyView> {
    /**
     * The model instance is created once per presenter and shared by all four fetch methods.
     */
    IYearEnergyModel yearEnergyData = new YearEnergyModelImpl();

    public void fetch(String devId, String time) {
        yearEnergyData.loadPieYearEnergyData(devId, time, new IYearEnergyModel.OnPieDataCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showPieLoading();
            }

            @Override
            public void loadCompleted(YearEnergyBean data) {
                if (getView() != null)
                    getView().showPieYearData(data);
            }

            @Override
            public void loadFailed() {

            }
        });

        // This second load starts right after the pie load without waiting for it, and the shown
        // code imposes no order on the two callbacks.
        yearEnergyData.loadYearEnergyForMonthData(devId, time, new IYearEnergyModel.OnYearEnergyForMonthCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showListLoading();
            }

            @Override
            public void loadCompleted(List<YearEnergyPerMonBean> data) {
                if (getView() != null)
                    getView().showYearPerMonthData(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * Makes the same request and view calls as the second half of fetch, so the list can be
     * refreshed without reloading the pie chart.
     */
    public void fetchEnergyPerMonth(String devId, String time){
        yearEnergyData.loadYearEnergyForMonthData(devId, time, new IYearEnergyModel.OnYearEnergyForMonthCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showListLoading();
            }

            @Override
            public void loadCompleted(List<YearEnergyPerMonBean> data) {
                if (getView() != null)
                    getView().showYearPerMonthData(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    public void fetchChargePerMonth(String devId, String time){
        // Charge data has its own loader and listener type but still delivers
        // List<YearEnergyPerMonBean>, so the same view method renders it.
        yearEnergyData.loadYearChargeForMonthData(devId, time, new IYearEnergyModel.OnYearChargeForMonthCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showListLoading();
            }

            @Override
            public void loadCompleted(List<YearEnergyPerMonBean> data) {
                if (getView() != null)
                    getView().showYearPerMonthData(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    public void fetchTransfData(long stationId) {
        // loading() has an empty body here, so no loading indicator is triggered for the
        // transformer list.
        yearEnergyData.loadTransfData(stationId, new IYearEnergyModel.OnTransfDataCompletedListener() {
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
