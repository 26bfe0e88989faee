/*
 * Binds an IHomeView to a HomeModelImpl that the constructor creates and keeps in mHomeModel.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.model.HomeModelImpl;
import com.galvara.sgj18.module_IECM.model.IHomeModel;
import com.galvara.sgj18.module_IECM.view.activity.IHomeView;

public class HomePresenter extends BasePresenter<IHomeView> {
    IHomeModel mHomeModel;
    public HomePresenter(){
        mHomeModel=new HomeModelImpl();
    }
    public void fetch(){

    }

}
