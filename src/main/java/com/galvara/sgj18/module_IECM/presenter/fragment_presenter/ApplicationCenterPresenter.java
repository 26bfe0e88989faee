package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.view.fragment.IApplicationCenterView;

/**
 * Title: ApplicationCenterPresenter
 * Description: 应用中心的逻辑处理
 */
public class ApplicationCenterPresenter extends BasePresenter<IApplicationCenterView> {

}
