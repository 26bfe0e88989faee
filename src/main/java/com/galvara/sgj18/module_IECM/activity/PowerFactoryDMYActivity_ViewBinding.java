/*
 * Binds PowerFactoryDMYActivity's device-name label, time label and time row into its fields and
 * sends clicks on the name and the row to onViewClicked. It holds the two clickable views itself
 * so that unbind can strip their listeners once the activity's fields are cleared. Listeners are
 * removed in a different order from the one in which they were set, which has no effect because
 * each view is handled on its own.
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
 * Binds the time and device views into the activity's fields and wires their clicks; unbind()
 * undoes both.
 */
public class PowerFactoryDMYActivity_ViewBinding implements Unbinder {
  private PowerFactoryDMYActivity target;

  private View llTimeSelectedView;
  private View tvDevNameView;

  @UiThread
  public PowerFactoryDMYActivity_ViewBinding(PowerFactoryDMYActivity target) {
    // The root is the window's decor view, so the content view has to be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerFactoryDMYActivity_ViewBinding(final PowerFactoryDMYActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and a view of the wrong class makes castView
    // throw; the description string labels the error.
    view = Utils.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName' and method 'onViewClicked'");
    target.tvDevName = Utils.castView(view, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    tvDevNameView = view;
    // Repeated taps that land before the first click has been handled are dropped by the
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_selected, "field 'llTimeSelected' and method 'onViewClicked'");
    target.llTimeSelected = Utils.castView(view, R.id.ll_time_selected, "field 'llTimeSelected'", LinearLayout.class);
    llTimeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerFactoryDMYActivity target = this.target;
    // Once cleared, target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevName = null;
    target.tvTime = null;
    target.llTimeSelected = null;

    // Clearing each listener releases the activity captured by the anonymous class.
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
    tvDevNameView.setOnClickListener(null);
    tvDevNameView = null;
  }
}

