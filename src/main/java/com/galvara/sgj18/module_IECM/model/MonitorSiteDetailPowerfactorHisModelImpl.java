/*
 * Loads a device's power-factor history charts through a Retrofit service and passes parsed point
 * lists to the caller's listeners. Both methods send a one-element JSON array as text, holding
 * dev_id and stdcode cos. loadChart1Data requests month data and sorts the series into three lists
 * by a substring of their name. loadChart2Data requests day data and flattens every series into
 * one list. Each method calls loading() before building its request.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonObject;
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

public class MonitorSiteDetailPowerfactorHisModelImpl implements IMonitorSiteDetailPowerfactorHisModel {

    @Override
    public void loadChart1Data(String devId, String time, final OnChart1LoadListener listener) {
        listener.loading();

        // Builds [{"dev_id":devId,"stdcode":"cos"}]. If put throws, the trace is printed and the
        // array may be sent incomplete or empty.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("dev_id",devId);
            jsonObject1.put("stdcode","cos");
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();
        final List<Float> data3 = new ArrayList<>();

        // Only the first six characters of time are sent as the month argument. A time shorter
        // than six characters makes substring throw before the call is enqueued.
        RetrofitManager.getInstance().createReq(ApiService.class).
                getSingleCurveMonthData(jsonArray.toString(),time.substring(0,6)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit leaves body null on unsuccessful HTTP statuses. That case is reported
                // as a failure and parsing is skipped.
                if(response.body()==null){
                    listener.loadFailed();
                    return;
                }
                Utils.print(response.body().toString());
                JSONObject jsonObject;
                try {
                    // The Gson object is converted to text and reparsed with org.json for the
                    // JSONArray-based parsing below.
                    jsonObject = new JSONObject(response.body().toString());

                    // With no series key the three lists stay empty and are still passed to
                    // loadSuccess.
                    if(jsonObject.has("series")){

                        JSONArray jsonArray = jsonObject.optJSONArray("series");

                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String dataName = jsonObject1.getString("name");

                            JSONArray jsonArray2 = jsonObject1.getJSONArray("data");

                            for(int j=0;j<jsonArray2.length();j++){

                                float dataTemp = "-".equals(jsonArray2.getString(j))? -1:Float.parseFloat(jsonArray2.getString(j));

                                // Names are matched with contains, not equality, so any name
                                // holding one of the three terms is routed. The tests run in this
                                // order, so a name containing both 最大 and 最小 goes only to data1. A
                                // name with none of the terms is dropped.
                                if(dataName.contains("最大")){
                                    data1.add(dataTemp);
                                }else if(dataName.contains("最小")){

                                    data2.add(dataTemp);

                                }else if(dataName.contains("平均")){
                                    data3.add(dataTemp);
                                }
                            }

                        }

                    }

                    // Skipped on a JSONException, which reports loadFailed to the listener
                    // instead.
                    listener.loadSuccess(data1,data2,data3);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.loadFailed();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures and errors converting the response end here.
                listener.loadFailed();
            }
        });


    }

    /**
     * Requests day data with the full time string and appends every series' points, in series
     * order, to one list with no name check. A "-" point becomes -1, and three series of 24 points
     * give 72 entries.
     */
    @Override
    public void loadChart2Data(String devId, String time, final OnChart2LoadListener listener) {
        listener.loading();

        final List<Float> data = new ArrayList<>();

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("dev_id",devId);
            jsonObject1.put("stdcode","cos");
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance().createReq(ApiService.class).
                getMulCurveDayData(jsonArray.toString(),time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A null body, as on an unsuccessful status, is reported as a failure before any
                // parsing.
                if(response.body()==null){
                    listener.loadFailed();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());

                    if(jsonObject.has("series")){

                        JSONArray jsonArray = jsonObject.optJSONArray("series");

                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            JSONArray jsonArray2 = jsonObject1.getJSONArray("data");

                            for(int j=0;j<jsonArray2.length();j++){

                                float temp= "-".equals(jsonArray2.getString(j))? -1:Float.parseFloat(jsonArray2.getString(j));
                                data.add(temp);
                            }
                        }
                    }

                    // Not reached on a JSONException; loadFailed fires in that case.
                    listener.loadSuccess(data);


                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.loadFailed();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.loadFailed();
            }
        });



    }
}
