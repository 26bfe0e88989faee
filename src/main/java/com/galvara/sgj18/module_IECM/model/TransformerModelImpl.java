/*
 * Loads a station's transformer capacity figures over Volley and the list of company stations from
 * the local database, delivering both through listeners. loadData fills a TransformerBean owned by
 * the instance and clears its capacity list on each response, so entries from earlier calls do not
 * pile up. loadCompanyStationData reads MyDB synchronously on the calling thread and reports its
 * result before returning.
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
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransformerBean;
import com.galvara.sgj18.module_IECM.bean.TransformerCapacityBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransformerModelImpl implements ITransformerModel {
    private MyDB myDB;
    /**
     * Shared result bean; each response rewrites it, and the listener receives this same reference
     * every time.
     */
    private TransformerBean data;

    public TransformerModelImpl() {
        myDB = MyDB.getInstance(MyApplication.getContext());
        data = new TransformerBean();
    }

    /**
     * 加载变压器的容量数据(1.总变压器数量 2.总容量 3.各变压器容量信息)
     * @param stationData 站点数据
     * @param listener 容量数据加载完成监听器 (传递数据:TransformerBean)
     */
    @Override
    public void loadData(StationInfoBean stationData, final OnCompletedListener listener) {
        // No loading() call is made before this request.
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // The id comes from stationData.getID(), so stationData must be non-null; e.g. ID 7 gives
        // ...getTransforMsg?subid=7.
        String url = Constants.URL + "rest/Aonline/getTransforMsg?subid=" + stationData.getID();
        // A null request body makes this constructor send a GET.
        JsonObjectRequest jsonObject = new JsonObjectRequest(
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before parsing, so after a failed parse the list holds only this
                        // response's entries or none, while the count and total may still hold
                        // earlier values.
                        data.getTransfCaps().clear();
                        try {
                            JSONObject msg = response.getJSONObject("msg");
                            // Numbers are stored as text by string concatenation, e.g.
                            // maintransformernum 3 gives "3" and totalcapacity 1250 gives
                            // "1250.0", because getDouble yields a double.
                            data.setPrimaryTransfCounts("" + msg.getInt("maintransformernum"));
                            data.setPrimaryTransfCap("" + msg.getDouble("totalcapacity"));
                            List<TransformerCapacityBean> list = data.getTransfCaps();
                            JSONArray arr = msg.getJSONArray("sonlist");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject json = arr.getJSONObject(i);
                                TransformerCapacityBean item = new TransformerCapacityBean();
                                item.setTransfDesp(json.getString("name"));
                                // Rated power is likewise turned into text through getDouble, so
                                // 400 becomes "400.0".
                                item.setTransCap("" + json.getDouble("RATED_POWER"));
                                list.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.loadFailed();
                            return;
                        }
                        // Completion is reported only when parsing finishes; a parse error reports
                        // loadFailed instead.
                        listener.loadCompleted(data);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and ParseErrors from parseNetworkResponse both arrive
                        // here.
                        listener.loadFailed();
                    }
                }

        ){
            //解决 中文乱码 问题
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                Response<JSONObject> parsed;
                try {
                    // Decodes the body as UTF-8 whatever charset the headers give; failures become
                    // a ParseError and reach the ErrorListener.
                    JSONObject jsonObject = new JSONObject(new String(response.data,"UTF-8"));
                    parsed = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    parsed = Response.error(new ParseError(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsed = Response.error(new ParseError(e));
                }
                return parsed;
            }
        };
        mRequestQueue.add(jsonObject);
    }

    /**
     * 加载所有主公司站点信息
     * @param listener 加载监听器
     */
    @Override
    public void loadCompanyStationData(IEnergyUsingInfoModel.OnCSDataCompletedListener listener) {
        listener.loading();
        try {
            // Any exception from the database read, including a runtime one, is caught below;
            // String.valueOf keeps a null message from breaking the log call.
            List<CompanyStationsInfoBean> stationLst = myDB.loadAllCompanys();
            listener.loadCompleted(stationLst);
        }catch (Exception e){
            Log.e("Error",String.valueOf(e.getMessage()));
            listener.loadFailed();
        }
    }
}
