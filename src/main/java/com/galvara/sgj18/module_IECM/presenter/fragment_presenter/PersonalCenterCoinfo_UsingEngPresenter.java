/*
 * Loads company information for a company id, and the company–station list, for the attached view.
 * fetch passes a loaded CoinfoBean to showData and ignores failure; fetchCSData passes the loaded
 * list to dataStore and, on failure, shows a short toast with a fixed Chinese load-failure
 * message. Every view call is guarded by a getView() null check. Both methods share the single
 * model held in the field, and neither shows a loading state.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import android.content.Context;
import android.widget.Toast;

import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.model.IPersonalCenterCoinfoModel;
import com.galvara.sgj18.module_IECM.model.PersonalCenterCoinfoModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IPersonalCenterCoinfo_UsingEngView;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.List;

public class PersonalCenterCoinfo_UsingEngPresenter extends BasePresenter<IPersonalCenterCoinfo_UsingEngView> {
    IPersonalCenterCoinfoModel personalCenterCoinfoModel = new PersonalCenterCoinfoModelImpl();
    /**
     * The company id is passed to the model as given; only a successful load affects the view.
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
     * No arguments; the model decides which company–station data to load.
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
