/*
 * Finds six required views in the inflated layout by id, casts each to TextView and stores it in
 * the fragment's package-visible fields. A missing id or a view of another type throws while
 * binding, so the layout and these fields must change together.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds ReportOneFragment's views to its fields. unbind() releases them again.
 */
public class ReportOneFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private ReportOneFragment target;

  /**
   * source is the root view the fragment inflated; every lookup searches below it.
   */
  @UiThread
  public ReportOneFragment_ViewBinding(ReportOneFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvByqNum = Utils.findRequiredViewAsType(source, R.id.tv_byq_num, "field 'tvByqNum'", TextView.class);
    target.tvRunCap = Utils.findRequiredViewAsType(source, R.id.tv_run_cap, "field 'tvRunCap'", TextView.class);
    target.tvVLevel = Utils.findRequiredViewAsType(source, R.id.tv_v_level, "field 'tvVLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportOneFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.tvTime = null;
    target.tvByqNum = null;
    target.tvRunCap = null;
    target.tvVLevel = null;
  }
}
