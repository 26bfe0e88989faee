/*
 * Reuses MonthIXieBoFragment's loading and display for voltage, changing only the requested THDU
 * codes and the inflated layout.
 */
package com.galvara.sgj18.module_IECM.fragment;

import com.galvara.sgj18.R;

/**
 * 电压谐波畸变率（月）：THDUa/b/c 每日最大、最小值六条曲线，以及本月各相最大/最小值（含时间）和平均值。
 * 取数、统计表和曲线同 MonthIXieBoFragment；视图绑定用自己的 MonthVXieBoFragment_ViewBinding。
 */
public class MonthVXieBoFragment extends MonthIXieBoFragment {

    @Override
    String codes() {
        return "THDUa,THDUb,THDUc";
    }

    @Override
    int layoutId() {
        return R.layout.fragment_month_v_xiebo;
    }
}
