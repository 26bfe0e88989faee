/*
 * Binds the fragment's view fields from the inflated layout, wires the refresh icon to
 * onViewClicked and undoes both on unbind. The fragment creates it through ButterKnife.bind in
 * onCreateView and releases it in onDestroyView.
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

public class YearTransWDFragment_ViewBinding implements Unbinder {
  private YearTransWDFragment target;

  private View ivRefreshView;

  @UiThread
  public YearTransWDFragment_ViewBinding(final YearTransWDFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, using the given text to name
    // the field and method.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // A debouncing listener filters rapid repeat clicks before it calls onViewClicked, so quick
    // taps do not stack requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each required view is looked up and cast to its declared type; a missing view or a wrong
    // type fails here.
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
    YearTransWDFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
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

    // The refresh view keeps its listener until it is cleared here, so it no longer points back at
    // the fragment.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
