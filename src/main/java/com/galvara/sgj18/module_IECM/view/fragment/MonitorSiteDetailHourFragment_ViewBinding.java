/*
 * Binds a MonitorSiteDetailHourFragment's history icon, line chart and loading spinner under the
 * given root. Icon clicks go to onViewClicked(), which opens the history page the subclass names.
 * unbind() nulls the three fields and removes the icon's listener.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

/**
 * Binds the chart and spinner; the history icon goes to onViewClicked(). ButterKnife finds no binding of
 * its own for the subclasses (power, power factor, line and phase voltage) and uses this one.
 */
public class MonitorSiteDetailHourFragment_ViewBinding implements Unbinder {
  private MonitorSiteDetailHourFragment target;

  /**
   * Held only so unbind() can remove the icon's listener after the target's fields are cleared.
   */
  private View ivHisView;

  @UiThread
  public MonitorSiteDetailHourFragment_ViewBinding(final MonitorSiteDetailHourFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_his, "field 'ivHis' and method 'onViewClicked'");
    target.ivHis = Utils.castView(view, R.id.iv_his, "field 'ivHis'", ImageView.class);
    ivHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These ids must exist in every layout a subclass returns, because the lookups throw when an
    // id is missing or has another type.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLineChart'", LineChart.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorSiteDetailHourFragment target = this.target;
    // Fails on a second unbind(), since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHis = null;
    target.mLineChart = null;
    target.rotateloading = null;

    ivHisView.setOnClickListener(null);
    ivHisView = null;
  }
}
