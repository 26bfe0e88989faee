/*
 * Fills MaxNeedActivity's refresh button, time and device rows, bar chart, list and two loading
 * spinners from a root view. Clicks on the refresh button, time row and device row all go to one
 * onViewClicked(View). unbind() nulls all nine fields and removes the three click listeners.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Binds the activity's views into its fields and wires the time, device and refresh clicks;
 * unbind() undoes both.
 */
public class MaxNeedActivity_ViewBinding implements Unbinder {
  private MaxNeedActivity target;

  /**
   * One saved view per click listener; unbind() detaches through these because the matching target
   * fields are already null by then.
   */
  private View llTimeSelectedView;
  private View llDevNameView;
  private View ivRefreshView;

  @UiThread
  public MaxNeedActivity_ViewBinding(MaxNeedActivity target) {
    // The decor view is the search root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaxNeedActivity_ViewBinding(final MaxNeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when R.id.iv_refresh is absent, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // Debounced, so a quick second click is ignored until the first has been dispatched. The view
    // is passed through so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_dev_name gets no listener; clicks on the device row come from ll_dev_name.
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dev_name, "field 'llDevName' and method 'onViewClicked'");
    target.llDevName = Utils.castView(view, R.id.ll_dev_name, "field 'llDevName'", LinearLayout.class);
    llDevNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chart, list and spinners have no listeners, so unbind() only nulls them.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mChart'", BarChart.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaxNeedActivity target = this.target;
    // Rejects a second unbind(), since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.tvTime = null;
    target.llTimeSelected = null;
    target.tvDevName = null;
    target.llDevName = null;
    target.mChart = null;
    target.rotateloading = null;
    target.lv = null;
    target.rotateloading2 = null;

    // Clearing the listeners lets the views release the anonymous classes that capture target.
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
    llDevNameView.setOnClickListener(null);
    llDevNameView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}

