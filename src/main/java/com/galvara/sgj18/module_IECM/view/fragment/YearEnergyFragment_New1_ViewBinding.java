/*
 * Connects a YearEnergyFragment_New1 to the views of its inflated layout, and later undoes that
 * connection. The constructor looks up each required view by id in source, casts it to the
 * matching field type and stores it on the target. Three of these views (iv_refresh, tv_energy,
 * tv_charge) also get a click listener that passes the clicked view to target.onViewClicked. Those
 * three views are kept in fields so that unbind can detach their listeners after it nulls the
 * target's fields. Each instance can be unbound only once.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

public class YearEnergyFragment_New1_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so it also marks that the bindings were already cleared.
     */
    private YearEnergyFragment_New1 target;

    /**
     * Holds the view found for iv_refresh so that unbind can remove its listener; the next two
     * fields do the same for tv_energy and tv_charge.
     */
    private View view2131624290;
    private View view2131624783;
    private View view2131624784;

    @UiThread
    public YearEnergyFragment_New1_ViewBinding(final YearEnergyFragment_New1 target, View source) {
        this.target = target;

        View view;
        // The view is first taken as a plain View because the same reference is used both for the
        // cast into the field and for attaching the listener. If the id is missing, the
        // description text is used in the failure.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        view2131624290 = view;
        // The debouncing listener ignores a tap that arrives while an earlier click is still being
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
        view = Utils.findRequiredView(source, R.id.tv_energy, "field 'tvEnergy' and method 'onViewClicked'");
        target.tvEnergy = Utils.castView(view, R.id.tv_energy, "field 'tvEnergy'", TextView.class);
        view2131624783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
        target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        view2131624784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YearEnergyFragment_New1 target = this.target;
        // A second unbind call ends here, because the first call nulls this.target just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivRefresh = null;
        target.rotateloading = null;
        target.mChart = null;
        target.tvEnergy = null;
        target.tvCharge = null;
        target.rotateloading2 = null;
        target.lv = null;

        // Removing the listeners lets go of the anonymous listener objects, which keep a reference
        // to the fragment through target.
        view2131624290.setOnClickListener(null);
        view2131624290 = null;
        view2131624783.setOnClickListener(null);
        view2131624783 = null;
        view2131624784.setOnClickListener(null);
        view2131624784 = null;
    }
}
