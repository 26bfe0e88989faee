/*
 * Loads company information for a company id, and the company–station list, and passes each to the
 * attached view. fetch forwards only a successful result; its failure callback does nothing.
 * fetchCSData forwards a successful list to dataStore and, on failure, shows a short toast with a
 * fixed Chinese load-failure message through the application context. Every view call is guarded
 * by a getView() null check, and both methods use the one model held in the field.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import android.content.Context;
import android.widget.Toast;

import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.model.IPersonalCenterCoinfoModel;
import com.galvara.sgj18.module_IECM.model.PersonalCenterCoinfoModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IPersonalCenterCoinfo_CoView;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.List;

public class PersonalCenterCoinfo_CoPresenter extends BasePresenter<IPersonalCenterCoinfo_CoView> {
    IPersonalCenterCoinfoModel personalCenterCoinfoModel = new PersonalCenterCoinfoModelImpl();
    /**
     * companyId goes to the model unchanged; the loaded bean reaches the view only when getView()
     * is not null.
     */
    public void fetch(String companyId){
        personalCenterCoinfoModel.loadData(companyId, new IPersonalCenterCoinfoModel.OnLoadDataListener() {
            @Override
            public void loadSuccess(CoinfoBean data) {
                if(getView()!=null){
                    getView().showData(data);
                }
            }

            @Override
            public void loadFailed() {

            }
        });
    }
    /**
     * Takes no arguments, so which company's stations are loaded is decided inside the model.
     */
    public void fetchCSData(){
        personalCenterCoinfoModel.loadCompanyStationData(new IPersonalCenterCoinfoModel.OnCSDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<CompanyStationsInfoBean> data) {
                if ( getView() != null){
                    getView().dataStore(data);
                }
            }

            @Override
            public void loadFailed() {
                Context mContext = MyApplication.getContext();
                Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
