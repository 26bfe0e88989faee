/*
 * Each method builds a Volley request whose anonymous listeners parse the JSON when it arrives and
 * forward the result to the caller's listener. Nothing is kept on the instance between calls. The
 * summary request fills a fresh EnergyUsingInfoBean, and the chart request turns the first two
 * series into two float lists.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for the active-power screen. It makes a summary call and a one-day chart call for stdcode
 * "P", both on the app's Volley queue.
 */
public class MonitorSiteDetailPowerModelImpl implements IMonitorSiteDetailPowerModel{

    /**
     * Copies six numbers from the summary JSON into a new bean. No loading() call is made first.
     */
    @Override
    public void loadPowerData(String devId, final OnPowerLoadListener listener) {

        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id="+devId;
        final EnergyUsingInfoBean data = new EnergyUsingInfoBean();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Utils.print("*********88"+jsonObject.toString());

                // A missing or non-numeric key stops the setters at that point, and the bean is
                // still delivered with the fields set before it.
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
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                listener.loadFailed();

            }
        });

        mRequestQueue.add(jsonObjectRequest);


    }

    /**
     * Reads two series from one reply into two lists that are passed together to loadSuccess.
     */
    @Override
    public void loadChartData(String devId, String time, final OnChartDataLoadListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // devId is placed unquoted as the dev_id value, and time goes in unchanged as seltime.
        String url = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" +
                devId + ",\"stdcode\":\"P\"}]&seltime=" + time;

        //存放读取到的Y轴数据
        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Utils.print(jsonObject.toString());

                try {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("series");
                    //有功，实际P
                    JSONObject firstDataObj = jsonArray1.getJSONObject(0);
                    JSONArray firstArray = firstDataObj.getJSONArray("data");
                    // A 25-point array is cut to its first 24 entries, indices 0 to 23. Any other
                    // length is read in full, so 24 stays 24 and 30 stays 30. A "-" entry becomes
                    // -1.
                    for (int i = 0; i < (firstArray.length() == 25 ? 24 : firstArray.length()); i++) {
                        data1.add("-".equals(firstArray.getString(i)) ? -1 : Float.parseFloat(firstArray.getString(i)));
                    }

                    // getJSONObject(1) throws when series has fewer than two entries. data1 is
                    // then already filled, data2 stays empty, and both still reach loadSuccess.
                    JSONObject secDataObj = jsonArray1.getJSONObject(1);
                    JSONArray secondArray = secDataObj.getJSONArray("data");

                    for (int i = 0; i < (secondArray.length() == 25 ? 24 : secondArray.length()); i++) {
                        data2.add("-".equals(secondArray.getString(i)) ? -1 : Float.valueOf(secondArray.getString(i))
                        );
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a JSONException, so the listener may get empty or short lists.
                // loadFailed comes only from the error listener.
                listener.loadSuccess(data1,data2);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.loadFailed();
            }
        });

        mRequestQueue.add(jsonObjectRequest);

    }
}
