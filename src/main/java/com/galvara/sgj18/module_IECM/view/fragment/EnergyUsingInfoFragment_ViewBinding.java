/*
 * Looks up the SmartRefreshLayout under the given root and stores it in the fragment's
 * refreshLayout field, throwing if the id is missing or has another view type. unbind() nulls that
 * field.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds EnergyUsingInfoFragment's refresh layout to its field; unbind() releases it again.
 */
public class EnergyUsingInfoFragment_ViewBinding implements Unbinder {
  private EnergyUsingInfoFragment target;

  @UiThread
  public EnergyUsingInfoFragment_ViewBinding(EnergyUsingInfoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyUsingInfoFragment target = this.target;
    // target is null after the first unbind(), so repeating the call fails here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
