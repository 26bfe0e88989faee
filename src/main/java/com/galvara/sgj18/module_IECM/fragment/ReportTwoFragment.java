/*
 * Shows a report page of five sections, each a list plus an advice text, filled from five
 * parcelable results passed as arguments "a" to "e". onCreateView binds the views, getData reads
 * the arguments into fields, and initView copies each result into its list field and attaches an
 * adapter over that list. refresh later takes five new results, rewrites the same lists in place
 * and notifies the adapters. It can only run after onCreateView, since the adapters are created in
 * initView.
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
import com.galvara.sgj18.module_IECM.adapter.ReportTwoAlarmAdapter;
import com.galvara.sgj18.module_IECM.adapter.ReportTwoByqEnergyAdapter;
import com.galvara.sgj18.module_IECM.adapter.ReportTwoByqFgpAdapter;
import com.galvara.sgj18.module_IECM.adapter.ReportTwoByqFuheAdapter;
import com.galvara.sgj18.module_IECM.adapter.ReportTwoJXAdapter;
import com.galvara.sgj18.module_IECM.bean.Result;
import com.galvara.sgj18.module_IECM.bean.Result_alarm;
import com.galvara.sgj18.module_IECM.bean.Result_byq;
import com.galvara.sgj18.module_IECM.bean.Result_byqfh;
import com.galvara.sgj18.module_IECM.bean.Result_fgp;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ReportTwoFragment extends Fragment {
    @BindView(R.id.lv_jinxian)
    MyListView lvJinxian;
    @BindView(R.id.lv_byq)
    MyListView lvByq;
    @BindView(R.id.lv_byq_fuhe)
    MyListView lvByqFuhe;
    @BindView(R.id.lv_byq_fgp)
    MyListView lvByqFgp;
    @BindView(R.id.lv_alarm)
    MyListView lvAlarm;
    Unbinder unbinder;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.tv_suggestion_2)
    TextView tvSuggestion2;
    @BindView(R.id.tv_suggestion_3)
    TextView tvSuggestion3;
    @BindView(R.id.tv_suggestion_4)
    TextView tvSuggestion4;
    @BindView(R.id.tv_suggestion_5)
    TextView tvSuggestion5;

    private ReportTwoJXAdapter jxAdapter;
    private ReportTwoByqEnergyAdapter byqEnergyAdapter;
    private ReportTwoByqFuheAdapter byqFuheAdapter;
    private ReportTwoByqFgpAdapter byqFgpAdapter;
    private ReportTwoAlarmAdapter alarmAdapter;

    /**
     * Each list is the object held by its adapter, so initView and refresh change it in place
     * rather than replacing it. These fields outlive the view, which is why every fill starts with
     * clear().
     */
    private List<Result.Totalelec> jxList = new ArrayList<>();
    private List<Result_byq.Transelec> byq1List = new ArrayList<>();
    private List<Result_byqfh.Loadratio> byq2List = new ArrayList<>();
    private List<Result_fgp.TimeDivideElec> byqfgpList = new ArrayList<>();
    private List<String> alarmList = new ArrayList<>();


    /**
     * Filled by getData and read only by initView; refresh works from its own parameters and
     * leaves these fields as they were.
     */
    private Result aBean;
    private Result_byq bBean;
    private Result_byqfh cBean;
    private Result_fgp dBean;
    private Result_alarm eBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_two, null);
        // Binding has to come before getData and initView because initView writes to the bound
        // views. getData has to come before initView because initView reads the five result
        // fields.
        unbinder = ButterKnife.bind(this, v);
        getData();
        initView();
        return v;
    }

    private void getData() {
        Bundle bundle = getArguments();
        // getParcelable returns null for an absent key, and initView then throws on its first call
        // on that result, so all five keys are expected.
        aBean = bundle.getParcelable("a");
        bBean = bundle.getParcelable("b");
        cBean = bundle.getParcelable("c");
        dBean = bundle.getParcelable("d");
        eBean = bundle.getParcelable("e");
    }

    /**
     * Repeats the five steps of initView but reuses the existing adapters: clear each list, refill
     * it from the new result, then notifyDataSetChanged so the list view redraws. A null advice
     * leaves that section's current text as it was.
     */
    public void refresh(Result aBean, Result_byq bBean, Result_byqfh cBean, Result_fgp dBean, Result_alarm eBean) {
        if (aBean.getAdvice() != null) {
            tvSuggestion.setText(aBean.getAdvice());
        }
        jxList.clear();
        jxList.addAll(aBean.getTotalelec());
        jxAdapter.notifyDataSetChanged();

        if (bBean.getAdvice() != null) {
            tvSuggestion2.setText(bBean.getAdvice());
        }
        byq1List.clear();
        byq1List.addAll(bBean.getTranselec());
        byqEnergyAdapter.notifyDataSetChanged();

        if (cBean.getAdvice() != null) {
            tvSuggestion3.setText(cBean.getAdvice());
        }
        byq2List.clear();
        byq2List.addAll(cBean.getLoadratio());
        byqFuheAdapter.notifyDataSetChanged();

        if (dBean.getAdvice() != null) {
            tvSuggestion4.setText(dBean.getAdvice());
        }
        byqfgpList.clear();
        byqfgpList.addAll(dBean.getTimeDivideElec());
        byqFgpAdapter.notifyDataSetChanged();

        if (eBean.getAdvice() != null) {
            tvSuggestion5.setText(eBean.getAdvice());
        }
        alarmList.clear();
        // The alarm section always gets exactly six rows, in the fixed order kaiguan, protect,
        // channel, yuexian, env, others, all taken from the one Alarmstatic object.
        Result_alarm.Alarmstatic bean = eBean.getAlarmstatic();
        alarmList.add(bean.getKaiguan());
        alarmList.add(bean.getProtect());
        alarmList.add(bean.getChannel());
        alarmList.add(bean.getYuexian());
        alarmList.add(bean.getEnv());
        alarmList.add(bean.getOthers());
        alarmAdapter.notifyDataSetChanged();
    }

    //初始化数据展示
    private void initView() {
        //#1
        if (aBean.getAdvice() != null) {
            tvSuggestion.setText(aBean.getAdvice());
        }
        // Cleared first because the list field survives onDestroyView; when the view is recreated,
        // the rows would otherwise be added a second time.
        jxList.clear();
        jxList.addAll(aBean.getTotalelec());
        // The adapter is handed jxList itself, which is what lets refresh update the screen by
        // changing the list and calling notifyDataSetChanged.
        jxAdapter = new ReportTwoJXAdapter(getActivity(), jxList);
        lvJinxian.setAdapter(jxAdapter);
        //#2
        if (bBean.getAdvice() != null) {
            tvSuggestion2.setText(bBean.getAdvice());
        }
        byq1List.clear();
        byq1List.addAll(bBean.getTranselec());
        byqEnergyAdapter = new ReportTwoByqEnergyAdapter(getActivity(), byq1List);
        lvByq.setAdapter(byqEnergyAdapter);
        //#3
        if (cBean.getAdvice() != null) {
            tvSuggestion3.setText(cBean.getAdvice());
        }
        byq2List.clear();
        byq2List.addAll(cBean.getLoadratio());
        byqFuheAdapter = new ReportTwoByqFuheAdapter(getActivity(), byq2List);
        lvByqFuhe.setAdapter(byqFuheAdapter);
        //#4
        if (dBean.getAdvice() != null) {
            tvSuggestion4.setText(dBean.getAdvice());
        }
        byqfgpList.clear();
        byqfgpList.addAll(dBean.getTimeDivideElec());
        byqFgpAdapter = new ReportTwoByqFgpAdapter(getActivity(), byqfgpList);
        lvByqFgp.setAdapter(byqFgpAdapter);
        //#5
        if (eBean.getAdvice() != null) {
            tvSuggestion5.setText(eBean.getAdvice());
        }
        Result_alarm.Alarmstatic bean = eBean.getAlarmstatic();
        alarmList.clear();
        alarmList.add(bean.getKaiguan());
        alarmList.add(bean.getProtect());
        alarmList.add(bean.getChannel());
        alarmList.add(bean.getYuexian());
        alarmList.add(bean.getEnv());
        alarmList.add(bean.getOthers());
        alarmAdapter = new ReportTwoAlarmAdapter(getActivity(), alarmList);
        lvAlarm.setAdapter(alarmAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references; the lists, adapters and result fields stay on the
        // fragment.
        unbinder.unbind();
    }
}
