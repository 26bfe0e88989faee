/*
 * Relays three data-monitor loads to the view: station-group data, PV totals for a resource id,
 * and a day's charge values for a device and time. Each method hands the shared model an anonymous
 * listener whose loading, success and failure callbacks call the matching view method. Every
 * callback reads getView() again at the moment it fires and skips the call when it is null, so a
 * result that arrives after detachView or after the view is collected is dropped.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.PvTotalBean;
import com.galvara.sgj18.module_IECM.model.DataMonitorModelImpl;
import com.galvara.sgj18.module_IECM.model.IDataMonitorModel;
import com.galvara.sgj18.module_IECM.view.fragment.IDataMonitorView;

import java.util.List;

/**
 * Title: DataMonitorPresenter
 * Description:
 */
public class DataMonitorPresenter extends BasePresenter<IDataMonitorView> {
    /**
     * Created with the presenter and used by all three loads; this class never replaces it.
     */
    IDataMonitorModel model=new DataMonitorModelImpl();


    /**
     * 加载电站集团的数据
     */
    public void getCompanyStationsData() {

        // The model decides when and on which thread these callbacks fire; the presenter only
        // forwards them.
        model.loadCompanyStationData(new IDataMonitorModel.OnCompanyDataListener() {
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
     *得到接口上的数据
     * @param resource_id
     */
    public void getPvTotalData(String resource_id) {
        // resource_id is passed to the model unchanged, and the PvTotalBean from the model goes
        // straight to onTotalSuccess.
        model.loadPvTotalData(resource_id, new IDataMonitorModel.onLoadPvTatalDataListener() {
            @Override
            public void onLoading() {
                if (getView()!=null)
                getView().onTotalLoading();
            }

            @Override
            public void onSuccess(PvTotalBean bean) {
                if (getView()!=null)
                getView().onTotalSuccess(bean);
            }

            @Override
            public void onFailure() {
                if (getView()!=null)
                getView().onTotalFailure();
            }
        });
    }

    /**
     * dev_id and time go to the model as given; the float list from onSuccess reaches onDaySuccess
     * unchanged, with no range or emptiness check here.
     */
    public void getDayCharge(String dev_id, String time) {
        model.loadDayCharge(dev_id, time, new IDataMonitorModel.OnDayChargeListener() {
            @Override
            public void onLoading() {
                if (getView()!=null)
                  getView().onDayLoading();
            }

            @Override
            public void onSuccess(List<Float> data) {
                if (getView()!=null)
                  getView().onDaySuccess(data);
            }

            @Override
            public void onFailure() {
                if (getView()!=null)
                  getView().onDayFailure();
            }
        });
    }
}
