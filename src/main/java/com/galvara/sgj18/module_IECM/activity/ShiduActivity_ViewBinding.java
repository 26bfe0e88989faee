/*
 * Looks up ShiduActivity's time row, time label, tab strip and pager by id, checks each view's
 * class, and stores them in the activity's fields. unbind() sets them back to null. Only the time
 * row is clickable. Its debounced listener calls onViewClicked() with no argument, and its view is
 * kept in llTimeSelectedView so the listener can be removed later. A layout lacking any of these
 * ids, or holding another class there, makes construction throw.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds ShiduActivity (humidity): the period row (routed to onViewClicked), its text, the tabs and
 * the pager.
 */
public class ShiduActivity_ViewBinding implements Unbinder {
  private ShiduActivity target;

  /**
   * Kept so unbind() can still reach the row after the activity's llTimeSelected is cleared.
   */
  private View llTimeSelectedView;

  @UiThread
  public ShiduActivity_ViewBinding(ShiduActivity target) {
    // Uses the decor view as root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiduActivity_ViewBinding(final ShiduActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since there is only one clickable row.
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The pager is cast to ViewPager. Any other class at this id throws.
    target.vpMainPower = Utils.findRequiredViewAsType(source, R.id.vp_main_power, "field 'vpMainPower'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiduActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind() into an IllegalStateException.
    this.target = null;

    target.llTimeSelected = null;
    target.tvTime = null;
    target.tabLayout = null;
    target.vpMainPower = null;

    // Detaching the listener releases its captured reference to the activity.
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
  }
}
