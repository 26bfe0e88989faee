/*
 * Builds one list row per MaxNeedBean, showing its max time, a month label derived from that time,
 * and its max value. Every call inflates a new row from the layout id passed to the constructor,
 * and no recycled view is used.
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
import com.galvara.sgj18.module_IECM.bean.MaxNeedBean;

import java.util.List;

public class MaxNeedAdapter extends ArrayAdapter<MaxNeedBean> {

    private int resourceId;

    public MaxNeedAdapter(Context context, int textViewResourceId, List<MaxNeedBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaxNeedBean powerFactor = getItem(position);
        // A new view is inflated on each call, so fields left unset below show the layout's
        // defaults, not leftovers from another row.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_value = view.findViewById(R.id.tv_value);
        TextView tv_date = view.findViewById(R.id.tv_date);
        // When max_time is null, the date and time views are left as the layout has them, and only
        // the value is set.
        if (powerFactor.getMax_time() != null) {
            // For a time longer than 5 characters, the characters at indexes 5 and 6 followed by 月
            // become the month label. An 11-character time, for example, shows its 6th and 7th
            // characters. A time of 5 characters or fewer is shown in full, followed by 月.
            if (powerFactor.getMax_time().length() > 5) {
                tv_date.setText(powerFactor.getMax_time().substring(5, 7) + "月");
            } else {
                tv_date.setText(powerFactor.getMax_time() + "月");
            }
            tv_time.setText(powerFactor.getMax_time());
        }
        tv_value.setText(String.valueOf(powerFactor.getMax_value()));
        return view;
    }
}
