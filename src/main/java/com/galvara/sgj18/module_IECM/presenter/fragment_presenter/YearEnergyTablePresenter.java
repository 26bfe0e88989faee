/*
 * Loads the per-month energy list for one device and year and shows it in a table view, with a
 * loading state first. Both view calls are skipped when getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;
import com.galvara.sgj18.module_IECM.model.IYearEnergyModel;
import com.galvara.sgj18.module_IECM.model.YearEnergyModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IYearEnergyTableView;

import java.util.List;

public class YearEnergyTablePresenter extends BasePresenter<IYearEnergyTableView> {
    IYearEnergyModel yearEnergyData = new YearEnergyModelImpl();

    public void fetch(String devId, String time) {
        // Calls the same model method as YearEnergyPresenter, so the table and the list view get
        // the same per-month bean list.
        yearEnergyData.loadYearEnergyForMonthData(devId, time, new IYearEnergyModel.OnYearEnergyForMonthCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showLoading();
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
}
