/*
 * Month version of the PV generation page: it starts at the current yyyyMM, asks for type "2" and
 * labels slot i as day i+1.
 */
package com.galvara.sgj18.module_IECM.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 光伏电站月发电量：一个月的发电量、收益和每天的柱状图。setTime(yyyyMM) 换一个月。
 */
public class PvMonthDDFragment extends PvDayDDFragment {

    {
        time = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    }

    @Override
    protected String type() {
        return "2";
    }

    @Override
    protected String label(int i) {
        return (i + 1) + "日";
    }
}
