package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.InverterBean;

import java.util.List;

/**
 * @explain: 设备检测
 */
public interface IDeviceMonitorView {
    /**
     * 功能描述 : 设备检测逆变数据
     */
    //成功
    void onDataSuccess(List<InverterBean> infoBeens);

    //失败
    void onDataFailure();

    //请求中
    void onDataLoading();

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
