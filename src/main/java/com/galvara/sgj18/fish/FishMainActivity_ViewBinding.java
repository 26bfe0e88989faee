/*
 * Binds FishMainActivity's views and click handling by resource id. The constructor looks up seven
 * views, assigns them to the activity's fields and sends clicks on the location, user and more
 * views to the one onViewClicked method, which must tell them apart by view id. unbind() reverses
 * this: it clears the activity's fields and removes the click listeners, and it may be called only
 * once.
 */
package com.galvara.sgj18.fish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galvara.sgj18.R;

public class FishMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null value here means the bindings have already been released.
   */
  private FishMainActivity target;

  /**
   * A private copy of each clickable view, kept so unbind() can still remove its listener after
   * the activity's own field has been set to null.
   */
  private View viewLlLocation;

  private View viewLlUser;

  private View viewIbMore;

  @UiThread
  public FishMainActivity_ViewBinding(FishMainActivity target) {
    // The decor view is used as the lookup root, so views anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FishMainActivity_ViewBinding(final FishMainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception whose message names the field
    // given in this string.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    viewLlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onViewClicked'");
    target.ibMore = Utils.castView(view, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    viewIbMore = view;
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
    FishMainActivity target = this.target;
    // A second unbind() fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvUsername = null;
    target.llLocation = null;
    target.viewPager = null;
    target.bottomNavigationBar = null;
    target.llUser = null;
    target.ibMore = null;

    // Listeners are detached through the saved copies because the activity's fields were nulled
    // above, so the views no longer reference the activity.
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewLlUser.setOnClickListener(null);
    viewLlUser = null;
    viewIbMore.setOnClickListener(null);
    viewIbMore = null;
  }
}
