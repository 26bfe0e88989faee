/*
 * Connects the ten view fields of ReportTwoFragment to views in an inflated layout, and later
 * clears them. The constructor looks up each id under the source view and casts it to the field's
 * type. unbind, reached through the fragment's Unbinder, sets them all back to null.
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

public class ReportTwoFragment_ViewBinding implements Unbinder {
  private ReportTwoFragment target;

  @UiThread
  public ReportTwoFragment_ViewBinding(ReportTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found under source or the view is not of
    // the given class; the quoted field name goes into that message.
    target.lvJinxian = Utils.findRequiredViewAsType(source, R.id.lv_jinxian, "field 'lvJinxian'", MyListView.class);
    target.lvByq = Utils.findRequiredViewAsType(source, R.id.lv_byq, "field 'lvByq'", MyListView.class);
    target.lvByqFuhe = Utils.findRequiredViewAsType(source, R.id.lv_byq_fuhe, "field 'lvByqFuhe'", MyListView.class);
    target.lvByqFgp = Utils.findRequiredViewAsType(source, R.id.lv_byq_fgp, "field 'lvByqFgp'", MyListView.class);
    target.lvAlarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lvAlarm'", MyListView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    target.tvSuggestion2 = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_2, "field 'tvSuggestion2'", TextView.class);
    target.tvSuggestion3 = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_3, "field 'tvSuggestion3'", TextView.class);
    target.tvSuggestion4 = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_4, "field 'tvSuggestion4'", TextView.class);
    target.tvSuggestion5 = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_5, "field 'tvSuggestion5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTwoFragment target = this.target;
    // Clearing target before touching the fields makes a second unbind call throw rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; adapters, lists and results on the fragment are left
    // untouched.
    target.lvJinxian = null;
    target.lvByq = null;
    target.lvByqFuhe = null;
    target.lvByqFgp = null;
    target.lvAlarm = null;
    target.tvSuggestion = null;
    target.tvSuggestion2 = null;
    target.tvSuggestion3 = null;
    target.tvSuggestion4 = null;
    target.tvSuggestion5 = null;
  }
}
