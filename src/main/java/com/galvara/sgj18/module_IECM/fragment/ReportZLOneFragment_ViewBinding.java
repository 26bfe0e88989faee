/*
 * Finds a suggestion TextView and a ListView by id and stores them in the fragment. Binding throws
 * if either id is absent or has another type; unbind clears the fragment reference first and then
 * both fields.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds ReportZLOneFragment's views to its fields. unbind() releases them again.
 */
public class ReportZLOneFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so a second call throws rather than running again.
   */
  private ReportZLOneFragment target;

  @UiThread
  public ReportZLOneFragment_ViewBinding(ReportZLOneFragment target, View source) {
    this.target = target;

    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    // lv must be a ListView in the layout, otherwise the cast check throws.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportZLOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuggestion = null;
    target.lv = null;
  }
}
