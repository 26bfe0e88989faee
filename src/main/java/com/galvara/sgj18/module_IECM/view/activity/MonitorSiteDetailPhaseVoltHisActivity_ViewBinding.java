/*
 * Connects the activity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each required view by id, stores it into the matching activity field and
 * attaches one click listener each to the date row and the refresh icon. Both listeners call
 * onViewClicked. The two clickable views are also kept here, so unbind can detach their listeners.
 * unbind then nulls every field and may run only once.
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

public class MonitorSiteDetailPhaseVoltHisActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind and doubles as the already-unbound flag.
   */
  private MonitorSiteDetailPhaseVoltHisActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View llTimeSelectedView;
  private View ivRefreshView;

  @UiThread
  public MonitorSiteDetailPhaseVoltHisActivity_ViewBinding(
      MonitorSiteDetailPhaseVoltHisActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorSiteDetailPhaseVoltHisActivity_ViewBinding(
      final MonitorSiteDetailPhaseVoltHisActivity target, View source) {
    this.target = target;

    View view;
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The description text names the field and method in the error raised when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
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
    MonitorSiteDetailPhaseVoltHisActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure below still leaves the binding marked as
    // unbound.
    this.target = null;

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

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
