/*
 * Looks up each annotated view of RealEnergyFragment_Bar by id in the inflated layout, stores it
 * in the target's fields, and routes clicks on the refresh icon to onViewClicked. unbind reverses
 * all of this: it nulls every field and removes the click listener, and may be called only once
 * per binding.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

public class RealEnergyFragment_Bar_ViewBinding implements Unbinder {
  private RealEnergyFragment_Bar target;

  private View ivRefreshView;

  @UiThread
  public RealEnergyFragment_Bar_ViewBinding(final RealEnergyFragment_Bar target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout has no view with that id, and the description
    // names the field it was for.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    ivRefreshView = view;
    // Through the debouncing listener, rapid repeated taps trigger onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'mChart'", BarChart.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
    target.tvTotalDd = Utils.findRequiredViewAsType(source, R.id.tv_total_dd, "field 'tvTotalDd'", TextView.class);
    target.tvFengDd = Utils.findRequiredViewAsType(source, R.id.tv_feng_dd, "field 'tvFengDd'", TextView.class);
    target.tvGuDd = Utils.findRequiredViewAsType(source, R.id.tv_gu_dd, "field 'tvGuDd'", TextView.class);
    target.tvPingDd = Utils.findRequiredViewAsType(source, R.id.tv_ping_dd, "field 'tvPingDd'", TextView.class);
    target.tvFengPer = Utils.findRequiredViewAsType(source, R.id.tv_feng_per, "field 'tvFengPer'", TextView.class);
    target.tvGuPer = Utils.findRequiredViewAsType(source, R.id.tv_gu_per, "field 'tvGuPer'", TextView.class);
    target.tvPingPer = Utils.findRequiredViewAsType(source, R.id.tv_ping_per, "field 'tvPingPer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealEnergyFragment_Bar target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.ivRefresh = null;
    target.rotateloading = null;
    target.mChart = null;
    target.rotateloading2 = null;
    target.tvTotalDd = null;
    target.tvFengDd = null;
    target.tvGuDd = null;
    target.tvPingDd = null;
    target.tvFengPer = null;
    target.tvGuPer = null;
    target.tvPingPer = null;

    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
