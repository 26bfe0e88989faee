/*
 * Shows one device's power factor for today next to yesterday's on the hourly chart base fragment.
 * fetch() sends the device id and today's date in one presenter call, and the result comes back
 * through showLinechart as two lists handed on to showTodayYesterday.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailPowerfactorPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPowerfactorHisActivity;

import java.util.Date;
import java.util.List;

/**
 * 详情：功率因数（今日与昨日，每小时一点）
 */
public class MonitorSiteDetailPowerfactorFragment extends MonitorSiteDetailHourFragment<IMonitorSiteDetailPowerfactorView, MonitorSiteDetailPowerfactorPresenter> implements IMonitorSiteDetailPowerfactorView {

    @Override
    protected MonitorSiteDetailPowerfactorPresenter createPresenter() {
        return new MonitorSiteDetailPowerfactorPresenter();
    }

    @Override
    int layoutId() {
        return R.layout.fragment_monitor_site_detail_powerfactor;
    }

    @Override
    Class<?> hisActivity() {
        return MonitorSiteDetailPowerfactorHisActivity.class;
    }

    @Override
    void fetch() {
        // The date string comes from the base class's dateFormat and is taken fresh on each fetch,
        // so a refresh after midnight asks for the new day.
        mPresenter.fetch(devId, dateFormat.format(new Date()));
    }

    @Override
    public void showLinechart(List<Float> today, List<Float> yesterday) {
        showTodayYesterday(today, yesterday);
    }
}
