/*
 * Builds rows for Result_cir_fgp.Fgp items around three package-private hooks that getView calls:
 * layoutId, unit and values. A subclass in this package can change the layout, the suffix and the
 * data source without touching the row binding. values returns seven strings in a fixed order, and
 * getView appends unit to the amounts and " %" to the shares. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result_cir_fgp;

import java.util.List;

/**
 * 支路峰谷平电量：每条支路一行，峰/平/谷电量及占比和总电量（电费见 ReportThreeThreeAdapter）
 */
public class ReportThreeTwoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Result_cir_fgp.Fgp> list;

    public ReportThreeTwoAdapter(Context context, List<Result_cir_fgp.Fgp> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called only when a new row is inflated, so the layout must not change while rows are being
     * recycled.
     */
    int layoutId() {
        return R.layout.item_three_two;
    }

    /**
     * The leading space gives text like "120.5 kWh".
     */
    String unit() {
        return " kWh";
    }

    /** 峰、峰占比、平、平占比、谷、谷占比、总 */
    String[] values(Result_cir_fgp.Fgp bean) {
        // The subclass reads getCharge here instead.
        Result_cir_fgp.Fgp.Energy v = bean.getEnergy();
        return new String[]{v.getPeak(), v.getPeakscale(), v.getPeace(), v.getPeacescale(), v.getLow(), v.getLowscale(), v.getTotal()};
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Any layout returned by layoutId must contain all eight ids, because a missing id
            // leaves a null holder field and setText then throws.
            convertView = inflater.inflate(layoutId(), null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvFeng = (TextView) convertView.findViewById(R.id.tv_feng);
            holder.tvFengPer = (TextView) convertView.findViewById(R.id.tv_feng_per);
            holder.tvPing = (TextView) convertView.findViewById(R.id.tv_ping);
            holder.tvPingPer = (TextView) convertView.findViewById(R.id.tv_ping_per);
            holder.tvGu = (TextView) convertView.findViewById(R.id.tv_gu);
            holder.tvGuPer = (TextView) convertView.findViewById(R.id.tv_gu_per);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total_dd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Result_cir_fgp.Fgp bean = list.get(position);
        // values is called on every bind, and the array needs at least seven entries or the
        // indexing below throws.
        String[] v = values(bean);
        holder.tvName.setText(bean.getName());
        // Even indexes are amounts and odd ones are shares: with v[0] = "30" and v[1] = "25" this
        // gives "30 kWh" and "25 %".
        holder.tvFeng.setText(v[0] + unit());
        holder.tvFengPer.setText(v[1] + " %");
        holder.tvPing.setText(v[2] + unit());
        holder.tvPingPer.setText(v[3] + " %");
        holder.tvGu.setText(v[4] + unit());
        holder.tvGuPer.setText(v[5] + " %");
        // The total takes the same unit as the three amounts.
        holder.tvTotal.setText(v[6] + unit());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvFeng;
        TextView tvFengPer;
        TextView tvPing;
        TextView tvPingPer;
        TextView tvGu;
        TextView tvGuPer;
        TextView tvTotal;
    }
}
