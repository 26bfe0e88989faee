/*
 * Line-voltage detail page built on the hourly chart base. It supplies the layout, the history
 * activity and a fetch step that asks the presenter for the device's data and for today's voltage
 * chart. The presenter's three-series result reaches showLinechart, which draws it through
 * showPhases with the Uab, Ubc and Uca names.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailLinevoltPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailLineVoltHisActivity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 详情：线电压（今日三条曲线，每小时一点）
 */
public class MonitorSiteDetailLineVoltageFragment extends MonitorSiteDetailHourFragment<IMonitorSiteDetailLinevoltView, MonitorSiteDetailLinevoltPresenter> implements IMonitorSiteDetailLinevoltView {

    @Override
    protected MonitorSiteDetailLinevoltPresenter createPresenter() {
        return new MonitorSiteDetailLinevoltPresenter();
    }

    @Override
    int layoutId() {
        return R.layout.fragment_monitor_site_detail_linevoltage;
    }

    @Override
    Class<?> hisActivity() {
        return MonitorSiteDetailLineVoltHisActivity.class;
    }

    @Override
    void fetch() {
        mPresenter.fetch(devId);
        // The date is today, formatted as an eight-digit string with the base class's dateFormat.
        mPresenter.fetchVoltChartData(devId, dateFormat.format(new Date()));
    }

    /**
     * 键 0、1、2 依次为 Uab、Ubc、Uca
     */
    @Override
    public void showLinechart(Map<Integer, List<Float>> datas) {
        showPhases(datas, new String[]{"Uab", "Ubc", "Uca"});
    }
}
