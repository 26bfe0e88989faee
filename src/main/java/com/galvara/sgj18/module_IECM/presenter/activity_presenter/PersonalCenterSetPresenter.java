/*
 * Presenter for IPersonalCenterSetView that adds nothing to BasePresenter.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.view.activity.IPersonalCenterSetView;

public class PersonalCenterSetPresenter extends BasePresenter<IPersonalCenterSetView> {
}
