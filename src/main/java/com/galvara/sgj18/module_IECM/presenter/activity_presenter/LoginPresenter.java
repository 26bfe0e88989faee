/*
 * Handles login and loading of the company/station list for the login view. fetch sends a User
 * through ILoginModel.login and reports the LoginInfoBean on success. fetchData takes that same
 * bean type and loads the company/station list. Both loads share showLoading and showFailedError,
 * so those calls alone don't tell the view which request they belong to. Every callback is skipped
 * when getView() returns null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.LoginInfoBean;
import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_IECM.model.ILoginModel;
import com.galvara.sgj18.module_IECM.model.LoginModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.ILoginView;

import java.util.List;

public class LoginPresenter extends BasePresenter<ILoginView> {
    ILoginModel mLoginModel;
    public LoginPresenter(){
        mLoginModel=new LoginModelImpl();
    }

    /**
     * 用于登录请求
     * @param user
     */
    public void fetch(User user){
        if(mLoginModel!=null){
            mLoginModel.login(user , new ILoginModel.onLoginListener(){

                @Override
                public void loading() {
                    if(getView()!=null){
                        getView().showLoading();
                    }
                }

                @Override
                public void loginSuccess(LoginInfoBean data) {
                    if(getView()!=null){
                        getView().showLoginSuccess(data);
                    }
                }

                @Override
                public void loginFailed() {
                    if(getView()!=null){
                        getView().showFailedError();
                    }
                }
            });

        }



    }

    /**
     * 加载公司数据，站点数据，
     * @param user
     */
    public void fetchData(LoginInfoBean user){

        // Unlike fetch, this method doesn't check mLoginModel for null; it relies on the
        // constructor having set it.
        mLoginModel.loadData( user, new ILoginModel.OnLoadListener() {
            @Override
            public void loading() {
                if(getView()!=null){
                    getView().showLoading();
                }
            }

            @Override
            public void loadSuccess(List<CompanyStationsInfoBean> data) {
                if(getView()!=null){
                    // On success the list only goes to storeData; no separate success call is made
                    // to the view.
                    getView().storeData(data);
                }

            }

            @Override
            public void loadFailed() {
                if(getView()!=null){
                    getView().showFailedError();
                }
            }
        });
    }
}
