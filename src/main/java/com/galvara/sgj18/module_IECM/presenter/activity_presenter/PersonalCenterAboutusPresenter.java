/*
 * Presenter for IPersonalCenterAboutusView that adds nothing to BasePresenter.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.view.activity.IPersonalCenterAboutusView;

public class PersonalCenterAboutusPresenter extends BasePresenter<IPersonalCenterAboutusView> {
}
