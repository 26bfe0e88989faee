/*
 * Looks up PvFaDianActivity's toolbar, time row, tab strip, energy pager and time label by id,
 * checks each against its declared type, and stores it in the activity's fields. The time row also
 * gets a debounced click listener. Its view is kept in llTimeSelectedView so unbind() can detach
 * that listener after the activity's field is already null. Every lookup is required, so a layout
 * that lacks one of these ids, or has a different view class there, makes the constructor throw
 * IllegalStateException.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * 绑定 PvFaDianActivity 的标题栏、时间行、标签和页面，时间行的点击交给 onViewClicked
 */
public class PvFaDianActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). That null is what makes a second unbind() throw.
   */
  private PvFaDianActivity target;

  private View llTimeSelectedView;

  @UiThread
  public PvFaDianActivity_ViewBinding(PvFaDianActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PvFaDianActivity_ViewBinding(final PvFaDianActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    // Taps that follow right after another click are dropped before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument form, so the handler is not told which view was tapped.
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpMainEnergy = Utils.findRequiredViewAsType(source, R.id.vp_main_energy, "field 'vpMainEnergy'", ViewPager.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PvFaDianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llTimeSelected = null;
    target.tabLayout = null;
    target.vpMainEnergy = null;
    target.tvTime = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
  }
}
