/*
 * Shows one advice text and at most ten Fgp rows from the Result_cir_fgp stored under argument
 * "b". initView loads the list and sets the adapter. refresh replaces the list's contents with
 * those of a new result and calls notifyDataSetChanged, which needs the adapter that initView
 * created.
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
import com.galvara.sgj18.module_IECM.adapter.ReportThreeTwoAdapter;
import com.galvara.sgj18.module_IECM.bean.Result_cir_fgp;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ReportZLTwoFragment extends Fragment {
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    Unbinder unbinder;
    @BindView(R.id.lv)
    MyListView lv;

    private List<Result_cir_fgp.Fgp> list = new ArrayList<>();
    private Result_cir_fgp bean;
    private ReportThreeTwoAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_zl_one, null);
        unbinder = ButterKnife.bind(this, v);
        // The advice text comes only from this argument; later refresh calls leave it unchanged.
        bean = getArguments().getParcelable("b");
        tvSuggestion.setText(bean.getAdvice());
        initView();
        return v;
    }

    public void refresh(Result_cir_fgp bean) {
        list.clear();
        // Anything past index 9 is dropped: 12 entries give 10 rows, while 7 entries give all 7.
        if (bean.getFgp().size() > 10) {
            list.addAll(bean.getFgp().subList(0, 10));
        } else {
            list.addAll(bean.getFgp());
        }
        // The adapter holds this same list object, so this call is what makes the cleared and
        // refilled rows appear.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // The list field survives onDestroyView, so it is emptied before refilling to avoid
        // duplicate rows when the view is recreated.
        list.clear();
        if (bean.getFgp().size() > 10) {
            list.addAll(bean.getFgp().subList(0, 10));
        } else {
            list.addAll(bean.getFgp());
        }
        adapter = new ReportThreeTwoAdapter(getActivity(), list);
        lv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
