/*
 * Shows the basic details of one company and lets the user switch between companies with a wheel
 * picker. The presenter first delivers the company list through dataStore. onCreateView then
 * inflates the layout, finds the text views and requests details for the company at companyIndex;
 * the presenter answers through showData, which fills the labels. Picking another company updates
 * companyIndex and the name label, then asks the presenter again for that company's details.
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
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.PersonalCenterCoinfo_CoPresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterCoinfo_CompanyFragment extends BaseFragment<IPersonalCenterCoinfo_CoView, PersonalCenterCoinfo_CoPresenter> implements IPersonalCenterCoinfo_CoView, View.OnClickListener {
    private TextView tvCompanyName;
    private RelativeLayout rlCompanyName;
    private TextView tvCity;
    private TextView tvEstDate;
    private TextView tvArea;
    private TextView tvPersons;
    private TextView tvProperty;
    private TextView tvRegistCapital;
    private TextView tvStockCode;
    private View view;
    /**
     * Position in data of the company whose details are shown; it starts at 0 each time the view
     * is created.
     */
    private int companyIndex;

    /**
     * Names shown in the picker, rebuilt from data on every click so that picker position i
     * matches data.get(i).
     */
    private List<String> companys = new ArrayList<>();
    private List<CompanyStationsInfoBean> data;


    @Override
    protected PersonalCenterCoinfo_CoPresenter createPresenter() {
        return new PersonalCenterCoinfo_CoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the company list before any view exists. onCreateView reads data, so dataStore
        // must have been called by then with at least one entry.
        mPresenter.fetchCSData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal_center_coinfo_co,null);
        initDatas();
        initViews();
        initOnclicks();
        // The company id is turned into a string by concatenation; for a first company with CID 7
        // the request is fetch("7").
        mPresenter.fetch(data.get(companyIndex).getCID()+"");
        return view;
    }

    private void initDatas() {
        companyIndex = 0;
    }

    private void initOnclicks() {
        // Only the company-name row reacts to clicks; the other rows are display-only.
        rlCompanyName.setOnClickListener(this);
    }

    private void initViews() {
        rlCompanyName = view.findViewById(R.id.rl_company_name);
        tvCompanyName = view.findViewById(R.id.tv_company_name);
        tvCity = view.findViewById(R.id.tv_city);
        tvEstDate = view.findViewById(R.id.tv_est_date);
        tvArea = view.findViewById(R.id.tv_area);
        tvPersons = view.findViewById(R.id.tv_persons);
        tvProperty = view.findViewById(R.id.tv_property);
        tvRegistCapital = view.findViewById(R.id.tv_register_capital);
        tvStockCode = view.findViewById(R.id.tv_stock_code);
    }

    @Override
    public void showData(CoinfoBean data) {
        // Called by the presenter with one company's details. Every label is overwritten,
        // including the name set by the picker.
        tvCompanyName.setText(data.getCompanyName());
        tvCity.setText(data.getCity());
        tvEstDate.setText(data.getEstDate());
        tvArea.setText(data.getArea());
        tvPersons.setText(data.getPersonNum());
        tvProperty.setText(data.getProperty());
        tvRegistCapital.setText(data.getRegisterCapital());
        tvStockCode.setText(data.getStockCode());
    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_company_name:
                // With an empty list no picker opens and the click does nothing.
                if (data.size()!=0){
                    companys.clear();
                    for (CompanyStationsInfoBean bean:data){
                        companys.add(bean.getCName());
                    }
                    OptionPicker picker = new OptionPicker(getActivity(), companys);
                    picker.setOffset(1);
                    // The wheel always opens on the first company, not on the one currently shown.
                    picker.setSelectedIndex(0);
                    picker.setTextSize(11);
                    picker.setLineConfig(new WheelView.LineConfig(0));
                    picker.setCycleDisable(true);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Example: with companies A (CID 7) and B (CID 9), picking B gives
                            // index 1, the label shows "B" and fetch("9") is sent.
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
