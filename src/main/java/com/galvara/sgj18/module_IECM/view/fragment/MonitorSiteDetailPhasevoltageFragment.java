/*
 * Shows one device's phase voltages for today on the hourly chart base fragment. fetch() makes two
 * presenter requests: one for the device itself and one for today's voltage chart. The presenter
 * then calls showLinechart with a map of three series, which it passes to the base class's
 * showPhases under fixed labels.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailPhasevoltPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPhaseVoltHisActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 详情：相电压（今日三条曲线，每小时一点）
 */
public class MonitorSiteDetailPhasevoltageFragment extends MonitorSiteDetailHourFragment<IMonitorSiteDetailPhasevoltView, MonitorSiteDetailPhasevoltPresenter> implements IMonitorSiteDetailPhasevoltView {

    @Override
    protected MonitorSiteDetailPhasevoltPresenter createPresenter() {
        return new MonitorSiteDetailPhasevoltPresenter();
    }

    @Override
    int layoutId() {
        return R.layout.fragment_monitor_site_detail_phasevoltage;
    }

    @Override
    Class<?> hisActivity() {
        return MonitorSiteDetailPhaseVoltHisActivity.class;
    }

    @Override
    void fetch() {
        mPresenter.fetch(devId);
        // Only the chart request carries a date: today's, formatted by the base class's dateFormat
        // at the moment fetch() runs.
        mPresenter.fetchVoltChartData(devId, dateFormat.format(new Date()));
    }

    /**
     * 键 0、1、2 依次为 Ua、Ub、Uc
     */
    @Override
    public void showLinechart(Map<Integer, List<Float>> datas) {
        // The labels are given in key order 0, 1, 2, so the presenter's keys must keep that order
        // for each curve to get the right name.
        showPhases(datas, new String[]{"Ua", "Ub", "Uc"});
    }
}
