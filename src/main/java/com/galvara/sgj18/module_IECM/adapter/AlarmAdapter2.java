/*
 * Shows alarm records as rows of item_alarm, reusing recycled rows through a ViewHolder stored in
 * the row's tag. getView reads the bean at the position, then sets the date, a status badge whose
 * text and background depend on the status code, a zero-padded serial number, and prefixed site,
 * type and detail lines. The constructor keeps a reference to the caller's list, so getCount and
 * getItem read that list.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名： AlarmAdapter2
 */

public class AlarmAdapter2 extends BaseAdapter {
    private List<AlarmInfoBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AlarmAdapter2(Context context, List<AlarmInfoBean> list){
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
        AlarmInfoBean alarmInfoBean = list.get(position);

        // The holder is created and its views are looked up only when no recycled row is given;
        // later calls take the views from the tag set here.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_alarm,null);

            holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
            holder.tvSerialNum = (TextView)convertView.findViewById(R.id.tv_serial_num);
            holder.tvMonitorsite = (TextView)convertView.findViewById(R.id.tv_monitorsite);
            holder.tvAlarmType = (TextView)convertView.findViewById(R.id.tv_alarm_type);
            holder.tvAlarmDetail = (TextView)convertView.findViewById(R.id.tv_alarm_detail);
            holder.tv_confirm = (TextView)convertView.findViewById(R.id.tv_confirm);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_date.setText(alarmInfoBean.getOccurTime());

        // Status "0" gets a gray badge with a fixed label. Codes "1" to "4" each get their own
        // label followed by the end time, and any other code gets an empty label, all on a green
        // background. Both branches set text and background, so a recycled row never keeps the
        // previous row's badge.
        if (alarmInfoBean.getStatus().equals("0")){
            holder.tv_confirm.setText("告警");
            holder.tv_confirm.setBackgroundResource(R.drawable.border_corners_gray);

        }else {
            if (alarmInfoBean.getStatus().equals("1")){
                holder.tv_confirm.setText("复归  "+alarmInfoBean.getEndTime());
            }else if (alarmInfoBean.getStatus().equals("2")){
                holder.tv_confirm.setText("转换  "+alarmInfoBean.getEndTime());
            }else if (alarmInfoBean.getStatus().equals("3")){
                holder.tv_confirm.setText("撤销  "+alarmInfoBean.getEndTime());
            }else if (alarmInfoBean.getStatus().equals("4")){
                holder.tv_confirm.setText("结束  "+alarmInfoBean.getEndTime());
            }else {
                holder.tv_confirm.setText("");
            }
            holder.tv_confirm.setBackgroundResource(R.drawable.border_corners_alarm_green);
        }
        // A one-character serial number gets a leading zero, so "7" shows as "07"; longer values
        // are shown unchanged.
        if (alarmInfoBean.getSerialNum().length() == 1){
            holder.tvSerialNum.setText("0"+alarmInfoBean.getSerialNum());
        }else {
            holder.tvSerialNum.setText(alarmInfoBean.getSerialNum());
        }

        holder.tvMonitorsite.setText("监测点：" + alarmInfoBean.getMonitorSite());
        holder.tvAlarmType.setText("报警类型：" + alarmInfoBean.getAlarmType());
        holder.tvAlarmDetail.setText("报警详情：" + alarmInfoBean.getAlarmDetail());

        return convertView;
    }
    class ViewHolder{
        TextView tv_date;
        TextView tvSerialNum;
        TextView tvMonitorsite;
        TextView tvAlarmType;
        TextView tvAlarmDetail;
        TextView tv_confirm;
    }
}
