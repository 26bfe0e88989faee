/*
 * Connects each view field of RealDataFragment to its view in the inflated layout, and clears them
 * again later. The constructor looks up every id in source and casts the view to the field's type,
 * failing with an exception if an id is missing or the type differs. unbind then nulls every field
 * and drops the target.
 */
package com.galvara.sgj18.fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;

public class RealDataFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the marker that the bindings were cleared.
   */
  private RealDataFragment target;

  @UiThread
  public RealDataFragment_ViewBinding(RealDataFragment target, View source) {
    this.target = target;

    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvRjy = Utils.findRequiredViewAsType(source, R.id.tv_rjy, "field 'tvRjy'", TextView.class);
    target.tvSw = Utils.findRequiredViewAsType(source, R.id.tv_sw, "field 'tvSw'", TextView.class);
    target.tvPh = Utils.findRequiredViewAsType(source, R.id.tv_ph, "field 'tvPh'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    target.tvYxsy = Utils.findRequiredViewAsType(source, R.id.tv_yxsy, "field 'tvYxsy'", TextView.class);
    target.tvZl = Utils.findRequiredViewAsType(source, R.id.tv_zl, "field 'tvZl'", TextView.class);
    target.tvZd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tvZd'", TextView.class);
    target.tvGmsj = Utils.findRequiredViewAsType(source, R.id.tv_gmsj, "field 'tvGmsj'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * A subclass that overrides this must call super, as CallSuper marks, so these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    RealDataFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same eleven fields the constructor filled are cleared here, so afterwards every bound
    // view in the fragment reads null.
    target.tvTime1 = null;
    target.tvRjy = null;
    target.tvSw = null;
    target.tvPh = null;
    target.tvTime2 = null;
    target.tvAd = null;
    target.tvYxsy = null;
    target.tvZl = null;
    target.tvZd = null;
    target.tvGmsj = null;
    target.refreshLayout = null;
  }
}
