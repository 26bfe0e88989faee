/*
 * Loads one device's monthly energy and charge figures over Retrofit, and a station's transformer
 * list over Volley. loadData sends a one-element JSON array describing the device. It then fills
 * the single MonthEnergyBean owned by this model, so every successful call hands the listener the
 * same object with its fields overwritten. loadTransfData sends a GET whose reply is decoded by a
 * custom parseNetworkResponse, then walks msg.sonlist into TransfInfoBean objects. Both methods
 * call loading() first and end in a completed or failed callback.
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
import com.galvara.sgj18.module_IECM.bean.MonthEnergyBean;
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

public class MonthEnergyModelImpl implements IMonthEnergyModel {
    /**
     * One bean serves for the life of this model. loadData changes it in place rather than making
     * a new one, so a listener that keeps the reference sees later loads alter it.
     */
    private MonthEnergyBean monthEnergyData;
    public MonthEnergyModelImpl() {
        monthEnergyData=new MonthEnergyBean();
    }

    @Override
    public void loadData(String devId, String time, final OnMonthEnergyDataCompletedListener listener) {
        listener.loading();
        // The payload is a JSON array with one object, e.g.
        // [{"dev_id":"<devId>","stdcode":"ZXYGDD"}], turned into text for getDDCharge together
        // with time and "2".
        JSONArray array=new JSONArray();
        JSONObject devarrayIem=new JSONObject();
        try {
            devarrayIem.put("dev_id",devId);
            devarrayIem.put("stdcode","ZXYGDD");
            array.put(devarrayIem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class).getDDCharge(array.toString(),time,"2").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if(response.body()==null){
                    listener.loadFailed();
                }else{
                    Utils.print(response.body().toString());
                    try {
                        JSONArray jsonArray=new JSONArray(response.body().toString());
                        // Only the first element is read. Extra elements are ignored, and an empty
                        // array counts as a failure.
                        if(jsonArray.length()>0){
                            JSONObject jsonObject=jsonArray.getJSONObject(0);
                            // All eleven keys read below are required. The setters run in order on
                            // the shared bean, so if a later key such as "lowcharge" is missing,
                            // the bean keeps this reply's earlier fields and the previous reply's
                            // later ones before loadFailed follows.
                            monthEnergyData.setTotalEnergy(jsonObject.getString("totalenergy"));
                            monthEnergyData.setPeakEnergy(jsonObject.getString("peakenergy"));
                            monthEnergyData.setLowEnergy(jsonObject.getString("lowenergy"));
                            monthEnergyData.setFlatEnergy(jsonObject.getString("peacetimeenergy"));
                            monthEnergyData.setTotalCharge(jsonObject.getString("totalcharge"));
                            monthEnergyData.setPeakCharge(jsonObject.getString("peakcharge"));
                            monthEnergyData.setLowCharge(jsonObject.getString("lowcharge"));
                            monthEnergyData.setFlatCharge(jsonObject.getString("peacetimecharge"));
                            // The three scale values are stored exactly as the server sends them;
                            // no percentage arithmetic happens here.
                            String peakenergyscale=jsonObject.getString("peakenergyscale");
                            String lowenergyscale=jsonObject.getString("lowenergyscale");
                            String peacetimeenergyscale=jsonObject.getString("peacetimeenergyscale");
                            monthEnergyData.setFengPer(peakenergyscale);
                            monthEnergyData.setGuPer(lowenergyscale);
                            monthEnergyData.setPingPer(peacetimeenergyscale);
                            listener.loadCompleted(monthEnergyData);
                        }else{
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

    @Override
    public void loadTransfData(long stationId, final OnTransfDataCompletedListener listener) {
        listener.loading();
        // The application-wide Volley queue is used; the request starts only when it is added at
        // the end of this method.
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        final List<TransfInfoBean> transfInfoDatas=new ArrayList<TransfInfoBean>();
        // stationId becomes the subid query parameter, e.g. stationId 42 gives
        // ...getTransforMsg?subid=42.
        String url=Constants.URL + "rest/Aonline/getTransforMsg?subid="+stationId;
        // Passing null as the request body makes this JsonObjectRequest a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply must be an object holding msg.sonlist. If either level is
                            // missing, the exception is thrown before any item is added.
                            JSONArray array = response.getJSONObject("msg").getJSONArray("sonlist");
                            for (int i=0;i<array.length();i++){
                                JSONObject object=array.getJSONObject(i);
                                TransfInfoBean data=new TransfInfoBean();
                                // getLong needs deviceid to be a number or a numeric string; the
                                // other five fields are read as strings.
                                data.setTransfId(object.getLong("deviceid"));
                                data.setTransfName(object.getString("name"));
                                data.setNearResource1Id(object.getString("near_resource1_id"));
                                data.setNearResource1Name(object.getString("near_resource1_name"));
                                data.setNearResource2Id(object.getString("near_resource2_id"));
                                data.setNearResource2Name(object.getString("near_resource2_name"));
                                transfInfoDatas.add(data);
                            }
                        } catch (JSONException e) {
                            // The exception is only printed, and loadCompleted still runs with the
                            // items added before it. If the third of five entries lacks "name",
                            // the listener gets the first two.
                            e.printStackTrace();
                        }
                        listener.loadCompleted(transfInfoDatas);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, HTTP error statuses and the ParseError produced below all arrive
                // here.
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
                    // A decoding failure and a JSON failure both become a ParseError, which Volley
                    // delivers to the error listener above.
                    result = com.android.volley.Response.error(new ParseError(e));} catch (JSONException je) {
                    je.printStackTrace();
                    result = com.android.volley.Response.error(new ParseError(je));
                }return result;} };
        mRequestQueue.add(jsonObjectRequest);
    }
}
