/*
 * Narrows RealFuzaiFragment to one month: it supplies the yyyyMM time pattern, a day label for
 * each x position and the index that timeFrom hands to the parent.
 */
package com.galvara.sgj18.module_IECM.fragment;

/**
 * 变压器月负载率：时间为 yyyyMM，曲线为每日平均负载率，发生时间显示 MM-dd HH:mm。
 */
public class MonthFuzaiFragment extends RealFuzaiFragment {

    @Override
    String timePattern() {
        return "yyyyMM";
    }

    @Override
    String[] xValues() {
        // Always thirty-one labels, one per possible day, whatever the length of the selected
        // month.
        return new String[]{"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日",
                "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
                "27日", "28日", "29日", "30日", "31日"};
    }

    @Override
    int timeFrom() {
        return 5;
    }
}
