/*
 * Finds the device-name label, the time label and the time row in a root view and stores them in
 * BianSunActivity's fields. Clicks on the name and on the row both go to the activity's
 * onViewClicked. The binding keeps its own references to those two clickable views so that unbind
 * can detach their listeners after clearing the activity's fields; unbind works only once.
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
 * Binds BianSunActivity: the device name and the period, both routed to onViewClicked.
 */
public class BianSunActivity_ViewBinding implements Unbinder {
  private BianSunActivity target;

  private View tvDevNameView;
  private View llTimeSelectedView;

  @UiThread
  public BianSunActivity_ViewBinding(BianSunActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BianSunActivity_ViewBinding(final BianSunActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view is not of the declared type; the quoted descriptions go into those error messages.
    view = Utils.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName' and method 'onViewClicked'");
    target.tvDevName = Utils.castView(view, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    tvDevNameView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked once.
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
    BianSunActivity target = this.target;
    // target is nulled by the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevName = null;
    target.tvTime = null;
    target.llTimeSelected = null;

    // Detaching the listeners drops their captured reference to the activity.
    tvDevNameView.setOnClickListener(null);
    tvDevNameView = null;
    llTimeSelectedView.setOnClickListener(null);
    llTimeSelectedView = null;
  }
}
