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
 * 支路峰谷平电费：每条支路一行，峰/平/谷电费及占比和总电费
 */
public class ReportThreeThreeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Result_cir_fgp.Fgp> list;

    public ReportThreeThreeAdapter(Context context, List<Result_cir_fgp.Fgp> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
            convertView = inflater.inflate(R.layout.item_three_three, null);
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
        Result_cir_fgp.Fgp.Charge v = bean.getCharge();
        holder.tvName.setText(bean.getName());
        holder.tvFeng.setText(v.getPeak() + " 元");
        holder.tvFengPer.setText(v.getPeakscale() + " %");
        holder.tvPing.setText(v.getPeace() + " 元");
        holder.tvPingPer.setText(v.getPeacescale() + " %");
        holder.tvGu.setText(v.getLow() + " 元");
        holder.tvGuPer.setText(v.getLowscale() + " %");
        holder.tvTotal.setText(v.getTotal() + " 元");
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
