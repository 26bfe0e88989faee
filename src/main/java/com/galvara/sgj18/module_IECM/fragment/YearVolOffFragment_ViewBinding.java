/*
 * Connects a YearVolOffFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field, and sends taps on the refresh
 * image to the fragment's onViewClicked. unbind undoes all of it. The constructor must run on the
 * UI thread, and unbind may run only once per instance, because target is cleared on the first
 * call.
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

public class YearVolOffFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private YearVolOffFragment target;

  /**
   * Kept only so unbind can detach the click listener from the refresh view.
   */
  private View ivRefreshView;

  @UiThread
  public YearVolOffFragment_ViewBinding(final YearVolOffFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // The debouncing listener filters rapid repeated taps before passing them on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup also checks the view's class, so binding fails at once when the layout uses a
    // different widget type for the id.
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
    target.tvAAvg = Utils.findRequiredViewAsType(source, R.id.tv_a_avg, "field 'tvAAvg'", TextView.class);
    target.tvBAvg = Utils.findRequiredViewAsType(source, R.id.tv_b_avg, "field 'tvBAvg'", TextView.class);
    target.tvCAvg = Utils.findRequiredViewAsType(source, R.id.tv_c_avg, "field 'tvCAvg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearVolOffFragment target = this.target;
    if (target == null) {
      // Guards against unbinding twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the check above catches any later call.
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
    target.tvAAvg = null;
    target.tvBAvg = null;
    target.tvCAvg = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
