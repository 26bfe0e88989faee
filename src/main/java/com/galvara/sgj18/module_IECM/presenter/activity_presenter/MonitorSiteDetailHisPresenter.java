/*
 * Binds an IMoitorSiteDetailHisView and adds nothing beyond what BasePresenter provides.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.view.activity.IMoitorSiteDetailHisView;

public class MonitorSiteDetailHisPresenter extends BasePresenter<IMoitorSiteDetailHisView> {
}
