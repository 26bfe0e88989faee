/*
 * Handles JPush broadcasts. Opening a notification starts a screen chosen by the "extrasparam"
 * field of the notification's JSON extras. A received custom message raises a stored push count,
 * which is shown as the launcher badge, and is then routed by its "code" field. The code "3"
 * routing follows JPushGgtReceiver, but it targets AlarmActivityOld and also carries a "url"
 * value. getClassName and isApplicationBroughtToBackground inspect the top activity of the most
 * recent running task to choose between posting EventBus events and opening PushDialogActivity.
 */
package com.galvara.sgj18.module_IECM.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.galvara.sgj18.module_IECM.activity.PushDialogActivity;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivityOld;
import com.galvara.sgj18.module_IECM.view.activity.HomeActivity;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Created when the receiver is instantiated, from MyApplication.getContext() rather than the
     * broadcast context, so that context must already exist. It holds the "num" push count.
     */
    SharedPreferences sp = MyApplication.getContext().getSharedPreferences("push", Context.MODE_PRIVATE);

    @Override
    public void onReceive(Context context, Intent intent) {

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Bundle bundle = intent.getExtras();
            // EXTRA_EXTRA carries the notification's custom payload as a JSON string. If it cannot
            // be parsed, the catch below ends handling and no screen opens.
            String extrasparam = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Utils.print("open--->" + extrasparam);
            try {
                JSONObject jsonObject = new JSONObject(extrasparam);
                if (jsonObject.has("extrasparam")) {

                    String codes = jsonObject.getString("extrasparam");
                    // "3" opens AlarmActivityOld (the alarm screen that reads "id") and passes
                    // "alarmid" as "id" when present; "4" opens HomeActivity; any other value does nothing.
                    if (codes.equals("3")) {
                        Intent intent2 = new Intent(context, AlarmActivityOld.class);
                        // Starting an activity from a receiver's non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (jsonObject.has("alarmid")) {
                            intent2.putExtra("id", jsonObject.getString("alarmid"));

                        }

                        context.startActivity(intent2);
                    } else if (codes.equals("4")) {
                        Intent intent2 = new Intent(context, HomeActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            String msgContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            System.out.println("msgContent---->" + msgContent + "      " + msg_id);

            // Counting happens before parsing, so every received message raises the count,
            // including ones that fail to parse or carry no code. For example, a value of 4 from
            // MyTools.getPushNum() stores and badges 5.
            int num = MyTools.getPushNum() + 1;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("num", num);
            editor.commit();

            // ShortcutBadger sets the launcher icon badge to the new count.
            ShortcutBadger.applyCount(context, num);

            try {
                JSONObject object = new JSONObject(msgContent);
                if (object.has("code")) {
                    String code = object.getString("code");
                    if (code.equals("3")) {
                        String msg = object.getString("msg");
                        // Both "msg" and "url" are read with getString, so a message missing
                        // either one throws here and shows nothing.
                        String url = object.getString("url");
                        if (isApplicationBroughtToBackground(context) == false) {
                            // If AlarmActivityOld is on top, it gets url and msg as two events.
                            // Otherwise the dialog gets msg, with url under the extra "id";
                            // nothing is shown in the background.
                            if (getClassName(context).equals("com.galvara.sgj18.module_IECM.view.activity.AlarmActivityOld")) {
                                // The url event is posted before the msg event, so subscribers
                                // receive them in that order.
                                EventBus.getDefault().post(new FirstEvent("refreshAlarm2", url));
                                EventBus.getDefault().post(new FirstEvent("refreshAlarm", msg));


                            } else {
                                Intent intent2 = new Intent(context, PushDialogActivity.class);
                                intent2.putExtra("msg", msg);
                                intent2.putExtra("id", url);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                context.startActivity(intent2);
                                Utils.print("不是主界面");

                            }
                        }


                    } else if (code.equals("4")) {


                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Returns the class name of the top activity in the most recently run task, or an empty string
     * when the task list is empty. The result is compared against the fixed AlarmActivityOld class
     * name.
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
     * Returns true only when the top task's activity comes from another package. An empty task
     * list returns false, so the app counts as being in the foreground.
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
