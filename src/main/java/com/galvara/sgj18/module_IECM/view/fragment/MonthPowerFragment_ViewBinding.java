/*
 * Connects a MonthPowerFragment to the views of its inflated layout using ButterKnife. The
 * constructor looks up each required view by resource id, stores it in the matching target field,
 * and wires the refresh icon's click to onViewClicked; unbind later reverses all of that. The
 * binding keeps both the target and the clicked view so that unbind can reach them. Unbind may run
 * only once per binding, because it clears the target as it starts. Callers create it after the
 * layout is inflated and call unbind when the fragment's view goes away.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

/**
 * Implementing Unbinder lets the fragment hold this object through the interface and release its
 * views without knowing the field list.
 */
public class MonthPowerFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private MonthPowerFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the refresh icon.
     */
    private View view2131624290;

    @UiThread
    public MonthPowerFragment_ViewBinding(final MonthPowerFragment target, View source) {
        this.target = target;

        View view;
        // The refresh icon is both a field and a click target, so it is found once as a plain
        // View, then cast and reused for the listener. The quoted text goes into the error raised
        // if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        view2131624290 = view;
        // The debouncing listener drops quick repeated taps, so a burst of clicks gives a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Each remaining line finds a required view and checks it against the field's type in one
        // call. A missing view or a wrong type fails here, while the fragment is binding, rather
        // than later when the field is used.
        target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mChart'", LineChart.class);
        target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
        target.tvMaxPower = Utils.findRequiredViewAsType(source, R.id.tv_max_power, "field 'tvMaxPower'", TextView.class);
        target.tvMaxPowerOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_max_power_occurtime, "field 'tvMaxPowerOccurtime'", TextView.class);
        target.tvMinPower = Utils.findRequiredViewAsType(source, R.id.tv_min_power, "field 'tvMinPower'", TextView.class);
        target.tvMinPowerOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_min_power_occurtime, "field 'tvMinPowerOccurtime'", TextView.class);
        target.tvAvgPower = Utils.findRequiredViewAsType(source, R.id.tv_avg_power, "field 'tvAvgPower'", TextView.class);
        target.tvPeaklowDiff = Utils.findRequiredViewAsType(source, R.id.tv_peaklow_diff, "field 'tvPeaklowDiff'", TextView.class);
        target.tvPeaklowDiffRate = Utils.findRequiredViewAsType(source, R.id.tv_peaklow_diff_rate, "field 'tvPeaklowDiffRate'", TextView.class);
        target.tvPowerRate = Utils.findRequiredViewAsType(source, R.id.tv_power_rate, "field 'tvPowerRate'", TextView.class);
        target.tvMaxFuzai = Utils.findRequiredViewAsType(source, R.id.tv_max_fuzai, "field 'tvMaxFuzai'", TextView.class);
        target.tvMaxFuzaiPer = Utils.findRequiredViewAsType(source, R.id.tv_max_fuzai_per, "field 'tvMaxFuzaiPer'", TextView.class);
        target.tvAvgFuzai = Utils.findRequiredViewAsType(source, R.id.tv_avg_fuzai, "field 'tvAvgFuzai'", TextView.class);
        target.tvMinFuzaiPer = Utils.findRequiredViewAsType(source, R.id.tv_min_fuzai_per, "field 'tvMinFuzaiPer'", TextView.class);
        target.llFuzai = Utils.findRequiredViewAsType(source, R.id.ll_fuzai, "field 'llFuzai'", LinearLayout.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvLineDesc = Utils.findRequiredViewAsType(source, R.id.tv_line_desc, "field 'tvLineDesc'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.tvMaxDesc = Utils.findRequiredViewAsType(source, R.id.tv_max_desc, "field 'tvMaxDesc'", TextView.class);
        target.tvMinDesc = Utils.findRequiredViewAsType(source, R.id.tv_min_desc, "field 'tvMinDesc'", TextView.class);
        target.tvAvgDesc = Utils.findRequiredViewAsType(source, R.id.tv_avg_desc, "field 'tvAvgDesc'", TextView.class);
        target.llOff = Utils.findRequiredViewAsType(source, R.id.ll_off, "field 'llOff'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the fields can still be
        // nulled after the binding itself drops its reference.
        MonthPowerFragment target = this.target;
        // A second unbind call ends here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the old view tree be collected once the fragment's view is
        // destroyed, even though the fragment object lives on.
        target.ivRefresh = null;
        target.rotateloading = null;
        target.mChart = null;
        target.rotateloading2 = null;
        target.tvMaxPower = null;
        target.tvMaxPowerOccurtime = null;
        target.tvMinPower = null;
        target.tvMinPowerOccurtime = null;
        target.tvAvgPower = null;
        target.tvPeaklowDiff = null;
        target.tvPeaklowDiffRate = null;
        target.tvPowerRate = null;
        target.tvMaxFuzai = null;
        target.tvMaxFuzaiPer = null;
        target.tvAvgFuzai = null;
        target.tvMinFuzaiPer = null;
        target.llFuzai = null;
        target.tvDesc1 = null;
        target.tvLineDesc = null;
        target.tvDesc2 = null;
        target.tvMaxDesc = null;
        target.tvMinDesc = null;
        target.tvAvgDesc = null;
        target.llOff = null;

        // The listener reaches the fragment through target, so it is removed from the view as well
        // as dropping the saved view.
        view2131624290.setOnClickListener(null);
        view2131624290 = null;
    }
}
