/*
 * Fetches one device's yearly energy and charge figures, and one station's transformer list, from
 * the backend, and hands parsed beans to listener callbacks. Each method calls listener.loading()
 * synchronously and then, when the asynchronous request returns, one of loadCompleted or
 * loadFailed. The pie and monthly-charge requests use the application's Volley RequestQueue, with
 * the device filter concatenated into the URL. The monthly-energy request builds the same filter
 * with JSONArray and sends it through the Retrofit ApiService. The methods need no particular call
 * order, and the only instance state is the pie bean field.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyBean;
import com.galvara.sgj18.module_IECM.bean.YearEnergyPerMonBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Besides the pie bean field, every list is created inside its method call, so two calls never
 * share a list.
 */
public class YearEnergyModelImpl implements IYearEnergyModel {

    /**
     * Each pie response replaces this with a new instance, so an object an earlier listener
     * already received is not changed by a later response.
     */
    private YearEnergyBean yearEnergyData = new YearEnergyBean();

    @Override
    public void loadPieYearEnergyData(String devId, String time,
                                      final OnPieDataCompletedListener listener) {

        // The listener hears loading() before the request is queued, so it always comes ahead of
        // any result callback.
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // The device filter is a JSON array literal inlined into the query string, with devId
        // placed unquoted; devId 17 gives selectedDev=[{"dev_id":17,"stdcode":"ZXYGDD"}] followed
        // by the seltime and type parameters.
        String url =    Constants.URL + "rest/ElectricST/GetDD_charge?selectedDev=[{\"dev_id\":" + devId +",\"stdcode\":\"ZXYGDD\"}]"+
                "&seltime="+time+"&type=3";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        yearEnergyData = new YearEnergyBean();
                        try {
                            // Only the first element is read. An empty array throws here and the
                            // listener gets loadFailed.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The four values are set in order. If a later key fails, the partly
                            // filled bean is dropped, because the catch returns before
                            // loadCompleted.
                            yearEnergyData.setTotalEnergy(jsonObject.getDouble("totalenergy"));
                            yearEnergyData.setPeakEnergy(jsonObject.getDouble("peakenergy"));
                            yearEnergyData.setLowEnergy(jsonObject.getDouble("lowenergy"));
                            // The flat value comes from the peacetimeenergy key.
                            yearEnergyData.setFlatEnergy(jsonObject.getDouble("peacetimeenergy"));
                        } catch (JSONException e) {
                            // A JSON error is reported as a failure.
                            e.printStackTrace();
                            listener.loadFailed();
                            return;
                        }
                        //加载完成
                        listener.loadCompleted(yearEnergyData);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures, HTTP error statuses and Volley parse errors all end
                        // here, and no detail reaches the listener.
                        listener.loadFailed();
                    }
                });
        // Adding the request to the shared application queue starts it; this method returns before
        // either callback runs.
        mRequestQueue.add(jsonArrayRequest);
    }

    @Override
    public void loadYearEnergyForMonthData(String devId, String time, final OnYearEnergyForMonthCompletedListener listener) {
        listener.loading();
        // The list is created per call and captured by the callback below, so separate calls never
        // share one.
        final List<YearEnergyPerMonBean> yearEnergyPerMonDataList
                = new ArrayList<YearEnergyPerMonBean>();
        // This builds the same device filter as the pie request, but through JSONArray, so devId
        // is serialised as a quoted string rather than the bare number the Volley URLs use.
        JSONArray array = new JSONArray();
        JSONObject devObject = new JSONObject();
        try {
            devObject.put("dev_id",devId);
            devObject.put("stdcode","ZXYGDD");
            array.put(devObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The filter text, time and "3" go to ApiService.getChargeYearTa. That interface decides
        // how they become request parameters.
        ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
        apiService.getChargeYearTa(array.toString(),time,"3").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Retrofit leaves body() null for non-2xx statuses, so HTTP errors reach this
                // branch rather than onFailure.
                if (response.body() == null) {
                    listener.loadFailed();
                } else {
                    yearEnergyPerMonDataList.clear();
                    try {
                        // The Gson tree is turned back into text and reparsed with org.json, so
                        // the same getters as the Volley paths can be used.
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only a code of "1" counts as success. Any other code leads to
                        // loadFailed, and a missing code key throws into the catch.
                        if (object.getString("code").equals("1")) {
                            JSONArray array=object.getJSONArray("msg");
                            for(int i=0;i<array.length();i++){
                                JSONObject jsonObject=array.getJSONObject(i);
                                YearEnergyPerMonBean monthData = new YearEnergyPerMonBean();
                                // 第0项为全年总计，其余按月
                                if(i==0){
                                  monthData.setMonth("总计");
                                }else{
                                  // Labels follow array position, not a month field in the data;
                                  // index 5 gives "5月".
                                  monthData.setMonth(i + "月");
                                }
                                // Doubles become text by concatenation, so 12.5 becomes "12.5" and
                                // 3 becomes "3.0".
                                monthData.setTotalEnergy(jsonObject.getDouble("totalenergy") + "");
                                monthData.setPeakEnergy(jsonObject.getDouble("peakenergy") + "");
                                monthData.setLowEnergy(jsonObject.getDouble("lowenergy") + "");
                                monthData.setFlatEnergy(jsonObject.getDouble("peacetimeenergy") + "");
                                yearEnergyPerMonDataList.add(monthData);
                            }
                            // 加载完成
                            listener.loadCompleted(yearEnergyPerMonDataList);
                    }else{
                            listener.loadFailed();
                        }
                    } catch (JSONException e) {
                        //加载失败
                        listener.loadFailed();
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls this for transport problems such as no connection or a timeout;
                // HTTP error statuses arrive in onResponse instead.
                listener.loadFailed();
            }
        });
    }
   // 获取年电费按月分类统计数据
    @Override
    public void loadYearChargeForMonthData(String devId, String time, final OnYearChargeForMonthCompletedListener listener) {
        listener.loading();
        final List<YearEnergyPerMonBean> yearEnergyPerMonDataList
                = new ArrayList<YearEnergyPerMonBean>();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // The filter and type match the pie request, but this endpoint's elements are read through
        // the charge keys below.
        String url = Constants.URL + "rest/ElectricST/GetDD_chargeTa"
                + "?selectedDev=" + "[{\"dev_id\":" + devId +",\"stdcode\":\"ZXYGDD\"}]"
                + "&seltime=" + time
                + "&type=3";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        yearEnergyPerMonDataList.clear();
                        // Index 0 is skipped, so response index 3 becomes "3月". A JSON error
                        // mid-loop reports loadFailed.
                        try {
                            // 第0项为全年总计，从1开始按月取
                            for (int i = 1; i < jsonArray.length(); i++) {
                                // With fewer than two elements the loop never runs, and
                                // loadCompleted receives an empty list.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                YearEnergyPerMonBean monthData = new YearEnergyPerMonBean();
                                monthData.setMonth(i + "月");
                                // Values are kept as the text getString returns, unlike the
                                // monthly-energy method, which formats doubles. The bean's energy
                                // setters hold charges here.
                                monthData.setTotalEnergy(jsonObject.getString("totalcharge"));
                                monthData.setPeakEnergy(jsonObject.getString("peakcharge"));
                                monthData.setLowEnergy(jsonObject.getString("lowcharge"));
                                monthData.setFlatEnergy(jsonObject.getString("peacetimecharge"));
                                yearEnergyPerMonDataList.add(monthData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.loadFailed();
                            return;
                        }
                        // 加载完成
                        listener.loadCompleted(yearEnergyPerMonDataList);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.loadFailed();
                    }
                });
        mRequestQueue.add(jsonArrayRequest);
    }

    @Override
    public void loadTransfData(long stationId,
                               final OnTransfDataCompletedListener listener) {

        // As in the other loaders, loading() precedes queuing, and exactly one result callback
        // follows.
        listener.loading();

        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        final List<TransfInfoBean> list = new ArrayList<>();
        // stationId is appended as a plain decimal, for example subid=42.
        String url = Constants.URL + "rest/Aonline/getTransforMsg?subid=" + stationId;

        // Passing a null request body to this constructor makes Volley send a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // If msg or sonlist is absent, this throws and the listener gets
                            // loadFailed.
                            JSONArray jsonArray = jsonObject
                                    .getJSONObject("msg").getJSONArray("sonlist");
                            // An empty sonlist completes with an empty list.
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject sonObject = jsonArray.getJSONObject(i);
                                TransfInfoBean bean = new TransfInfoBean();
                                // A missing or non-numeric field stops the loop and reports
                                // loadFailed.
                                bean.setTransfId(sonObject.getLong("deviceid"));
                                bean.setTransfName(sonObject.getString("name"));
                                bean.setNearResource1Id(sonObject
                                        .getString("near_resource1_id"));
                                bean.setNearResource1Name(sonObject
                                        .getString("near_resource1_name"));
                                bean.setNearResource2Id(sonObject
                                        .getString("near_resource2_id"));
                                bean.setNearResource2Name(sonObject
                                        .getString("near_resource2_name"));
                                list.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.loadFailed();
                            return;
                        }
                        // This is reached only when every element parsed, so the listener never
                        // gets a partial list.
                        listener.loadCompleted(list);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.loadFailed();
                    }
                }) {
            // This replaces Volley's default parsing. It decodes the body as UTF-8 whatever
            // charset the response headers declare, then parses it as a single JSON object.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response result;
                try {
                    String str = new String(response.data, "UTF-8");
                    JSONObject jsonObject = new JSONObject(str);
                    // Cache headers are still parsed, so Volley's cache follows the server's
                    // headers.
                    result = Response.success(jsonObject,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // A ParseError returned here goes to the error listener, so the caller sees
                    // loadFailed.
                    result = Response.error(new ParseError(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = Response.error(new ParseError(e));
                }
                return result;
            }
        };

        // Queuing starts the request; results arrive later through the listeners above.
        mRequestQueue.add(jsonObjectRequest);
    }
}
