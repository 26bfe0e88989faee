/*
 * Shows one device's load curve for today next to yesterday's on the hourly chart base fragment. A
 * single presenter call with today's date starts the load, and showLinechart passes the two lists
 * to the base class's showTodayYesterday.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitorSiteDetailPowerPresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPowerHisActivity;

import java.util.Date;
import java.util.List;

/**
 * 详情：负荷（今日与昨日，每小时一点）
 */
public class MonitorSiteDetailPowerFragment extends MonitorSiteDetailHourFragment<IMonitorSiteDetailPowerView, MonitorSiteDetailPowerPresenter> implements IMonitorSiteDetailPowerView {

    @Override
    protected MonitorSiteDetailPowerPresenter createPresenter() {
        return new MonitorSiteDetailPowerPresenter();
    }

    @Override
    int layoutId() {
        return R.layout.fragment_monitor_site_detail_power;
    }

    @Override
    Class<?> hisActivity() {
        return MonitorSiteDetailPowerHisActivity.class;
    }

    @Override
    void fetch() {
        // One request brings both days; yesterday is not asked for separately, so the presenter
        // works it out from the date sent here.
        mPresenter.fetch(devId, dateFormat.format(new Date()));
    }

    @Override
    public void showLinechart(List<Float> today, List<Float> yesterday) {
        showTodayYesterday(today, yesterday);
    }
}
