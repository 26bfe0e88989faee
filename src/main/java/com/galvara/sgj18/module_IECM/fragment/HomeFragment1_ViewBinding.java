/*
 * Wires a HomeFragment1 to its inflated view. The constructor finds the control button and the
 * doughnut view, stores them in the fragment's fields and sends button clicks to onViewClicked.
 * unbind undoes this: it clears those fields and the listener, and it may run only once.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.DoughnutView;

public class HomeFragment1_ViewBinding implements Unbinder {
  private HomeFragment1 target;

  private View viewBtnControl;

  @UiThread
  public HomeFragment1_ViewBinding(final HomeFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no btn_control, so binding fails at once on a layout
    // without it.
    view = Utils.findRequiredView(source, R.id.btn_control, "field 'btnControl' and method 'onViewClicked'");
    target.btnControl = Utils.castView(view, R.id.btn_control, "field 'btnControl'", Button.class);
    // The raw view is kept so unbind can still remove the listener after target.btnControl is
    // nulled.
    viewBtnControl = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", DoughnutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment1 target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnControl = null;
    target.circleView = null;

    viewBtnControl.setOnClickListener(null);
    viewBtnControl = null;
  }
}
