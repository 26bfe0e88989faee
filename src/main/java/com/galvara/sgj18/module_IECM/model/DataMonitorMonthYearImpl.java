/*
 * Fetches month and year value series for one device from getChargeMonthYear. Both methods build
 * the same one-element request array with stdcode "ZFDL" and differ only in the third argument,
 * "2" for month and "4" for year. Both parse the first element's data array into floats, mapping
 * "-" to -1. Unlike the day loader, a JSON parse error here is only printed, and onSuccess still
 * receives the values gathered so far, which may be none.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonArray;
import com.galvara.sgj18.ApiService;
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

public class DataMonitorMonthYearImpl implements IDataMonitorMonthYearModel {
    @Override
    public void loadMonthCharge(String devId, String time, OnMonthChargeListener listener) {
        listener.onLoading();
        // The request text has the form [{"dev_id":"D1","stdcode":"ZFDL"}].
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dev_id", devId);
            object.put("stdcode", "ZFDL");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getChargeMonthYear(array.toString(), time, "2")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        List<Float> data = new ArrayList<>();
                        // Checks the HTTP status as well as the body, so a non-2xx reply fails
                        // before any parsing.
                        if (!response.isSuccessful() || response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONArray array1 = new JSONArray(response.body().toString());
                            JSONArray array2 = array1.getJSONObject(0)
                                    .getJSONArray("data");
                            // Every entry is kept. Unlike the day loader, no leading entry is
                            // dropped when there are more than 24.
                            for (int i = 0; i < array2.length(); i ++) {
                                data.add("-".equals(array2.getString(i)) ? -1 : Float.parseFloat(array2.getString(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(data);

                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }

    @Override
    public void loadYearCharge(String devId, String time, OnYearChargeListener listener) {
        listener.onLoading();
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dev_id", devId);
            object.put("stdcode", "ZFDL");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getChargeMonthYear(array.toString(), time, "4")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        List<Float> data = new ArrayList<>();
                        if (!response.isSuccessful() || response.body() == null) {
                            listener.onFailure();
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONArray array1 = new JSONArray(response.body().toString());
                            JSONArray array2 = array1.getJSONObject(0)
                                    .getJSONArray("data");
                            for (int i = 0; i < array2.length(); i ++) {
                                data.add("-".equals(array2.getString(i)) ? -1 : Float.parseFloat(array2.getString(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a parse error too, with the values added before it.
                        listener.onSuccess(data);

                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }
}
