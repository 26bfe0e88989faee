/*
 * Fetches live electrical readings for the devices of one station over Retrofit and turns the JSON
 * array reply into MonitorSiteBean objects. It also reads the company and station list from the
 * local MyDB database. loadData is asynchronous: it signals loading() at once and reports
 * loadSuccess or loadFailed later from the Retrofit callback. loadCompanyStationData answers
 * synchronously on the caller's thread with no loading() signal. The MyDB instance is fetched once
 * in the constructor and used by every call on this object.
 */
package com.galvara.sgj18.module_IECM.model;

import android.util.Log;

import com.google.gson.JsonArray;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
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

public class MonitorSiteModelImpl implements IMonitorSiteModel {
    private MyDB myDB;
    public MonitorSiteModelImpl() {
        myDB = MyDB.getInstance(MyApplication.getContext());
    }

    @Override
    public void loadData(String stationId, final OnLoadCompletedListener listener) {
        // loading() is sent before the request is queued, so the listener gets it even when the
        // call later fails.
        listener.loading();
        // A fresh list is made for each call and captured by the callback. It is only handed out
        // after every element of the reply has parsed.
        final List<MonitorSiteBean> datas = new ArrayList<>();
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getMonitorData(stationId)
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // Retrofit gives a null body for non-2xx replies, among other cases. This
                        // is reported as a failure, not as an empty list.
                        if(response.body()==null){
                            listener.loadFailed();
                        }else{
                            Utils.print(response.body().toString());
                            try {
                                // The Gson JsonArray is turned back into text and parsed again
                                // with org.json, so the getString calls below can read it.
                                JSONArray array=new JSONArray(response.body().toString());
                                JSONObject jsonObject;
                                for(int i=0;i<array.length();i++){
                                    MonitorSiteBean data=new MonitorSiteBean();
                                    // Every key read below is required. getString throws
                                    // JSONException for a missing key, which jumps to the catch
                                    // and drops the whole list.
                                    jsonObject=array.getJSONObject(i);
                                    data.setDeviceId(jsonObject.getString("dev_id"));
                                    data.setDeviceName(jsonObject.getString("name"));
                                    data.setPower(jsonObject.getString("P"));//功率//
                                    data.setPowerFactor(jsonObject.getString("COS"));//功率因数//
                                    data.setDayElec(jsonObject.getString("dd_day"));//日用电量//
                                    data.setMonthElec(jsonObject.getString("dd_month"));//月用电量//
                                    data.setUa(jsonObject.getString("Ua"));
                                    data.setUb(jsonObject.getString("Ub"));
                                    data.setUc(jsonObject.getString("Uc"));
                                    data.setUab(jsonObject.getString("Uab"));
                                    data.setUbc(jsonObject.getString("Ubc"));
                                    data.setUca(jsonObject.getString("Uca"));
                                    data.setIa(jsonObject.getString("Ia"));
                                    data.setIb(jsonObject.getString("Ib"));
                                    data.setIc(jsonObject.getString("Ic"));
                                    datas.add(data);
                                }
                            } catch (JSONException e) {
                                // The return below keeps loadSuccess from also firing after
                                // loadFailed. Beans parsed before the bad element are discarded:
                                // if element 3 of 5 lacks "Ia", the listener gets only loadFailed.
                                listener.loadFailed();
                                e.printStackTrace();
                                return;
                            }
                            // An empty reply array reaches here with an empty list, so a station
                            // with no devices is reported as a success.
                            listener.loadSuccess(datas);
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // Network errors and other failures before a reply arrives end here.
                        listener.loadFailed();
                    }
                });
    }

    @Override
    public void loadCompanyStationData(OnCSDataLoadCompletedListener listener) {
        // loadSuccess sits inside the try, so an exception thrown by the listener itself is also
        // caught and followed by loadFailed.
        try {
            List<CompanyStationsInfoBean> data=myDB.loadAllCompanys();
            listener.loadSuccess(data);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" before logging.
            Log.e("Error",String.valueOf(e.getMessage()));
            listener.loadFailed();
        }
    }
}
