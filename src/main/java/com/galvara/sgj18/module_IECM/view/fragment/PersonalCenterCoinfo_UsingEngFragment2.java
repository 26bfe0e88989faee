/*
 * Shows the energy-use details of one company and can dial its contact number. ButterKnife binds
 * the annotated fields when the view is created. The company list must already be in data through
 * dataStore, and the company position comes from MyTools.getCompanyId rather than from a picker.
 * The presenter answers fetch with showData, which fills the labels and keeps the phone number for
 * the call row; onDestroyView unbinds the views.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.PersonalCenterCoinfo_UsingEngPresenter;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterCoinfo_UsingEngFragment2 extends BaseFragment<IPersonalCenterCoinfo_UsingEngView, PersonalCenterCoinfo_UsingEngPresenter> implements IPersonalCenterCoinfo_UsingEngView {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.rl_company_name)
    RelativeLayout rlCompanyName;
    @BindView(R.id.tv_acreage)
    TextView tvAcreage;
    @BindView(R.id.tv_company_person_num)
    TextView tvCompanyPersonNum;
    @BindView(R.id.tv_registered_money)
    TextView tvRegisteredMoney;
    @BindView(R.id.tv_eng_usercode)
    TextView tvEngUsercode;
    @BindView(R.id.tv_energy_manage)
    TextView tvEnergyManage;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_energy_charge)
    TextView tvEnergyCharge;
    @BindView(R.id.tv_transf_num)
    TextView tvTransfNum;
    @BindView(R.id.tv_monitorsite_num)
    TextView tvMonitorsiteNum;
    @BindView(R.id.tv_contract_cap)
    TextView tvContractCap;
    @BindView(R.id.tv_consume_cap)
    TextView tvConsumeCap;

    private int companyIndex;

    private List<String> companys = new ArrayList<>();
    private List<CompanyStationsInfoBean> data;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound fields.
     */
    Unbinder unbinder;

    /**
     * Empty until showData runs, so the call row does nothing before details arrive.
     */
    private String number = "";


    @Override
    protected PersonalCenterCoinfo_UsingEngPresenter createPresenter() {
        return new PersonalCenterCoinfo_UsingEngPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.fetchCSData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal_center_coinfo_usingeng, null);
        // Binding must happen before any label is used, because showData writes to these fields.
        unbinder = ButterKnife.bind(this, view);
        // The value is used as a position in data, so it must lie inside the list.
        companyIndex = MyTools.getCompanyId();
        mPresenter.fetch(data.get(companyIndex).getCID() + "");
        return view;
    }



    @Override
    public void showData(CoinfoBean data) {
        tvCompanyName.setText(data.getCompanyName());
        tvAcreage.setText(data.getArea());
        tvCompanyPersonNum.setText(data.getPersonNum());
        tvRegisteredMoney.setText(data.getRegisterCapital());
        tvEngUsercode.setText(data.getUsingID());
        tvEnergyManage.setText(data.getElec_manager());

        // The number is saved as well as shown, so onViewClicked can dial it without reading the
        // label back.
        number = data.getPhone();
        tvPhone.setText(data.getPhone());
        tvEnergyCharge.setText(data.getElec_responser());
        // Counts and capacities get unit text appended: 3 transformers show as "3台", and a
        // contract capacity of 630 shows as "630kVA".
        tvTransfNum.setText(data.getTransfNum()+"台");
        tvMonitorsiteNum.setText(data.getMonitorsitesNum()+"个");
        tvContractCap.setText(data.getContractCapac() + "kVA");
        tvConsumeCap.setText(data.getConsumeCapac() + "kVA");
    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        this.data = data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass call and clears the bound fields. A second unbind on the same
        // Unbinder raises IllegalStateException.
        unbinder.unbind();
    }


    @OnClick(R.id.rl_phone)
    public void onViewClicked() {
        if (!number.equals("")) {

            // ACTION_CALL places the call straight away instead of opening the dialer, which on
            // Android needs the CALL_PHONE permission. For the number 12345 the Uri is
            // "tel:12345".
            Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
            startActivity(intent);
        }

    }
}
