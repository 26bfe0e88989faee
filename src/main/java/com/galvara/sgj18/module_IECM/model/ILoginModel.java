/*
 * Declares the login contract. login takes a User and reports a LoginInfoBean on success, and
 * loadData takes a LoginInfoBean, the same type login produces, to fetch the company and station
 * list.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.LoginInfoBean;
import com.galvara.sgj18.module_IECM.bean.User;

import java.util.List;

public interface ILoginModel {
    public interface OnLoadListener {
        void loading();
        void loadSuccess(List<CompanyStationsInfoBean> data);
        void loadFailed();
    }

    public interface onLoginListener {
        void loading();
        void loginSuccess(LoginInfoBean data);
        void loginFailed();
    }

    void loadData(LoginInfoBean loginInfo, OnLoadListener listener);
    void login(User user, onLoginListener listener);
}
