/*
 * Static helpers for number and time formatting, network checks and MD5 hashing; none of them
 * keeps state.
 */
package com.galvara.sgj18.module_IECM.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class Utility {

    /**
     * 保留两位小数
     */
    public static String saveTwoPoints(double v) {
        // Rounds with DecimalFormat's default HALF_EVEN mode and always writes two decimals, e.g.
        // 3.14159 gives "3.14" and 0.5 gives "0.50"; the separator follows the default locale.
        return new DecimalFormat("0.00").format(v);
    }

    /**
     * "MM-dd HH:mm" out of a "yyyy-MM-dd HH:mm:ss" time; a shorter time gives what follows the year
     */
    public static String monthDayTime(String time) {
        String t = time.trim();
        // Needs at least 5 characters after trimming or substring throws; a 13-character time
        // keeps characters 5 to 12, a longer one stops at character 15.
        return t.substring(5, Math.min(16, t.length()));
    }

    /**
     * 是否有可用网络
     */
    public static boolean getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the connectivity service or an active network is missing.
        return info != null && info.isConnected();
    }

    /**
     * MD5 小写十六进制
     */
    public static String stringToMD5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff maps a signed byte to 0..255; values below 0x10 get a leading zero so
                // each byte is two digits, e.g. 0x0a gives "0a" and -1 gives "ff".
                if ((b & 0xff) < 0x10) hex.append("0");
                hex.append(Integer.toHexString(b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 or UTF-8 is unavailable.
        return "";
    }
}
