/*
 * Binds the monitor-site detail screen's views to fields of a MonitorSiteDetailActivity and wires
 * click handling, using ButterKnife helpers. The constructor looks up each view under a root view,
 * casts it to its declared type and assigns it to the activity. Seven row layouts also get a click
 * listener that forwards to the activity's onViewClicked, so one handler serves every row and must
 * tell rows apart by view. unbind reverses this: it nulls the activity's view fields and detaches
 * the listeners, and may be called only once per binding.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * 监测点详细信息界面的视图绑定
 *
 */

public class MonitorSiteDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it is set to null by unbind, and that null doubles as
     * the "already unbound" marker.
     */
    private MonitorSiteDetailActivity target;

    /**
     * The clickable rows are kept here as plain Views, apart from the activity's fields, so unbind
     * can still reach them to remove listeners after it has nulled those fields.
     */
    private View llFuheView;
    private View llPowerFactoryView;
    private View llDayDdView;
    private View llMonthDdView;
    private View llAVView;
    private View llAAView;
    private View llUabView;

    /**
     * Uses the window's decor view as the search root, so any view with a matching id anywhere in
     * the activity's window can be found; the activity's content must already be set before this
     * runs.
     */
    @UiThread
    public MonitorSiteDetailActivity_ViewBinding(MonitorSiteDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, which allows binding against a view other than the decor view; each
     * lookup fails with an exception naming the field if the id is absent or the view has the
     * wrong type.
     */
    @UiThread
    public MonitorSiteDetailActivity_ViewBinding(MonitorSiteDetailActivity target, View source) {
        this.target = target;

        target.tvFuhe = Utils.findRequiredViewAsType(source, R.id.tv_fuhe, "field 'tvFuhe'", TextView.class);
        // The row is found once as a View, then cast for the field; the same instance is kept for
        // listener removal and also gets the listener.
        View view = Utils.findRequiredView(source, R.id.ll_fuhe, "field 'llFuhe' and method 'onViewClicked'");
        target.llFuhe = Utils.castView(view, R.id.ll_fuhe, "field 'llFuhe'", LinearLayout.class);
        llFuheView = view;
        // The debouncing listener drops a repeat click that arrives before the main thread
        // re-enables clicking, so a fast double tap reaches onViewClicked once. The anonymous
        // class captures the activity, so each row holds a reference to it until unbind clears the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvPowerFactory = Utils.findRequiredViewAsType(source, R.id.tv_power_factory, "field 'tvPowerFactory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_power_factory, "field 'llPowerFactory' and method 'onViewClicked'");
        target.llPowerFactory = Utils.castView(view, R.id.ll_power_factory, "field 'llPowerFactory'", LinearLayout.class);
        llPowerFactoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvDayDd = Utils.findRequiredViewAsType(source, R.id.tv_day_dd, "field 'tvDayDd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_day_dd, "field 'llDayDd' and method 'onViewClicked'");
        target.llDayDd = Utils.castView(view, R.id.ll_day_dd, "field 'llDayDd'", LinearLayout.class);
        llDayDdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvMonthDd = Utils.findRequiredViewAsType(source, R.id.tv_month_dd, "field 'tvMonthDd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_month_dd, "field 'llMonthDd' and method 'onViewClicked'");
        target.llMonthDd = Utils.castView(view, R.id.ll_month_dd, "field 'llMonthDd'", LinearLayout.class);
        llMonthDdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvAV = Utils.findRequiredViewAsType(source, R.id.tv_a_v, "field 'tvAV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_a_v, "field 'llAV' and method 'onViewClicked'");
        target.llAV = Utils.castView(view, R.id.ll_a_v, "field 'llAV'", LinearLayout.class);
        llAVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvAA = Utils.findRequiredViewAsType(source, R.id.tv_a_a, "field 'tvAA'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_a_a, "field 'llAA' and method 'onViewClicked'");
        target.llAA = Utils.castView(view, R.id.ll_a_a, "field 'llAA'", LinearLayout.class);
        llAAView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvUab = Utils.findRequiredViewAsType(source, R.id.tv_uab, "field 'tvUab'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_uab, "field 'llUab' and method 'onViewClicked'");
        target.llUab = Utils.castView(view, R.id.ll_uab, "field 'llUab'", LinearLayout.class);
        llUabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views from here to the end of the constructor are display-only; they are bound as fields
        // but get no listener, so they need no entry in the saved-row fields.
        target.tvDescV = Utils.findRequiredViewAsType(source, R.id.tv_desc_v, "field 'tvDescV'", TextView.class);
        target.tvDescA = Utils.findRequiredViewAsType(source, R.id.tv_desc_a, "field 'tvDescA'", TextView.class);
        target.tvDescLine = Utils.findRequiredViewAsType(source, R.id.tv_desc_line, "field 'tvDescLine'", TextView.class);
        target.tvFuheUnit = Utils.findRequiredViewAsType(source, R.id.tv_fuhe_unit, "field 'tvFuheUnit'", TextView.class);
        target.tvDayDdUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_dd_unit, "field 'tvDayDdUnit'", TextView.class);
        target.tvMonthDdUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_dd_unit, "field 'tvMonthDdUnit'", TextView.class);
        // The pager is bound by id just like the text views; setting its adapter or pages is left
        // to the activity.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_monitor_detail_info, "field 'mViewPager'", ViewPager.class);
        target.tvPowerFactoryUnit = Utils.findRequiredViewAsType(source, R.id.tv_power_factory_unit, "field 'tvPowerFactoryUnit'", TextView.class);
        target.tvDayMaxFuhe = Utils.findRequiredViewAsType(source, R.id.tv_day_max_fuhe, "field 'tvDayMaxFuhe'", TextView.class);
        target.tvMonthMaxFuhe = Utils.findRequiredViewAsType(source, R.id.tv_month_max_fuhe, "field 'tvMonthMaxFuhe'", TextView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    }

    /**
     * Subclasses that override this must call it, or the fields and listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        MonitorSiteDetailActivity target = this.target;
        // A second call fails fast instead of silently running again, since target was cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding itself no longer keeps the activity
        // reachable.
        this.target = null;

        // Nulling every view field lets the activity outlive its views without keeping them, or
        // their hierarchy, in memory.
        target.tvFuhe = null;
        target.llFuhe = null;
        target.tvPowerFactory = null;
        target.llPowerFactory = null;
        target.tvDayDd = null;
        target.llDayDd = null;
        target.tvMonthDd = null;
        target.llMonthDd = null;
        target.tvAV = null;
        target.llAV = null;
        target.tvAA = null;
        target.llAA = null;
        target.tvUab = null;
        target.llUab = null;
        target.tvDescV = null;
        target.tvDescA = null;
        target.tvDescLine = null;
        target.tvFuheUnit = null;
        target.tvDayDdUnit = null;
        target.tvMonthDdUnit = null;
        target.mViewPager = null;
        target.tvPowerFactoryUnit = null;
        target.tvDayMaxFuhe = null;
        target.tvMonthMaxFuhe = null;
        target.ivRefresh = null;

        // Removing the listener breaks the link from the view back to the activity that the
        // captured target created; the saved reference is then dropped as well.
        llFuheView.setOnClickListener(null);
        llFuheView = null;
        llPowerFactoryView.setOnClickListener(null);
        llPowerFactoryView = null;
        llDayDdView.setOnClickListener(null);
        llDayDdView = null;
        llMonthDdView.setOnClickListener(null);
        llMonthDdView = null;
        llAVView.setOnClickListener(null);
        llAVView = null;
        llAAView.setOnClickListener(null);
        llAAView = null;
        llUabView.setOnClickListener(null);
        llUabView = null;
    }
}
