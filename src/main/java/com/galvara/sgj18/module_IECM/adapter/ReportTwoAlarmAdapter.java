/*
 * Shows one row per entry in the caller's list of count strings. The label for position i comes
 * from NAMES[i] and the count from list.get(i), so the list order must follow NAMES. The count
 * gets " 次" appended, and rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;

import java.util.List;

/**
 * 用电简报告警统计：六个数按 开关变位、保护动作、通道退出、越限、环境告警、其他告警 的顺序给出
 */
public class ReportTwoAlarmAdapter extends BaseAdapter {

    /**
     * Index i labels the i-th entry of the list, so reordering this array relabels the counts.
     */
    private static final String[] NAMES = {"开关变位", "保护动作", "通道退出", "越限", "环境告警", "其他告警"};

    private LayoutInflater inflater;
    /**
     * The caller's list is stored as it is, and it must not be null.
     */
    private List<String> list;

    public ReportTwoAlarmAdapter(Context context, List<String> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list, not NAMES, so extra entries are possible.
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
            // With a null root the list gives the row default layout parameters.
            convertView = inflater.inflate(R.layout.item_two_alarm, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions past the six names get a blank label; position 6, for example, shows "".
        holder.tvName.setText(position < NAMES.length ? NAMES[position] : "");
        // 服务器没给的类别显示 0
        holder.tvNum.setText((list.get(position) == null ? "0" : list.get(position)) + " 次");
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvNum;
    }
}
