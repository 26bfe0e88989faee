/*
 * Binds DataMonitorMonthYearActivity's two bar charts and two progress bars by view ID, throwing
 * if any of them is missing or of another type, and clears them in unbind.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.galvara.sgj18.R;

public class DataMonitorMonthYearActivity_ViewBinding implements Unbinder {
  private DataMonitorMonthYearActivity target;

  @UiThread
  public DataMonitorMonthYearActivity_ViewBinding(DataMonitorMonthYearActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataMonitorMonthYearActivity_ViewBinding(DataMonitorMonthYearActivity target, View source) {
    this.target = target;

    target.mChart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart1'", BarChart.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mChart2'", BarChart.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataMonitorMonthYearActivity target = this.target;
    // Fails on a second call because target is cleared before the fields. No listeners were set,
    // so there are no views to detach.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart1 = null;
    target.mChart2 = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
  }
}
