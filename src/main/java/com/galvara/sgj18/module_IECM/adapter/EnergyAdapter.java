/*
 * Shows one row per month of yearly energy data, inflating the caller's layout for each row and
 * writing the month plus total, peak, low and flat energy. getTwoDecimal turns each raw reading
 * into ten-thousand-kWh with two decimals.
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
import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.text.DecimalFormat;
import java.util.List;

public class EnergyAdapter extends ArrayAdapter<YearEnergyPerMonBean> {

    private int resourceId;

    public EnergyAdapter(Context context, int textViewResourceId, List<YearEnergyPerMonBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        YearEnergyPerMonBean energyPerMonBean = getItem(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView tvState = view.findViewById(R.id.tv_state);
        TextView tvTotalEnergy = view.findViewById(R.id.tv_total_energy);
        TextView tvPeakEnergy = view.findViewById(R.id.tv_peak_energy);
        TextView tvCerealEnergy = view.findViewById(R.id.tv_cereal_energy);
        TextView tvFlateEnergy = view.findViewById(R.id.tv_flate_energy);

        if (energyPerMonBean != null){
            tvState.setText(energyPerMonBean.getMonth());
            tvTotalEnergy.setText(getTwoDecimal(energyPerMonBean.getTotalEnergy()));
            tvPeakEnergy.setText(getTwoDecimal(energyPerMonBean.getPeakEnergy()));
            tvCerealEnergy.setText(getTwoDecimal(energyPerMonBean.getLowEnergy()));
            tvFlateEnergy.setText(getTwoDecimal(energyPerMonBean.getFlatEnergy()));
        }
        return view;
    }

    /**
     * Returns "-" when MyTools.isNumer rejects the text. Otherwise it divides by 10000 and formats
     * with pattern 0.00, so "123456" becomes 12.3456 and then "12.35".
     */
    public String getTwoDecimal(String strValue){
        String result;

        if (!MyTools.isNumer(strValue)){
            return "-";
        }
        double value;

        // 单位：万kWh
        value = Double.valueOf(strValue)/10000;
        // DecimalFormat rounds half-even by default, so "11250" gives 1.125, which formats as
        // "1.12".
        DecimalFormat df = new DecimalFormat("0.00");
        result = String.valueOf(df.format(value));

        return result;
    }
}
