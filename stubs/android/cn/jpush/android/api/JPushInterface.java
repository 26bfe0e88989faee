// Stand-in for JPush's JPushInterface (not served by any registry): there is no push service here, so the alias
// and a registration id made once per install (random UUID based) are kept locally, in the SharedPreferences
// file "jpush_local" under the keys "alias" and "registration_id". The action and extra names are those the
// app's receivers compare with.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_local";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the alias and tells the callback (code 0) from the main looper. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    /** This install's registration id, made on first use. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
