/*
 * Connects a MonthTransWDFragment to its inflated view. The constructor looks up each required
 * view by id, casts it, stores it in the fragment's fields and wires clicks on the refresh icon to
 * onViewClicked. unbind reverses this once, nulling every field and detaching the click listener.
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

public class MonthTransWDFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings have already been released.
   */
  private MonthTransWDFragment target;

  /**
   * Kept so that unbind can remove the click listener from the refresh icon.
   */
  private View view2131624290;

  @UiThread
  public MonthTransWDFragment_ViewBinding(final MonthTransWDFragment target, View source) {
    this.target = target;

    View view;
    // The refresh icon is both a field and a click target, so its lookup names both in the failure
    // description.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    // Clicks pass through a debouncing listener, so taps in quick succession do not each start a
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.tvAMax = Utils.findRequiredViewAsType(source, R.id.tv_a_max, "field 'tvAMax'", TextView.class);
    target.tvAMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_a_max_time, "field 'tvAMaxTime'", TextView.class);
    target.tvAMin = Utils.findRequiredViewAsType(source, R.id.tv_a_min, "field 'tvAMin'", TextView.class);
    target.tvAMinTime = Utils.findRequiredViewAsType(source, R.id.tv_a_min_time, "field 'tvAMinTime'", TextView.class);
    target.tvBMax = Utils.findRequiredViewAsType(source, R.id.tv_b_max, "field 'tvBMax'", TextView.class);
    target.tvBMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_b_max_time, "field 'tvBMaxTime'", TextView.class);
    target.tvBMin = Utils.findRequiredViewAsType(source, R.id.tv_b_min, "field 'tvBMin'", TextView.class);
    target.tvBMinTime = Utils.findRequiredViewAsType(source, R.id.tv_b_min_time, "field 'tvBMinTime'", TextView.class);
    target.tvCMax = Utils.findRequiredViewAsType(source, R.id.tv_c_max, "field 'tvCMax'", TextView.class);
    target.tvCMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_c_max_time, "field 'tvCMaxTime'", TextView.class);
    target.tvCMin = Utils.findRequiredViewAsType(source, R.id.tv_c_min, "field 'tvCMin'", TextView.class);
    target.tvCMinTime = Utils.findRequiredViewAsType(source, R.id.tv_c_min_time, "field 'tvCMinTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthTransWDFragment target = this.target;
    // A second call fails because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.mLineChart = null;
    target.tvAMax = null;
    target.tvAMaxTime = null;
    target.tvAMin = null;
    target.tvAMinTime = null;
    target.tvBMax = null;
    target.tvBMaxTime = null;
    target.tvBMin = null;
    target.tvBMinTime = null;
    target.tvCMax = null;
    target.tvCMaxTime = null;
    target.tvCMin = null;
    target.tvCMinTime = null;

    // Removing the listener stops a later click from calling into the released fragment.
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
