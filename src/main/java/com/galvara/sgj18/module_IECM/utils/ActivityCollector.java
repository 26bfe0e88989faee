/*
 * Tracks live activities through lifecycle callbacks so that finishAll can close them all at once.
 * The list stays empty until CALLBACKS is registered with the Application.
 */
package com.galvara.sgj18.module_IECM.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity（MyApplication 注册 CALLBACKS），finishAll 全部关闭
 */
public class ActivityCollector {

    /**
     * Holds each activity from its onActivityCreated until its onActivityDestroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public static void finishAll() {
        // Loops over a copy because a finished activity is later removed from the list by
        // onActivityDestroyed. Activities already finishing are skipped, so finish is not
        // requested twice.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
