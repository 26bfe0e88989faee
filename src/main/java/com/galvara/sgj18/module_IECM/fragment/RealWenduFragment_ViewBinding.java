/*
 * Connects RealWenduFragment to its inflated layout. The constructor finds each required view by
 * id, casts it and stores it in the fragment's package-visible fields. It also routes clicks on
 * the refresh icon through a debouncing listener to onViewClicked. unbind reverses this by nulling
 * the same fields and removing the click listener, and it may be called only once per binding.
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

public class RealWenduFragment_ViewBinding implements Unbinder {
    private RealWenduFragment target;

    private View ivRefreshView;

    @UiThread
    public RealWenduFragment_ViewBinding(final RealWenduFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so a layout without the refresh icon fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        // Kept only so that unbind can detach the click listener.
        ivRefreshView = view;
        // The debouncing listener filters rapid repeat clicks, so a double tap starts one refresh
        // rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mChart'", LineChart.class);
        target.tvMaxPower = Utils.findRequiredViewAsType(source, R.id.tv_max_power, "field 'tvMaxPower'", TextView.class);
        target.tvMaxPowerOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_max_power_occurtime, "field 'tvMaxPowerOccurtime'", TextView.class);
        target.tvMinPower = Utils.findRequiredViewAsType(source, R.id.tv_min_power, "field 'tvMinPower'", TextView.class);
        target.tvMinPowerOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_min_power_occurtime, "field 'tvMinPowerOccurtime'", TextView.class);
        target.tvAvgPower = Utils.findRequiredViewAsType(source, R.id.tv_avg_power, "field 'tvAvgPower'", TextView.class);
        target.tvPeaklowDiff = Utils.findRequiredViewAsType(source, R.id.tv_peaklow_diff, "field 'tvPeaklowDiff'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealWenduFragment target = this.target;
        // Clearing target first makes a second call throw instead of silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment's response callbacks see null views and return
        // early.
        target.ivRefresh = null;
        target.mChart = null;
        target.tvMaxPower = null;
        target.tvMaxPowerOccurtime = null;
        target.tvMinPower = null;
        target.tvMinPowerOccurtime = null;
        target.tvAvgPower = null;
        target.tvPeaklowDiff = null;

        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
    }
}
