/*
 * Fetches two historical series for a device through ApiService.getChargeMonthYear and hands each
 * one to its own listener as a list of floats. loadChart1Data and loadChart2Data build the same
 * one-entry device array and parse replies the same way. They differ only in the time sent (the
 * first six characters versus the whole string) and in the mode value ("2" versus "1"). Each call
 * reports loading first and then loadSuccess or loadFailed, unless a NumberFormatException escapes
 * the callback.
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

public class MonitorSiteDetailDayengHisModelImpl implements IMonitorSiteDetailDayengHisModel {

    @Override
    public void loadChart1Data(String devId, String time, final IMonitorSiteDetailDayengHisModel.OnChart1LoadListener listener){
        listener.loading();
        JSONArray array=new JSONArray();
        try {
            JSONObject object1 = new JSONObject();
            object1.put("dev_id",devId);
            object1.put("stdcode","ZXYGDD");
            array.put(object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // time.substring(0,6) needs at least six characters, or it throws
        // StringIndexOutOfBoundsException before any request is sent. A longer string is cut to
        // its first six characters.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getChargeMonthYear(array.toString(),time.substring(0,6),"2")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if (response.body()==null){
                            listener.loadFailed();
                            return;
                        }
                        List<Float> data = new ArrayList<>();
                        Utils.print(response.body().toString());
                        JSONArray array;
                        try {
                            array = new JSONArray(response.body().toString());

                            // An empty reply array is reported as a failure, not as an empty
                            // series, so getJSONObject(0) below always has an element to read.
                            if (array.length()==0){
                                listener.loadFailed();
                                return;
                            }

                            JSONArray jsonArray=array.getJSONObject(0).getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Here "-" becomes 0, not -1, so gaps plot as zero: ["4","-"]
                                // gives [4.0, 0.0].
                                data.add(Float.valueOf("-".equals(jsonArray.getString(j)) ? 0 : Float.parseFloat(jsonArray.getString(j))));
                            }
                            // Success is reported only after the whole data array has parsed. A
                            // JSONException part-way through discards the partial list and calls
                            // loadFailed instead.
                            listener.loadSuccess(data);

                        } catch (JSONException e) {
                            listener.loadFailed();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
    }

    @Override
    public void loadChart2Data(String devId, String time, final IMonitorSiteDetailDayengHisModel.OnChart2LoadListener listener){
        listener.loading();
        JSONArray array=new JSONArray();
        try {
            JSONObject object1 = new JSONObject();
            object1.put("dev_id",devId);
            object1.put("stdcode","ZXYGDD");
            array.put(object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the same as in loadChart1Data, but the full time string and mode "1" are
        // sent, so there is no length precondition on time here.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getChargeMonthYear(array.toString(),time,"1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        if (response.body()==null){
                            listener.loadFailed();
                            return;
                        }
                        List<Float> data = new ArrayList<>();
                        Utils.print(response.body().toString());
                        JSONArray array;
                        try {
                            array = new JSONArray(response.body().toString());
                            // Uses the same empty-reply rule and "-"-to-0 mapping as
                            // loadChart1Data.
                            if (array.length()==0){
                                listener.loadFailed();
                                return;
                            }
                            JSONArray jsonArray=array.getJSONObject(0).getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                data.add(Float.valueOf("-".equals(jsonArray.getString(j)) ? 0 : Float.parseFloat(jsonArray.getString(j))));
                            }
                            listener.loadSuccess(data);
                        } catch (JSONException e) {
                            listener.loadFailed();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
    }
}
