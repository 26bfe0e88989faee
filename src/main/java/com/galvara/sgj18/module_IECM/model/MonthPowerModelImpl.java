/*
 * Loads power data for one device over Retrofit in two forms: a per-day series for a line chart,
 * and the month's largest, smallest and average load with their times. It also loads a station's
 * transformer list over Volley. Each method calls loading() on its listener first and ends in
 * loadCompleted or loadFailed. The model keeps no fields, so each call builds its own request and
 * result objects. loadTransfData follows the same steps as the one in MonthEnergyModelImpl: a GET
 * with UTF-8 decoding in parseNetworkResponse, then msg.sonlist walked into TransfInfoBean
 * objects.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.MonthLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.MonthPowerBean;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthPowerModelImpl implements IMonthPowerModel {
    public MonthPowerModelImpl() {
    }

    @Override
    public void loadLinechartData(String devId, String time, final OnLinechartDataCompletedListener listener) {
        listener.loading();
        // The payload is [{"dev_id":"<devId>","stdcode":"P"}] as text, sent to getDMY with time
        // and the literal "1".
        JSONArray array=new JSONArray();
        JSONObject devarrayIem=new JSONObject();
        try {
            devarrayIem.put("dev_id",devId);
            devarrayIem.put("stdcode","P");
            array.put(devarrayIem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class).getDMY(array.toString(),time,"1").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.body()==null){
                    listener.loadFailed();
                }else{
                    Utils.print(response.body().toString());
                    try {
                        JSONArray jsonArray=new JSONArray(response.body().toString());
                        // An empty reply counts as a failure. A first element whose data array is
                        // empty gives a chart bean with no points instead.
                        if(jsonArray.length()==0){
                            listener.loadFailed();
                        }else{
                            // Only the first element is used, and it must hold a data array or
                            // JSONException reaches the catch.
                            JSONObject jsonObject=jsonArray.getJSONObject(0);
                            MonthLinechartPowerBean1 linechartData=new MonthLinechartPowerBean1();
                            JSONArray dataArray=jsonObject.getJSONArray("data");//每日的数据//
                            for(int i=0;i<dataArray.length();i++){
                                // Values are appended in array order, so index i of getDayPowers
                                // matches element i of data. Each element is cast to String, so
                                // the server must send the points as JSON strings.
                                linechartData.getDayPowers().add((String)dataArray.get(i));
                            }
                            listener.loadCompleted(linechartData);
                        }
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
    public void loadPowerData(String devId, String time, final OnPowerDataCompletedListener listener) {
        listener.loading();
        // This call passes device, the code "P" and time as separate arguments to getUData and
        // gets a JSON object back rather than an array.
        RetrofitManager.getInstance().createReq(ApiService.class).getUData(devId,"P",time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body()==null){
                    listener.loadFailed();
                }else{
                    Utils.print("月："+response.body().toString());
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        // The reply counts as a success only when code reads as "1"; getString
                        // also turns a numeric 1 into "1". Any other code goes to loadFailed.
                        if(jsonObject.getString("code").equals("1")){
                            MonthPowerBean powerData=new MonthPowerBean();
                            JSONArray monthDatas=jsonObject.getJSONArray("msg");
                            // Only the first entry of msg is read. An empty msg array throws
                            // JSONException and ends in loadFailed.
                            JSONObject targetDayData=monthDatas.getJSONObject(0);//取第一条数据//
                            // All five keys are required. The bean is handed to the listener only
                            // after every setter has run.
                            powerData.setMaxPower(targetDayData.getString("maxavg"));//最大负荷采样//
                            powerData.setMaxPowerOccurTime(targetDayData.getString("max_time"));//最大负荷发生时间//
                            powerData.setMinPower(targetDayData.getString("minavg"));//最小负荷采样//
                            powerData.setMinPowerOccurTime(targetDayData.getString("min_time"));//最小负荷发生时间//
                            powerData.setAvgPower(targetDayData.getString("avg"));//平均功率//
                            listener.loadCompleted(powerData);

                        }else{
                            listener.loadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.loadFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.loadFailed();
            }
        });
    }

    @Override
    public void loadTransfData(long stationId, final OnTransfDataCompletedListener listener) {
        listener.loading();
        // The application-wide Volley queue is used; nothing is sent until the request is added at
        // the end.
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        final List<TransfInfoBean> transfInfoDatas=new ArrayList<TransfInfoBean>();
        // stationId becomes the subid query parameter, e.g. subid=42 for station 42.
        String url=Constants.URL + "rest/Aonline/getTransforMsg?subid="+stationId;
        // A null request body makes this a GET request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply must hold msg.sonlist; if either level is missing, nothing
                            // is added to the list.
                            JSONArray array = response.getJSONObject("msg").getJSONArray("sonlist");
                            for (int i=0;i<array.length();i++){
                                JSONObject object=array.getJSONObject(i);
                                TransfInfoBean data=new TransfInfoBean();
                                data.setTransfId(object.getLong("deviceid"));
                                data.setTransfName(object.getString("name"));
                                data.setNearResource1Id(object.getString("near_resource1_id"));
                                data.setNearResource1Name(object.getString("near_resource1_name"));
                                data.setNearResource2Id(object.getString("near_resource2_id"));
                                data.setNearResource2Name(object.getString("near_resource2_name"));
                                transfInfoDatas.add(data);
                            }
                        } catch (JSONException e) {
                            // The exception is only printed, and loadCompleted below still
                            // receives the items parsed before it, possibly none.
                            e.printStackTrace();
                        }
                        listener.loadCompleted(transfInfoDatas);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP error statuses, network errors and ParseError from parseNetworkResponse all
                // end here.
                listener.loadFailed();
            }
        }){
            @Override
            protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                com.android.volley.Response<JSONObject> result = null;
                try {
                    JSONObject json = new JSONObject(new String(response.data, "UTF-8"));
                    result = com.android.volley.Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Both failure kinds become a ParseError and reach the error listener above.
                    result = com.android.volley.Response.error(new ParseError(e));} catch (JSONException je) {
                    je.printStackTrace();
                    result = com.android.volley.Response.error(new ParseError(je));
                }return result;} };
        mRequestQueue.add(jsonObjectRequest);
    }
}
