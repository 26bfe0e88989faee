/*
 * Fills SanXiangNoBalanceActivity's device-name label, time row and time label from the view tree,
 * checking each id and view type. Both clickable views get their own debounced listener that
 * forwards the tapped view to onViewClicked(View), so that method must branch on the view's id.
 * Their views are also kept here so unbind() can remove the listeners once the activity's fields
 * are null. A missing id or a wrong view class makes the constructor throw.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds SanXiangNoBalanceActivity: the device name and the time row, both routed to onViewClicked, and the
 * time label.
 */
public class SanXiangNoBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here marks the bindings as released.
   */
  private SanXiangNoBalanceActivity target;

  /**
   * Held separately from the activity's field so the listener can still be detached after that
   * field is nulled.
   */
  private View tvDevNameView;
  private View llTimeSelectedView;

  @UiThread
  public SanXiangNoBalanceActivity_ViewBinding(SanXiangNoBalanceActivity target) {
    // Searches from the decor view, so this needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SanXiangNoBalanceActivity_ViewBinding(final SanXiangNoBalanceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName' and method 'onViewClicked'");
    target.tvDevName = Utils.castView(view, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    tvDevNameView = view;
    // Repeat taps that arrive just after a click are dropped before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display only, so it is looked up and cast but gets no listener.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SanXiangNoBalanceActivity target = this.target;
    // The target is nulled first, so a second unbind() throws instead of dereferencing the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevName = null;
    target.llTimeSelected = null;
    target.tvTime = null;

    // Each listener is removed before its holder is set to null. The other order would throw a
    // NullPointerException.
    tvDevNameView.setOnClickListener(null);
    tvDevNameView = null;
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
  }
}
