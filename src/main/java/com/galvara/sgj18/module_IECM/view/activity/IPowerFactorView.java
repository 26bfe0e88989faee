/*
 * View contract for power-factor screens with two loading stages. One stage covers the
 * store-and-show callbacks for TransfInfoBean and ZhuBeiInfoBean lists. The other covers a yearly
 * line chart from YearLinechartPowerfactorBean1 and a per-month YearPowerfactorPermonthBean list.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerfactorBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;

import java.util.List;

public interface IPowerFactorView {

    void showListLoading();
    /**
     * 显示变压器信息
     * @param data
     */
    void storeAndShowTransfData(List<TransfInfoBean> data);

    /**
     * 显示注本信息
     * @param data
     */
    void storeAndShowZBData(List<ZhuBeiInfoBean> data);

    /**
     * 线形图数据加载动画
     */
    void showLinechartLoading();

    /**
     * 显示年折线图数据
     * @param data
     */
    void showLineChartYearData(YearLinechartPowerfactorBean1 data);

    /**
     * 显示月明细数据
     * @param data
     */
    void showYearDataList(List<YearPowerfactorPermonthBean> data);
}
