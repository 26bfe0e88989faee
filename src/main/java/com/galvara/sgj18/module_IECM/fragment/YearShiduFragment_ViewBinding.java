/*
 * Links YearShiduFragment's bound fields and its refresh click to views found in the inflated
 * layout by id, and undoes all of it on unbind.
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

public class YearShiduFragment_ViewBinding implements Unbinder {
  private YearShiduFragment target;

  private View view2131624290;

  @UiThread
  public YearShiduFragment_ViewBinding(final YearShiduFragment target, View source) {
    this.target = target;

    View view;
    // Finds the refresh icon, failing with the quoted field and method names if the layout lacks
    // it, and keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    // The debouncing listener forwards the click to onViewClicked, which reruns the fragment's
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining view is required and checked against its declared type, so a missing or wrong
    // view fails at bind time instead of later.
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
    YearShiduFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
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

    // Dropping the listener stops the refresh view from calling back into a fragment whose views
    // are gone.
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
