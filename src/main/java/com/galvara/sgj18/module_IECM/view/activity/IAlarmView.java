package com.galvara.sgj18.module_IECM.view.activity;

import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;

import java.util.List;

/**
 * 报警信息View的接口
 */
public interface IAlarmView {
    /**
     * 显示LoadingView
     */
    void showLoading();

    /**
     * 显示网络请求失败
     */
    void onFailure();

    /**
     * 显示报警信息
     * @param alarmInfoBeans
     */
    void showData(List<AlarmInfoBean> alarmInfoBeans);

    /**
     * 存储站点信息
     * @param infoBeans
     */
    void dataStore(List<CompanyStationsInfoBean> infoBeans);
}
