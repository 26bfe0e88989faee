/*
 * Fills a grid of PvEnergyBean cells, each with a time and a value. The adapter holds the selected
 * index, and changePosition replaces that index and redraws so that exactly that cell gets the
 * highlight background. Beans whose isIs is true show "-" and a muted text color. Because cells
 * are recycled, the background and both text colors are set on every bind.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.PvEnergyBean;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.List;

/**
 * 月/年发电量的格子：时间和电量；点中的一格高亮，还没到的日子（月份）显示 "-"
 */
public class PvEnergyAdapter extends BaseAdapter {
    private Activity activity;
    private List<PvEnergyBean> list;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so at the start no cell is highlighted.
     */
    private int selected = -1;

    /**
     * 保留调用方的 list，调用方刷新数据后 notifyDataSetChanged 即可
     */
    public PvEnergyAdapter(Activity activity, List<PvEnergyBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    /** 高亮点中的一格 */
    public void changePosition(int position) {
        // Redrawing every cell removes the old highlight along with adding the new one; a position
        // outside 0..count-1 leaves no cell highlighted.
        selected = position;
        notifyDataSetChanged();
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
            // The holder is created only for new cells and is reused through the tag after that.
            convertView = inflater.inflate(R.layout.item_pv_energy, parent, false);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PvEnergyBean bean = list.get(position);
        holder.tvTime.setText(bean.getTime());
        // Only cells with isIs false have their value passed through MyTools.getTwoDecimalFromStr.
        holder.tvValue.setText(bean.isIs() ? "-" : MyTools.getTwoDecimalFromStr(bean.getValue()));
        // The background is set in both cases, so a recycled cell loses an old highlight.
        convertView.setBackgroundResource(position == selected ? R.color.pv_green : R.color.white);
        // Time and value share one color, chosen by the same isIs flag as the "-" above.
        int color = bean.isIs() ? R.color.pv_text_bot : R.color.text_color_default_black;
        holder.tvTime.setTextColor(ContextCompat.getColor(activity, color));
        holder.tvValue.setTextColor(ContextCompat.getColor(activity, color));
        return convertView;
    }

    class ViewHolder {
        TextView tvTime;
        TextView tvValue;
    }
}
