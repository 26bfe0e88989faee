/*
 * Connects JiesuanActivity's two list views and its right button to the layout, and routes button
 * clicks to onViewClicked. The one-argument constructor searches the window's decor view.
 * findRequiredView fails at once if an id is missing from the layout. unbind clears the fields and
 * the listener, and a second call throws IllegalStateException.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.CHScrollView2;

public class JiesuanActivity_ViewBinding implements Unbinder {
  private JiesuanActivity target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view2131624267;

  @UiThread
  public JiesuanActivity_ViewBinding(JiesuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiesuanActivity_ViewBinding(final JiesuanActivity target, View source) {
    this.target = target;

    View view;
    target.itemScrollTitle = Utils.findRequiredViewAsType(source, R.id.item_scroll_title, "field 'itemScrollTitle'", CHScrollView2.class);
    target.hlistviewScrollList = Utils.findRequiredViewAsType(source, R.id.hlistview_scroll_list, "field 'hlistviewScrollList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
    view2131624267 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JiesuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the exception above.
    this.target = null;

    target.itemScrollTitle = null;
    target.hlistviewScrollList = null;
    target.btnRight = null;

    view2131624267.setOnClickListener(null);
    view2131624267 = null;
  }
}
