/*
 * Wires the activity's annotated fields to the views in its layout. The constructor looks up each
 * required view in source, casts it to the field's type and stores it in the activity. For the two
 * clickable views it also attaches debounced listeners that forward to onViewClicked. unbind
 * reverses all of this: it nulls the fields, detaches the two listeners, and refuses a second
 * call.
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

import com.github.mikephil.charting.charts.LineChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

public class MonitorSiteDetailPowerfactorHisActivity_ViewBinding implements Unbinder {
  private MonitorSiteDetailPowerfactorHisActivity target;

  /**
   * Holds the ll_time_selected view so unbind can remove its click listener.
   */
  private View view2131624236;

  /**
   * Holds the iv_refresh view for the same reason.
   */
  private View view2131624290;

  @UiThread
  public MonitorSiteDetailPowerfactorHisActivity_ViewBinding(
      MonitorSiteDetailPowerfactorHisActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorSiteDetailPowerfactorHisActivity_ViewBinding(
      final MonitorSiteDetailPowerfactorHisActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error reported when the view is missing or of the
    // wrong type.
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    view2131624236 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap does not trigger two fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'tvDesp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.mLineChart1 = Utils.findRequiredViewAsType(source, R.id.linechart1, "field 'mLineChart1'", LineChart.class);
    target.tvDesp1 = Utils.findRequiredViewAsType(source, R.id.tv_desp1, "field 'tvDesp1'", TextView.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
    target.mLineChart2 = Utils.findRequiredViewAsType(source, R.id.linechart2, "field 'mLineChart2'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorSiteDetailPowerfactorHisActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevName = null;
    target.tvTime = null;
    target.llTimeSelected = null;
    target.tvDesp = null;
    target.ivRefresh = null;
    target.rotateloading = null;
    target.mLineChart1 = null;
    target.tvDesp1 = null;
    target.rotateloading2 = null;
    target.mLineChart2 = null;

    // Detaching the listeners stops the views from holding on to this binding and, through it, to
    // the activity.
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
