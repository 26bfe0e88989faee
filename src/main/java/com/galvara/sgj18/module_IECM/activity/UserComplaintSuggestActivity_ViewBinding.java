package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Wires UserComplaintSuggestActivity's annotated fields to views found under a source view, and
 * routes commit-button clicks to onViewClicked. Each lookup uses findRequiredView, so a missing
 * view or wrong type fails at bind time rather than later. unbind clears every field and the click
 * listener, and can run only once.
 */
public class UserComplaintSuggestActivity_ViewBinding implements Unbinder {
  private UserComplaintSuggestActivity target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View btnCommitView;

  @UiThread
  public UserComplaintSuggestActivity_ViewBinding(UserComplaintSuggestActivity target) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserComplaintSuggestActivity_ViewBinding(final UserComplaintSuggestActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the id is missing or has
    // another type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.arb01Yes = Utils.findRequiredViewAsType(source, R.id.arb_01_yes, "field 'arb01Yes'", AppCompatRadioButton.class);
    target.arb01No = Utils.findRequiredViewAsType(source, R.id.arb_01_no, "field 'arb01No'", AppCompatRadioButton.class);
    target.rg01 = Utils.findRequiredViewAsType(source, R.id.rg_01, "field 'rg01'", RadioGroup.class);
    target.arb02Yes = Utils.findRequiredViewAsType(source, R.id.arb_02_yes, "field 'arb02Yes'", AppCompatRadioButton.class);
    target.arb02No = Utils.findRequiredViewAsType(source, R.id.arb_02_no, "field 'arb02No'", AppCompatRadioButton.class);
    target.rg02 = Utils.findRequiredViewAsType(source, R.id.rg_02, "field 'rg02'", RadioGroup.class);
    target.arb03Yes = Utils.findRequiredViewAsType(source, R.id.arb_03_yes, "field 'arb03Yes'", AppCompatRadioButton.class);
    target.arb03No = Utils.findRequiredViewAsType(source, R.id.arb_03_no, "field 'arb03No'", AppCompatRadioButton.class);
    target.rg03 = Utils.findRequiredViewAsType(source, R.id.rg_03, "field 'rg03'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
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
    UserComplaintSuggestActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the binding no longer refers to the activity after unbinding.
    this.target = null;

    target.etContent = null;
    target.arb01Yes = null;
    target.arb01No = null;
    target.rg01 = null;
    target.arb02Yes = null;
    target.arb02No = null;
    target.rg02 = null;
    target.arb03Yes = null;
    target.arb03No = null;
    target.rg03 = null;
    target.btnCommit = null;

    // Removing the listener drops the button's reference to the anonymous listener that holds the
    // activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
