/*
 * Turns a list of Result_byqfh.Loadratio records into rows showing name, capacity, maximum and
 * average load, the time of the maximum, and maximum and average load rates. A recycled row's
 * ButterKnife-bound ViewHolder is read back from its tag, and all seven fields are reassigned from
 * the record at that position. No colours or visibility change here, so recycled rows need only
 * their text reset.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result_byqfh;

import java.util.List;

public class ReportTwoByqFuheAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list, used directly for count, items and row content.
     */
    private List<Result_byqfh.Loadratio> list;
    private Context context;

    public ReportTwoByqFuheAdapter(Context context, List<Result_byqfh.Loadratio> list) {

        this.context = context;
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
        // Ids are positions, so they follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        Result_byqfh.Loadratio bean = list.get(position);

        // A row is inflated and bound only when no recycled view is offered. Otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_two_byq_fuhe, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(bean.getTransName());
        holder.tvZjCap.setText(bean.getCapacity());
        // Load values get " kW" and rates get " %". The max time and the name are shown unchanged.
        holder.tvMax.setText(bean.getLoadMaxValue() + " kW");
        holder.tvMaxTime.setText(bean.getLoadMaxTime());
        holder.tvAvg.setText(bean.getLoadAvgValue() + " kW");
        holder.tvMaxFuzai.setText(bean.getLoadMaxRate() + " %");
        holder.tvAvgFuzai.setText(bean.getLoadAvgRate() + " %");

        return convertView;
    }

    /**
     * Static holder, so it keeps no reference to the adapter. ButterKnife fills its fields through
     * the matching _ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_zj_cap)
        TextView tvZjCap;
        @BindView(R.id.tv_max)
        TextView tvMax;
        @BindView(R.id.tv_max_time)
        TextView tvMaxTime;
        @BindView(R.id.tv_avg)
        TextView tvAvg;
        @BindView(R.id.tv_max_fuzai)
        TextView tvMaxFuzai;
        @BindView(R.id.tv_avg_fuzai)
        TextView tvAvgFuzai;

        /**
         * Binding happens in the constructor, so every holder stored as a tag already has its
         * seven views set.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
