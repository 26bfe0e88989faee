/*
 * Lists inverter readings, one item_device_monitor row per InverterBean, reusing recycled rows
 * through a ViewHolder kept in the row tag. The ViewHolder's fields are filled by
 * ButterKnife.bind, which goes through DeviceMonitorAdapter$ViewHolder_ViewBinding. getView writes
 * the device name, charge totals, current, and active and reactive power with their units, shows
 * the Cos value as given, and picks a state icon from the TXZT code.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.InverterBean;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.util.ArrayList;
import java.util.List;

public class DeviceMonitorAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so getCount, getItem and
     * getView read the caller's list.
     */
    private List<InverterBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public DeviceMonitorAdapter(Context context, List<InverterBean> list){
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        InverterBean inverterBean = list.get(position);

        // Only a missing convertView is inflated and bound; a recycled row already carries its
        // holder in the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_device_monitor,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(inverterBean.getDeviceName());
        // Each numeric value goes through MyTools.getTwoDecimalFromStr before its label prefix and
        // unit suffix are added; Cos is shown without it.
        holder.tvHourCharge.setText("时发电量："+MyTools.getTwoDecimalFromStr(inverterBean.getHourCharge())+"  kWh");
        holder.tvDayCharge.setText("日发电量："+MyTools.getTwoDecimalFromStr(inverterBean.getDayCharge())+"  kWh");
        holder.tvMonthCharge.setText("月发电量："+MyTools.getTwoDecimalFromStr(inverterBean.getMonthCharge())+"  kWh");
        holder.tvYearCharge.setText("年发电量："+MyTools.getTwoDecimalFromStr(inverterBean.getYearCharge())+"  kWh");
        holder.tvTotalCharge.setText("总发电量："+MyTools.getTwoDecimalFromStr(inverterBean.getTotalCharge())+"  kWh");
        holder.tvLa.setText("la："+MyTools.getTwoDecimalFromStr(inverterBean.getLa())+"  A");
        holder.tvP.setText("P："+MyTools.getTwoDecimalFromStr(inverterBean.getP())+"  kW");
        holder.tvQ.setText("Q："+MyTools.getTwoDecimalFromStr(inverterBean.getQ())+"  kVar");
        holder.tvCos.setText("Cos："+inverterBean.getCos());
        // A TXZT value of "1" shows the normal icon and every other value shows the abnormal one;
        // setting the background in both branches keeps a recycled row from showing the previous
        // state.
        if (inverterBean.getTXZT().equals("1")){
            holder.ivState.setBackgroundResource(R.mipmap.pic_state_normal);
        }else {
            holder.ivState.setBackgroundResource(R.mipmap.pic_state_abnormal);
        }

        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_device_state)
        TextView tvDeviceState;

        @BindView(R.id.tv_hour_charge)
        TextView tvHourCharge;
        @BindView(R.id.tv_day_charge)
        TextView tvDayCharge;
        @BindView(R.id.tv_month_charge)
        TextView tvMonthCharge;
        @BindView(R.id.tv_year_charge)
        TextView tvYearCharge;
        @BindView(R.id.tv_total_charge)
        TextView tvTotalCharge;

        @BindView(R.id.tv_la)
        TextView tvLa;
        @BindView(R.id.tv_P)
        TextView tvP;
        @BindView(R.id.tv_Q)
        TextView tvQ;
        @BindView(R.id.tv_Cos)
        TextView tvCos;

        @BindView(R.id.iv_state)
        ImageView ivState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
