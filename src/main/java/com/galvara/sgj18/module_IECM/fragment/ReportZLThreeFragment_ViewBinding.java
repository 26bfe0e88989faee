/*
 * Binds the suggestion text and the list to the fragment's fields, with lv typed as MyListView
 * rather than a plain ListView. A layout without either id or with another view class makes
 * binding throw; unbind drops the target and then both fields.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;

/**
 * Binds ReportZLThreeFragment's views to its fields. unbind() releases them again.
 */
public class ReportZLThreeFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which guards against a second unbind.
   */
  private ReportZLThreeFragment target;

  @UiThread
  public ReportZLThreeFragment_ViewBinding(ReportZLThreeFragment target, View source) {
    this.target = target;

    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    // The layout's lv must be a MyListView, since the lookup checks that exact class.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportZLThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuggestion = null;
    target.lv = null;
  }
}
