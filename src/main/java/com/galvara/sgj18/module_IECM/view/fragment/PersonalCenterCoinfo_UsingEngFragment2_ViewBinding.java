/*
 * Binds the labels and company-name row of PersonalCenterCoinfo_UsingEngFragment2 to the views of
 * its layout, and routes taps on the phone row to its onViewClicked. The constructor fills the
 * fragment's fields and attaches the listener. Unbind nulls those fields and detaches the
 * listener, and it works only once.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class PersonalCenterCoinfo_UsingEngFragment2_ViewBinding implements Unbinder {
    private PersonalCenterCoinfo_UsingEngFragment2 target;

    /**
     * The phone row has no field in the fragment, so this reference is the only way unbind can
     * reach it to remove the listener.
     */
    private View view2131624720;

    @UiThread
    public PersonalCenterCoinfo_UsingEngFragment2_ViewBinding(final PersonalCenterCoinfo_UsingEngFragment2 target, View source) {
        this.target = target;

        View view;
        // Each call finds a required view and checks its type. A missing id or wrong class fails
        // during binding, with an error naming the field.
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.rlCompanyName = Utils.findRequiredViewAsType(source, R.id.rl_company_name, "field 'rlCompanyName'", RelativeLayout.class);
        target.tvAcreage = Utils.findRequiredViewAsType(source, R.id.tv_acreage, "field 'tvAcreage'", TextView.class);
        target.tvCompanyPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_company_person_num, "field 'tvCompanyPersonNum'", TextView.class);
        target.tvRegisteredMoney = Utils.findRequiredViewAsType(source, R.id.tv_registered_money, "field 'tvRegisteredMoney'", TextView.class);
        target.tvEngUsercode = Utils.findRequiredViewAsType(source, R.id.tv_eng_usercode, "field 'tvEngUsercode'", TextView.class);
        target.tvEnergyManage = Utils.findRequiredViewAsType(source, R.id.tv_energy_manage, "field 'tvEnergyManage'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvEnergyCharge = Utils.findRequiredViewAsType(source, R.id.tv_energy_charge, "field 'tvEnergyCharge'", TextView.class);
        target.tvTransfNum = Utils.findRequiredViewAsType(source, R.id.tv_transf_num, "field 'tvTransfNum'", TextView.class);
        target.tvMonitorsiteNum = Utils.findRequiredViewAsType(source, R.id.tv_monitorsite_num, "field 'tvMonitorsiteNum'", TextView.class);
        target.tvContractCap = Utils.findRequiredViewAsType(source, R.id.tv_contract_cap, "field 'tvContractCap'", TextView.class);
        target.tvConsumeCap = Utils.findRequiredViewAsType(source, R.id.tv_consume_cap, "field 'tvConsumeCap'", TextView.class);
        // Found as a plain View because it is used only for its click and has no field to cast
        // into.
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        view2131624720 = view;
        // The debouncing listener ignores rapid repeated taps, so a quick double tap on the phone
        // row starts one call rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for the nulling below after the binding
        // forgets it.
        PersonalCenterCoinfo_UsingEngFragment2 target = this.target;
        // The fragment's onDestroyView is the caller; a second call on the same binding throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed view tree be collected while the fragment itself
        // stays alive.
        target.tvCompanyName = null;
        target.rlCompanyName = null;
        target.tvAcreage = null;
        target.tvCompanyPersonNum = null;
        target.tvRegisteredMoney = null;
        target.tvEngUsercode = null;
        target.tvEnergyManage = null;
        target.tvPhone = null;
        target.tvEnergyCharge = null;
        target.tvTransfNum = null;
        target.tvMonitorsiteNum = null;
        target.tvContractCap = null;
        target.tvConsumeCap = null;

        // Detaching the listener drops the reference to the fragment that the view held through
        // it.
        view2131624720.setOnClickListener(null);
        view2131624720 = null;
    }
}
