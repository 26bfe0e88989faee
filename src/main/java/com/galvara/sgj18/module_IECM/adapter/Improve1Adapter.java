/*
 * Shows one row per ImproveBean, with its name and message. The message color and the visibility
 * of the "more" label are worked out on each bind from the bean's flag and tag. Rows are recycled
 * through a ViewHolder in the view's tag, so both the color and the visibility are set every time
 * rather than left at the layout defaults.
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
import com.galvara.sgj18.module_IECM.bean.ImproveBean;

import java.util.List;

/**
 * 体检结果列表：每行检查项名称和结论，flag 为 "1" 的异常行红色，有详情页的提示可点开查看
 */
public class Improve1Adapter extends BaseAdapter {
    /**
     * Used for inflating rows and resolving the normal text color.
     */
    private Activity activity;
    private List<ImproveBean> list;

    /**
     * 保留调用方的 list，调用方改动后 notifyDataSetChanged 即可
     */
    public Improve1Adapter(Activity activity, List<ImproveBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; the caller's list is read directly.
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
            // A new inflater is fetched from the activity each time a row has to be created.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_improve, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImproveBean bean = list.get(position);
        // Calling equals on the literal means a null flag counts as not faulty.
        boolean fault = "1".equals(bean.getFlag());
        holder.tvName.setText(bean.getName());
        holder.tvMessage.setText(bean.getMessage());
        // The color is set in both branches because a recycled row may still be red from a faulty
        // item; the more label below follows the same reset, so flag "1" with tag "2" shows it,
        // while flag "1" with tag "4", or any flag other than "1", hides it.
        holder.tvMessage.setTextColor(fault ? Color.RED : ContextCompat.getColor(activity, R.color.en_user_green));
        // 第四组（一次图、档案、通讯）没有详情页
        holder.tvMore.setVisibility(fault && !"4".equals(bean.getTag()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvMessage;
        TextView tvMore;
    }
}
