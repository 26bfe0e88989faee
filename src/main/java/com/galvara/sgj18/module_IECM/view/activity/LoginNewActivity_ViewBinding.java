/*
 * Fills LoginNewActivity's account, password, hotline text and login button fields from a root
 * view. The hotline text and the login button send their clicks to onViewClicked(View). unbind()
 * reverses this, and calling it twice throws.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds LoginNewActivity's account and password fields and routes the login button and the hotline
 * to onViewClicked. unbind() releases them.
 */
public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  /**
   * Views with listeners are held here so unbind() can detach them after the target's fields are
   * nulled.
   */
  private View tvPhoneView;
  private View btnLoginView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Binds against the decor view, which only holds these ids after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    // The username id is bound to etAccount. Each required lookup throws if the id is missing from
    // the layout or has another view type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etAccount'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    // The listener captures target, which is why unbind() must clear it; repeat clicks are
    // debounced before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.button_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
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
    LoginNewActivity target = this.target;
    // Guard against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvPhone = null;
    target.btnLogin = null;

    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
