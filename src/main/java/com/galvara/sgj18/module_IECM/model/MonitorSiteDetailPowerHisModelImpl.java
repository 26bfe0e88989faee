/*
 * Loads a device's active-power history charts through a Retrofit service and passes parsed point
 * lists to the caller's listeners. Both methods send the same payload as text: a one-element JSON
 * array holding dev_id and stdcode P. loadChart1Data asks for month data and splits the reply by
 * series name into three lists. loadChart2Data asks for day data and flattens every series into
 * one list. Each method calls loading() before building the request.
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

public class MonitorSiteDetailPowerHisModelImpl implements IMonitorSiteDetailPowerHisModel {


    @Override
    public void loadChart1Data(String devId, String time, final OnChart1LoadListener listener) {

        listener.loading();

        // Builds [{"dev_id":devId,"stdcode":"P"}] for use as a string argument. If put throws, the
        // trace is printed and the array may go out incomplete or empty.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("dev_id",devId);
            jsonObject1.put("stdcode","P");
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();
        final List<Float> data3 = new ArrayList<>();

        // Only the first six characters of time are sent as the month argument. A time shorter
        // than six characters makes substring throw before anything is enqueued.
        RetrofitManager.getInstance().createReq(ApiService.class).
                getSingleCurveMonthData(jsonArray.toString(),time.substring(0,6)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Retrofit leaves body null for unsuccessful HTTP statuses, so those are reported
                // as failures here.
                if(response.body()==null){
                    listener.loadFailed();
                    return;
                }

                JSONObject jsonObject;
                try {
                    // The Gson JsonObject is printed to text and reparsed with org.json so the
                    // parsing below can use JSONObject and JSONArray.
                    jsonObject = new JSONObject(response.body().toString());
                    Utils.print(response.body().toString());
                    // Without a series key nothing is parsed, and loadSuccess gets three empty
                    // lists.
                    if(jsonObject.has("series")){

                        JSONArray jsonArray = jsonObject.optJSONArray("series");

                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String dataName = jsonObject1.getString("name");

                            JSONArray jsonArray2 = jsonObject1.getJSONArray("data");

                            for(int j=0;j<jsonArray2.length();j++){

                                // A "-" point becomes -1, so each list keeps the same positions as
                                // its series' data array.
                                float dataTemp = "-".equals(jsonArray2.getString(j))? -1:Float.parseFloat(jsonArray2.getString(j));

                                // Names must match exactly: 最大P fills data1, 最小P fills data2 and
                                // 平均P fills data3. Points of any other series are parsed and then
                                // dropped.
                                if(dataName.equals("最大P")){
                                    data1.add(dataTemp);
                                }else if(dataName.equals("最小P")){

                                    data2.add(dataTemp);

                                }else if(dataName.equals("平均P")){
                                    data3.add(dataTemp);
                                }
                            }

                        }

                    }

                    // A JSONException skips this call, and the listener gets loadFailed
                    // instead.
                    listener.loadSuccess(data1,data2,data3);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.loadFailed();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Network failures and errors converting the response end here with loadFailed.
                listener.loadFailed();
            }
        });


    }

    /**
     * Asks for day data with the full time string and appends every series' points, in series
     * order, to one list without checking names. Two series of 24 points give 48 entries, the
     * second series starting at index 24.
     */
    @Override
    public void loadChart2Data(String devId, String time, final OnChart2LoadListener listener) {

        listener.loading();
        final List<Float> data = new ArrayList<>();

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("dev_id",devId);
            jsonObject1.put("stdcode","P");
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance().createReq(ApiService.class).
                getMulCurveDayData(jsonArray.toString(),time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A null body, which Retrofit gives on an unsuccessful status, is reported as a
                // failure.
                if(response.body()==null){
                    listener.loadFailed();
                }else{
                    Utils.print(response.body().toString());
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

                        // Not reached on a JSONException; the listener then gets loadFailed.
                        listener.loadSuccess(data);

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
}
