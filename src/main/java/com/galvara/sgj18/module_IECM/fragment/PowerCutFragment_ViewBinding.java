/*
 * Looks up three required views in the source layout and stores them in PowerCutFragment's fields;
 * unbind() nulls them and refuses a second call.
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
 * Binds PowerCutFragment's views to its fields; unbind() releases them again.
 */
public class PowerCutFragment_ViewBinding implements Unbinder {
  private PowerCutFragment target;

  @UiThread
  public PowerCutFragment_ViewBinding(PowerCutFragment target, View source) {
    this.target = target;

    // Lookups fail fast if an id is missing or the view has another type.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerCutFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.lv = null;
    target.tvBottom = null;
  }
}
