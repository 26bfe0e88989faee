/*
 * Loads a site's energy summary and three per-phase current series over the app's shared Volley
 * queue. loadPowerData sends one request and fills a bean. loadChartData sends three requests, one
 * per stdcode, and joins them in a map shared by their callbacks. Only when all three have arrived
 * does it call loadSuccess once with the whole map. A Volley error in any request calls loadFailed
 * directly. The two methods share no state.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorSiteDetailPhasecurrModelImpl implements IMonitorSiteDetailPhasecurrModel {
    @Override
    public void loadPowerData(String siteId, final OnPowerLoadListener listener) {
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id=" + siteId;
        // If a key is missing, getDouble throws and the remaining fields stay unset. The listener
        // still gets the bean through loadSuccess.
        final EnergyUsingInfoBean data = new EnergyUsingInfoBean();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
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
    public void loadChartData(String siteId, String time, final OnChartDataLoadListener listener) {
        // loading() is called before any request is queued.
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // The three URLs differ only in stdcode: Ia, Ib and Ic. siteId goes in unquoted as a JSON
        // number.
        String url1 = Constants.URL + "rest/EHChartService_Phone/single_day_yes" + "?selectedDev=[{\"dev_id\":" + siteId + ",\"stdcode\":\"Ia\"}]&seltime=" + time;
        String url2 = Constants.URL + "rest/EHChartService_Phone/single_day_yes" + "?selectedDev=[{\"dev_id\":" + siteId + ",\"stdcode\":\"Ib\"}]&seltime=" + time;
        String url3 = Constants.URL + "rest/EHChartService_Phone/single_day_yes" + "?selectedDev=[{\"dev_id\":" + siteId + ",\"stdcode\":\"Ic\"}]&seltime=" + time;
        // datas is shared by all three callbacks, and each writes one fixed key: Ia to 0, Ib to 1
        // and Ic to 2. The three lists are created here so each callback only fills its own.
        final Map<Integer, List<Float>> datas = new HashMap<>();
        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();
        final List<Float> data3 = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("series").getJSONObject(0).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // "-" becomes -1 here, while the history models use 0.
                        float f = "-".equals(jsonArray.getString(i)) ? -1 : Float.parseFloat(jsonArray.getString(i));
                        data1.add(f);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The key is put even when parsing threw, so a malformed reply still counts toward
                // the three needed and arrives as a short or empty list.
                datas.put(0, data1);
                // loadSuccess fires from whichever callback adds the third key. For example, if
                // replies arrive in the order Ic, Ia, Ib, it fires from the Ib callback.
                if (datas.size() == 3) {
                    listener.loadSuccess(datas);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request never puts its key, so the map cannot reach three and
                // loadSuccess never follows. Each failing request calls loadFailed on its own, so
                // two failures give two calls.
                listener.loadFailed();
            }
        });

        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(url2, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("series").getJSONObject(0).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float f = "-".equals(jsonArray.getString(i)) ? -1 : Float.parseFloat(jsonArray.getString(i));
                        data2.add(f);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                datas.put(1, data2);
                if (datas.size() == 3) {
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
                    JSONArray jsonArray = jsonObject.getJSONArray("series").getJSONObject(0).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float f = "-".equals(jsonArray.getString(i)) ? -1 : Float.parseFloat(jsonArray.getString(i));
                        data3.add(f);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                datas.put(2, data3);
                if (datas.size() == 3) {
                    listener.loadSuccess(datas);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });
        // All three requests are queued back to back and may complete in any order. The keyed map
        // and the size check make the order irrelevant.
        mRequestQueue.add(jsonObjectRequest1);
        mRequestQueue.add(jsonObjectRequest2);
        mRequestQueue.add(jsonObjectRequest3);
    }
}
