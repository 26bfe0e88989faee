/*
 * Copies views from a root into the activity's fields and attaches debounced click listeners where
 * the activity handles clicks. unbind() reverses both, nulling fields before detaching listeners
 * through views kept in its own fields. A second unbind() throws.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

/**
 * Binds the two bar charts with their titles and spinners; the date row and refresh go to onViewClicked(View).
 */
public class MonitorSiteDetailDayEnergyHisActivity_Bar_ViewBinding implements Unbinder {
  private MonitorSiteDetailDayEnergyHisActivity_Bar target;

  /**
   * Saved so unbind() can still reach these views after target.llTimeSelected and target.ivRefresh
   * are nulled.
   */
  private View llTimeSelectedView;
  private View ivRefreshView;

  @UiThread
  public MonitorSiteDetailDayEnergyHisActivity_Bar_ViewBinding(MonitorSiteDetailDayEnergyHisActivity_Bar target) {
    // The decor view is the root, so setContentView must run first, as the activity's onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorSiteDetailDayEnergyHisActivity_Bar_ViewBinding(final MonitorSiteDetailDayEnergyHisActivity_Bar target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws when the id is missing or the view cannot be cast to the
    // field's type, so a layout that drops one of these ids fails at bind time.
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    // The debounced listener ignores a repeated click until the previous one is handled, so a
    // quick double tap on the date row opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'tvDesp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // Refresh goes to the same method, whose switch re-fetches the current date.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.mChart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart1'", BarChart.class);
    target.tvDesp1 = Utils.findRequiredViewAsType(source, R.id.tv_desp1, "field 'tvDesp1'", TextView.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mChart2'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorSiteDetailDayEnergyHisActivity_Bar target = this.target;
    // The first unbind() nulls target, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevName = null;
    target.tvTime = null;
    target.llTimeSelected = null;
    target.tvDesp = null;
    target.ivRefresh = null;
    target.rotateloading = null;
    target.mChart1 = null;
    target.tvDesp1 = null;
    target.rotateloading2 = null;
    target.mChart2 = null;

    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
