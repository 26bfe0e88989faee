/*
 * Feeds a list view with one row per Totalelec. Each row shows a line name, this and last month's
 * energy in kWh, a cos value cut to four decimals, a standard and a ratio. getView reuses rows
 * through a ViewHolder kept in each row's tag. The ratio cell is coloured by its sign, and the
 * holder keeps the cell's starting colours for the empty case. The adapter reads the caller's list
 * directly, not a copy.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result.Totalelec;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.List;

public class ReportTwoJXAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Totalelec> list;

    public ReportTwoJXAdapter(Context context, List<Totalelec> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Totalelec totalelec = list.get(position);
        ViewHolder viewHolder;
        // A fresh row gets its holder built once and stored as its tag. A recycled row returns
        // that holder, so the view lookups run only once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_two_jx, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(totalelec.getIncomingLineName());
        viewHolder.tvThisMonthEnergy.setText(totalelec.getCurMonthDD() + " kWh");
        viewHolder.tvLaMonthEnergy.setText(totalelec.getPreMonthDD() + " kWh");
        viewHolder.tvPowerFactory.setText(MyTools.getMyFourDecimalFromStr(totalelec.getCos()));
        viewHolder.tvKhZb.setText(totalelec.getStandard());
        // "-9999" is treated as no ratio: the cell shows "-" in the colours captured by the
        // holder, which also undoes red or green left from a recycled row. getRewardratio must not
        // return null here.
        if (totalelec.getRewardratio().equals("-9999")) {
            viewHolder.tvXishu.setText("-");
            viewHolder.tvXishu.setTextColor(viewHolder.xishuDefaultColors);
        } else {
            viewHolder.tvXishu.setText(totalelec.getRewardratio() + " %");
            // A positive ratio shows red, and zero or negative shows b_green; for example "1.5"
            // becomes "1.5 %" in red and "-2" becomes "-2 %" in green. Text that is not a number
            // throws NumberFormatException.
            if (Double.valueOf(totalelec.getRewardratio()) > 0) {
                viewHolder.tvXishu.setTextColor(Color.RED);
            } else {
                viewHolder.tvXishu.setTextColor(ContextCompat.getColor(context, R.color.b_green));
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_this_month_energy)
        TextView tvThisMonthEnergy;
        @BindView(R.id.tv_la_month_energy)
        TextView tvLaMonthEnergy;
        @BindView(R.id.tv_power_factory)
        TextView tvPowerFactory;
        @BindView(R.id.tv_kh_zb)
        TextView tvKhZb;
        @BindView(R.id.tv_xishu)
        TextView tvXishu;
        ColorStateList xishuDefaultColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding and before any setTextColor call, so it holds the layout's
            // own colours for restoring the "-" case.
            xishuDefaultColors = tvXishu.getTextColors();
        }
    }
}
