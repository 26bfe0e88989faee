/*
 * Looks up PVModuleActivity's tab bar and page container in a root view and stores them in its
 * fields. There are no click handlers, so unbind only nulls the two fields, and a second call
 * throws.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * 绑定 PVModuleActivity 的标签栏和页面
 */
public class PVModuleActivity_ViewBinding implements Unbinder {
  private PVModuleActivity target;

  @UiThread
  public PVModuleActivity_ViewBinding(PVModuleActivity target) {
    // The decor view serves as the root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PVModuleActivity_ViewBinding(final PVModuleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PVModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
