/*
 * Shows the basic profile of a substation from a SubstationProperty: name, user number, run date,
 * transformer count, capacity and voltage level. The bean arrives in the arguments under key "a"
 * when the view is built, or later through refresh. initData then copies it into the bound text
 * views. Voltage is shown in kV from 1000 upward and in V below that.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.SubstationProperty;

/**
 * 电专分析报告 --> 基本信息
 *
 */

public class ReportOneFragment extends Fragment {

    @BindView(R.id.tv_name)
    TextView tvName;    // 企业名称
    @BindView(R.id.tv_num)
    TextView tvNum;     // 用户编号
    @BindView(R.id.tv_time)
    TextView tvTime;    // 投运时间
    @BindView(R.id.tv_byq_num)
    TextView tvByqNum;  // 变压器数量
    @BindView(R.id.tv_run_cap)
    TextView tvRunCap;  // 变压器运行容量
    @BindView(R.id.tv_v_level)
    TextView tvVLevel;  // 电压等级

    // 需要展示的信息
    private SubstationProperty bean;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_one, null);
        unbinder = ButterKnife.bind(this, v);

        // A bean passed through refresh before the view existed takes precedence over the
        // arguments.
        if (bean == null) {
            bean = getArguments().getParcelable("a");
        }
        initData();
        return v;
    }

    // 供上一级对其赋值的方法 —— 刷新
    public void refresh(SubstationProperty bean) {
        // Needs the views to be bound and bean to be non-null, because initData writes straight
        // into the text views.
        this.bean = bean;
        initData(); // 初始化数据
    }

    private void initData() {
        tvName.setText(bean.getName());
        tvNum.setText(bean.getUserNumber());
        tvTime.setText(bean.getRunDate());
        tvByqNum.setText(bean.getTransformerCount() + " 台");
        tvRunCap.setText(bean.getRunCapacity() + " kVA");
        double i = Double.valueOf(bean.getVoltage());
        // Threshold example: 999 stays "999 V", while 1000 shows "1 kV".
        if (i >= 1000) {
            // True only for whole numbers of kV, which print without a decimal part.
            if ((Math.round(i / 1000) - i / 1000 )==0) {
                tvVLevel.setText((long) (i / 1000) + " kV"); // 6000 -> 6 kV
            } else {
                tvVLevel.setText(i / 1000 + " kV"); // 6500.5 -> 6.5005 kV
            }
        } else {
            tvVLevel.setText(bean.getVoltage() + " V"); // 600 -> 600伏
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
