/*
 * Posts a progress-style notification under id 0 that reopens the app when tapped.
 * setUpNotification fills the public manager and builder fields, which stay set for later updates
 * to that notification.
 */
package com.galvara.sgj18.module_operation.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galvara.sgj18.R;

public class MyNotification {

    public NotificationManager manager;
    public NotificationCompat.Builder builder;
    public Notification notification;

    public void setUpNotification(Context context, String text, int progress) {

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.pic_sgj_logo)
                .setContentTitle(text)
                .setContentText(String.valueOf(progress));


        builder.setAutoCancel(true);//设置自动清除
        // Max 100, current 0, determinate: the bar starts empty whatever progress is passed, since
        // progress only appears as the content text.
        builder.setProgress(100, 0, false);
        //默认点击通知后要跳转的软件
        builder.setContentIntent(getDefalutIntent(context, PendingIntent.FLAG_CANCEL_CURRENT));

        manager.notify(0, builder.build());//build()要和notify()对应

    }

    /**
     * 通知栏默认点击跳转得Intent
     *
     * @param flags
     * @return
     */
    public PendingIntent getDefalutIntent(Context context, int flags) {
        // If the package has no launchable activity, falls back to a bare intent limited to this
        // package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        // Request code 1 is fixed, so with FLAG_CANCEL_CURRENT each call cancels any earlier
        // pending intent that matches this one before creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, flags);
        return pendingIntent;
    }

}
