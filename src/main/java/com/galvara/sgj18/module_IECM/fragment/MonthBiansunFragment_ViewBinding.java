/*
 * Connects a MonthBiansunFragment's refresh icon, summary text views and combined chart to views
 * found by id under a given root. A click on the refresh icon calls the fragment's no-argument
 * onViewClicked. unbind nulls every bound field, detaches the refresh listener and may run only
 * once.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.galvara.sgj18.R;

public class MonthBiansunFragment_ViewBinding implements Unbinder {
  private MonthBiansunFragment target;

  /**
   * Kept only so unbind can remove the refresh click listener.
   */
  private View ivRefreshView;

  @UiThread
  public MonthBiansunFragment_ViewBinding(final MonthBiansunFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the refresh view is absent; the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no view argument, since the refresh icon is the only
        // clickable view.
        target.onViewClicked();
      }
    });
    target.tvAvgPer = Utils.findRequiredViewAsType(source, R.id.tv_avg_per, "field 'tvAvgPer'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvMaxPer = Utils.findRequiredViewAsType(source, R.id.tv_max_per, "field 'tvMaxPer'", TextView.class);
    target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tvMaxTime'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvMinPer = Utils.findRequiredViewAsType(source, R.id.tv_min_per, "field 'tvMinPer'", TextView.class);
    target.tvMinTime = Utils.findRequiredViewAsType(source, R.id.tv_min_time, "field 'tvMinTime'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    // Fails if the view with id cChart is not a CombinedChart.
    target.cChart = Utils.findRequiredViewAsType(source, R.id.cChart, "field 'cChart'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBiansunFragment target = this.target;
    // target becomes null on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.tvAvgPer = null;
    target.tvAvg = null;
    target.tvMaxPer = null;
    target.tvMaxTime = null;
    target.tvMax = null;
    target.tvMinPer = null;
    target.tvMinTime = null;
    target.tvMin = null;
    target.cChart = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by the
    // view.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
