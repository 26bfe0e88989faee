package com.galvara.sgj18.module_IECM.view.activity;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.LoginInfoBean;

import java.util.List;

/**
 * 登录界面的View的接口
 */
public interface ILoginView {
    /**
     * 显示加载的View
     */
    void showLoading();

    /**
     * 显示请求数据成功，更新UI
     * @param bean
     */
    void showLoginSuccess(LoginInfoBean bean);

    /**
     * 跳转到主界面
     */
    void toHomeActivity();

    /**
     * 显示失败的字样
     */
    void showFailedError();

    /**
     * 存储站点信息
     * @param data
     */
    void storeData(List<CompanyStationsInfoBean> data);

}
