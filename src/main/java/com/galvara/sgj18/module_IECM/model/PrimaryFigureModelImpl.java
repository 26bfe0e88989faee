/*
 * Looks up a picture id for a station over Volley and reads the company and station list from the
 * local database. loadWVUrlData signals loading(), then sends a GET with the station id as dev_id.
 * It passes the reply's pic_id string to loadSuccess. loadCompanyStationData answers synchronously
 * without a loading() call, and both methods report failure through loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryFigureModelImpl implements IPrimaryFigureModel {
    private MyDB myDB;

    public PrimaryFigureModelImpl() {
        myDB = MyDB.getInstance(MyApplication.getContext());
    }

    @Override
    public void loadWVUrlData(String stationId, final OnWVUrlLoadListener listener) {
        listener.loading();
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // stationId is sent as the dev_id query parameter.
        String url = Constants.URL + "rest/ElectricST/Getpicid?dev_id=" + stationId;
        final EnergyUsingInfoBean eData = new EnergyUsingInfoBean();
        final StringBuffer piddatas = new StringBuffer();
        // No parseNetworkResponse override is given here, so the stock JsonObjectRequest parsing
        // applies, with the charset taken from the response headers.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject dataarray) {
                        // pid starts empty, so a reply without pic_id still ends in loadSuccess,
                        // with "" rather than loadFailed.
                        String pid = "";
                        try {
                            String pic_id = dataarray.getString("pic_id");
                            Utils.print(pic_id + "pic_id");
                            pid = pic_id;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.loadSuccess(pid);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, HTTP error statuses and bodies that are not a JSON object end
                // here.
                listener.loadFailed();
            }
        });
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    public void loadCompanyStationData(String tag, OnLoadListener listener) {
        // This runs on the calling thread. An exception from the database read, or from the
        // listener's own loadSuccess, is logged and turned into loadFailed.
        try {
            List<CompanyStationsInfoBean> data = new ArrayList<CompanyStationsInfoBean>();
            data = myDB.loadAllCompanys();
            listener.loadSuccess(data);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            listener.loadFailed();
        }
    }
}
