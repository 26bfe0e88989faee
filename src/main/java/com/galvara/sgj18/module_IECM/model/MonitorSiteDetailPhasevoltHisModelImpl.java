/*
 * Loads three-phase voltage history for a site through Retrofit, either as chart series or as
 * per-phase statistics. Each method calls loading() first, then enqueues one asynchronous call. A
 * null body, a transport failure or a JSONException ends in loadFailed; otherwise loadSuccess
 * receives a map keyed by position in the reply. The two methods share no state. They mirror the
 * phase-current history model with Ua, Ub and Uc in place of the current codes.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitorSiteDetailPhasevoltHisModelImpl implements IMonitorSiteDetailPhasevoltHisModel {
    @Override
    public void loadChartData(String siteId, String time, final OnChart1LoadListener listener) {
        listener.loading();
        // One selector per phase code is built with the same siteId and serialized into a single
        // string parameter. A JSONException here is only printed, and the call still goes out.
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dev_id", siteId);
            jsonObject1.put("stdcode", "Ua");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("dev_id", siteId);
            jsonObject2.put("stdcode", "Ub");
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("dev_id", siteId);
            jsonObject3.put("stdcode", "Uc");
            array.put(jsonObject1);
            array.put(jsonObject2);
            array.put(jsonObject3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(array.toString());
        // getCharge receives the serialized selectors, time and the literal "1". The call is
        // asynchronous, so this method returns before any listener callback.
        RetrofitManager.getInstance().createReq(ApiService.class).getCharge(array.toString(), time, "1").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Retrofit gives a null body for non-2xx responses and for empty ones, and either
                // is treated as failure.
                if (response.body() == null) {
                    listener.loadFailed();
                } else {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    Utils.print("---"+response.body().toString());
                    JSONArray array = null;
                    try {
                        // The Gson body is reparsed with org.json through its string form.
                        array = new JSONArray(response.body().toString());
                        for (int i = 0; i < array.length(); i++) {
                            List<Float> data = new ArrayList<>();
                            JSONArray jsonArray1 = array.getJSONObject(i).getJSONArray("data");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                // A "-" entry becomes 0, so every returned entry keeps its slot in
                                // the series.
                                float f = "-".equals(jsonArray1.getString(j)) ? 0 : Float.parseFloat(jsonArray1.getString(j));
                                data.add(f);
                            }
                            // The key is the series' index in the reply. A reply of three series
                            // yields keys 0 to 2 in the server's order.
                            datas.put(i, data);
                        }
                        // This is reached only when every series parsed. Any JSONException
                        // discards the partial map and reports failure.
                        listener.loadSuccess(datas);
                    } catch (JSONException e) {
                        listener.loadFailed();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                listener.loadFailed();
            }
        });
    }

    @Override
    public void loadSTData(String siteId, String time, final OnChart2LoadListener listener) {
        listener.loading();
        // getUData takes siteId, the three codes joined by commas, and time.
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(siteId, "Ua,Ub,Uc", time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    listener.loadFailed();
                } else {
                    Utils.print("-----------" + response.body().toString());
                    Map<Integer, StatisticDataBean> datas = new HashMap<>();
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" is a success. Any other code calls loadFailed, and a
                        // missing key throws into the catch, which does the same.
                        if (object.getString("code").equals("1")) {
                            JSONArray data = object.getJSONArray("msg");
                            for (int i = 0; i < data.length(); i++) {
                                StatisticDataBean statisticDataBean = new StatisticDataBean();
                                JSONObject phaseInfo = data.getJSONObject(i);
                                // Every field is read as a string and stored as is. A missing key
                                // throws and fails the whole load.
                                statisticDataBean.setMax(phaseInfo.getString("maxavg"));//最大值
                                statisticDataBean.setOccurTime_max(phaseInfo.getString("max_time"));//最大值时间
                                statisticDataBean.setMin(phaseInfo.getString("minavg"));//最小值
                                statisticDataBean.setOccurTime_min(phaseInfo.getString("min_time"));//最小值时间
                                statisticDataBean.setAvg(phaseInfo.getString("avg"));//平均值
                                // The key is the entry's index in msg, so the phase order depends
                                // on the reply.
                                datas.put(i, statisticDataBean);
                            }
                            listener.loadSuccess(datas);
                        } else {
                            listener.loadFailed();
                        }
                    } catch (JSONException e) {
                        listener.loadFailed();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.loadFailed();
            }
        });
    }
}
