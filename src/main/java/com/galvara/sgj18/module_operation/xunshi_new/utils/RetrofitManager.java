/*
 * Holds one lazily built Retrofit client that uses Constants.URL as its base URL and Gson for
 * response bodies. createReq turns an API interface into a callable implementation.
 */
package com.galvara.sgj18.module_operation.xunshi_new.utils;

import android.os.Handler;
import android.os.Looper;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，所有接口都以 Constants.URL 为根地址
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程执行（Retrofit 只在 Dalvik 上默认如此，Robolectric 的 JVM 上不会）
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Synchronized so that two threads asking at the same time cannot each build a client.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Builds a new proxy on every call, but all proxies share this one Retrofit client, with its
     * base URL, converter and main-thread callbacks.
     */
    public <T> T createReq(Class<T> service) {
        return retrofit.create(service);
    }
}
