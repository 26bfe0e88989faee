/*
 * Connects a RealFuzaiFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it in the fragment, then hooks the refresh image
 * to the fragment's onViewClicked. unbind undoes this: it clears every field and the click
 * listener. It works once per instance, because a second call finds the target already null and
 * throws.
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

public class RealFuzaiFragment_ViewBinding implements Unbinder {
  private RealFuzaiFragment target;

  /**
   * Keeps the refresh view so that unbind can remove its click listener after the fragment's
   * fields have been cleared.
   */
  private View view2131624290;

  @UiThread
  public RealFuzaiFragment_ViewBinding(final RealFuzaiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when source lacks this id, so a layout
    // without the view fails here at bind time; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mChart'", LineChart.class);
    target.tvAvgPer = Utils.findRequiredViewAsType(source, R.id.tv_avg_per, "field 'tvAvgPer'", TextView.class);
    target.tvRongliang = Utils.findRequiredViewAsType(source, R.id.tv_rongliang, "field 'tvRongliang'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvMaxPer = Utils.findRequiredViewAsType(source, R.id.tv_max_per, "field 'tvMaxPer'", TextView.class);
    target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tvMaxTime'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvMinPer = Utils.findRequiredViewAsType(source, R.id.tv_min_per, "field 'tvMinPer'", TextView.class);
    target.tvMinTime = Utils.findRequiredViewAsType(source, R.id.tv_min_time, "field 'tvMinTime'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealFuzaiFragment target = this.target;
    // Because this.target is cleared before the fields are, a repeated unbind reaches this check
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.mChart = null;
    target.tvAvgPer = null;
    target.tvRongliang = null;
    target.tvAvg = null;
    target.tvMaxPer = null;
    target.tvMaxTime = null;
    target.tvMax = null;
    target.tvMinPer = null;
    target.tvMinTime = null;
    target.tvMin = null;
    target.tvDesc = null;

    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
