/*
 * Looks up the bar chart and loading spinner under the given root, type-checks them and stores
 * them on a MonitorSiteDetailMonthenergyFragment_Bar. None of these views gets a click listener,
 * so unbind() only nulls the two fields.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

/**
 * Binds the chart and spinner.
 */
public class MonitorSiteDetailMonthenergyFragment_Bar_ViewBinding implements Unbinder {
  private MonitorSiteDetailMonthenergyFragment_Bar target;

  @UiThread
  public MonitorSiteDetailMonthenergyFragment_Bar_ViewBinding(final MonitorSiteDetailMonthenergyFragment_Bar target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or belongs to another view type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mChart'", BarChart.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorSiteDetailMonthenergyFragment_Bar target = this.target;
    // A second unbind() fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.rotateloading = null;
  }
}
