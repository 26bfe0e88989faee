/*
 * Asks the model to log out the given usercode and tells the view whether it worked, through
 * exitSucc or exitFailed. Each callback checks getView() for null first, so a result that arrives
 * with no view attached is dropped.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.model.IPersonalCenterExitModel;
import com.galvara.sgj18.module_IECM.model.PersonalCenterExitModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IPersonalCenterExitView;

public class PersonalCenterExitPresenter extends BasePresenter<IPersonalCenterExitView> {

    /**
     * One model instance per presenter, used by fetch.
     */
    IPersonalCenterExitModel personalCenterExitModel = new PersonalCenterExitModelImpl();

    /**
     * 退出登录
     *
     * @param usercode - 用户名
     */
    public void fetch(String usercode){
        personalCenterExitModel.loadData(usercode, new IPersonalCenterExitModel.OnLoadListener() {
            @Override
            public void loadSucc() {
                if (getView() != null) {
                    getView().exitSucc();
                }
            }

            @Override
            public void loadFailed() {
                if (getView() != null) {
                    getView().exitFailed();
                }
            }
        });
    }
}
