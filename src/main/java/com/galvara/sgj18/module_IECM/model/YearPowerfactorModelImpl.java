/*
 * Fetches a device's yearly power-factor data, its monthly active/reactive power and power-factor
 * values, a station's transformers and a station's incoming lines, then parses the JSON into
 * beans. Each loader calls listener.loading() first and ends with loadCompleted or loadFailed. The
 * first three loaders queue Volley requests on the shared queue from MyApplication. loadZBData
 * uses a Retrofit service from RetrofitManager. The two fields are reused by every call and
 * cleared when each response arrives, so listeners receive the same object or list instance each
 * time.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.TransfInfoBean;
import com.galvara.sgj18.module_IECM.bean.YearLinechartPowerfactorBean1;
import com.galvara.sgj18.module_IECM.bean.YearPowerfactorPermonthBean;
import com.galvara.sgj18.module_IECM.bean.ZhuBeiInfoBean;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class YearPowerfactorModelImpl implements IYearPowerfactorModel {
    /**
     * Reused for every loadYearLinechartData call, and its month list is cleared when each
     * response arrives, so a listener that keeps this reference will see it change on the next
     * load.
     */
    private YearLinechartPowerfactorBean1 yearPowerfactorData=new YearLinechartPowerfactorBean1();
    /**
     * Shared by all loadYearData calls in the same way. It is never replaced, only cleared and
     * refilled, so the list passed to loadCompleted is the same instance each time.
     */
    private List<YearPowerfactorPermonthBean> yearPerMonDataList=new ArrayList<YearPowerfactorPermonthBean>();

    @Override
    public void loadYearLinechartData(String devId, String time,final OnLineChartDataCompletedListener listener) {
        // Fires synchronously before the request is queued, so the caller always sees loading
        // before any result or failure.
        listener.loading();

        //请求
        RequestQueue mRequestQueue = MyApplication.getRequestQueue();
        // Only the cos series is requested here. The response is read as a JSON array whose first
        // element holds a data array.
        String url = Constants.URL + "rest/Aonline/GetEnergy_DMY?selectedDev=[{\"dev_id\":"+devId+",\"stdcode\":\"cos\"}]&seltime=" + time+ "&type=2";

        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                yearPowerfactorData.getMonthPowerfactors().clear();//每次请求清空list，防止数据累加

//         2   把请求结果传递出去-json分解和赋值，通知回调

                try {
                    // Only element 0 is read. If it or its data key is missing, the JSONException
                    // is printed and the list stays empty, but loadCompleted below still runs.
                    JSONArray array=response.getJSONObject(0).getJSONArray("data");

                    //最多取12个月
                    int num=array.length()>12?12:array.length();

                    // The month count is capped at 12. For example, a data array of 15 entries
                    // yields 12 values and one of 7 yields 7.
                    for (int i=0;i<num; i++) {
                        yearPowerfactorData.getMonthPowerfactors().add((String)array.get(i));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Reached after parse errors too, so this call only means the HTTP request
                // returned, not that months were found.
                listener.loadCompleted(yearPowerfactorData);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley network and HTTP errors end here, and no data is delivered.
                listener.loadFailed();
            }
        });
        mRequestQueue.add(jsonArrayRequest);
    }

    @Override
    public void loadYearData(String devId, String time, final OnYearDataCompletedListener listener) {

        listener.loading();

        //2) 请求
        RequestQueue mRequestQueue= MyApplication.getRequestQueue();

        // Three series are requested for the same device, in the order P, Q, cos. The parser below
        // relies on that order: index 0 is active power, 1 is reactive power and 2 is power
        // factor.
        String url=Constants.URL + "rest/Aonline/GetEnergy_DMY?selectedDev=[{\"dev_id\":"+devId+",\"stdcode\":\"P\"},{\"dev_id\":"+devId+",\"stdcode\":\"Q\"},{\"dev_id\":"+devId+",\"stdcode\":\"cos\"}]&seltime="+time+"&type=2";
        Utils.print(url);

        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                yearPerMonDataList.clear();//每次刷新清空

                try {//获取有功数
                    // The month count comes from the P series alone. Arrays 2 and 3 are indexed
                    // with the same i, so if one is shorter, getString throws and the list keeps
                    // only the months built before it.
                    int totalNums=response.getJSONObject(0).getJSONArray("data").length();

                    JSONArray array1 = response.getJSONObject(0).getJSONArray("data");

                    JSONArray array2 = response.getJSONObject(1).getJSONArray("data");
                    JSONArray array3 = response.getJSONObject(2).getJSONArray("data");

                    //最多取12个月
                    for (int i = 0; i <(totalNums>12?12:totalNums); i++) {

                        YearPowerfactorPermonthBean bean=new YearPowerfactorPermonthBean();

                        // Labels come from the position, not from the response: i=0 gives 1月 and
                        // i=11 gives 12月.
                        bean.setMonth((i+1)+"月");
                        bean.setTotalActivePower(array1.getString(i));

                        bean.setTotalReactivePower(array2.getString(i));

                        bean.setPowerfactor(array3.getString(i));

                        yearPerMonDataList.add(bean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Also called after a parse error, carrying whatever months were added before the
                // exception.
                listener.loadCompleted(yearPerMonDataList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.loadFailed();
            }
        });
        mRequestQueue.add(jsonArrayRequest);
    }


    @Override
    public void loadTransfData(long stationId, final OnTransfDataCompletedListener listener) {
        //1)请求开始，通知页面开启loading mDiadlog
        listener.loading();

        //2)发起请求
        RequestQueue mRequestQueue=MyApplication.getRequestQueue();
        // Created per call and captured by the callback, so each request fills its own list,
        // unlike the two shared fields.
        List<TransfInfoBean> list=new ArrayList<>();
        // The response here is a single JSON object, not an array.
        String url=Constants.URL + "rest/Aonline/getTransforMsg?subid="+stationId;
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Utils.print("进线--"+response.toString());
//                3)请求到结果，解析数据并赋值到bean,加入list

                try {
                    // Transformers come from msg.sonlist. Each item needs deviceid, name and both
                    // near_resource id/name pairs; a missing key throws, and the remaining items
                    // are skipped.
                    JSONArray array=response.getJSONObject("msg").getJSONArray("sonlist");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o= array.getJSONObject(i);
                        TransfInfoBean bean=new TransfInfoBean();

                        bean.setTransfId(o.getLong("deviceid"));
                        bean.setTransfName(o.getString("name"));

                        bean.setNearResource1Id(o.getString("near_resource1_id"));
                        bean.setNearResource1Name(o.getString("near_resource1_name"));

                        bean.setNearResource2Id(o.getString("near_resource2_id"));
                        bean.setNearResource2Name(o.getString("near_resource2_name"));
                        list.add(bean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //4）通知加载完成

                listener.loadCompleted(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.loadFailed();
            }
        }){
            //按UTF-8解析响应内容
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // The body bytes are decoded as UTF-8 whatever charset the headers declare, and
                // cache headers are kept. A decode or JSON error becomes a ParseError, which
                // Volley sends to the error listener, so loadFailed runs instead of onResponse.
                Response resp = null;
                try {
                    String jsonStr = new String(response.data, "UTF-8");
                    JSONObject resJo = new JSONObject(jsonStr);
                    resp = Response.success(resJo, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    resp = Response.error(new ParseError(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    resp = Response.error(new ParseError(e));
                }
                return resp;
            }

        };

        mRequestQueue.add(jsonObjectRequest);
    }


    @Override
    public void loadZBData(long stationId, final OnZBDataCompletedListener listener) {

        // Unlike the other loaders, this goes through Retrofit's getLine with the station id as a
        // string plus the fixed arguments 160 and 进线.
        listener.loading();
        //请求
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getLine(stationId+"","160","进线")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                        // Each path ends in exactly one listener call: a null body (which Retrofit
                        // also gives for non-2xx replies), a code other than "1" and a JSON error
                        // all report loadFailed.
                        if(response.body()!=null){

                                Utils.print("进线数据"+response.body().toString());

                                try {
                                    //解析Json,封装bean类存储
                                    JSONObject object=new JSONObject(response.body().toString());
                                    // Only a code of "1" builds the list, and the names are read
                                    // from the msg array.
                                    if(object.getString("code").equals("1")){

                                        List<ZhuBeiInfoBean> listZhubei=new ArrayList<ZhuBeiInfoBean>();
                                        JSONArray arrays=object.getJSONArray("msg");
                                        for (int i = 0; i < arrays.length(); i++) {
                                            JSONObject o= arrays.getJSONObject(i);
                                            ZhuBeiInfoBean bean=new ZhuBeiInfoBean();

                                            bean.setZhubeiId(o.getLong("deviceid"));
                                            bean.setZhubeiName(o.getString("name"));

                                            listZhubei.add(bean);
                                        }

                                        listener.loadCompleted(listZhubei);
                                  } else {
                                        listener.loadFailed();
                                  }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.loadFailed();
                                }
                            } else {
                                listener.loadFailed();
                            }



                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Transport failures such as no connection or a timeout arrive here rather
                        // than in onResponse.
                        listener.loadFailed();
                    }
                });
    }

}
