/*
 * Handles push broadcasts from the JPush SDK. Opening a notification starts AlarmActivity, and a
 * received custom message is parsed as JSON and routed by its fields. The message string is parsed
 * twice in separate try blocks, so a "code" of "3" and a "marker" of "1" in one message both take
 * effect, and a JSONException in the first block does not stop the second. Routing depends on
 * isApplicationBroughtToBackground and getClassName, which both read the top activity of the most
 * recent running task. Shared preferences are the only state this class writes.
 */
package com.galvara.sgj18.module_IECM.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.PushDialogActivity;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivity;
import com.galvara.sgj18.module_IECM.view.activity.HomeActivity;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushGgtReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Intent intent2 = new Intent(context, AlarmActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent2);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            String msgContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            System.out.println("msgContent---->" + msgContent);

            try {
                JSONObject object = new JSONObject(msgContent);
                if (object.has("code")) {
                    String marker = object.getString("code");
                    if (marker.equals("3")) {
                        // getString throws JSONException when "msg" is missing, which ends this
                        // block but still lets the marker block below run.
                        String msg = object.getString("msg");
                        // Only a foreground app reacts to code "3"; while the app is in the
                        // background this block drops the message.
                        if (isApplicationBroughtToBackground(context) == false) {
                            // If the alarm screen is already on top, it is refreshed through
                            // EventBus with the message text instead of having a dialog opened
                            // over it. Any other screen of this app gets PushDialogActivity with
                            // the text under "msg".
                            if (getClassName(context).equals("com.galvara.sgj18.module_IECM.view.activity.AlarmActivity")) {
                                EventBus.getDefault().post(new FirstEvent("refreshAlarm", msg));


                            } else {
                                Intent intent2 = new Intent(context, PushDialogActivity.class);
                                intent2.putExtra("msg", msg);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                context.startActivity(intent2);
                                Utils.print("不是主界面");

                            }
                        }


                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                JSONObject object = new JSONObject(msgContent);
                if (object.has("marker")) {
                    String marker = object.optString("marker");
                    if (marker.equals("1")) {


                        // In the background the user is alerted with a system notification and a
                        // preference flag. In the foreground this branch only logs whether a fixed
                        // class name is on top.
                        if (isApplicationBroughtToBackground(context) == true) {
                            System.out.println("后台");

                            Intent intent2 = new Intent(context, HomeActivity.class);

                            // CLEAR_TOP brings an existing HomeActivity forward by finishing the
                            // activities above it in its task.
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            PendingIntent pi = PendingIntent.getActivity(context, 0, intent2, 0);

                            final int BASE = 1000;
                            // The id is fixed at 1000, so each new notification replaces the
                            // previous one instead of stacking.
                            int notifyId = BASE;
                            NotificationManager mNotificationManager =
                                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


                            android.support.v4.app.NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context);

                            // The same fixed text serves as title and ticker. DEFAULT_VIBRATE
                            // makes the notification itself vibrate with the system default
                            // pattern.
                            mBuilder.setContentTitle("您有一个来自购购通的订单")

                                    .setContentIntent(pi)

                                    .setTicker("您有一个来自购购通的订单")
                                    .setWhen(System.currentTimeMillis())
                                    .setOngoing(false)
                                    .setDefaults(Notification.DEFAULT_VIBRATE)
                                    .setSmallIcon(R.drawable.logo);

                            Notification notification = mBuilder.build();
                            mNotificationManager.notify(notifyId, notification);

                            final SharedPreferences.Editor sPreferencesEditor = context.getApplicationContext().getSharedPreferences(
                                    "JPushInfo", 0).edit();
                            // Marks in "JPushInfo" that a notification was posted while the app
                            // was in the background. commit writes synchronously before the
                            // receiver returns.
                            sPreferencesEditor.putString("JPush", "yes");
                            sPreferencesEditor.commit();

                        } else {


                            if (getClassName(context).equals("com.m.ljwj.MainActivity")) {
                                Utils.print("是主界面");

                            } else {
                                Utils.print("不是主界面");
                            }

                        }


                        // Runs for marker "1" in both the foreground and background cases, so a
                        // background notification vibrates through DEFAULT_VIBRATE and also
                        // through this pattern.
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        long[] pattern = {100, 400, 100, 400};
                        // The array alternates off and on times in milliseconds: wait 100, buzz
                        // 400, wait 100, buzz 400. A repeat index of -1 plays it once.
                        vibrator.vibrate(pattern, -1);
                        final SharedPreferences.Editor sPreferencesEditor = context.getApplicationContext().getSharedPreferences(
                                "jpush", 0).edit();
                        // The raw message string, not the parsed object, is stored under
                        // "push_content" and overwrites the previous message.
                        sPreferencesEditor.putString("push_content", msgContent);
                        sPreferencesEditor.commit();

                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Returns the fully qualified class name of the top activity in the most recently run task, or
     * an empty string when no task is reported. Callers compare the result against fixed class
     * names.
     */
    public String getClassName(Context context) {

        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
        if (taskInfo.isEmpty()) {
            return "";
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        String className = componentInfo.getClassName();

        return className;
    }

    /**
     * Returns true only when the top task's activity belongs to another package. An empty task
     * list yields false, so the app is then treated as being in the foreground.
     */
    public static boolean isApplicationBroughtToBackground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
