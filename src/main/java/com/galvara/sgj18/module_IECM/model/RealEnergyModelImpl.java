/*
 * Fetches one device's daily electricity data through two Retrofit calls and a site's transformer
 * list through a Volley request, and passes each result to a listener supplied by the caller.
 * Every public method first calls the listener's loading(), then queues its request and returns at
 * once. One of loadCompleted or loadFailed is called later from the network callback. Both
 * Retrofit queries send the device id inside a one-element JSON array string. loadEnergyData
 * writes its results into the single DayEnergyBean held by the instance, so each success hands the
 * listener that same object, overwritten by the latest response.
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
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.DayEnergyBean;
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

public class RealEnergyModelImpl implements IRealEnergyModel {
    /**
     * Created once in the constructor and never replaced, so every loadEnergyData call writes into
     * this one object; a listener that keeps the reference sees later responses overwrite its
     * fields.
     */
    private DayEnergyBean energyData;

    public RealEnergyModelImpl() {
        energyData = new DayEnergyBean();
    }

    /**
     * 加载实时用电量(一天的数据)
     * @param stationId 设备ID
     * @param dateStr 日期串 (2018-02-27)
     * @param listener 加载完成监听器
     */
    @Override
    public void loadRealData(String stationId, String dateStr, final OnRealDataCompletedListener listener) {
        // Signalled before the query is even built, so loading() comes before any completion or
        // failure callback.
        listener.loading();
        //封装查询参数
        JSONArray array = new JSONArray();
        // The query is an array holding one object with dev_id and a fixed stdcode; for device D1
        // the array has one object with dev_id D1 and stdcode ZXYGDD.
        JSONObject joson = new JSONObject();
        try {
            joson.put("dev_id",stationId);
            joson.put("stdcode","ZXYGDD");
            array.put(joson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //调用
        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .getChargeMonthYear(
                        array.toString(),
                        dateStr,
                        "1"
                )
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // Retrofit gives a null body for non-2xx responses, so an HTTP error
                        // status ends here as a failure.
                        if(response.body() == null){
                            listener.loadFailed();
                        }else {
                            try {
                                // The Gson tree is serialized and re-parsed with org.json; only
                                // the first element is read, and an empty array makes
                                // getJSONObject(0) throw, which ends in loadFailed.
                                JSONObject objGroup = new JSONArray(response.body().toString()).getJSONObject(0);
                                List<Float> data = new ArrayList<Float>();

                                JSONArray jsonArr = objGroup.getJSONArray("data");
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    // "-" marks a slot without a reading and becomes 0.0, so
                                    // ["1.5","-","2"] gives [1.5, 0.0, 2.0]; any other non-numeric
                                    // text throws NumberFormatException and fails the whole load.
                                    data.add(("-".equals(jsonArr.getString(i))) ? 0.0f : Float.parseFloat(jsonArr.getString(i)));
                                }
                                listener.loadCompleted(data);
                            } catch (JSONException | NumberFormatException e) {
                                listener.loadFailed();
                                e.printStackTrace();
                            }
                            // Placed after the try, so the raw body is printed whether parsing
                            // succeeded or not.
                            Utils.print(response.body().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // Transport failures such as no connection or a timeout end here, with no
                        // logging of the cause.
                        listener.loadFailed();
                    }
                });
    }

    /**
     * 加载用电量数据(一天)
     * @param deviceId 设备号
     * @param dateStr 时间(2018-03-06)
     * @param listener 监听器
     */
    @Override
    public void loadEnergyData(String deviceId, String dateStr, final OnEnergyDatasCompletedListener listener) {
        listener.loading();

        JSONArray array = new JSONArray();
        JSONObject joson = new JSONObject();
        try {
            joson.put("dev_id",deviceId);
            joson.put("stdcode","ZXYGDD");
            array.put(joson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Utils.print(array.toString());
        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .getDDCharge(
                    array.toString(),
                    dateStr,
                    "1"
                )
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // Same null-body check as loadRealData: a non-2xx status becomes
                        // loadFailed.
                        if(response.body() == null){
                            listener.loadFailed();
                        }else {
                            Utils.print(response.body().toString());
                            try {
                                JSONArray arr = new JSONArray(response.body().toString());
                                // An empty array means no data for the day and is reported as a
                                // failure rather than as zeros.
                                if (arr.length() > 0) {
                                    JSONObject json = arr.getJSONObject(0);
                                    // Every field is read with getString; a missing key throws
                                    // partway and ends in loadFailed, leaving any setters already
                                    // applied in energyData.
                                    energyData.setTotalEnergy(json.getString("totalenergy"));
                                    energyData.setPeakEnergy(json.getString("peakenergy"));
                                    energyData.setLowEnergy(json.getString("lowenergy"));
                                    energyData.setFlatEnergy(json.getString("peacetimeenergy"));

                                    energyData.setTotalCharge(json.getString("totalcharge"));
                                    energyData.setPeakCharge(json.getString("peakcharge"));
                                    energyData.setLowCharge(json.getString("lowcharge"));
                                    energyData.setFlatCharge(json.getString("peacetimecharge"));

                                    // The three scale strings go into the bean as received; no
                                    // arithmetic is done on them here.
                                    String fengPer = json.getString("peakenergyscale");
                                    String guPer = json.getString("lowenergyscale");
                                    String pingPer = json.getString("peacetimeenergyscale");
                                    energyData.setFengPer(fengPer);
                                    energyData.setGuPer(guPer);
                                    energyData.setPingPer(pingPer);
                                    // Passes the shared instance field, not a fresh object.
                                    listener.loadCompleted(energyData);
                                }else {
                                    listener.loadFailed();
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

    /**
     * 加载台区信息
     * @param stationId 公司站点Id
     * @param listener 数据加载监听器
     */
    @Override
    public void loadTransfData(long stationId, final OnTransfDataCompletedListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // Created per call and captured by the response listener, so separate calls never share a
        // list.
        final List<TransfInfoBean> list = new ArrayList<>();
        // The station id is appended without encoding as the subid parameter, e.g. 42 gives
        // ...getTransforMsg?subid=42.
        String url = Constants.URL + "rest/Aonline/getTransforMsg?subid=" + stationId;
        // With a null request body this JsonObjectRequest constructor sends a GET.
        JsonObjectRequest jsonObject = new JsonObjectRequest(
                url,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Utils.print(response.toString());
                        TransfInfoBean item = null;
                        try {
                            // Expected shape is {"msg":{"sonlist":[...]}}, with one object per
                            // transformer.
                            JSONObject msg = response.getJSONObject("msg");
                            JSONArray arr = msg.getJSONArray("sonlist");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject json = arr.getJSONObject(i);
                                item = new TransfInfoBean();
                                // deviceid must be readable as a long; the neighbour ids and names
                                // are kept as strings.
                                item.setTransfId(json.getLong("deviceid"));
                                item.setTransfName(json.getString("name"));
                                item.setNearResource1Id(json.getString("near_resource1_id"));
                                item.setNearResource1Name(json.getString("near_resource1_name"));
                                item.setNearResource2Id(json.getString("near_resource2_id"));
                                item.setNearResource2Name(json.getString("near_resource2_name"));
                                list.add(item);
                            }
                        } catch (JSONException e) {
                            // Only printed: execution falls through, so loadCompleted still runs
                            // with the entries parsed before the error, or with an empty list if
                            // msg or sonlist is absent.
                            e.printStackTrace();
                        }
                        listener.loadCompleted(list);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and ParseErrors returned by parseNetworkResponse both
                        // arrive here.
                        listener.loadFailed();
                    }
                }

        ){
            //解决 中文乱码 问题
            @Override
            protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                com.android.volley.Response<JSONObject> parsed;
                try {
                    // Decodes the raw body as UTF-8 whatever charset the response headers declare.
                    JSONObject jsonObject = new JSONObject(new String(response.data,"UTF-8"));
                    // Cache headers are still taken from the response, so Volley caches it as it
                    // would the stock request.
                    parsed = com.android.volley.Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An error response makes Volley call the ErrorListener, so an undecodable or
                    // non-JSON body becomes loadFailed.
                    parsed = com.android.volley.Response.error(new ParseError(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsed = com.android.volley.Response.error(new ParseError(e));
                }
                return parsed;
            }
        };
        // Queued on the application-wide queue; the method returns before any response arrives.
        mRequestQueue.add(jsonObject);

    }
}
