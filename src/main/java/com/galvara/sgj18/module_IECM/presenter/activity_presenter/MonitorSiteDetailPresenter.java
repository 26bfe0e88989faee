/*
 * Loads power figures for one device and shows the current-day and current-month maximum power
 * from the returned EnergyUsingInfoBean. The loading callback is empty, so no indicator is shown
 * while the request runs.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.model.IMonitorSiteDetailModel;
import com.galvara.sgj18.module_IECM.model.MonitorSiteDetailModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IMonitorSiteDetailView;

public class MonitorSiteDetailPresenter extends BasePresenter<IMonitorSiteDetailView> {

    /**
     * The only model used, created with the presenter.
     */
    IMonitorSiteDetailModel model = new MonitorSiteDetailModelImpl();

    public void fetch(String deviceId){
        model.loadPowerData(deviceId, new IMonitorSiteDetailModel.OnPowerLoadListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadSuccess(EnergyUsingInfoBean data) {
                // Only two fields of the bean reach the view: the day maximum first, then the
                // month maximum.
                if (getView() != null) {
                    getView().showPowerData(data.getCurDayMaxPower(), data.getCurMonthMaxPower());
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }

}
