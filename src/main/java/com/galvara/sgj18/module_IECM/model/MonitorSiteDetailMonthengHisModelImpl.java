/*
 * Loads two chart series for a site from the same GetDD_SS endpoint and stdcode, differing only in
 * seltime and type. Each method calls loading() first, then queues one Volley request. The reply
 * is parsed into a list of floats with "-" read as 0 and passed to loadSuccess. A Volley error
 * becomes loadFailed. Chart 1 uses only the year part of time and pads its result, while chart 2
 * sends time whole.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorSiteDetailMonthengHisModelImpl implements IMonitorSiteDetailMonthengHisModel {
    @Override
    public void loadChart1Data(String siteId, String time, final OnChart1LoadListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // time must have at least four characters, otherwise substring throws before any request
        // is made. For a 7-character time, characters 0 to 3 are sent as seltime.
        String currentYear = time.substring(0, 4);
        String url = Constants.URL + "rest/ElectricST/GetDD_SS" + "?selectedDev=[{\"dev_id\":" + siteId + ",\"stdcode\":\"ZXYGDD\"}]&seltime=" + currentYear + "&type=4";
        final List<Float> data = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    Utils.print("年"+jsonArray.toString());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                    // index is declared outside the loop so that the padding loop continues from
                    // where parsing ended.
                    int index = 0;
                    for (; index < jsonArray1.length(); index++) {
                        // "-" becomes 0, so a gap still takes a slot and later values keep their
                        // positions.
                        float f = "-".equals(jsonArray1.getString(index)) ? 0 : Float.parseFloat(jsonArray1.getString(index));
                        data.add(f);
                    }
                    // This pads the list to twelve values: 5 returned entries get 7 zeros
                    // appended, giving 12. With more than 12 entries nothing is added.
                    for (; index < 12; index++) {
                        data.add(0f);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException skips the padding, so after one the listener can receive fewer
                // than twelve values, or none.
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

    @Override
    public void loadChart2Data(String siteId, String time, final OnChart2LoadListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // No padding is done here, so the list length is whatever the server returns.
        String url = Constants.URL + "rest/ElectricST/GetDD_SS" + "?selectedDev=[{\"dev_id\":" + siteId + ",\"stdcode\":\"ZXYGDD\"}]&seltime=" + time + "&type=2";
        final List<Float> data = new ArrayList<>();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    Utils.print("月"+jsonArray.toString());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        float f = "-".equals(jsonArray1.getString(i)) ? 0 : Float.parseFloat(jsonArray1.getString(i));
                        data.add(f);
                    }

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
        mRequestQueue.add(jsonArrayRequest);
    }
}
