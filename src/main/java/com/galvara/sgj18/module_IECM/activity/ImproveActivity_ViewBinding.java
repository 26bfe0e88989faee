/*
 * Looks up each view that ImproveActivity uses by resource id under a root view and stores it in
 * the activity's matching field. It also routes clicks on the two buttons to the activity's
 * onViewClicked through a debouncing listener. unbind reverses this: it clears the fields,
 * detaches both click listeners and forgets the activity, and it may run only once per binding.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.WaveViewByWater;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;

public class ImproveActivity_ViewBinding implements Unbinder {
  private ImproveActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View btnView;
  private View btnRecordView;

  @UiThread
  public ImproveActivity_ViewBinding(ImproveActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImproveActivity_ViewBinding(final ImproveActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type raises an error, and the quoted description names
    // the field in its message.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveViewByWater.class);
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", MyListView.class);
    target.lv2 = Utils.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", MyListView.class);
    target.lv3 = Utils.findRequiredViewAsType(source, R.id.lv3, "field 'lv3'", MyListView.class);
    target.lv4 = Utils.findRequiredViewAsType(source, R.id.lv4, "field 'lv4'", MyListView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The view is found first as a plain View, so it can be both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener ignores a second tap that arrives in quick succession, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_desc4, "field 'tvDesc4'", TextView.class);
    target.tvTotal1 = Utils.findRequiredViewAsType(source, R.id.tv_total1, "field 'tvTotal1'", TextView.class);
    target.tvTotal2 = Utils.findRequiredViewAsType(source, R.id.tv_total2, "field 'tvTotal2'", TextView.class);
    target.tvTotal3 = Utils.findRequiredViewAsType(source, R.id.tv_total3, "field 'tvTotal3'", TextView.class);
    target.tvTotal4 = Utils.findRequiredViewAsType(source, R.id.tv_total4, "field 'tvTotal4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDescFault = Utils.findRequiredViewAsType(source, R.id.tv_desc_fault, "field 'tvDescFault'", TextView.class);
    target.lvFault = Utils.findRequiredViewAsType(source, R.id.lv_fault, "field 'lvFault'", MyListView.class);
    target.llTodo = Utils.findRequiredViewAsType(source, R.id.ll_todo, "field 'llTodo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.lv1 = null;
    target.lv2 = null;
    target.lv3 = null;
    target.lv4 = null;
    target.tvScore = null;
    target.tvTip = null;
    target.btn = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
    target.tvTotal1 = null;
    target.tvTotal2 = null;
    target.tvTotal3 = null;
    target.tvTotal4 = null;
    target.btnRecord = null;
    target.tvDescFault = null;
    target.lvFault = null;
    target.llTodo = null;

    // Removing the listeners drops their references to the activity, which they captured as the
    // final target.
    btnView.setOnClickListener(null);
    btnView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
