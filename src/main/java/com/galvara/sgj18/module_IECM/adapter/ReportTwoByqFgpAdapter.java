/*
 * Binds each Result_fgp.TimeDivideElec to a row with nine TextViews: the name, the capacity, the
 * peak, flat and valley amounts each with its share, and the total. The values are shown as
 * received, with " kWh" or " %" appended and no numeric formatting. The capacity column is what
 * sets this layout apart from the per-branch rows. Rows are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result_fgp;

import java.util.List;

/**
 * 变压器峰谷平电量：每台一行，峰/平/谷电量及占比和总电量
 */
public class ReportTwoByqFgpAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is read directly, and it must not be null.
     */
    private List<Result_fgp.TimeDivideElec> list;

    public ReportTwoByqFgpAdapter(Context context, List<Result_fgp.TimeDivideElec> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per list entry.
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
            // A null root drops the root element's layout_ attributes.
            convertView = inflater.inflate(R.layout.item_two_byq_fgp, null);
            holder = new ViewHolder();
            // All nine lookups run once for each new row, and recycled rows get them back from the
            // tag.
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvZjCap = (TextView) convertView.findViewById(R.id.tv_zj_cap);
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
        Result_fgp.TimeDivideElec bean = list.get(position);
        // The row name comes from getTransName.
        holder.tvName.setText(bean.getTransName());
        // The capacity is shown with no unit appended.
        holder.tvZjCap.setText(bean.getCapacity());
        // The unit is concatenated directly, so a value of "30" shows as "30 kWh", and a null from
        // the getter shows as "null kWh".
        holder.tvFeng.setText(bean.getPeak() + " kWh");
        // Shares are shown as received with " %" appended; they are not computed here.
        holder.tvFengPer.setText(bean.getPeakscale() + " %");
        holder.tvPing.setText(bean.getPeace() + " kWh");
        holder.tvPingPer.setText(bean.getPeacescale() + " %");
        holder.tvGu.setText(bean.getLow() + " kWh");
        holder.tvGuPer.setText(bean.getLowscale() + " %");
        // The total is taken from the bean and is not summed from the three amounts.
        holder.tvTotal.setText(bean.getTotal() + " kWh");
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvZjCap;
        TextView tvFeng;
        TextView tvFengPer;
        TextView tvPing;
        TextView tvPingPer;
        TextView tvGu;
        TextView tvGuPer;
        TextView tvTotal;
    }
}
