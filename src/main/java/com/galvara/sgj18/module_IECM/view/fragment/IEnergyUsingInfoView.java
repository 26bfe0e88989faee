/*
 * Callbacks for an energy usage screen, grouped by request. Transformer data and energy use data
 * each come with their own loading and failure hooks. showData receives output power and energy
 * totals, and two separate calls take the company and station list.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUseInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransforMsgBean;

import java.util.List;

public interface IEnergyUsingInfoView{

    /**
     * 功能描述 : 变压器信息
     */
    //成功
    void showTransforMsgData(TransforMsgBean data);
    //请求中
    void showLoading();
    //失败
    void showFailed();

    /**
     * 功能描述 : 电能信息
     */
    //成功
    void showUseInfoData(EnergyUseInfoBean mData);
    //请求中
    void showPvLoading();
    //失败
    void showPvFailure();

    /**
     * 功能描述 : 输出功率,总电量,日电量
     */
    //成功
    void showData(EnergyUsingInfoBean bean);

    /**
     * 功能描述 : 站点选择
     */
    //成功
    void showPvSuccess(List<CompanyStationsInfoBean> mData);
    //获取数据
    void dataStore(List<CompanyStationsInfoBean> mData);


}
