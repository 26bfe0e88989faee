package com.galvara.sgj18.module_operation.myappllication;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.galvara.sgj18.module_IECM.crash.CrashSenderFactory;
import com.galvara.sgj18.module_IECM.utils.ActivityCollector;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * 应用入口：保存全局 Context，让 ACRA 通过 CrashSenderFactory 上传崩溃日志，向 ActivityCollector 登记 Activity，记下极光推送的注册 id
 */
@ReportsCrashes(reportSenderFactoryClasses = {CrashSenderFactory.class})
public class MyApplication extends Application {

    private static Context context;
    private static RequestQueue requestQueue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 在 onCreate 之前设好：Robolectric 在 onCreate 之前就创建清单里的广播接收器，JPushReceiver 的字段要用它
        context = this;
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityCollector.CALLBACKS);
        // 极光推送的注册 id，登录时随账号发给服务器（LoginModelImpl 读 login.registrationId）
        getSharedPreferences("login", MODE_PRIVATE).edit().putString("registrationId", JPushInterface.getRegistrationID(this)).apply();
    }

    public static Context getContext() {
        return context;
    }

    /** The one Volley queue that every model adds its requests to; its threads live as long as the process. */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
