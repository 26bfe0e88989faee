/*
 * Sends a User to the model to change the password and reports the outcome to the view as either
 * changeSucc or changeFailed. Unlike the chart presenters, there is no loading step. Both outcomes
 * reach the view only when getView() is not null.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_IECM.model.IPersonalCenterChangepwModel;
import com.galvara.sgj18.module_IECM.model.PersonalCenterChangepwModelImpl;
import com.galvara.sgj18.module_IECM.view.activity.IPersonalCenterChangepwView;

public class PersonalCenterChangepwPresenter extends BasePresenter<IPersonalCenterChangepwView> {

    /**
     * Created once with the presenter and used for every password change request.
     */
    IPersonalCenterChangepwModel personalCenterChangepwModel = new PersonalCenterChangepwModelImpl();

    /**
     * 获取修改密码的结果
     */
    public void fetch(User user){
        // The User object is handed to the model unchanged; which of its fields are used is
        // decided by the model.
        personalCenterChangepwModel.loadChangepwInfo(user, new IPersonalCenterChangepwModel.OnloadListener() {
            @Override
            public void loadSucc() {
                if (getView() != null) {
                    getView().changeSucc();
                }
            }

            @Override
            public void loadFailed() {
                if (getView() != null) {
                    getView().changeFailed();
                }
            }
        });
    }
}
