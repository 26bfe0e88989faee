/*
 * Relays month and year charge data from the model to the attached view. Each getter starts one
 * model load and maps its loading, success and failure callbacks to the matching view methods.
 * Every callback checks getView() first, so a result that arrives when getView() returns null is
 * dropped.
 */
package com.galvara.sgj18.module_IECM.presenter;

import com.galvara.sgj18.module_IECM.model.DataMonitorMonthYearImpl;
import com.galvara.sgj18.module_IECM.model.IDataMonitorMonthYearModel;
import com.galvara.sgj18.module_IECM.presenter.activity_presenter.BasePresenter;
import com.galvara.sgj18.module_IECM.view.activity.IDataMonitorMonthYearView;

import java.util.List;

public class DataMonitorMonthYearPresenter extends BasePresenter<IDataMonitorMonthYearView> {

    /**
     * Created with the presenter, so every call goes through the same DataMonitorMonthYearImpl
     * instance.
     */
    IDataMonitorMonthYearModel model=new DataMonitorMonthYearImpl();
    public DataMonitorMonthYearPresenter(){}

    /**
     * Month results go only to the onMonth* view methods, which keeps them apart from the year
     * results of getYearData.
     */
    public void getMonthData(String dev_id,String seltime){

        model.loadMonthCharge(dev_id, seltime, new IDataMonitorMonthYearModel.OnMonthChargeListener() {
            @Override
            public void onLoading() {
                if(getView()!=null){
                    getView().onMonthLoading();
                }
            }

            @Override
            public void onSuccess(List<Float> data) {
                if(getView()!=null){
                    getView().onMonthSuccess(data);
                }
            }

            @Override
            public void onFailure() {
                if(getView()!=null){
                    getView().onMonthFailure();
                }
            }
        });
    }

    /**
     * Same mapping as getMonthData, but using loadYearCharge and the onYear* view methods.
     */
    public void getYearData(String dev_id,String seltime){
        model.loadYearCharge(dev_id, seltime, new IDataMonitorMonthYearModel.OnYearChargeListener() {
            @Override
            public void onLoading() {
                if(getView()!=null){
                    getView().onYearLoading();
                }
            }

            @Override
            public void onSuccess(List<Float> data) {
                if(getView()!=null){
                    getView().onYearSuccess(data);
                }
            }

            @Override
            public void onFailure() {
                if(getView()!=null){
                    getView().onYearFailure();
                }
            }
        });
    }
}
