/*
 * Reuses ReportThreeTwoAdapter's row building and overrides only its three hooks. It supplies a
 * different layout, the " 元" suffix, and seven values read from the bean's charge instead of its
 * energy.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result_cir_fgp;

import java.util.List;

/**
 * 支路峰谷平电费：每条支路一行，峰/平/谷电费及占比和总电费
 */
public class ReportThreeThreeAdapter extends ReportThreeTwoAdapter {

    public ReportThreeThreeAdapter(Context context, List<Result_cir_fgp.Fgp> list) {
        super(context, list);
    }

    @Override
    int layoutId() {
        return R.layout.item_three_three;
    }

    @Override
    String unit() {
        return " 元";
    }

    @Override
    String[] values(Result_cir_fgp.Fgp bean) {
        Result_cir_fgp.Fgp.Charge v = bean.getCharge();
        // The order must match the parent's indexes, 0 to 6, with the total last.
        return new String[]{v.getPeak(), v.getPeakscale(), v.getPeace(), v.getPeacescale(), v.getLow(), v.getLowscale(), v.getTotal()};
    }
}
