/*
 * Fetches one device's daily power readings and summary through Retrofit, and a site's transformer
 * list through Volley, reporting each result to a listener supplied by the caller. Each method
 * calls loading() first, queues the request and returns. The outcome arrives later as
 * loadCompleted or loadFailed from the network callback. loadRealData turns two returned series
 * into two float lists, and loadPowerData fills a DayPowerBean that the instance keeps and reuses
 * across calls. loadTransfData builds a new list of TransfInfoBean on each call. Retrofit bodies
 * arrive as Gson objects and are re-parsed with org.json before reading.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.DayPowerBean;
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

public class RealPowerModelImpl implements IRealPowerModel {
    /**
     * One bean for the life of this object; every successful loadPowerData overwrites its fields
     * and passes the same reference on.
     */
    private DayPowerBean powerData;

    public RealPowerModelImpl() {
        powerData = new DayPowerBean();
    }

    /**
     * 加载实时用电功率(一天的数据)
     * @param stationId 设备ID
     * @param dateStr 日期串 (2018-02-27)
     * @param listener 加载完成监听器
     */
    @Override
    public void loadRealData(String stationId, String dateStr, final OnRealDataCompletedListener listener) {
        // Called before the query is built, so the listener is told of loading even when the
        // request then fails at once.
        listener.loading();

        //封装查询参数
        JSONArray array = new JSONArray();
        JSONObject joson = new JSONObject();
        try {
            joson.put("dev_id",stationId);
            joson.put("stdcode","P");//有功功率
            array.put(joson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Utils.print(array.toString() + "    " + dateStr);

        // Both lists are made per call and captured by the callback, so results from separate
        // calls never mix.
        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();
        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .getSingleDayYestData(
                        array.toString(),
                        dateStr
                )
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-2xx status gives Retrofit a null body and is reported as a
                        // failure.
                        if(response.body() == null){
                            listener.loadFailed();
                        }else {
                            Utils.print("------  " + response.body().toString());
                            try {
                                // Expected shape is {"series":[{"data":[...]},{"data":[...]}]};
                                // only the first two series are read, and fewer than two throws
                                // JSONException and ends in loadFailed.
                                JSONObject objAll = new JSONObject(response.body().toString());
                                JSONArray arr = objAll.getJSONArray("series");
                                JSONObject objValue = arr.getJSONObject(0);

                                JSONArray jsonArr1 = objValue.getJSONArray("data");
                                for (int i = 0; i < jsonArr1.length(); i++) {
                                    // "-" marks a missing reading and becomes -1.0 here, not 0.0
                                    // as in the energy model, so ["3.2","-"] gives [3.2, -1.0] and
                                    // a gap stays distinct from a real zero.
                                    data1.add(("-".equals(jsonArr1.getString(i))) ? -1.0f : Float.parseFloat(jsonArr1.getString(i)));
                                }

                                // The second series is read from index 1 and parsed with the same
                                // "-" rule into data2.
                                JSONArray jsonArr2 = arr.getJSONObject(1).getJSONArray("data");
                                for (int i = 0; i < jsonArr2.length(); i++) {
                                    data2.add(("-".equals(jsonArr2.getString(i))) ? -1.0f : Float.parseFloat(jsonArr2.getString(i)));
                                }

                                // Lists are handed over only after both series are parsed, so the
                                // listener never receives one series without the other.
                                listener.loadCompleted(data1,data2);

                            } catch (JSONException e) {
                                listener.loadFailed();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The throwable's text is logged before loadFailed is reported.
                        Utils.print(t.toString());
                        listener.loadFailed();
                    }
                });
    }

    /**
     * 加载用电功率数据(一天)
     * @param deviceId 设备号
     * @param dateStr 时间(2018-03-06)
     * @param listener 监听器
     */
    @Override
    public void loadPowerData(String deviceId, String dateStr, final OnPowerDataCompletedListener listener) {
        listener.loading();
        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .getUData(deviceId,"P",dateStr)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.body() == null){
                            listener.loadFailed();
                        }else {
                            Utils.print("-----------" + response.body().toString());
                            try {
                                JSONObject objAll = new JSONObject(response.body().toString());
                                String code = objAll.getString("code");
                                // A body that parses but carries any code other than the string
                                // "1" is reported as a failure without reading msg.
                                if(code.equals("1")) {
                                    JSONArray arr = objAll.getJSONArray("msg");
                                    // Only the first msg entry is read; an empty msg array throws
                                    // and ends in loadFailed.
                                    JSONObject json = arr.getJSONObject(0);
                                    // Max and min values are stored with their occurrence times as
                                    // received strings; a missing key throws partway, leaving
                                    // earlier setters applied to powerData.
                                    powerData.setMaxPower(json.getString("maxavg"));
                                    powerData.setMaxPowerOccurTime(json.getString("max_time"));
                                    powerData.setMinPower(json.getString("minavg"));
                                    powerData.setMinPowerOccurTime(json.getString("min_time"));
                                    powerData.setAvgPower(json.getString("avg"));
                                    // Hands over the shared instance field, not a fresh object.
                                    listener.loadCompleted(powerData);
                                }else {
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

    /**
     * 加载台区信息
     * @param stationId 公司站点Id
     * @param listener 数据加载监听器
     */
    @Override
    public void loadTransfData(long stationId, final OnTransfDataCompletedListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        final List<TransfInfoBean> list = new ArrayList<>();
        // The station id is appended without encoding, e.g. 42 gives ...getTransforMsg?subid=42.
        String url = Constants.URL + "rest/Aonline/getTransforMsg?subid=" + stationId;
        // With a null request body this constructor sends a GET.
        JsonObjectRequest jsonObject = new JsonObjectRequest(
                url,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.print(response.toString() + "******");
                        TransfInfoBean item = null;
                        try {
                            // Expects {"msg":{"sonlist":[...]}} with one object per transformer;
                            // deviceid must be readable as a long.
                            JSONObject msg = response.getJSONObject("msg");
                            JSONArray arr = msg.getJSONArray("sonlist");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject json = arr.getJSONObject(i);
                                item = new TransfInfoBean();
                                item.setTransfId(json.getLong("deviceid"));
                                item.setTransfName(json.getString("name"));
                                item.setNearResource1Id(json.getString("near_resource1_id"));
                                item.setNearResource1Name(json.getString("near_resource1_name"));
                                item.setNearResource2Id(json.getString("near_resource2_id"));
                                item.setNearResource2Name(json.getString("near_resource2_name"));
                                list.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.loadFailed();
                            return;
                        }
                        // Reached only when every entry parsed, so only a full list is reported
                        // as completed.
                        listener.loadCompleted(list);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and ParseErrors from parseNetworkResponse both arrive
                        // here.
                        listener.loadFailed();
                    }
                }

        ){
            //解决 中文乱码 问题
            @Override
            protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                com.android.volley.Response<JSONObject> parsed;
                try {
                    // Decodes the raw bytes as UTF-8 regardless of the charset in the headers,
                    // while the cache headers are still taken from the response.
                    JSONObject jsonObject = new JSONObject(new String(response.data,"UTF-8"));
                    parsed = com.android.volley.Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An error response routes to the ErrorListener, so an undecodable or non-JSON
                    // body becomes loadFailed.
                    parsed = com.android.volley.Response.error(new ParseError(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsed = com.android.volley.Response.error(new ParseError(e));
                }
                return parsed;
            }
        };
        // Queued on the shared application queue; the method returns before any callback runs.
        mRequestQueue.add(jsonObject);
    }
}
