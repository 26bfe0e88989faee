/*
 * Fetches a device's yearly power data and a station's transformer list, and delivers parsed beans
 * through listener callbacks. The line chart and the power summary go through the Retrofit
 * ApiService, and the transformer list goes through the application's Volley RequestQueue. Each
 * method calls listener.loading() before sending, and reports through loadCompleted or loadFailed
 * once the asynchronous reply arrives. The class keeps no fields, so each call builds its own
 * beans and the methods need no call order.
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
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerBean;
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

public class YearPowerModelImpl implements IYearPowerModel {

    @Override
    public void loadLinechartData(String devId, String time, final OnLinechartDataCompletedListener listener) {

        // loading() runs before the request is built and queued, so the listener sees it first.
        listener.loading();

        // The filter uses stdcode "P" rather than the energy code. Because it is built with
        // JSONArray, devId is serialised as a quoted string.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dev_id",devId);
            object.put("stdcode","P");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
       // getDMY is called with type "2", and its reply is typed as a top-level JSON array.
       apiService.getDMY(array.toString(),time,"2").enqueue(new Callback<JsonArray>() {
           @Override
           public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
               // Retrofit leaves body() null for non-2xx statuses, so HTTP errors are reported
               // here.
               if (response.body() == null) {
                   listener.loadFailed();
               } else {
                   // The raw body is passed to Utils.print before parsing.
                   Utils.print(response.body().toString());
                   try {
                       // The Gson array is reparsed as text with org.json to use its getters.
                       JSONArray  resultArray=new JSONArray(response.body().toString());
                       // An empty top-level array is reported as a failure rather than as an empty
                       // chart.
                       if(resultArray.length()==0){
                           listener.loadFailed();
                       }else{
                           YearLinechartPowerBean1 linechartData = new YearLinechartPowerBean1();
                           // Only the first element's data array is used. A missing data key
                           // throws and reports loadFailed.
                           JSONArray jsonArr =resultArray.getJSONObject(0).getJSONArray("data");
                           // The loop visits every entry but adds only indices 0 to 11, so 13
                           // entries yield 12 values and 8 entries yield 8.
                           for (int i = 0; i < jsonArr.length(); i++) {
                               // 只取12个月的数据
                               if(i<12)
                               linechartData.getMonthPowers().add((String) jsonArr.get(i));
                           }
                          // 加载完毕
                           listener.loadCompleted(linechartData);
                       }
                   } catch (JSONException e) {
                       //加载失败
                       listener.loadFailed();
                       e.printStackTrace();
                   }
               }
           }

           @Override
           public void onFailure(Call<JsonArray> call, Throwable t) {
               // Retrofit calls this for transport failures such as no connection or a timeout.
               listener.loadFailed();
           }
       });
    }

    @Override
    public void loadPowerData(String devId, String time, final OnPowerDataCompletedListener listener) {

        listener.loading();
        ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
        // devId, the code "P" and time are sent as three separate arguments instead of a JSON
        // filter.
        apiService.getUData(devId,"P",time).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body()==null) {
                    listener.loadFailed();
                    // 加载失败
                }else{
                    Utils.print("-----------"+response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // Only a code of "1" is success. Any other code leads to loadFailed, and a
                        // missing code key throws into the catch.
                        if (object.getString("code").equals("1")) {
                            // Only the first msg entry is read, and an empty msg array throws and
                            // reports loadFailed.
                            JSONObject object1= object.getJSONArray("msg").getJSONObject(0);
                            YearPowerBean powerData =  new YearPowerBean();
                            // All five values are read as strings. A missing key stops parsing
                            // before loadCompleted, so no partly filled bean is delivered.
                            powerData.setMaxPower(object1.getString("maxavg"));
                            powerData.setMaxPowerOccurTime(object1.getString("max_time"));
                            powerData.setMinPower(object1.getString("minavg"));
                            powerData.setMinPowerOccurTime(object1.getString("min_time"));
                            powerData.setAvgPower(object1.getString("avg"));
                            // 加载完成
                            listener.loadCompleted(powerData);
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
                listener.loadFailed();
            }
        });
    }


    /**
     * This sends the same transformer request as the energy model's loadTransfData and maps
     * msg.sonlist to the same beans.
     */
    @Override
    public void loadTransfData(long stationId,
                               final OnTransfDataCompletedListener listener) {

        listener.loading();

        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        final List<TransfInfoBean> list = new ArrayList<>();
        // stationId is appended as a plain decimal, for example subid=42; the null body in the
        // request below makes it a GET.
        String url = Constants.URL + "rest/Aonline/getTransforMsg?subid=" + stationId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            JSONArray jsonArray = jsonObject
                                    .getJSONObject("msg").getJSONArray("sonlist");
                            // An empty sonlist completes with an empty list.
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject sonObject = jsonArray.getJSONObject(i);
                                TransfInfoBean bean = new TransfInfoBean();
                                // deviceid is read with getLong, and the other five fields with
                                // getString.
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
                        }
                        listener.loadCompleted(list);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures, HTTP errors and the ParseError from the parser below
                        // all end here.
                        listener.loadFailed();
                    }
                }) {
            // The body is decoded as UTF-8 whatever charset the headers declare, then parsed as
            // one JSON object. Encoding or parse failures become a ParseError, which Volley routes
            // to the error listener, and so to loadFailed.
            @Override
            protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                com.android.volley.Response result;
                try {
                    String str = new String(response.data, "UTF-8");
                    JSONObject jsonObject = new JSONObject(str);
                    // Cache headers are still parsed, so Volley's cache follows the server's
                    // headers.
                    result = com.android.volley.Response.success(jsonObject,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    result = com.android.volley.Response.error(new ParseError(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = com.android.volley.Response.error(new ParseError(e));
                }
                return result;
            }
        };

        // Queuing starts the request, and this method returns before either listener runs.
        mRequestQueue.add(jsonObjectRequest);

    }
}
