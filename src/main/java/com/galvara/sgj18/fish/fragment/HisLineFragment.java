/*
 * Shows two line charts for one resource between a start time and an end time. onCreateView binds
 * the views, fills the range with the previous day from 00:00:00 to 23:59:59, sets up both charts
 * and starts a refresh. Every refresh, whether from a pull, from refreshData or from a time
 * choice, passes the current resourceId, startTime and endTime to RealLineFragment.loadLines
 * together with the layout and both charts. These three fields are the only state the refresh
 * listener reads, and it reads them at the moment it runs.
 */
package com.galvara.sgj18.fish.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 历史曲线：resourceId 在开始、结束时间之间的曲线，默认为前一天全天。选择时间后立即重新加载。
 */
public class HisLineFragment extends Fragment implements View.OnClickListener {

    /**
     * These views are assigned in onCreateView; refreshData and the time picker callback use
     * refreshLayout and so need that method to have run first.
     */
    SmartRefreshLayout refreshLayout;
    LineChart chartCg;
    LineChart chartDl;
    TextView tvStartTime;
    TextView tvEndTime;

    /**
     * Empty until set from the arguments or by refreshData; with no "resourceId" argument the
     * first load runs with "".
     */
    private String resourceId = "";
    private String startTime = "";
    private String endTime = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_his_line, null);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        chartCg = (LineChart) v.findViewById(R.id.linechart1);
        chartDl = (LineChart) v.findViewById(R.id.linechart2);
        tvStartTime = (TextView) v.findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) v.findViewById(R.id.tv_end_time);
        v.findViewById(R.id.ll_start_time).setOnClickListener(this);
        v.findViewById(R.id.ll_end_time).setOnClickListener(this);
        if (getArguments() != null) {
            resourceId = getArguments().getString("resourceId", "");
        }
        // Subtracting one day through Calendar rolls correctly across month and year boundaries.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Locale.CHINA fixes the formatting so the text does not depend on the device locale; the
        // range becomes that day's yyyy-MM-dd plus 00:00:00 up to the same day plus 23:59:59.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(yesterday.getTime());
        startTime = day + " 00:00:00";
        endTime = day + " 23:59:59";
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // Both charts are configured before autoRefresh below, so the first load draws into charts
        // that are already set up.
        RealLineFragment.initChart(chartCg);
        RealLineFragment.initChart(chartDl);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The fields are read when the refresh fires, so a changed time or resource takes
                // effect on the next refresh.
                RealLineFragment.loadLines(resourceId, startTime, endTime, refreshLayout, chartCg, chartDl);
            }
        });
        // autoRefresh runs the listener above, which performs the initial load.
        refreshLayout.autoRefresh();
        return v;
    }

    /**
     * 切换监测点，时间段不变
     */
    public void refreshData(String resourceId) {
        this.resourceId = resourceId;
        // Only the resource changes; startTime and endTime keep their current values.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        // Only the two time rows register this listener, so any id other than ll_start_time means
        // the end row.
        chooseTime(view.getId() == R.id.ll_start_time);
    }

    private void chooseTime(final boolean start) {
        // The picker opens at the current time, not at the chosen value, and the six true flags
        // show year, month, day, hour, minute and second.
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen time uses the same yyyy-MM-dd HH:mm:ss pattern as the default range,
                // so both kinds of value reach loadLines in one format.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
                if (start) {
                    startTime = time;
                    tvStartTime.setText(time);
                } else {
                    endTime = time;
                    tvEndTime.setText(time);
                }
                // A new range is loaded as soon as one end is picked, before the other end is
                // changed.
                refreshLayout.autoRefresh();
            }
        }).setDate(Calendar.getInstance()).setType(new boolean[]{true, true, true, true, true, true}).setLabel("年", "月", "日", "时", "分", "秒")
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .build();
        pvTime.show();
    }
}
