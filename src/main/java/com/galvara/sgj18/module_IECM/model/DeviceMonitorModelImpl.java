/*
 * Loads a device-monitoring screen's data: the cached company and station list from MyDB, and one
 * InverterBean per element of the array that getPvMonitor returns for a company id. Both methods
 * call onLoading first. The company list reports synchronously, and the device list reports from
 * the Retrofit callback. Device values are copied as strings with no scaling, and a missing key in
 * any element fails the whole list.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonArray;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.InverterBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceMonitorModelImpl implements IDeviceMonitorModel{
    /**
     * Set once in the constructor from the application context.
     */
    private MyDB myDB ;

    public DeviceMonitorModelImpl() {
        this.myDB = MyDB.getInstance(MyApplication.getContext());
    }
    @Override
    public void loadCompanyStationData(OnCompanyDataListener listener) {
        // Synchronous. An exception from the read or from onSuccess ends in onFailure.
        listener.onLoading();
        try {
            List<CompanyStationsInfoBean> data = myDB.loadAllCompanys();
            listener.onSuccess(data);
        } catch (Exception e) {
            listener.onFailure();
        }
    }



    @Override
    public void loadInverterData(String company_id, OnLnverterDataListener listener) {
        listener.onLoading();
        Utils.print(company_id + "company");
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getPvMonitor(company_id)
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // A null body, which Retrofit gives for unsuccessful replies, fails before
                        // any parsing.
                        if (response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        Utils.print(response.body().toString());
                        List<InverterBean> data = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(response.body().toString());
                            // Each element must carry all eleven keys read below. One missing key
                            // throws, discards the rows built so far and reports onFailure
                            // instead.
                            for (int i = 0; i < array.length(); i++) {
                                InverterBean inverterBean = new InverterBean();
                                JSONObject object = array.getJSONObject(i);
                                String resource_name = object.getString("resource_name");
                                String ss_dd = object.getString("ss_dd");
                                String day_dd = object.getString("day_dd");
                                String month_dd = object.getString("month_dd");
                                String year_dd = object.getString("year_dd");
                                String total_dd = object.getString("total_dd");
                                String ss_Ia = object.getString("ss_Ia");
                                String ss_P = object.getString("ss_P");
                                String ss_Q = object.getString("ss_Q");
                                String ss_Cos = object.getString("ss_Cos");
                                // The JSON key "BW" is stored through setTXZT.
                                String TXZT = object.getString("BW");

                                inverterBean.setDeviceName(resource_name);
                                inverterBean.setHourCharge(ss_dd);
                                inverterBean.setDayCharge(day_dd);
                                inverterBean.setMonthCharge(month_dd);
                                inverterBean.setYearCharge(year_dd);
                                inverterBean.setTotalCharge(total_dd);
                                inverterBean.setLa(ss_Ia);
                                inverterBean.setP(ss_P);
                                inverterBean.setQ(ss_Q);
                                inverterBean.setCos(ss_Cos);
                                inverterBean.setTXZT(TXZT);
                                data.add(inverterBean);
                            }
                        } catch (JSONException e) {
                            listener.onFailure();
                            e.printStackTrace();
                            return;
                        }
                        // Reached only when parsing finished, since the catch returns.
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }
}
