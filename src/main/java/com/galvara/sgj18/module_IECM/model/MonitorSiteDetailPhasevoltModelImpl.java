/*
 * Fetches a device's summary figures and its three-phase voltage day curves over the app's Volley
 * queue, and reports results through the caller's listeners. loadPowerData sends one request and
 * fills an EnergyUsingInfoBean. loadChartData sends three chart requests, one each for stdcode Ua,
 * Ub and Uc, and joins their point lists in one map. No state lives on the instance: each call
 * creates its own bean, lists and map, which only that call's response listeners share. The map's
 * size is what tells those listeners when all three phases are in.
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

/**
 * Model for the phase-voltage screen. All loads use the app's Volley queue, and Volley delivers
 * both listener kinds on the main thread, so the shared list and map below are only touched from
 * that thread.
 */
public class MonitorSiteDetailPhasevoltModelImpl implements IMonitorSiteDetailPhasevoltModel {


    /**
     * Requests the summary for devId and copies six numeric fields into a new bean. Unlike
     * loadChartData, it does not call loading() first.
     */
    @Override
    public void loadPowerData(String devId, final OnPowerLoadListener listener) {

        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id="+devId;
        final EnergyUsingInfoBean data = new EnergyUsingInfoBean();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // getDouble throws on the first missing or non-numeric key. The later setters are
                // then skipped, the trace is printed, and the partly filled bean still goes to
                // loadSuccess.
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
            // Network and HTTP errors end here with loadFailed, and the bean is dropped.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });

        mRequestQueue.add(jsonObjectRequest);

    }

    /**
     * Sends three requests that differ only in stdcode, and stores each phase's points under a
     * fixed key: 0 for Ua, 1 for Ub and 2 for Uc. loading() runs once, before any request is
     * queued.
     */
    @Override
    public void loadChartData(String devId, String time, final OnChartDataLoadListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // devId goes unquoted into the dev_id value of the selectedDev JSON text, and time is
        // passed unchanged as seltime.
        String url1 = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" +
                devId + ",\"stdcode\":\"Ua\"}]&seltime=" + time;
        String url2 = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" +
                devId + ",\"stdcode\":\"Ub\"}]&seltime=" + time;
        String url3 = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" +
                devId + ",\"stdcode\":\"Uc\"}]&seltime=" + time;

        //加载完毕的数据
        final Map<Integer,List<Float>> datas = new HashMap<>();

        //存放读取到的Y轴数据
        final List<Float> data1 = new ArrayList<>();
        // There is one list per phase, so each response appends only to the list it later puts in
        // the map.
        final List<Float> data2 = new ArrayList<>();
        final List<Float> data3 = new ArrayList<>();

        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    // Only the first series element is read. Its data array holds strings, and a
                    // "-" entry becomes -1, so ["230.1","-","229.8"] yields [230.1, -1.0, 229.8]
                    // with positions kept.
                    JSONArray jsonArray1 = jsonObject.getJSONArray("series");
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("data");
                    //将该数据的一天的项装入到datas中；
                    for (int i1 = 0; i1 < jsonArray2.length(); i1++) {
                        //设置数据
                        data1.add("-".equals(jsonArray2.getString(i1))?-1:Float.parseFloat(jsonArray2.getString(i1)));
                    }

                } catch (JSONException e) {
                    // The list keeps whatever points were added before the exception, possibly
                    // none, and is still stored below.
                    e.printStackTrace();

                }

                // Each request writes its own key, so the map size counts how many of the three
                // responses have arrived.
                datas.put(0,data1);

                // Whichever response comes third sees size 3 and delivers the full map, so
                // loadSuccess runs once per call. If any request fails, its key is never written
                // and loadSuccess never runs.
                if(datas.size()==3){
                    listener.loadSuccess(datas);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Each failing request calls loadFailed on its own, so two failures give two
                // calls.
                listener.loadFailed();
            }
        });


        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(url2, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("series");
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("data");
                    //将该数据的一天的项装入到datas中；
                    for (int i1 = 0; i1 < jsonArray2.length(); i1++) {
                        //设置数据
                        data2.add("-".equals(jsonArray2.getString(i1))?-1:Float.parseFloat(jsonArray2.getString(i1)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Key 1 is the Ub series, whatever order the responses arrive in.
                datas.put(1,data2);

                if(datas.size()==3){
                    listener.loadSuccess(datas);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });

        JsonObjectRequest jsonObjectRequest3 = new JsonObjectRequest(url3, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("series");
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("data");
                    //将该数据的一天的项装入到datas中；
                    for (int i1 = 0; i1 < jsonArray2.length(); i1++) {
                        //设置数据
                        data3.add("-".equals(jsonArray2.getString(i1))?-1:Float.parseFloat(jsonArray2.getString(i1)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                datas.put(2,data3);

                if(datas.size()==3){
                    listener.loadSuccess(datas);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });

        // All three go to the app's queue and may complete in any order.
        mRequestQueue.add(jsonObjectRequest1);
        mRequestQueue.add(jsonObjectRequest2);
        mRequestQueue.add(jsonObjectRequest3);

    }
}
