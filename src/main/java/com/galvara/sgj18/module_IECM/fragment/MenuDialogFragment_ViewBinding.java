/*
 * Connects a MenuDialogFragment to its layout. Nine LinearLayout rows are found by id and assigned
 * to the fragment's fields. Each row gets a click listener that forwards to the same
 * onViewClicked(View), so the clicked view is the only thing that tells the rows apart there. The
 * constructor and unbind form a pair: bind once, unbind once, on the UI thread.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class MenuDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it as its already-cleared
   * check.
   */
  private MenuDialogFragment target;

  /**
   * Each view* field mirrors one target field, so its listener can still be detached after the
   * target's fields are nulled.
   */
  private View viewLlCompanyInfo;

  private View viewLlSuggestion;

  private View viewLlOnePic;

  private View viewLlDeviceMonitor;

  private View viewLlAlarmInfo;

  private View viewLlChangePassword;

  private View viewLlExit;

  private View viewLlMain;

  private View viewLlUseAnalysis;

  /**
   * Every row goes through the same three steps: a required lookup that throws if the id is
   * absent, a typed cast that throws if the view is not a LinearLayout, then the listener. A
   * failing row aborts the constructor partway, and the rows before it stay assigned and
   * listening.
   */
  @UiThread
  public MenuDialogFragment_ViewBinding(final MenuDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_company_info, "field 'llCompanyInfo' and method 'onViewClicked'");
    target.llCompanyInfo = Utils.castView(view, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
    viewLlCompanyInfo = view;
    // All nine anonymous listeners capture the final target and pass the clicked view p0 on
    // unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggestion, "field 'llSuggestion' and method 'onViewClicked'");
    target.llSuggestion = Utils.castView(view, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
    viewLlSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one_pic, "field 'llOnePic' and method 'onViewClicked'");
    target.llOnePic = Utils.castView(view, R.id.ll_one_pic, "field 'llOnePic'", LinearLayout.class);
    viewLlOnePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_monitor, "field 'llDeviceMonitor' and method 'onViewClicked'");
    target.llDeviceMonitor = Utils.castView(view, R.id.ll_device_monitor, "field 'llDeviceMonitor'", LinearLayout.class);
    viewLlDeviceMonitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_info, "field 'llAlarmInfo' and method 'onViewClicked'");
    target.llAlarmInfo = Utils.castView(view, R.id.ll_alarm_info, "field 'llAlarmInfo'", LinearLayout.class);
    viewLlAlarmInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_password, "field 'llChangePassword' and method 'onViewClicked'");
    target.llChangePassword = Utils.castView(view, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    viewLlChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit row is wired the same way as the others; any special handling belongs in
    // onViewClicked, not in the binding.
    view = Utils.findRequiredView(source, R.id.ll_exit, "field 'llExit' and method 'onViewClicked'");
    target.llExit = Utils.castView(view, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    viewLlExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'onViewClicked'");
    target.llMain = Utils.castView(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    viewLlMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last row. Adding a row needs a view* field, a block here and a matching pair of lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_use_analysis, "field 'llUseAnalysis' and method 'onViewClicked'");
    target.llUseAnalysis = Utils.castView(view, R.id.ll_use_analysis, "field 'llUseAnalysis'", LinearLayout.class);
    viewLlUseAnalysis = view;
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
    MenuDialogFragment target = this.target;
    // Reading this.target into a local and nulling the field first makes a repeated call throw
    // before it reaches the view fields below, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields means the fragment holds no views once its hierarchy is gone.
    target.llCompanyInfo = null;
    target.llSuggestion = null;
    target.llOnePic = null;
    target.llDeviceMonitor = null;
    target.llAlarmInfo = null;
    target.llChangePassword = null;
    target.llExit = null;
    target.llMain = null;
    target.llUseAnalysis = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // captured target.
    viewLlCompanyInfo.setOnClickListener(null);
    viewLlCompanyInfo = null;
    viewLlSuggestion.setOnClickListener(null);
    viewLlSuggestion = null;
    viewLlOnePic.setOnClickListener(null);
    viewLlOnePic = null;
    viewLlDeviceMonitor.setOnClickListener(null);
    viewLlDeviceMonitor = null;
    viewLlAlarmInfo.setOnClickListener(null);
    viewLlAlarmInfo = null;
    viewLlChangePassword.setOnClickListener(null);
    viewLlChangePassword = null;
    viewLlExit.setOnClickListener(null);
    viewLlExit = null;
    viewLlMain.setOnClickListener(null);
    viewLlMain = null;
    // The last pair. Keep this list in step with the constructor, or an added row keeps its
    // listener attached.
    viewLlUseAnalysis.setOnClickListener(null);
    viewLlUseAnalysis = null;
  }
}
