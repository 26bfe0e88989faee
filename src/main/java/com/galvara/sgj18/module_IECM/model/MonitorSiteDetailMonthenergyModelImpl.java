/*
 * Loads a site's energy summary and one chart series, each with a single request on the app's
 * shared Volley queue. Both methods build the URL from Constants.URL and siteId, parse the reply
 * inside the response callback, and report back through the listener passed in. Only loadChartData
 * calls loading() first. The two methods share no state, so they can be called in any order.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the energy summary and one chart series for a site over Volley, on the app's request queue.
 */
public class MonitorSiteDetailMonthenergyModelImpl implements IMonitorSiteDetailMonthenergyModel {
    @Override
    public void loadPowerData(String siteId, final OnPowerLoadListener listener) {
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id=" + siteId;
        // The bean is created before the request is queued and filled inside the callback. If a
        // key is missing, getDouble throws and the remaining setters are skipped. The listener is
        // then still handed the partly filled bean as a success.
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
                // Only errors that Volley itself reports come here. A parse problem goes through
                // the success path instead.
                listener.loadFailed();

            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    public void loadChartData(String siteId, String time, final OnChartDataLoadListener listener) {
        // loading() fires synchronously before the request is queued, so the listener always sees
        // it ahead of any result.
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // siteId is placed unquoted inside the selector, so it is read as a JSON number. This URL
        // matches the one loadChart2Data in the history model builds with type=2.
        String url = Constants.URL + "rest/ElectricST/GetDD_SS" + "?selectedDev=[{\"dev_id\":" + siteId + ",\"stdcode\":\"ZXYGDD\"}]&seltime=" + time + "&type=2";
        final List<Float> data = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    // Only the first element of the reply is read. An empty array throws
                    // JSONException, and the listener receives an empty list.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                    // Each entry must parse as a float, and "-" is not mapped here. A
                    // NumberFormatException from Float.parseFloat stops parsing at that entry.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        float f = Float.parseFloat(jsonArray1.getString(i));
                        data.add(f);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // This runs after either catch as well, so the listener gets whatever entries were
                // added before parsing stopped.
                listener.loadSuccess(data);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });
        mRequestQueue.add(jsonArrayRequest);

    }
}
