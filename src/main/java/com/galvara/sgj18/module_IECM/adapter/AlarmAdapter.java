/*
 * Binds a list of AlarmInfoBean records to rows of a caller-chosen layout, filling five text views
 * per row with the bean's serial number, monitoring site, alarm type, detail and occurrence time.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;

import java.util.List;

public class AlarmAdapter extends ArrayAdapter<AlarmInfoBean> {

    /**
     * Layout resource passed in as textViewResourceId; getView inflates it for every row, so it
     * must contain all five text view ids looked up there.
     */
    private int resourceId;

    public AlarmAdapter(Context context, int textViewResourceId, List<AlarmInfoBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmInfoBean alarmInfoBean = getItem(position);
        // A fresh row is inflated on each call and convertView is ignored, so nothing carries over
        // from one row to the next.
        View view = LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView tvSerialNum = view.findViewById(R.id.tv_serial_num);
        TextView tvMonitorsite = view.findViewById(R.id.tv_monitorsite);
        TextView tvAlarmType = view.findViewById(R.id.tv_alarm_type);
        TextView tvAlarmDetail = view.findViewById(R.id.tv_alarm_detail);
        TextView tvOccurTime = view.findViewById(R.id.tv_occur_time);

        if (alarmInfoBean != null){
            tvSerialNum.setText(alarmInfoBean.getSerialNum());
            tvMonitorsite.setText(alarmInfoBean.getMonitorSite());
            tvAlarmType.setText(alarmInfoBean.getAlarmType());
            tvAlarmDetail.setText(alarmInfoBean.getAlarmDetail());
            tvOccurTime.setText(alarmInfoBean.getOccurTime());
        }
        return view;
    }
}
