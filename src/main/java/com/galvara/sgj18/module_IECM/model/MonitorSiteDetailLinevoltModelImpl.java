/*
 * Loads a device's summary figures and three same-day chart series through the application's
 * Volley request queue. loadPowerData copies six numbers from one JSON reply into an
 * EnergyUsingInfoBean. loadChartData sends three GET requests, one each for stdcodes Uab, Ubc and
 * Uca; each request fills its own list and stores it under a fixed key in a shared map. The
 * listener gets that map once all three keys are present, and results are returned only through
 * listener callbacks.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorSiteDetailLinevoltModelImpl implements IMonitorSiteDetailLinevoltModel {

    @Override
    public void loadPowerData(String devId, final IMonitorSiteDetailLinevoltModel.OnPowerLoadListener listener){
        //获取能耗信息
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url_ENERGYUSING = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id=" + devId;
        // A missing key stops the copying part-way, yet loadSuccess below still receives the bean
        // with only the fields set before the exception.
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
                listener.loadFailed();
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }
    @Override
    public void loadChartData(String devId, String time, final IMonitorSiteDetailLinevoltModel.OnChartDataLoadListener listener){
        //获取图表数据
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // devId is inserted unquoted into the selectedDev JSON, so it appears there as a bare
        // value. The three URLs differ only in their stdcode.
        String url_DATA_ab = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" + devId+ ",\"stdcode\":\"Uab\"}]&seltime=" + time;
        String url_DATA_bc = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" + devId+ ",\"stdcode\":\"Ubc\"}]&seltime=" + time;
        String url_DATA_ca = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" + devId+ ",\"stdcode\":\"Uca\"}]&seltime=" + time;
        // All three callbacks share this map. Its size reaching 3 is the completion signal, and
        // because each request has a fixed key (0, 1 or 2), the order in which replies arrive does
        // not change the result.
        final Map<Integer,List<Float>> datas = new HashMap<>();

        // Each request fills only its own list, so no two callbacks write to the same list.
        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();
        final List<Float> data3 = new ArrayList<>();

        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url_DATA_ab, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Reads the data array of the first series object. Here "-" becomes -1, so
                    // ["220.1","-"] gives [220.1, -1.0].
                    JSONArray jsonArray = jsonObject.getJSONArray("series").getJSONObject(0).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data1.add(Float.valueOf("-".equals(jsonArray.getString(i)) ? -1 : Float.parseFloat(jsonArray.getString(i))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list is stored even after a JSONException, so a malformed reply still counts
                // toward completion, with an empty or partial list.
                datas.put(0,data1);
                // Whichever of the three responses arrives last triggers loadSuccess. If any
                // request fails, its key is never set and loadSuccess never runs.
                if (datas.size()==3)listener.loadSuccess(datas);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Each failing request calls loadFailed on its own, so when several requests fail
                // the listener hears loadFailed more than once.
                listener.loadFailed();
            }
        });
        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(url_DATA_bc, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("series").getJSONObject(0).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data2.add(Float.valueOf("-".equals(jsonArray.getString(i)) ? -1 : Float.parseFloat(jsonArray.getString(i))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                datas.put(1,data2);
                if (datas.size()==3)listener.loadSuccess(datas);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });
        JsonObjectRequest jsonObjectRequest3 = new JsonObjectRequest(url_DATA_ca, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("series").getJSONObject(0).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        data3.add(Float.valueOf("-".equals(jsonArray.getString(i)) ? -1 : Float.parseFloat(jsonArray.getString(i))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                datas.put(2,data3);
                if (datas.size()==3)listener.loadSuccess(datas);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });
        // All three requests are queued together and complete independently; the size check above
        // does not depend on their order.
        mRequestQueue.add(jsonObjectRequest1);
        mRequestQueue.add(jsonObjectRequest2);
        mRequestQueue.add(jsonObjectRequest3);
    }
}
