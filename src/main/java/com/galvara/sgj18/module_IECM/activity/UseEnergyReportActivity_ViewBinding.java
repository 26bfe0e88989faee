/*
 * Looks up seven views by id, checks each against its declared class, including SmartRefreshLayout
 * for refreshLayout, and assigns them to UseEnergyReportActivity's fields. Only the time row is
 * clickable. Its debounced listener calls onViewClicked() with no argument. That row is also held
 * in viewLlTimeSelected so unbind() can detach the listener after the activity's llTimeSelected is
 * nulled. A missing id or wrong view class makes construction throw IllegalStateException.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;

/**
 * Binds UseEnergyReportActivity's views to its fields and its clicks to onViewClicked.
 * unbind() releases them again.
 */
public class UseEnergyReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null here is what makes a second unbind() throw.
   */
  private UseEnergyReportActivity target;

  /**
   * Held apart from the activity's field so the listener can still be removed after that field is
   * cleared.
   */
  private View viewLlTimeSelected;

  @UiThread
  public UseEnergyReportActivity_ViewBinding(UseEnergyReportActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseEnergyReportActivity_ViewBinding(final UseEnergyReportActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    // The raw view is fetched first because it is needed both for the cast field and for the
    // listener below.
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    viewLlTimeSelected = view;
    // Quick repeat taps are dropped before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // A different view class at R.id.refreshLayout makes this cast check throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseEnergyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first stops a second call from reaching the nulled view fields.
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
    target.tvCompanyName = null;
    target.tvStationName = null;
    target.llTimeSelected = null;
    target.tvTime = null;
    target.refreshLayout = null;

    // Removing the listener drops its captured reference to the activity.
    viewLlTimeSelected.setOnClickListener(null);
    viewLlTimeSelected = null;
  }
}
