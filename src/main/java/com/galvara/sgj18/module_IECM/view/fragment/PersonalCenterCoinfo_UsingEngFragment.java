/*
 * Lets the user choose a company for the energy-use layout with a wheel picker and requests that
 * company's details from the presenter. The presenter stores the company list through dataStore.
 * onCreateView then inflates the layout and requests details for the first company, and the picker
 * behind the company-name row switches companies and requests again. Only the name row and its
 * label are looked up here, and the name label changes when the user picks a company.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.PersonalCenterCoinfo_UsingEngPresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterCoinfo_UsingEngFragment extends BaseFragment<IPersonalCenterCoinfo_UsingEngView, PersonalCenterCoinfo_UsingEngPresenter> implements IPersonalCenterCoinfo_UsingEngView, View.OnClickListener {
    private TextView tvCompanyName;
    private RelativeLayout rlCompanyName;
    private TextView tvContractCap;
    private TextView tvConsumeCap;
    private TextView tvEngUsercode;
    private TextView tvTransfNum;
    private TextView tvMonitorsiteNum;
    private TextView tvPower;
    private TextView tvEnergy;
    private TextView tvTotalAlarms;
    private TextView tvUndisposeAlarms;
    private TextView tvUnconfirmAlarms;
    private View view;
    /**
     * Position in data of the selected company, reset to 0 on each onCreateView.
     */
    private int companyIndex;

    /**
     * Picker labels, rebuilt from data on every click so that a picker index is also a position in
     * data.
     */
    private List<String> companys = new ArrayList<>();
    private List<CompanyStationsInfoBean> data;


    @Override
    protected PersonalCenterCoinfo_UsingEngPresenter createPresenter() {
        return new PersonalCenterCoinfo_UsingEngPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested in onCreate so that dataStore has filled data before onCreateView indexes into
        // it; that call needs a non-empty list.
        mPresenter.fetchCSData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal_center_coinfo_usingeng,null);
        initDatas();
        initViews();
        initOnclicks();
        // Requests details for the company at position 0; a CID of 12 becomes the string "12".
        mPresenter.fetch(data.get(companyIndex).getCID()+"");
        return view;
    }

    private void initDatas() {
        companyIndex = 0;
    }

    private void initOnclicks() {
        rlCompanyName.setOnClickListener(this);
    }

    private void initViews() {
        // Must run before initOnclicks, which attaches the listener to this row.
        rlCompanyName = (RelativeLayout) view.findViewById(R.id.rl_company_name);
        tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
    }

    @Override
    public void showData(CoinfoBean data) {
    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_company_name:
                // An empty list opens no picker.
                if (data.size()!=0){
                    companys.clear();
                    for (CompanyStationsInfoBean bean:data){
                        companys.add(bean.getCName());
                    }
                    OptionPicker picker = new OptionPicker(getActivity(), companys);
                    picker.setOffset(1);
                    // The wheel opens on the first name each time, whatever company was picked
                    // before.
                    picker.setSelectedIndex(0);
                    picker.setTextSize(11);
                    picker.setLineConfig(new WheelView.LineConfig(0));
                    picker.setCycleDisable(true);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // The label is set directly from the picked name. For example, picking
                            // index 2 from names A, B and C shows "C" and fetches the third
                            // company's CID.
                            companyIndex = index;
                            tvCompanyName.setText(item);
                            mPresenter.fetch(data.get(companyIndex).getCID()+"");
                        }
                    });
                    picker.show();
                }
                break;
        }
    }
}
