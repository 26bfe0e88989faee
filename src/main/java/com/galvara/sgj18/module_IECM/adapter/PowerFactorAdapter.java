/*
 * Builds one list row per monthly power-factor bean. Each row shows the month, total active power,
 * total reactive power and power factor. A new row is inflated on every call from the layout id
 * given at construction, and the parent ArrayAdapter holds the list.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;

import java.util.List;

public class PowerFactorAdapter extends ArrayAdapter<YearPowerfactorPermonthBean> {

    /**
     * The layout id is kept here because ArrayAdapter does not expose the one passed to super.
     */
    private int resourceId;

    //进行初始化参数：上下文，resource ,list類型的数据
    public PowerFactorAdapter(Context context, int textViewResourceId, List<YearPowerfactorPermonthBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearPowerfactorPermonthBean powerFactor = getItem(position);
        // No convertView reuse happens here: each row is built fresh, so all four fields are set
        // on every call.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);

        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvTotalActive = view.findViewById(R.id.tv_total_active);
        TextView tvTotalReactive = view.findViewById(R.id.tv_total_reactive);
        TextView tvPowerFactor = view.findViewById(R.id.tv_power_factor);

        tvDate.setText(powerFactor.getMonth());
        // The numeric fields go through String.valueOf because setText is not given a raw number.
        tvTotalActive.setText(String.valueOf(powerFactor.getTotalActivePower()));
        tvTotalReactive.setText(String.valueOf(powerFactor.getTotalReactivePower()));
        tvPowerFactor.setText(String.valueOf(powerFactor.getPowerfactor()));

        return view;
    }
}
