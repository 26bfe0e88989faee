/*
 * Connects a real-power view to a model. fetch starts two loads for one device and time: one
 * delivers two float series, the other a day power bean. fetchTransfData loads the transformer
 * list for a station. Each model callback passes its result to the view only while getView()
 * returns non-null. The two loads in fetch are started back to back, and the shown code sets no
 * order between their callbacks.
 */
package com.galvara.sgj18.module_IECM.presenter.fragment_presenter;

import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.model.IRealPowerModel;
import com.galvara.sgj18.module_IECM.model.RealPowerModelImpl;
import com.galvara.sgj18.module_IECM.view.fragment.IRealPowerView;

import java.util.List;

public class RealPowerPresenter extends BasePresenter<IRealPowerView> {
    /**
     * Each presenter instance builds its own model here, so presenters share no model state.
     */
    IRealPowerModel realPowerModel = new RealPowerModelImpl();

    public void fetch(String devId, String time) {
        realPowerModel.loadRealData(devId, time, new IRealPowerModel.OnRealDataCompletedListener() {
            @Override
            public void loading() {
                // The null check skips the update when getView() returns null, since calling the
                // view then would throw a NullPointerException.
                if (getView() != null)
                    getView().showRealPowerLoading();
            }

            @Override
            public void loadCompleted(List<Float> data1, List<Float> data2) {
                if (getView() != null)
                    getView().showRealPowerData(data1, data2);
            }

            @Override
            public void loadFailed() {

            }
        });

        realPowerModel.loadPowerData(devId, time, new IRealPowerModel.OnPowerDataCompletedListener() {
            @Override
            public void loading() {
                if (getView() != null)
                    getView().showPowerLoading();
            }

            @Override
            public void loadCompleted(DayPowerBean data) {
                if (getView() != null)
                    getView().showPowerData(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    public void fetchTransfData(long stationId) {
        realPowerModel.loadTransfData(stationId, new IRealPowerModel.OnTransfDataCompletedListener() {
            @Override
            public void loading() {

            }

            @Override
            public void loadCompleted(List<TransfInfoBean> data) {
                if (getView() != null)
                    getView().storeAndShowTransfData(data);
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
