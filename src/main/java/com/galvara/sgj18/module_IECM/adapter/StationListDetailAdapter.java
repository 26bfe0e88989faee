/*
 * Backs a list view with one row per station detail entry, reading the caller's list whenever the
 * view asks for a count, an item or a row. getView reuses recycled rows through a ViewHolder
 * stored in the view's tag, then fills the name and the two status cells. show() takes both the
 * text and the colour from one normal/abnormal flag, so the word and its colour always agree.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.StationListDetailBean;

import java.util.List;

/**
 * 门磁列表：每行名称、门状态（"0" 关闭，其余打开）和通信状态（"0" 正常，其余断开），异常为红色
 */
public class StationListDetailAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to resolve the green colour resource.
     */
    private Activity activity;
    private List<StationListDetailBean> list;

    /**
     * 保留调用方的 list，调用方改动后 notifyDataSetChanged 即可
     */
    public StationListDetailAdapter(Activity activity, List<StationListDetailBean> list) {
        this.activity = activity;
        this.list = list;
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
        // The id is the row position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. Inflating with the parent but
        // attachToRoot false takes layout params from the parent and leaves attaching to the list
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_station_list_detail, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvIntru = (TextView) convertView.findViewById(R.id.tv_intru_status);
            holder.tvComm = (TextView) convertView.findViewById(R.id.tv_comm_status);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        StationListDetailBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // Calling equals on the "0" literal means a null status does not throw; null is not "0",
        // so, for example, a null intrusion status shows 打开 in red.
        show(holder.tvIntru, "0".equals(bean.getIntruStatus()), "关闭", "打开");
        show(holder.tvComm, "0".equals(bean.getCommStatus()), "正常", "断开");
        return convertView;
    }

    /**
     * When normal is true, normalText is shown in the app's green; otherwise alarmText is shown in
     * plain red.
     */
    private void show(TextView tv, boolean normal, String normalText, String alarmText) {
        tv.setText(normal ? normalText : alarmText);
        tv.setTextColor(normal ? ContextCompat.getColor(activity, R.color.en_user_green) : Color.RED);
    }

    class ViewHolder {
        TextView tvName;
        TextView tvIntru;
        TextView tvComm;
    }
}
