/*
 * Binds each PowerCutBean in the caller's ArrayList to one recycled row of item_power_cut, which
 * holds six TextViews cached in a ViewHolder stored as the view's tag. Several of those texts are
 * built by joining fields: the area from three parts, the line from two, and the time span from
 * start and end. Every text is overwritten on each bind, so a reused row keeps nothing from its
 * last item.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.PowerCutBean;

import java.util.ArrayList;

/**
 * 停电通知列表：每条一行，标题、地区、线路与支线、停电类型、停电时间和说明。
 */
public class PowerCurAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's ArrayList itself is stored, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<PowerCutBean> list;

    public PowerCurAdapter(FragmentActivity context, ArrayList<PowerCutBean> list) {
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
            // Inflating against the parent without attaching keeps the row's XML layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_power_cut, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvArea = convertView.findViewById(R.id.tv_area);
            holder.tvLine = convertView.findViewById(R.id.tv_line);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PowerCutBean bean = list.get(position);
        holder.tvTitle.setText(bean.getHEAD_MSG());
        // The three parts are joined with no separator, so "A", "B" and "C" give "ABC"; string
        // concatenation writes a null part as "null".
        holder.tvArea.setText(bean.getPROVINCE() + bean.getCITY() + bean.getDISTRICT());
        // The line and the branch are separated by a full-width comma.
        holder.tvLine.setText(bean.getLINE() + "，" + bean.getBRANCH());
        holder.tvType.setText(bean.getTYPE());
        // The start and end times are joined with " - ", giving "08:00 - 18:00" for those two
        // values.
        holder.tvTime.setText(bean.getSTARTTIME() + " - " + bean.getENDTIME());
        holder.tvContent.setText(bean.getEND_MSG());
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        TextView tvTitle;
        TextView tvArea;
        TextView tvLine;
        TextView tvType;
        TextView tvTime;
        TextView tvContent;
    }
}
