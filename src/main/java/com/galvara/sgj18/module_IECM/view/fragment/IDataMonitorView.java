package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.PvTotalBean;

import java.util.List;

/**
 * @explain: 数据监测
 */
public interface IDataMonitorView {
    /**
     * 功能描述 : 光伏监测的总功率，日发电量，累计发电量
     */
    //成功
    void onTotalSuccess(PvTotalBean mData);

    //失败
    void onTotalFailure();

    //请求中
    void onTotalLoading();

    /**
     * 功能描述 : 光伏发电
     */
    //成功
    void onDaySuccess(List<Float> mData);

    //失败
    void onDayFailure();

    //请求中
    void onDayLoading();

    /**
     * 功能描述 : 站点选择
     */
    //成功
    void onCompanySuccess(List<CompanyStationsInfoBean> mData);

    //失败
    void onCompanyFaiulre();

    //请求中
    void onCompanyLoading();

}
