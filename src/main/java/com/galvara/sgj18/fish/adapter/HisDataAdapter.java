/*
 * Supplies rows for a list of historical water readings. Each row shows either the routine group
 * or the analysis group, chosen by the tab string. getView inflates a row layout or reuses one
 * through a ViewHolder, then fills it from the HisDataBean at that position. changeTab swaps the
 * group and redraws every visible row.
 */
package com.galvara.sgj18.fish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.fish.bean.HisDataBean;

import java.util.List;

/**
 * 历史数据列表。tab "1" 显示常规参数（溶解氧、水温、pH，cgtime），tab "2" 显示水质分析
 * （氨氮、亚硝酸盐、总磷、总氮、高锰酸盐指数，dltime）。列表按引用保存，由调用方清空和填充。
 */
public class HisDataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is used as is, not copied, so callers must call notifyDataSetChanged after
     * changing it or the count and rows will disagree.
     */
    private List<HisDataBean> list;
    private String tab = "1";

    public HisDataAdapter(Context context, List<HisDataBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 切换显示的参数组并刷新列表
     */
    public void changeTab(String tab) {
        this.tab = tab;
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; recycled views carry their
        // holder in the tag, which saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_his_data, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HisDataBean bean = list.get(position);
        // Any tab other than "1" shows the second group, not just "2".
        boolean cg = "1".equals(tab);
        holder.llCg.setVisibility(cg ? View.VISIBLE : View.GONE);
        holder.llDl.setVisibility(cg ? View.GONE : View.VISIBLE);
        // The time shown follows the group: cgtime for routine readings, dltime for analysis
        // readings.
        holder.tvTime.setText(cg ? bean.getCgtime() : bean.getDltime());
        // All nine values are written on every bind, whatever the tab, so a recycled row never
        // keeps values from the position it showed before.
        holder.tvRjy.setText(bean.getRJY());
        holder.tvSw.setText(bean.getSW());
        holder.tvPh.setText(bean.getPH());
        holder.tvAd.setText(bean.getAD());
        holder.tvYxsy.setText(bean.getYXSY());
        holder.tvZl.setText(bean.getZL());
        holder.tvZd.setText(bean.getZD());
        holder.tvGmsj.setText(bean.getGMSJ());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTime, tvRjy, tvSw, tvPh, tvAd, tvYxsy, tvZl, tvZd, tvGmsj;
        LinearLayout llCg, llDl;

        ViewHolder(View v) {
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            llCg = (LinearLayout) v.findViewById(R.id.ll_cg);
            llDl = (LinearLayout) v.findViewById(R.id.ll_dl);
            tvRjy = (TextView) v.findViewById(R.id.tv_rjy);
            tvSw = (TextView) v.findViewById(R.id.tv_sw);
            tvPh = (TextView) v.findViewById(R.id.tv_ph);
            tvAd = (TextView) v.findViewById(R.id.tv_ad);
            tvYxsy = (TextView) v.findViewById(R.id.tv_yxsy);
            tvZl = (TextView) v.findViewById(R.id.tv_zl);
            tvZd = (TextView) v.findViewById(R.id.tv_zd);
            tvGmsj = (TextView) v.findViewById(R.id.tv_gmsj);
        }
    }
}
