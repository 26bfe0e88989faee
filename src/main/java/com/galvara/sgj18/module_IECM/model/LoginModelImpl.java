/*
 * Implements ILoginModel with two HTTP requests made through an ApiService obtained from
 * RetrofitManager. login sends the user code, the password and a stored registrationId. On a
 * response whose code is "1" it hands the listener a LoginInfoBean holding the user code and
 * msg.user_id. loadData needs a bean carrying a user_id, such as the one login produces, and
 * rebuilds the shared data field as a company list with nested stations. Both methods signal
 * loading before queueing the request, and every response path ends in a success or failure
 * callback.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.LoginInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModelImpl implements ILoginModel {
    /**
     * Belongs to this instance and is reused by every loadData call. The same list object is
     * passed to loadSuccess and cleared on the next response, so a listener keeping that reference
     * sees it emptied.
     */
    private List<CompanyStationsInfoBean> data=new ArrayList<>();

    @Override
    public void login(final    User user, final onLoginListener loginListener) {
        loginListener.loading();
        // registrationId is read from the "login" prefs and sent along with the credentials.
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // enqueue runs the request asynchronously and calls onResponse or onFailure later, so
        // login returns before any result arrives.
        RetrofitManager.getInstance().createReq(ApiService.class).login(user.getUsercode(),user.getPassword(),sp.getString("registrationId",""))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Retrofit leaves body null for unsuccessful HTTP statuses, so both error
                    // statuses and empty bodies end in loginFailed.
                    if(response.body()==null){
                        loginListener.loginFailed();
                    }else{
                        Utils.print(response.body().toString());
                        try {
                            // The Gson object is turned back into text and reparsed with org.json;
                            // any missing key or wrong type raises JSONException, which leads to
                            // loginFailed.
                            JSONObject object=new JSONObject(response.body().toString());
                            // Only code "1" counts as success; any other value, such as "0", goes
                            // to loginFailed.
                            if(object.getString("code").equals("1")) {  //登录返回正常
                                LoginInfoBean bean=new LoginInfoBean();
                                // user_id is read from the nested msg object; if msg is not an
                                // object or lacks user_id, the JSONException path reports
                                // loginFailed instead.
                                String userId=object.getJSONObject("msg").getString("user_id");
                                // The user code is copied from the request's User, not from the
                                // response.
                                bean.setUsercode(user.getUsercode());
                                bean.setUser_id(userId);
                                loginListener.loginSuccess(bean);
                            }else{ //登录失败
                                loginListener.loginFailed();
                            }
                        } catch (JSONException e) {
                            loginListener.loginFailed();
                            e.printStackTrace();
                        }

                    }


                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport errors also report loginFailed, so the listener cannot tell
                        // network failures from rejected credentials.
                        loginListener.loginFailed();
                    }
                });
    }

    @Override
    public void loadData(LoginInfoBean bean, OnLoadListener listener) {
        listener.loading();
        String url=Constants.URL + "rest/Aonline/getcom_user?userid="+bean.getUser_id();
        Utils.print(url);
        RetrofitManager.getInstance().createReq(ApiService.class).getComInfo(bean.getUser_id())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Clearing happens on every response, before the null check, so a null
                        // body also leaves data empty.
                        data.clear();
                        if(response.body()==null){
                            listener.loadFailed();
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object=new JSONObject(response.body().toString());
                            // msg must be an array of companies. Each company's resourceid and
                            // name become CID and CName, and its sonlist array becomes its
                            // stations.
                            JSONArray jsonArray=object.getJSONArray("msg");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                CompanyStationsInfoBean companyStationsInfoBean=new CompanyStationsInfoBean();
                                long cid=jsonObject1.getLong("resourceid");
                                String cname=jsonObject1.getString("name");
                                companyStationsInfoBean.setCID(cid);
                                companyStationsInfoBean.setCName(cname);
                                // A company whose sonlist is empty is still added, with an empty
                                // stations list; a missing sonlist throws and fails the whole
                                // load.
                                JSONArray jsonArray1=jsonObject1.getJSONArray("sonlist");
                                List<StationInfoBean> stations=new ArrayList<>();
                                for(int j=0;j<jsonArray1.length();j++){
                                    StationInfoBean stationInfoBean=new StationInfoBean();
                                    JSONObject jsonObject2=jsonArray1.getJSONObject(j);
                                    stationInfoBean.setID(jsonObject2.getLong("resourceid"));
                                    stationInfoBean.setName(jsonObject2.getString("name"));
                                    stationInfoBean.setResource_type_id(jsonObject2.getString("resource_type_id"));
                                    // Each station copies its parent's CID and CName. For msg
                                    // [{resourceid:5, name:"A", sonlist:[{resourceid:9, ...}]}],
                                    // data ends up with one company of CID 5 whose single station
                                    // has ID 9 and CID 5.
                                    stationInfoBean.setCID(cid);
                                    stationInfoBean.setCName(cname);
                                    stations.add(stationInfoBean);
                                }
                                    companyStationsInfoBean.setStations(stations);
                                data.add(companyStationsInfoBean);
                            }
                            // Passes the shared data list itself, not a copy.
                            listener.loadSuccess(data);

                        } catch (JSONException e) {
                            // A parse error partway through the loop leaves data holding the
                            // companies built so far, yet only loadFailed is reported.
                            listener.loadFailed();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // data is not cleared on transport failure, so it keeps the previous
                        // load's companies.
                        listener.loadFailed();
                    }
                });
    }
}
