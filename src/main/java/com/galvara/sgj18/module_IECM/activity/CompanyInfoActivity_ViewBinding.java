/*
 * Wires CompanyInfoActivity's annotated fields to the views of its layout, and its click handler
 * to two of those views, in the form ButterKnife.bind expects. The constructor looks up each view
 * by ID in the source view, casts it to the field's type and stores it on the target. The
 * line-name text and the commit button also get a debouncing listener that forwards clicks to
 * onViewClicked. unbind reverses all of this and may be called only once per binding.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View tvLineNameView;
  private View btnCommitView;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // With no source given, the lookup searches the whole window through its decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view is of another
    // type. The quoted text names the field in that error message.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvAcreage = Utils.findRequiredViewAsType(source, R.id.tv_acreage, "field 'tvAcreage'", TextView.class);
    target.tvCompanyPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_company_person_num, "field 'tvCompanyPersonNum'", TextView.class);
    target.tvRegisteredMoney = Utils.findRequiredViewAsType(source, R.id.tv_registered_money, "field 'tvRegisteredMoney'", TextView.class);
    target.tvComNum = Utils.findRequiredViewAsType(source, R.id.tv_com_num, "field 'tvComNum'", TextView.class);
    target.tvTransfNum = Utils.findRequiredViewAsType(source, R.id.tv_transf_num, "field 'tvTransfNum'", TextView.class);
    target.tvMonitorsiteNum = Utils.findRequiredViewAsType(source, R.id.tv_monitorsite_num, "field 'tvMonitorsiteNum'", TextView.class);
    target.tvContractCap = Utils.findRequiredViewAsType(source, R.id.tv_contract_cap, "field 'tvContractCap'", TextView.class);
    target.tvRunCap = Utils.findRequiredViewAsType(source, R.id.tv_run_cap, "field 'tvRunCap'", TextView.class);
    target.etComManager = Utils.findRequiredViewAsType(source, R.id.et_com_manager, "field 'etComManager'", EditText.class);
    target.etComManagerPhone = Utils.findRequiredViewAsType(source, R.id.et_com_manager_phone, "field 'etComManagerPhone'", EditText.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvUseNum = Utils.findRequiredViewAsType(source, R.id.tv_use_num, "field 'tvUseNum'", TextView.class);
    target.etCharger = Utils.findRequiredViewAsType(source, R.id.et_charger, "field 'etCharger'", EditText.class);
    target.etChargerPhone = Utils.findRequiredViewAsType(source, R.id.et_charger_phone, "field 'etChargerPhone'", EditText.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // object is stored on the target and given the listener.
    View view = Utils.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName' and method 'onViewClicked'");
    target.tvLineName = Utils.castView(view, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    tvLineNameView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on commit does
    // not start two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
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
    CompanyInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.tvAcreage = null;
    target.tvCompanyPersonNum = null;
    target.tvRegisteredMoney = null;
    target.tvComNum = null;
    target.tvTransfNum = null;
    target.tvMonitorsiteNum = null;
    target.tvContractCap = null;
    target.tvRunCap = null;
    target.etComManager = null;
    target.etComManagerPhone = null;
    target.tvStationName = null;
    target.tvUseNum = null;
    target.etCharger = null;
    target.etChargerPhone = null;
    target.tvLineName = null;
    target.btnCommit = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the activity.
    tvLineNameView.setOnClickListener(null);
    tvLineNameView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
