/*
 * Binds each Cirenergy to a row of seven TextViews: the name, then the current period's amount,
 * rank and share, then the previous period's amount, rank and share. Amounts and shares go through
 * MyTools.getTwoDecimalFromStr and get " kWh" or " %" appended, while ranks are shown as received.
 * Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Cirenergy;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.List;

/**
 * 支路用电量：本期电量、排名、占比与上期电量、排名、占比；最后一行是调用方加的总计
 */
public class ReportThreeOneAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is stored as it is; any extra rows the caller adds are displayed like all
     * the others.
     */
    private List<Cirenergy> list;

    public ReportThreeOneAdapter(Context context, List<Cirenergy> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null.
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
            // With a null root, the layout_ attributes on the row's root element are ignored and
            // the list gives the row default layout parameters.
            convertView = inflater.inflate(R.layout.item_three_one, null);
            holder = new ViewHolder();
            // All seven lookups happen once per new row, and recycled rows reuse them through the
            // tag.
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvThisMonth = (TextView) convertView.findViewById(R.id.tv_this_month_energy);
            holder.tvThisRank = (TextView) convertView.findViewById(R.id.tv_current_rank);
            holder.tvThisPer = (TextView) convertView.findViewById(R.id.tv_month_per);
            holder.tvLaMonth = (TextView) convertView.findViewById(R.id.tv_la_month_energy);
            holder.tvLaRank = (TextView) convertView.findViewById(R.id.tv_pre_rank);
            holder.tvLaPer = (TextView) convertView.findViewById(R.id.tv_pre_per);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Cirenergy bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The unit is appended after formatting, with its leading space, giving a result like
        // "12.30 kWh".
        holder.tvThisMonth.setText(MyTools.getTwoDecimalFromStr(bean.getCurrent_dd()) + " kWh");
        // The rank is passed to setText unformatted and without a unit.
        holder.tvThisRank.setText(bean.getCurrent_rank());
        // Shares get " %" with a leading space.
        holder.tvThisPer.setText(MyTools.getTwoDecimalFromStr(bean.getCurrent_per()) + " %");
        // These three previous-period columns mirror the current-period ones, using the pre_
        // getters.
        holder.tvLaMonth.setText(MyTools.getTwoDecimalFromStr(bean.getPre_dd()) + " kWh");
        holder.tvLaRank.setText(bean.getPre_rank());
        holder.tvLaPer.setText(MyTools.getTwoDecimalFromStr(bean.getPre_per()) + " %");
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvThisMonth;
        TextView tvThisRank;
        TextView tvThisPer;
        TextView tvLaMonth;
        TextView tvLaRank;
        TextView tvLaPer;
    }
}
