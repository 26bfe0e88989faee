/*
 * Sends one password change request and reports the outcome through the listener's loadSucc or
 * loadFailed. Every reply path, including a null body, a code other than "1", unreadable JSON and
 * a network failure, ends in exactly one of these calls. The callback runs asynchronously, so the
 * caller must wait for the listener rather than the return of loadChangepwInfo.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.User;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码：user 带账号和新密码的 MD5；原密码取登录时保存的 MD5，一起提交到 updatepwd_phone。
 * 返回 code "1" 为成功。
 */
public class PersonalCenterChangepwModelImpl implements IPersonalCenterChangepwModel {

    @Override
    public void loadChangepwInfo(User user, final OnloadListener onLoadListener) {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .modifyPassword(user.getUsercode(), MyTools.getPwd(), user.getPassword())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit gives a null body for a non-2xx reply, which counts as a
                        // failure.
                        if (response.body() == null) {
                            onLoadListener.loadFailed();
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            // A reply without a "code" key throws JSONException and is also
                            // reported as failure.
                            if (new JSONObject(response.body().toString()).getString("code").equals("1")) {
                                onLoadListener.loadSucc();
                            } else {
                                onLoadListener.loadFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onLoadListener.loadFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Covers connection errors and a response body that cannot be parsed.
                        onLoadListener.loadFailed();
                    }
                });
    }
}
