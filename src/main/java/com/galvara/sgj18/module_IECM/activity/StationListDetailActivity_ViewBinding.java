/*
 * Finds StationListDetailActivity's two history rows by id, casts each to RelativeLayout, and
 * stores them in the activity's fields. Each row gets its own debounced listener, and both call
 * onViewClicked(View) with the tapped row, so that method tells them apart by id. The row views
 * are also held here so unbind() can remove both listeners after nulling the activity's fields.
 * Construction throws if either id is missing or is not a RelativeLayout.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds StationListDetailActivity: the temperature and humidity history rows, both routed to
 * onViewClicked.
 */
public class StationListDetailActivity_ViewBinding implements Unbinder {
  private StationListDetailActivity target;

  /**
   * Held so the listeners can still be detached after the activity's own fields are nulled.
   */
  private View rlHis1View;
  private View rlHis2View;

  @UiThread
  public StationListDetailActivity_ViewBinding(StationListDetailActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationListDetailActivity_ViewBinding(final StationListDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_his_1, "field 'rlHis1' and method 'onViewClicked'");
    target.rlHis1 = Utils.castView(view, R.id.rl_his_1, "field 'rlHis1'", RelativeLayout.class);
    rlHis1View = view;
    // Taps that come right after another click are dropped before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_his_2, "field 'rlHis2' and method 'onViewClicked'");
    target.rlHis2 = Utils.castView(view, R.id.rl_his_2, "field 'rlHis2'", RelativeLayout.class);
    rlHis2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the first row. Only the passed view's id distinguishes them.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() throws rather than dereferencing the nulled row views.
    this.target = null;

    target.rlHis1 = null;
    target.rlHis2 = null;

    // Removing the listeners drops their captured reference to the activity.
    rlHis1View.setOnClickListener(null);
    rlHis1View = null;
    rlHis2View.setOnClickListener(null);
    rlHis2View = null;
  }
}
