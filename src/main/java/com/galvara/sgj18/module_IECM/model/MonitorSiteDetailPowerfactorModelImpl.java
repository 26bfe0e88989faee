/*
 * Each method builds a Volley request whose anonymous listeners parse the JSON on arrival and
 * forward the result to the caller's listener. No state is kept on the instance. The summary
 * request fills a fresh EnergyUsingInfoBean. The chart request turns the first two series into two
 * float lists, using the same parsing as the active-power model with a different stdcode.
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
 * Model for the power-factor screen. It makes a summary call and a one-day chart call for stdcode
 * "cos", both on the app's Volley queue.
 */
public class MonitorSiteDetailPowerfactorModelImpl implements IMonitorSiteDetailPowerfactorModel {

    /**
     * Copies six numbers from the summary JSON into a new bean without calling loading() first.
     */
    @Override
    public void loadPowerData(String devId, final OnPowerLoadListener listener) {

        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id="+devId;
        final EnergyUsingInfoBean data = new EnergyUsingInfoBean();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // getDouble throws at the first missing or non-numeric key. The later setters are
                // skipped, and the partly filled bean still goes to loadSuccess.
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

    @Override
    public void loadChartData(String devId, String time, final OnChartDataLoadListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // devId is placed unquoted as the dev_id value in the selectedDev JSON text, and time goes
        // in unchanged as seltime.
        String url = Constants.URL + "rest/EHChartService_Phone/single_day_yes?selectedDev=[{\"dev_id\":" +
                devId + ",\"stdcode\":\"cos\"}]&seltime=" + time;

        //存放读取到的Y轴数据
        final List<Float> data1 = new ArrayList<>();
        final List<Float> data2 = new ArrayList<>();


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Utils.print("功率因数--->"+jsonObject.toString());

                try {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("series");
                    JSONObject firstDataObj = jsonArray1.getJSONObject(0);
                    JSONArray firstArray = firstDataObj.getJSONArray("data");
                    // A 25-point array is trimmed to 24 entries by dropping the last one. Any
                    // other length, such as 24 or 30, is read in full. A "-" entry becomes -1.
                    for (int i = 0; i < (firstArray.length() == 25 ? 24 : firstArray.length()); i++) {
                        data1.add("-".equals(firstArray.getString(i)) ? -1 : Float.parseFloat(firstArray.getString(i)));
                    }

                    // If there are fewer than two series, getJSONObject(1) throws. data1 is then
                    // already filled, data2 stays empty, and both still reach loadSuccess.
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
                // Only the error listener reports loadFailed.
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
