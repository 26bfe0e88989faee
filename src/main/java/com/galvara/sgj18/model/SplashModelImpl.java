/*
 * Implements the splash model on two HTTP stacks: Retrofit calls built from ApiService fetch the
 * version data and the user's company list, and a FinalHttp client downloads the APK to a file
 * path. Each method starts its request and returns at once, and results arrive later on the
 * listener passed in. Version data is handed over as raw JSON text, while company data is parsed
 * here into company beans that each hold their station beans. A null response body or a transport
 * failure is reported as failure, and for company data so is a JSON parse error.
 */
package com.galvara.sgj18.model;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashModelImpl implements ISplashModel {

    /**
     * Passes the response body unparsed, as its JSON string, so the caller decides how to read the
     * version fields; an empty body counts as failure just like a network error.
     */
    @Override
    public void getAppVersion(String channel, String hptyp,final OnGetAppVersionListener listener) {

        RetrofitManager.getInstance().createReq(ApiService.class).getAppVersion(channel,hptyp)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body()==null){
                            listener.onFailure();
                        }else {
                            Utils.print(response.body().toString());
                            listener.onSuccess(response.body().toString());
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Each download builds a new FinalHttp client, and its callback events are forwarded to the
     * listener as start, progress, then success or failure.
     */
    @Override
    public void downloadApk(String url, String path, final OnDownloadApkListener listener) {
        FinalHttp http = new FinalHttp();
        http.download(url, path, new AjaxCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
                listener.onStart();
            }
            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                listener.loading(count,current);
            }
            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                listener.onSuccess(file);
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Utils.print(strMsg);
                listener.onFailure();
            }
        });
    }
    /**
     * Requests the companies for the user id from MyTools and builds one CompanyStationsInfoBean
     * per entry of the response's msg array.
     */
    @Override
    public void loadComData(final OnLoadListener listener) {
        RetrofitManager.getInstance().createReq(ApiService.class).getComInfo(MyTools.getUserId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body()==null){
                            listener.loadFailed();
                        }else {
                            Utils.print(response.body().toString());
                            try {
                                List<CompanyStationsInfoBean> data=new ArrayList<>();
                                // Reparses the Gson body with org.json. The expected shape is msg:
                                // [ {resourceid, name, sonlist: [ {resourceid, name,
                                // resource_type_id} ]} ], and a missing key or a wrong type throws
                                // JSONException, which fails the whole load.
                                JSONObject object=new JSONObject(response.body().toString());
                                JSONArray jsonArray=object.getJSONArray("msg");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    CompanyStationsInfoBean companyStationsInfoBean=new CompanyStationsInfoBean();
                                    long cid=jsonObject.getLong("resourceid");
                                    String cname=jsonObject.getString("name");
                                    companyStationsInfoBean.setCID(cid);
                                    companyStationsInfoBean.setCName(cname);

                                    // Each station copies its parent company's id and name, so a
                                    // station bean on its own identifies its company.
                                    JSONArray jsonArray1=jsonObject.getJSONArray("sonlist");
                                    List<StationInfoBean> stations=new ArrayList<>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        StationInfoBean stationInfoBean=new StationInfoBean();
                                        JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                        stationInfoBean.setID(jsonObject2.getLong("resourceid"));
                                        stationInfoBean.setName(jsonObject2.getString("name"));
                                        stationInfoBean.setResource_type_id(jsonObject2.getString("resource_type_id"));
                                        stationInfoBean.setCID(cid);
                                        stationInfoBean.setCName(cname);
                                        stations.add(stationInfoBean);
                                    }
                                    companyStationsInfoBean.setStations(stations);
                                    data.add(companyStationsInfoBean);
                                }
                                // Success is reported only after every company and station has
                                // parsed; an empty msg array yields an empty list, not a failure.
                                listener.loadSuccess(data);
                            } catch (JSONException e) {
                                listener.loadFailed();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
    }
}
