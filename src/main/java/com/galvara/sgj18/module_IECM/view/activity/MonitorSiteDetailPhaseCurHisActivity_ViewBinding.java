/*
 * Connects the activity's fields to views in its layout by id and sends clicks on the date row and
 * the refresh icon to onViewClicked. Constructing the binder does all lookups at once, and a
 * missing view or a wrong type raises an error that names the field. unbind undoes everything: it
 * clears the fields, removes both click listeners and refuses a second call.
 */
package com.galvara.sgj18.module_IECM.view.activity;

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

public class MonitorSiteDetailPhaseCurHisActivity_ViewBinding implements Unbinder {
    private MonitorSiteDetailPhaseCurHisActivity target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View view2131624236;
    private View view2131624290;

    @UiThread
    public MonitorSiteDetailPhaseCurHisActivity_ViewBinding(MonitorSiteDetailPhaseCurHisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonitorSiteDetailPhaseCurHisActivity_ViewBinding(final MonitorSiteDetailPhaseCurHisActivity target, View source) {
        this.target = target;

        View view;
        target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Found as a plain View first so the same reference can both be cast into the field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
        target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
        view2131624236 = view;
        // The debouncing listener drops a second click that arrives before the first one's reset
        // has run, so a quick double tap opens one picker or triggers one fetch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        view2131624290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rotateloading1 = Utils.findRequiredViewAsType(source, R.id.rotateloading1, "field 'rotateloading1'", RotateLoading.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLineChart'", LineChart.class);
        target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
        target.tvAvgUa = Utils.findRequiredViewAsType(source, R.id.tv_avg_Ua, "field 'tvAvgUa'", TextView.class);
        target.tvAvgUb = Utils.findRequiredViewAsType(source, R.id.tv_avg_Ub, "field 'tvAvgUb'", TextView.class);
        target.tvAvgUc = Utils.findRequiredViewAsType(source, R.id.tv_avg_Uc, "field 'tvAvgUc'", TextView.class);
        target.tvMaxUa = Utils.findRequiredViewAsType(source, R.id.tv_max_Ua, "field 'tvMaxUa'", TextView.class);
        target.tvMaxUb = Utils.findRequiredViewAsType(source, R.id.tv_max_Ub, "field 'tvMaxUb'", TextView.class);
        target.tvMaxUc = Utils.findRequiredViewAsType(source, R.id.tv_max_Uc, "field 'tvMaxUc'", TextView.class);
        target.tvMaxTimeUa = Utils.findRequiredViewAsType(source, R.id.tv_max_time_Ua, "field 'tvMaxTimeUa'", TextView.class);
        target.tvMaxTimeUb = Utils.findRequiredViewAsType(source, R.id.tv_max_time_Ub, "field 'tvMaxTimeUb'", TextView.class);
        target.tvMaxTimeUc = Utils.findRequiredViewAsType(source, R.id.tv_max_time_Uc, "field 'tvMaxTimeUc'", TextView.class);
        target.tvMinUa = Utils.findRequiredViewAsType(source, R.id.tv_min_Ua, "field 'tvMinUa'", TextView.class);
        target.tvMinUb = Utils.findRequiredViewAsType(source, R.id.tv_min_Ub, "field 'tvMinUb'", TextView.class);
        target.tvMinUc = Utils.findRequiredViewAsType(source, R.id.tv_min_Uc, "field 'tvMinUc'", TextView.class);
        target.tvMinTimeUa = Utils.findRequiredViewAsType(source, R.id.tv_min_time_Ua, "field 'tvMinTimeUa'", TextView.class);
        target.tvMinTimeUb = Utils.findRequiredViewAsType(source, R.id.tv_min_time_Ub, "field 'tvMinTimeUb'", TextView.class);
        target.tvMinTimeUc = Utils.findRequiredViewAsType(source, R.id.tv_min_time_Uc, "field 'tvMinTimeUc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitorSiteDetailPhaseCurHisActivity target = this.target;
        // The target is cleared before anything else, so a second unbind fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDevName = null;
        target.tvTime = null;
        target.llTimeSelected = null;
        target.ivRefresh = null;
        target.rotateloading1 = null;
        target.mLineChart = null;
        target.rotateloading2 = null;
        target.tvAvgUa = null;
        target.tvAvgUb = null;
        target.tvAvgUc = null;
        target.tvMaxUa = null;
        target.tvMaxUb = null;
        target.tvMaxUc = null;
        target.tvMaxTimeUa = null;
        target.tvMaxTimeUb = null;
        target.tvMaxTimeUc = null;
        target.tvMinUa = null;
        target.tvMinUb = null;
        target.tvMinUc = null;
        target.tvMinTimeUa = null;
        target.tvMinTimeUb = null;
        target.tvMinTimeUc = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // click handlers.
        view2131624236.setOnClickListener(null);
        view2131624236 = null;
        view2131624290.setOnClickListener(null);
        view2131624290 = null;
    }
}
