/*
 * Turns a list of Result_byq.Transelec records into rows showing name, capacity, this month's and
 * last month's energy, trend, cos, standard and a reward ratio. Rows are recycled through a
 * ButterKnife-bound ViewHolder stored as the view tag. Recycled rows can carry a previous text
 * colour, so the holder remembers the reward-ratio view's original colours and restores them when
 * needed.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Result_byq;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.List;

public class ReportTwoByqEnergyAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The caller's list, used directly. Its size and order give the row count and the ids.
     */
    private List<Result_byq.Transelec> list;

    private Context context;

    public ReportTwoByqEnergyAdapter(Context context, List<Result_byq.Transelec> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The record is read before the view is prepared, and every holder field is then
        // overwritten from it.
        Result_byq.Transelec bean = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_two_byq_energy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.tvName.setText(bean.getTransName());
        // Capacity and standard are shown as returned, while energy and trend get a unit suffix
        // added.
        holder.tvZjCap.setText(bean.getCapacity());
        holder.tvThisMonthEnergy.setText(bean.getCurMonthDD() + " kWh");
        holder.tvLaMonthEnergy.setText(bean.getPreMonthDD() + " kWh");
        holder.tvCompare.setText(bean.getTrend() + " %");
        // The cos value is passed through MyTools.getMyFourDecimalFromStr before display, not
        // shown raw.
        holder.tvPowerFactory.setText(MyTools.getMyFourDecimalFromStr(bean.getCos()));
        holder.tvKhZb.setText(bean.getStandard());
        // The exact string "-9999" is shown as "-", in the row's original text colour.
        if (bean.getRewardratio().equals("-9999")) {
            holder.tvXishu.setText("-");
            holder.tvXishu.setTextColor(holder.xishuDefaultColors);
        } else {
            // Any other ratio is shown with " %" and must parse as a number. A value that is
            // neither "-9999" nor numeric makes Double.valueOf throw.
            holder.tvXishu.setText(bean.getRewardratio() + " %");
            // A ratio above zero is red, and zero or below uses b_green. So "2.5" shows as "2.5 %"
            // in red, and "0" shows in green.
            if (Double.valueOf(bean.getRewardratio()) > 0) {
                holder.tvXishu.setTextColor(Color.RED);
            } else {
                holder.tvXishu.setTextColor(ContextCompat.getColor(context, R.color.b_green));
            }
        }

        return convertView;
    }

    /**
     * Inner, not static, holder. ButterKnife fills it through the matching _ViewBinding class.
     */
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_zj_cap)
        TextView tvZjCap;
        @BindView(R.id.tv_this_month_energy)
        TextView tvThisMonthEnergy;
        @BindView(R.id.tv_la_month_energy)
        TextView tvLaMonthEnergy;
        @BindView(R.id.tv_compare)
        TextView tvCompare;
        @BindView(R.id.tv_power_factory)
        TextView tvPowerFactory;
        @BindView(R.id.tv_kh_zb)
        TextView tvKhZb;
        @BindView(R.id.tv_xishu)
        TextView tvXishu;

        /**
         * The reward-ratio view's text colours as inflated. They are restored for "-9999" rows
         * because a recycled view may still be red or green.
         */
        ColorStateList xishuDefaultColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, before any setTextColor call, so it captures the layout's
            // own colours.
            xishuDefaultColors = tvXishu.getTextColors();
        }

    }

}
