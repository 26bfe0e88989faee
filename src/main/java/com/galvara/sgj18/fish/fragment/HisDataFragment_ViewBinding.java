/*
 * Binds HisDataFragment's views and clicks by resource id within a given root view. It assigns
 * nine views to the fragment's fields. Five of them (the start-time row, the end-time row and the
 * three text views tvDl, tvCg and tvRefresh) send clicks to the fragment's single onViewClicked,
 * which must tell them apart by view id. unbind() clears the fields and removes those listeners,
 * and it may be called only once.
 */
package com.galvara.sgj18.fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;

public class HisDataFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind(), which marks the bindings as released.
   */
  private HisDataFragment target;

  /**
   * These five fields keep the clickable views so their listeners can still be removed after the
   * fragment's fields are cleared.
   */
  private View viewLlStartTime;

  private View viewLlEndTime;

  private View viewTvDl;

  private View viewTvCg;

  private View viewTvRefresh;

  @UiThread
  public HisDataFragment_ViewBinding(final HisDataFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from source or the view
    // has another type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    viewLlStartTime = view;
    // Clicks are debounced, so a rapid double tap on a time row calls onViewClicked once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDl and tvCg share the same handler as the time rows; the switch between them happens
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_dl, "field 'tvDl' and method 'onViewClicked'");
    target.tvDl = Utils.castView(view, R.id.tv_dl, "field 'tvDl'", TextView.class);
    viewTvDl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cg, "field 'tvCg' and method 'onViewClicked'");
    target.tvCg = Utils.castView(view, R.id.tv_cg, "field 'tvCg'", TextView.class);
    viewTvCg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout is bound without a click listener, so unbind() has no listener to detach for
    // it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDataFragment target = this.target;
    // A repeated unbind() throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvDl = null;
    target.tvCg = null;
    target.tvRefresh = null;
    target.refreshLayout = null;

    // Detaching goes through the saved view copies, because the fragment's fields were already set
    // to null just above.
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewTvDl.setOnClickListener(null);
    viewTvDl = null;
    viewTvCg.setOnClickListener(null);
    viewTvCg = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
  }
}
