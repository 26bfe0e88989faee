/*
 * Serves a report screen. It lists reports for a resource and year through getDocReportlist,
 * fetches one report's url through getDocReport, and reads the company and station list from MyDB.
 * The two network methods call loading first and answer from their Retrofit callbacks. A null body
 * ends in onFailure, but a code other than "1" or a JSON error still calls onSuccess, with an
 * empty or partial list or with the url at its initial value. The database method makes no loading
 * call and reports through loadSuccess or loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyAnalysisBean;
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

public class EnergyAnalysisModelImpl implements IEnergyAnalysisModel {
    /**
     * Set once in the constructor from the application context; only loadCompanyStationData reads
     * it.
     */
    private MyDB myDB ;

    public EnergyAnalysisModelImpl() {
        this.myDB = MyDB.getInstance(MyApplication.getContext());
    }

    @Override
    public void getReportlist(String resource_id, String year, onGetReportListListener listener) {
        listener.loading();
        // The list is filled inside the callback, so it is created here and captured as final.
        final List<EnergyAnalysisBean> list = new ArrayList<>();
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getDocReportlist(resource_id, year)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        Utils.print(response.body().toString() + "*********");
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            String code = jsonObject.getString("code");
                            // Any code other than "1" skips the loop, and the empty list still
                            // goes to onSuccess.
                            if (code.equals("1")) {
                                JSONArray msg = jsonObject.getJSONArray("msg");
                                for (int i = 0; i < msg.length(); i++) {
                                    EnergyAnalysisBean bean = new EnergyAnalysisBean();
                                    JSONObject jsonObject1 = msg.optJSONObject(i);
                                    String id = jsonObject1.getString("ID");
                                    String up_date = jsonObject1.getString("UP_DATE");
                                    String report_time = jsonObject1.getString("REPORT_TIME");
                                    bean.setId(id);
                                    bean.setUp_date(up_date);
                                    bean.setReport_time(report_time);
                                    // resource_id is copied from this method's argument into every
                                    // bean, not read from the server rows.
                                    bean.setResource_id(resource_id);
                                    list.add(bean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }

    @Override
    public void getReport(String id, int position, onGetReportListener listener) {
        listener.loading();
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getDocReport(id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        Utils.print(response.body().toString());
                        // url starts empty and is replaced only when code is "1". Otherwise, or
                        // after a parse error, onSuccess receives it unchanged.
                        String url = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            String code = jsonObject.getString("code");
                            if (code.equals("1")) {
                                url = jsonObject.getString("url");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // position is not used here and is handed back unchanged alongside the
                        // url.
                        listener.onSuccess(url, position);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }

    @Override
    public void loadCompanyStationData(OnLoadListener listener) {
        // Unlike the other methods, no loading call comes first. Any exception from the read or
        // from loadSuccess ends in loadFailed.
        try {
            List<CompanyStationsInfoBean> data = myDB.loadAllCompanys();
            listener.loadSuccess(data);
        } catch (Exception e) {
            listener.loadFailed();
        }
    }
}
