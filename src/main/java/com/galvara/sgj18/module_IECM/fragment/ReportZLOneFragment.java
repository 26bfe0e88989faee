/*
 * Shows one advice text and a table of Cirenergy rows from the Result_cir passed as argument "a".
 * The table holds at most ten data rows followed by one total row. initView attaches an adapter
 * over the list field once. initData, shared with refresh, fills that list and appends totals
 * computed from every entry, not only the ten shown.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.ReportThreeOneAdapter;
import com.galvara.sgj18.module_IECM.bean.Cirenergy;
import com.galvara.sgj18.module_IECM.bean.Result_cir;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.ArrayList;
import java.util.List;

public class ReportZLOneFragment extends Fragment {
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    Unbinder unbinder;
    @BindView(R.id.lv)
    ListView lv;

    private List<Cirenergy> list = new ArrayList<>();
    private Result_cir bean;
    private ReportThreeOneAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_zl_one, null);
        unbinder = ButterKnife.bind(this, v);
        bean = getArguments().getParcelable("a");
        // The advice is set only here, so refresh updates the table but leaves this text as it
        // was.
        tvSuggestion.setText(bean.getAdvice());
        initView();
        return v;
    }

    public void refresh(Result_cir bean) {
        this.bean = bean;
        // Needed because initData only appends; without it the old rows and the old total row
        // would stay above the new ones.
        list.clear();
        initData();
    }

    private void initView() {
        // Cleared because the field outlives the view; a recreated view would otherwise show the
        // earlier rows again.
        list.clear();
        adapter = new ReportThreeOneAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // Example: with 12 entries, the list gets entries 0 to 9, the loop below still sums all
        // 12, and the total row brings the table to 11 rows.
        if (bean.getCirenergy().size() > 10) {
            list.addAll(bean.getCirenergy().subList(0, 10));
        } else {
            list.addAll(bean.getCirenergy());
        }
        //求和本期电量、当前电量占比、去期电量、去期电量占比
        List<Cirenergy> mList = bean.getCirenergy();
        double total = 0;
        double totalPer = 0;
        double total2 = 0;
        double totalPer2 = 0;
        for (int i = 0; i < mList.size(); i++) {
            // Each field is a string parsed with Double.valueOf, so a non-numeric value throws
            // NumberFormatException and stops the fill. A value of exactly -9999 adds nothing:
            // values 5, -9999 and 3 sum to 8.0.
            double currentDd = Double.valueOf(mList.get(i).getCurrent_dd());
            double currentPer = Double.valueOf(mList.get(i).getCurrent_per());
            double preDd = Double.valueOf(mList.get(i).getPre_dd());
            double prePer = Double.valueOf(mList.get(i).getPre_per());
            if (currentDd == -9999) {
                currentDd = 0;
            }
            if (currentPer == -9999) {
                currentPer = 0;
            }
            if (preDd == -9999) {
                preDd = 0;
            }
            if (prePer == -9999) {
                prePer = 0;
            }

            total += currentDd;
            totalPer += currentPer;
            total2 += preDd;
            totalPer2 += prePer;
        }
        Cirenergy c = new Cirenergy();
        // The total row's name depends on the same more-than-ten test used for the cut above.
        if (mList.size() > 10) {
            c.setName("APP端展示TOP10，如需查看更多详情，请转至PC端查看\n\n总计");
        } else {
            c.setName("总计");
        }
        // The sums are written with String.valueOf, so 8 becomes "8.0", while the two percentage
        // sums go through MyTools.getTwoDecimal. Both rank columns show a dash.
        c.setCurrent_dd(String.valueOf(total));
        c.setCurrent_per(MyTools.getTwoDecimal(totalPer));
        c.setCurrent_rank("-");
        c.setPre_dd(String.valueOf(total2));
        c.setPre_per(MyTools.getTwoDecimal(totalPer2));
        c.setPre_rank("-");
        list.add(c);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
