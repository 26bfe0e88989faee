/*
 * Presenter for IPowerView that adds no members to BasePresenter.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.view.activity.IPowerView;

public class PowerPresenter extends BasePresenter<IPowerView> {
}
