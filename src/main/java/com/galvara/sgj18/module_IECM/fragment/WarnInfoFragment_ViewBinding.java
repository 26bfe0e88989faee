/*
 * Binds a warning ListView and a ProgressBar from the inflated layout to WarnInfoFragment's
 * fields, throwing at bind time when either id is absent or of another type. unbind clears the
 * fragment reference first, then both fields, so the fragment no longer holds the views.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class WarnInfoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; a later call throws.
   */
  private WarnInfoFragment target;

  @UiThread
  public WarnInfoFragment_ViewBinding(WarnInfoFragment target, View source) {
    this.target = target;

    target.lvWarm = Utils.findRequiredViewAsType(source, R.id.lv_warm, "field 'lvWarm'", ListView.class);
    // progressBar must be a ProgressBar in the layout for the cast check to pass.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvWarm = null;
    target.progressBar = null;
  }
}
