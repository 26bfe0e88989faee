/*
 * Binds an IEnergyView to an EnergyModelImpl model created when the presenter is constructed.
 */
package com.galvara.sgj18.module_IECM.presenter.activity_presenter;

import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.model.EnergyModelImpl;
import com.galvara.sgj18.module_IECM.model.IEnergyUsingInfoModel;
import com.galvara.sgj18.module_IECM.view.activity.IEnergyView;

public class EnergyPresenter extends BasePresenter<IEnergyView> {
    /**
     * Set once in the constructor and never replaced.
     */
    private IEnergyUsingInfoModel mEnergyModel;
    public EnergyPresenter(){
        mEnergyModel=new EnergyModelImpl();
    }

    public void fetch(StationInfoBean data){
    }
}
