/*
 * A second implementation of the energy-using info contract, built around the application's shared
 * Volley request queue rather than Retrofit. It accepts the same station arguments and listener
 * types that the contract declares.
 */
package com.galvara.sgj18.module_IECM.model;

import com.android.volley.RequestQueue;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

public class EnergyModelImpl implements IEnergyUsingInfoModel {
    /**
     * Set once in the constructor and never reassigned afterwards.
     */
    private RequestQueue mQueue;

    public EnergyModelImpl() {
        // Takes the app's Volley request queue when the object is built.
        mQueue = MyApplication.getRequestQueue();
    }

    @Override
    public void loadData(StationInfoBean data, onCompletedListener listener) {
    }

    @Override
    public void loadCompanyStationData(OnCSDataCompletedListener listener) {
    }

    @Override
    public void loadDataPV(String userid, onPvDataListener listener) {
    }

    @Override
    public void loadUseEnInfoData(String id, onUseEnInfoListener listener) {

    }

    @Override
    public void loadTransInfoData(String stationId, onTransInfoListener listener) {

    }
}
