/*
 * Relays two device-monitor loads to the view: station-group data and inverter data for a company
 * id. Each method gives the shared model an anonymous listener whose loading, success and failure
 * callbacks call the matching view method. Each callback checks getView() first, so results after
 * detachView or after the view is collected are dropped.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.InverterBean;
import com.galvara.sgj18.module_IECM.model.DeviceMonitorModelImpl;
import com.galvara.sgj18.module_IECM.model.IDeviceMonitorModel;
import com.galvara.sgj18.module_IECM.view.fragment.IDeviceMonitorView;

import java.util.List;

/**
 * Title: DeviceMonitorPresenter
 * Description:
 */
public class DeviceMonitorPresenter extends BasePresenter<IDeviceMonitorView> {
    /**
     * One model instance per presenter, shared by both loads.
     */
    IDeviceMonitorModel model=new DeviceMonitorModelImpl();

    /**
     * 加载电站集团的数据
     */
    public void getCompanyStationsData() {

        model.loadCompanyStationData(new IDeviceMonitorModel.OnCompanyDataListener() {
            @Override
            public void onLoading() {
                if (getView()!=null)
                getView().onCompanyLoading();
            }

            @Override
            public void onSuccess(List<CompanyStationsInfoBean> list) {
                if (getView()!=null)
                getView().onCompanySuccess(list);
            }

            @Override
            public void onFailure() {
                if (getView()!=null)
                getView().onCompanyFaiulre();
            }
        });

    }

    /**
     *得到逆变器的数据
     * @param company_id
     */
    public void getInverterData(String company_id) {

        // company_id is passed through unchanged; the inverter list goes to onDataSuccess as the
        // model delivers it.
        model.loadInverterData(company_id, new IDeviceMonitorModel.OnLnverterDataListener() {
            @Override
            public void onLoading() {
                if (getView()!=null)
                getView().onDataLoading();
            }

            @Override
            public void onSuccess(List<InverterBean> list) {
                if (getView()!=null)
                getView().onDataSuccess(list);
            }

            @Override
            public void onFailure() {
                if (getView()!=null)
                getView().onDataFailure();
            }
        });
    }
}
