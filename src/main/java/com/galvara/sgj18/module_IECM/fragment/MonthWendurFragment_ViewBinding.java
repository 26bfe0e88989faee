/*
 * Connects the views of a MonthWendurFragment layout to its fields and routes taps on the refresh
 * icon to onViewClicked. The constructor finds and casts each view by id, and it keeps the refresh
 * view so its listener can be removed later. unbind sets all fields to null and may run only once.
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

public class MonthWendurFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is the check that rejects a second call.
   */
  private MonthWendurFragment target;

  /**
   * Kept so unbind can still reach the view after target.ivRefresh has been set to null.
   */
  private View ivRefreshView;

  @UiThread
  public MonthWendurFragment_ViewBinding(final MonthWendurFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // Repeated taps in quick succession trigger only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each call throws if its view is missing or of the wrong type, so all seven views must exist
    // in the layout.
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
    MonthWendurFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.mChart = null;
    target.tvMaxPower = null;
    target.tvMaxPowerOccurtime = null;
    target.tvMinPower = null;
    target.tvMinPowerOccurtime = null;
    target.tvAvgPower = null;
    target.tvPeaklowDiff = null;

    // Detaching the listener releases the view's reference to the fragment.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
