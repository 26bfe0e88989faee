/*
 * Connects the views of YearBiansunFragment's layout to its fields and its refresh click to
 * onViewClicked, and unbind clears them again. The constructor looks up each view by id and stores
 * it on target. unbind nulls the same fields, which is what makes the fragment's null checks skip
 * late network responses.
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

public class YearBiansunFragment_ViewBinding implements Unbinder {
  private YearBiansunFragment target;

  /**
   * Keeps the refresh view so that unbind can remove its click listener after the target fields
   * are cleared.
   */
  private View view2131624290;

  @UiThread
  public YearBiansunFragment_ViewBinding(final YearBiansunFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so binding fails at once
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    // The debouncing listener drops a repeated click that comes right after the first one, so one
    // tap sends one new request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.cChart = Utils.findRequiredViewAsType(source, R.id.cChart, "field 'cChart'", CombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearBiansunFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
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

    // Removing the listener stops the view from holding a reference back to the fragment after
    // unbind.
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
