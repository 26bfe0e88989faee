/*
 * Loads three-phase current history for a site through Retrofit, either as chart series or as
 * per-phase statistics. Each method calls loading() first, then enqueues one asynchronous call.
 * The callback reports through the listener. A null body, a transport failure or a JSONException
 * ends in loadFailed; a fully parsed result goes to loadSuccess as a map keyed by position. The
 * two methods share no state.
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

public class MonitorSiteDetailPhasecurrHisModelImpl implements IMonitorSiteDetailPhasecurrHisModel {
    @Override
    public void loadChartData(String siteId, String time, final OnChart1LoadListener listener) {
        listener.loading();
        // Three selectors sharing siteId, one each for Ia, Ib and Ic, are serialized into one
        // string parameter. A JSONException while building them is only printed, and the request
        // is sent anyway.
        JSONArray array = new JSONArray();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dev_id", siteId);
            jsonObject1.put("stdcode", "Ia");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("dev_id", siteId);
            jsonObject2.put("stdcode", "Ib");
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("dev_id", siteId);
            jsonObject3.put("stdcode", "Ic");
            array.put(jsonObject1);
            array.put(jsonObject2);
            array.put(jsonObject3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(array.toString());
        // getCharge receives the serialized selectors, time and the literal "1". enqueue returns
        // at once, and the listener is called later from the callback.
        RetrofitManager.getInstance().createReq(ApiService.class).getCharge(array.toString(), time, "1").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses as well as for empty
                // ones, and both are reported as failure.
                if (response.body() == null) {
                    listener.loadFailed();
                } else {
                    Map<Integer, List<Float>> datas = new HashMap<>();
                    Utils.print("---"+response.body().toString());
                    JSONArray array = null;
                    try {
                        // The Gson array is converted through its string form into an org.json
                        // array, which the rest of the parsing uses.
                        array = new JSONArray(response.body().toString());
                        for (int i = 0; i < array.length(); i++) {
                            List<Float> data = new ArrayList<>();
                            JSONArray jsonArray1 = array.getJSONObject(i).getJSONArray("data");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                // "-" is read as 0, so each series keeps one slot per returned
                                // entry.
                                float f = "-".equals(jsonArray1.getString(j)) ? 0 : Float.parseFloat(jsonArray1.getString(j));
                                data.add(f);
                            }
                            // Keys are positions in the reply, so a three-element reply gives keys
                            // 0, 1 and 2 in the server's order, not the request's.
                            datas.put(i, data);
                        }
                        // Success is reported only after every series parses. A JSONException
                        // anywhere drops the partial map and reports failure instead.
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
        // The three stdcodes go to getUData as one comma-separated string.
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(siteId, "Ia,Ib,Ic", time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    listener.loadFailed();
                } else {
                    Utils.print("-----------" + response.body().toString());
                    Map<Integer, StatisticDataBean> datas = new HashMap<>();
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only code "1" counts as success. Any other code ends in loadFailed, and
                        // a missing code key throws, which also ends there.
                        if (object.getString("code").equals("1")) {
                            JSONArray data = object.getJSONArray("msg");
                            for (int i = 0; i < data.length(); i++) {
                                StatisticDataBean statisticDataBean = new StatisticDataBean();
                                JSONObject phaseInfo = data.getJSONObject(i);
                                // Values are kept as strings. org.json's getString also returns
                                // the text form of a numeric value.
                                statisticDataBean.setMax(phaseInfo.getString("maxavg"));//最大值
                                statisticDataBean.setOccurTime_max(phaseInfo.getString("max_time"));//最大值时间
                                statisticDataBean.setMin(phaseInfo.getString("minavg"));//最小值
                                statisticDataBean.setOccurTime_min(phaseInfo.getString("min_time"));//最小值时间
                                statisticDataBean.setAvg(phaseInfo.getString("avg"));//平均值
                                // Each msg entry is keyed by its index in msg, so the phase order
                                // follows the server's reply.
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
