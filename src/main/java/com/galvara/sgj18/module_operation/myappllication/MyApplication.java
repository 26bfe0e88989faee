package com.galvara.sgj18.module_operation.myappllication;

import android.app.Application;
import android.content.Context;

import com.galvara.sgj18.module_IECM.crash.CrashSenderFactory;
import com.galvara.sgj18.module_IECM.utils.ActivityCollector;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * 应用入口：保存全局 Context，让 ACRA 通过 CrashSenderFactory 上传崩溃日志，并向 ActivityCollector 登记 Activity
 */
@ReportsCrashes(reportSenderFactoryClasses = {CrashSenderFactory.class})
public class MyApplication extends Application {

    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(ActivityCollector.CALLBACKS);
    }

    public static Context getContext() {
        return context;
    }
}
