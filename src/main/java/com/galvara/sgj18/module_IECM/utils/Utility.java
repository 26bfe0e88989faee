package com.galvara.sgj18.module_IECM.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

public class Utility {

    /**
     * 保留两位小数
     */
    public static String saveTwoPoints(double v) {
        return new DecimalFormat("0.00").format(v);
    }

    /**
     * 是否有可用网络
     */
    public static boolean getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
