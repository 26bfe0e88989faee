/*
 * Looks up three required rows in the activity's layout, assigns them to the activity's fields and
 * gives each a debouncing click listener that passes the clicked view to the activity's
 * onViewClicked, so that single handler must tell the rows apart by the view it receives. The
 * one-argument constructor searches the window's decor view. unbind clears the activity fields and
 * detaches the listeners, and it may run only once.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * 绑定 UserCenterActivity 的三个入口，并把点击交给 onViewClicked
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and later uses that null to detect a repeated
   * unbind.
   */
  private UserCenterActivity target;

  /**
   * These are kept apart from the activity's fields so that unbind can still detach each listener
   * after it has nulled those fields.
   */
  private View llCompanyInfoView;
  private View llSuggestionView;
  private View llChangePwdView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // The decor view holds the rows only after the content view is set, so calling this earlier
    // makes the first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string is used only in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_company_info, "field 'llCompanyInfo' and method 'onViewClicked'");
    target.llCompanyInfo = Utils.castView(view, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
    llCompanyInfoView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggestion, "field 'llSuggestion' and method 'onViewClicked'");
    target.llSuggestion = Utils.castView(view, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
    llSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd' and method 'onViewClicked'");
    target.llChangePwd = Utils.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'", LinearLayout.class);
    llChangePwdView = view;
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
    UserCenterActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCompanyInfo = null;
    target.llSuggestion = null;
    target.llChangePwd = null;

    // Clearing each listener drops the anonymous class, which captured the activity through the
    // final target parameter.
    llCompanyInfoView.setOnClickListener(null);
    llCompanyInfoView = null;
    llSuggestionView.setOnClickListener(null);
    llSuggestionView = null;
    llChangePwdView.setOnClickListener(null);
    llChangePwdView = null;
  }
}
