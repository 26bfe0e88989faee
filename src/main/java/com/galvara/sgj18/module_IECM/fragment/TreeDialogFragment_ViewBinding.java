/*
 * Finds the required RelativeLayout with id container and assigns it to the dialog fragment's
 * field. Binding throws if the layout has no such view or it is another type; unbind nulls the
 * field and refuses a second call.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds the tree container of TreeDialogFragment.
 */
public class TreeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private TreeDialogFragment target;

  @UiThread
  public TreeDialogFragment_ViewBinding(final TreeDialogFragment target, View source) {
    this.target = target;

    // Cast to RelativeLayout, so the layout must declare container with that class.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
