/*
 * Shows the power-quality detail layout, whose only wired action opens the history activity when
 * the history row is tapped.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPowerHisActivity;

/**
 * 详情：电能质量
 */
public class MonitorSiteDetailEnergyqualityFragment extends Fragment implements View.OnClickListener {
    private View view;

    private LinearLayout llHistoryData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the result is kept in view so initViews can look up its
        // children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_monitor_site_detail_energyquality, null);
        // initViews must run before initOnclicks, or setting the listener on a still-null
        // llHistoryData would throw.
        initViews();
        initOnclicks();
        return view;
    }

    private void initOnclicks() {
        llHistoryData.setOnClickListener(this);
    }

    private void initViews() {
        llHistoryData = (LinearLayout) view.findViewById(R.id.ll_history_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_history_data:
                // Starts the history screen without extras, so it receives no device or station.
                Intent intent = new Intent(getContext(),MonitorSiteDetailPowerHisActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
