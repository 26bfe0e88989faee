package com.galvara.sgj18.module_IECM.view.activity;

import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;

import java.util.List;
import java.util.Map;

/**
 * 实时监测的详情页面的View的接口
 */
public interface IMoitorSiteDetailPhasevoltHisView {


    /**
     * 显示加载中...
     */
    void showLoading1();

    /**
     * 显示统计数据
     */
    void showSTData(Map<Integer,StatisticDataBean> uploadData);
    /**
     * 显示加载中...
     */
    void showLoading2();

    /**
     * 显示折线图
     */
    void showLinechartData(Map<Integer, List<Float>> uploadData);

}
