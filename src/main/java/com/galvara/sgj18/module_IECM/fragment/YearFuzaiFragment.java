/*
 * Changes only the three period hooks of RealFuzaiFragment and inherits all loading, drawing and
 * binding from it.
 */
package com.galvara.sgj18.module_IECM.fragment;

/**
 * 变压器年负载率：时间为 yyyy，曲线为每月平均负载率，发生时间显示 MM-dd HH:mm。
 * 视图绑定沿用父类的 RealFuzaiFragment_ViewBinding。
 */
public class YearFuzaiFragment extends RealFuzaiFragment {

    @Override
    String timePattern() {
        return "yyyy";
    }

    @Override
    String[] xValues() {
        return new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    }

    @Override
    int timeFrom() {
        return 5;
    }
}
