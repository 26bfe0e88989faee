/*
 * Feeds a ListView from the caller's AlarmTypeBean list. The count and items come straight from
 * that list, and the item ids are positions. getView inflates item_alarm_type only when there is
 * no recycled row, and it caches the row's two TextViews in a ViewHolder stored as the view's tag.
 * On every bind it writes the bean's type name and count.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.AlarmTypeBean;

import java.util.List;

/**
 * 告警类型列表：每行一个类型名和该类型的告警条数
 */
public class AlarmTypeAdapter extends BaseAdapter {
    /**
     * The caller's list itself is stored and not copied; it must not be null, or getCount throws.
     */
    private List<AlarmTypeBean> list;
    private LayoutInflater inflater;

    /**
     * 保留调用方的 list，调用方刷新数据后 notifyDataSetChanged 即可
     */
    public AlarmTypeAdapter(Activity activity, List<AlarmTypeBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(activity);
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
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so findViewById runs only for new
        // rows.
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's XML layout parameters
            // apply without adding the row to the parent.
            convertView = inflater.inflate(R.layout.item_alarm_type, parent, false);
            holder = new ViewHolder();
            holder.tvAlarmType = (TextView) convertView.findViewById(R.id.tv_alarm_type);
            holder.tvAlarmNumber = (TextView) convertView.findViewById(R.id.tv_alarm_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are overwritten on every bind, so a recycled row never shows the previous
        // item's values.
        AlarmTypeBean bean = list.get(position);
        holder.tvAlarmType.setText(bean.getAlarm_type_name());
        holder.tvAlarmNumber.setText(bean.getCount());
        return convertView;
    }

    class ViewHolder {
        TextView tvAlarmType;
        TextView tvAlarmNumber;
    }
}
