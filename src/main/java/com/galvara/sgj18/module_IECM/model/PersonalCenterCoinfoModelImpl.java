/*
 * Loads a company's profile and summary figures from one Volley GET and reads the company and
 * station list from the local database. loadData fills one CoinfoBean inside the response
 * listener. Once a reply has parsed as JSON, it passes that bean to loadSuccess even if some
 * fields were missing; only transport, HTTP or parse errors reach loadFailed.
 * loadCompanyStationData is synchronous: it calls loading(), reads the database, then calls
 * loadCompleted or loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvara.sgj18.module_IECM.bean.CoinfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterCoinfoModelImpl implements IPersonalCenterCoinfoModel {
    private MyDB myDB;

    public PersonalCenterCoinfoModelImpl() {
        myDB = MyDB.getInstance(MyApplication.getContext());
    }

    @Override
    public void loadData(String companyId, final OnLoadDataListener listener) {
        // Unlike loadCompanyStationData, this method never calls listener.loading(). A new
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // companyId becomes the company_id query parameter, e.g. company_id=7.
        String url = Constants.URL + "rest/EHChartService_Phone/company_property?company_id=" + companyId;
        // The bean is created before the request and captured by the listener, so each call fills
        // its own bean.
        final CoinfoBean data = new CoinfoBean();
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Utils.print(jsonObject.toString());
                        try {
                            // The setters run in order and a missing key stops the rest. If "area"
                            // is absent, name, city and establish_date are set, and every later
                            // field keeps the bean's initial value.
                            data.setCompanyName(jsonObject.getString("name"));
                            data.setCity(jsonObject.getString("city"));
                            data.setEstDate(jsonObject.getString("establish_date"));
                            data.setArea(jsonObject.getString("area"));
                            data.setPersonNum(jsonObject.getString("employee_count"));
                            data.setProperty(jsonObject.getString("company_nature"));
                            data.setRegisterCapital(jsonObject.getString("register_funds"));
                            data.setStockCode(jsonObject.getString("stock_code"));
                            data.setTotalAlarms(jsonObject.getString("total_alarm_count"));
                            data.setUndisposeAlarms(jsonObject.getString("unprocess_alarm_count"));
                            data.setUnconfirmAlarms(jsonObject.getString("unconfirm_alarm_count"));
                            data.setEnergy(jsonObject.getString("dd"));
                            data.setPower(jsonObject.getString("p"));
                            data.setTransfNum(jsonObject.getString("vol_trans_count"));
                            data.setMonitorsitesNum(jsonObject.getString("monitor_count"));
                            data.setUsingID(jsonObject.getString("user_number"));
                            data.setContractCapac(jsonObject.getString("contract_capacity"));
                            data.setConsumeCapac(jsonObject.getString("run_compacity"));
                            data.setElec_manager(jsonObject.getString("elec_manager"));
                            data.setPhone(jsonObject.getString("responser_tel"));
                            data.setElec_responser(jsonObject.getString("elec_responser"));
                        } catch (JSONException e) {
                            // The error is only printed; loadSuccess below still runs with the
                            // partly filled bean.
                            e.printStackTrace();
                        }
                        listener.loadSuccess(data);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, HTTP error statuses and the ParseError built below are the only
                // paths to loadFailed.
                listener.loadFailed();
            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> result = null;
                try {
                    JSONObject json = new JSONObject(new String(response.data, "UTF-8"));
                    result = Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure and a JSON failure both become a ParseError and go to
                    // the error listener.
                    result = Response.error(new ParseError(e));
                } catch (JSONException je) {
                    je.printStackTrace();
                    result = Response.error(new ParseError(je));
                }
                return result;
            }
        };
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    public void loadCompanyStationData(OnCSDataCompletedListener listener) {
        // loading() comes before the database read, which runs on the calling thread.
        listener.loading();
        try {
            List<CompanyStationsInfoBean> data = myDB.loadAllCompanys();

            // This call sits inside the try, so an exception thrown by the listener is also logged
            // and followed by loadFailed.
            listener.loadCompleted(data);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" before logging.
            Log.e("Error", String.valueOf(e.getMessage()));
            listener.loadFailed();
        }
    }

}
