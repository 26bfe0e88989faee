/*
 * Connects RealVolOffFragment to its layout: the constructor finds each view by id in the given
 * root, casts it to the field's type and stores it on the fragment, and ButterKnife throws if a
 * required view is missing or of another type. The refresh icon also gets a click listener that
 * calls onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galvara.sgj18.R;

public class RealVolOffFragment_ViewBinding implements Unbinder {
    private RealVolOffFragment target;

    /**
     * The refresh view is kept here so that unbind can remove its click listener.
     */
    private View view2131624290;

    @UiThread
    public RealVolOffFragment_ViewBinding(final RealVolOffFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        view2131624290 = view;
        // The debouncing listener ignores a second click that comes before the first has been
        // handled, so one tap starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
        target.tvAMax = Utils.findRequiredViewAsType(source, R.id.tv_a_max, "field 'tvAMax'", TextView.class);
        target.tvAMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_a_max_time, "field 'tvAMaxTime'", TextView.class);
        target.tvAMin = Utils.findRequiredViewAsType(source, R.id.tv_a_min, "field 'tvAMin'", TextView.class);
        target.tvAMinTime = Utils.findRequiredViewAsType(source, R.id.tv_a_min_time, "field 'tvAMinTime'", TextView.class);
        target.tvBMax = Utils.findRequiredViewAsType(source, R.id.tv_b_max, "field 'tvBMax'", TextView.class);
        target.tvBMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_b_max_time, "field 'tvBMaxTime'", TextView.class);
        target.tvBMin = Utils.findRequiredViewAsType(source, R.id.tv_b_min, "field 'tvBMin'", TextView.class);
        target.tvBMinTime = Utils.findRequiredViewAsType(source, R.id.tv_b_min_time, "field 'tvBMinTime'", TextView.class);
        target.tvCMax = Utils.findRequiredViewAsType(source, R.id.tv_c_max, "field 'tvCMax'", TextView.class);
        target.tvCMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_c_max_time, "field 'tvCMaxTime'", TextView.class);
        target.tvCMin = Utils.findRequiredViewAsType(source, R.id.tv_c_min, "field 'tvCMin'", TextView.class);
        target.tvCMinTime = Utils.findRequiredViewAsType(source, R.id.tv_c_min_time, "field 'tvCMinTime'", TextView.class);
        target.tvAAvg = Utils.findRequiredViewAsType(source, R.id.tv_a_avg, "field 'tvAAvg'", TextView.class);
        target.tvBAvg = Utils.findRequiredViewAsType(source, R.id.tv_b_avg, "field 'tvBAvg'", TextView.class);
        target.tvCAvg = Utils.findRequiredViewAsType(source, R.id.tv_c_avg, "field 'tvCAvg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealVolOffFragment target = this.target;
        // A second call to unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRefresh = null;
        target.mLineChart = null;
        target.tvAMax = null;
        target.tvAMaxTime = null;
        target.tvAMin = null;
        target.tvAMinTime = null;
        target.tvBMax = null;
        target.tvBMaxTime = null;
        target.tvBMin = null;
        target.tvBMinTime = null;
        target.tvCMax = null;
        target.tvCMaxTime = null;
        target.tvCMin = null;
        target.tvCMinTime = null;
        target.tvAAvg = null;
        target.tvBAvg = null;
        target.tvCAvg = null;

        // Removing the listener stops a late click from calling onViewClicked on a fragment whose
        // views are already null.
        view2131624290.setOnClickListener(null);
        view2131624290 = null;
    }
}
