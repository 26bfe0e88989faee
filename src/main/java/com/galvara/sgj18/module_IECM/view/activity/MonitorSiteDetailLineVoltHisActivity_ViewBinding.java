/*
 * Connects the activity's annotated fields and its click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each id under a root view, checks the view's
 * type and assigns it to the matching field. The two clickable views also get listeners that
 * forward to onViewClicked, and they are kept in fields so unbind can detach them. unbind nulls
 * every field and may be called only once.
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

public class MonitorSiteDetailLineVoltHisActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as cleared.
   */
  private MonitorSiteDetailLineVoltHisActivity target;

  /**
   * Kept only so unbind can remove the listener set on the time-selection row.
   */
  private View view2131624236;

  /**
   * Kept only so unbind can remove the listener set on the refresh icon.
   */
  private View view2131624290;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public MonitorSiteDetailLineVoltHisActivity_ViewBinding(
      MonitorSiteDetailLineVoltHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorSiteDetailLineVoltHisActivity_ViewBinding(
      final MonitorSiteDetailLineVoltHisActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field, taken from the description string, if
    // the id is missing or the view has another type.
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Fetched as a plain View first because it serves both the field and the click binding.
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    view2131624236 = view;
    // Forwards to onViewClicked, which tells the two sources apart by view id. The debouncing base
    // ignores a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rotateloading1 = Utils.findRequiredViewAsType(source, R.id.rotateloading1, "field 'rotateloading1'", RotateLoading.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLineChart'", LineChart.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
    target.tvAvgUa = Utils.findRequiredViewAsType(source, R.id.tv_avg_Ua, "field 'tvAvgUa'", TextView.class);
    target.tvAvgUb = Utils.findRequiredViewAsType(source, R.id.tv_avg_Ub, "field 'tvAvgUb'", TextView.class);
    target.tvAvgUc = Utils.findRequiredViewAsType(source, R.id.tv_avg_Uc, "field 'tvAvgUc'", TextView.class);
    target.tvMaxUa = Utils.findRequiredViewAsType(source, R.id.tv_max_Ua, "field 'tvMaxUa'", TextView.class);
    target.tvMaxUb = Utils.findRequiredViewAsType(source, R.id.tv_max_Ub, "field 'tvMaxUb'", TextView.class);
    target.tvMaxUc = Utils.findRequiredViewAsType(source, R.id.tv_max_Uc, "field 'tvMaxUc'", TextView.class);
    target.tvMaxTimeUa = Utils.findRequiredViewAsType(source, R.id.tv_max_time_Ua, "field 'tvMaxTimeUa'", TextView.class);
    target.tvMaxTimeUb = Utils.findRequiredViewAsType(source, R.id.tv_max_time_Ub, "field 'tvMaxTimeUb'", TextView.class);
    target.tvMaxTimeUc = Utils.findRequiredViewAsType(source, R.id.tv_max_time_Uc, "field 'tvMaxTimeUc'", TextView.class);
    target.tvMinUa = Utils.findRequiredViewAsType(source, R.id.tv_min_Ua, "field 'tvMinUa'", TextView.class);
    target.tvMinUb = Utils.findRequiredViewAsType(source, R.id.tv_min_Ub, "field 'tvMinUb'", TextView.class);
    target.tvMinUc = Utils.findRequiredViewAsType(source, R.id.tv_min_Uc, "field 'tvMinUc'", TextView.class);
    target.tvMinTimeUa = Utils.findRequiredViewAsType(source, R.id.tv_min_time_Ua, "field 'tvMinTimeUa'", TextView.class);
    target.tvMinTimeUb = Utils.findRequiredViewAsType(source, R.id.tv_min_time_Ub, "field 'tvMinTimeUb'", TextView.class);
    target.tvMinTimeUc = Utils.findRequiredViewAsType(source, R.id.tv_min_time_Uc, "field 'tvMinTimeUc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorSiteDetailLineVoltHisActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referring to the views.
    target.tvDevName = null;
    target.tvTime = null;
    target.llTimeSelected = null;
    target.ivRefresh = null;
    target.rotateloading1 = null;
    target.mLineChart = null;
    target.rotateloading2 = null;
    target.tvAvgUa = null;
    target.tvAvgUb = null;
    target.tvAvgUc = null;
    target.tvMaxUa = null;
    target.tvMaxUb = null;
    target.tvMaxUc = null;
    target.tvMaxTimeUa = null;
    target.tvMaxTimeUb = null;
    target.tvMaxTimeUc = null;
    target.tvMinUa = null;
    target.tvMinUb = null;
    target.tvMinUc = null;
    target.tvMinTimeUa = null;
    target.tvMinTimeUb = null;
    target.tvMinTimeUc = null;

    // Removing the listeners drops their references to the target activity.
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
