/*
 * Fetches one device's summary figures through the application's Volley queue and passes them to
 * the listener as an EnergyUsingInfoBean. Six numeric fields from the mainpagedata reply are
 * copied in by setter, and any Volley error becomes loadFailed.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorSiteDetailModelImpl implements IMonitorSiteDetailModel {

    @Override
    public void loadPowerData(String devId, final IMonitorSiteDetailModel.OnPowerLoadListener listener){
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        String url_ENERGYUSING = Constants.URL + "rest/ElectricAnalysis/mainpagedata?dev_id=" + devId;
        final EnergyUsingInfoBean data = new EnergyUsingInfoBean();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url_ENERGYUSING, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The raw reply is printed before parsing, so it is logged even when a key is
                // missing.
                Utils.print("*********88"+jsonObject.toString());
                try {
                    // getDouble also accepts numeric strings. A missing or non-numeric key throws
                    // JSONException, which skips the remaining setters, yet loadSuccess still
                    // receives the bean.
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
}
