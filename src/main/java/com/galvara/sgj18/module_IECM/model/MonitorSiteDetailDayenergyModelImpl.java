/*
 * Loads one device's summary figures and one day's chart series, and reports each result only
 * through the listener passed in. loadPowerData sends a GET request through the application's
 * Volley queue and copies six numbers from the JSON reply into an EnergyUsingInfoBean.
 * loadChartData sends a one-entry device array through the Retrofit ApiService and turns the data
 * array of the first result into floats. Both methods return at once and answer later from their
 * network callbacks, and neither keeps state between calls.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MonitorSiteDetailDayenergyModelImpl implements IMonitorSiteDetailDayenergyModel {

    @Override
    public void loadPowerData(String devId, final IMonitorSiteDetailDayenergyModel.OnPowerLoadListener listener){
        //获取能耗信息
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url_ENERGYUSING = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id=" + devId;
        // The bean is created before the request so the callback can fill it. If a key is missing,
        // the JSONException stops the copying part-way, and the bean still goes to loadSuccess
        // with only the setters that ran before it.
        final EnergyUsingInfoBean data = new EnergyUsingInfoBean();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url_ENERGYUSING, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    data.setCurMonthEnergy(jsonObject.getDouble("cur_mon_dd"));
                    data.setLastMonthEnergy(jsonObject.getDouble("pre_mon_dd"));
                    data.setYearEnergy(jsonObject.getDouble("lty_mon_dd"));
                    data.setCurDayMaxPower(jsonObject.getDouble("peak_load_curday"));
                    data.setLastDayMaxPower(jsonObject.getDouble("peak_load_preday"));
                    data.setCurMonthMaxPower(jsonObject.getDouble("peak_load_curmon"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.loadSuccess(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A Volley error passes no detail to the listener; only loadFailed is called.
                listener.loadFailed();
            }
            });
        mRequestQueue.add(jsonObjectRequest);
    }
    @Override
    public void loadChartData(String devId, String time, final IMonitorSiteDetailDayenergyModel.OnChartDataLoadListener listener){
        // loading fires before the request body is built, so the listener sees it even if building
        // the array fails.
        listener.loading();
        // The body is a JSON array holding one object that pairs the device id with stdcode
        // ZXYGDD; time and "1" are passed to getChargeMonthYear unchanged.
        JSONArray array=new JSONArray();
        try {
            JSONObject object1 = new JSONObject();
            object1.put("dev_id",devId);
            object1.put("stdcode","ZXYGDD");
            array.put(object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getChargeMonthYear(array.toString(),time,"1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, retrofit2.Response<JsonArray> response) {
                        // Retrofit sets body() only for a successful response, so a null here
                        // covers both HTTP errors and empty replies.
                        if (response.body()==null){
                            listener.loadFailed();
                            return;
                        }

                        List<Float> data = new ArrayList<>();
                        Utils.print(response.body().toString());

                        try {
                            // The Gson array is written out and parsed again with org.json. Only
                            // the first element's data array is read, so any further entries are
                            // ignored, and an empty reply array throws JSONException here.
                            JSONArray array=new JSONArray(response.body().toString());
                            JSONArray jsonArray=array.getJSONObject(0).getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // A "-" placeholder becomes -1, so ["2.5","-","3"] gives [2.5,
                                // -1.0, 3.0]. Any other non-numeric string throws
                                // NumberFormatException, which this catch does not handle.
                                data.add(Float.valueOf("-".equals(jsonArray.getString(j)) ? -1 : Float.parseFloat(jsonArray.getString(j))));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This line also runs after a JSONException, so the listener may get an
                        // empty or partly filled list. The same list object is passed as both
                        // arguments.
                        listener.loadSuccess(data,data);
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                            listener.loadFailed();
                    }
                });
    }
}
