package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyAnalysisBean;

import java.util.List;

/**
 * @explain 能源分析
 */
public interface IEnergyAnalysisView {

    /**
     * 功能描述 : 报表列表显示
     */
    //获取数据中
    void onLoading();

    //成功
    void onSuccess(List<EnergyAnalysisBean> mData);

    //失败
    void onFailure();

    /**
     * 功能描述 : 站点选择
     */
    //获取数据
    void dataStore(List<CompanyStationsInfoBean> mData);

    /**
     * 功能描述 : 查看报表
     */
    //请求报表中
    void onReportLoading();

    //请求报表成功
    void onReportonSuccess(String url, int position);

    //请求报表失败
    void onReportFailure();
}
