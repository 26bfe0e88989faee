/*
 * Finds the TabLayout and ViewPager in the inflated layout by id and assigns them to the fragment.
 * Either id missing or the wrong widget type makes binding throw, and unbind nulls both fields so
 * the fragment stops holding them.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds ReportThreeFragment's views to its fields. unbind() releases them again.
 */
public class ReportThreeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ReportThreeFragment target;

  @UiThread
  public ReportThreeFragment_ViewBinding(ReportThreeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Cast to ViewPager, so the layout must declare vp as one.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportThreeFragment target = this.target;
    // Repeated unbind is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
  }
}
