/*
 * Year version of the PV generation page: it starts at the current yyyy, asks for type "3" and
 * labels slot i as month i+1.
 */
package com.galvara.sgj18.module_IECM.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 光伏电站年发电量：一年的发电量、收益和每月的柱状图。setTime(yyyy) 换一年。
 */
public class PvYearDDFragment extends PvDayDDFragment {

    {
        time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    }

    @Override
    protected String type() {
        return "3";
    }

    @Override
    protected String label(int i) {
        return (i + 1) + "月";
    }
}
