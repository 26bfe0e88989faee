/*
 * Sends one log message to one of three places: logcat through android.util.Log, a daily file in
 * the app's files/log folder, or the server's log upload endpoint. Each has an overload that takes
 * a Throwable and appends its stack trace. The file and server paths share one line format with a
 * timestamp and a level letter.
 */
package com.galvara.sgj18.module_operation.log;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log 的三种输出：logcat、本地文件（files/log/yyyyMMdd.log）、上传服务器（与崩溃日志同一接口）
 */
public class LogPrint {

    /** 上传接口的 type，崩溃日志用 "0" */
    private static final String UPLOAD_TYPE = "1";

    /**
     * Writes to logcat at the caller's level. No level filtering is done here.
     */
    public static void println(int level, String tag, String msg) {
        android.util.Log.println(level, tag, msg);
    }

    public static void println(int level, String tag, String msg, Throwable throwable) {
        android.util.Log.println(level, tag, withStack(msg, throwable));
    }

    public static void saveLogToFile(int level, String msg) {
        write(level, msg);
    }

    public static void saveLogToFile(int level, String msg, Throwable throwable) {
        write(level, withStack(msg, throwable));
    }

    public static void uploadToServer(int level, String msg) {
        upload(level, msg);
    }

    public static void uploadToServer(int level, String msg, Throwable throwable) {
        upload(level, withStack(msg, throwable));
    }

    private static String withStack(String msg, Throwable throwable) {
        // The stack trace goes on the line after the message, so files and uploads show the
        // message first.
        return msg + "\n" + android.util.Log.getStackTraceString(throwable);
    }

    private static String line(int level, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The level is clamped to 0 to 7 and used as an index into this string. 6 (ERROR) gives
        // 'E', 2 gives 'V', and an out-of-range 9 is clamped to 7 and gives 'A'.
        return time + " " + "??VDIWEA".charAt(Math.max(0, Math.min(7, level))) + " " + msg;
    }

    /**
     * Synchronized so that two threads cannot interleave within a single line they write at the
     * same time.
     */
    private static synchronized void write(int level, String msg) {
        Context context = MyApplication.getContext();
        // If the application context has not been set yet, the message is dropped without any
        // error.
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "log");
        // If the log folder cannot be created, the message is dropped silently as well.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        FileWriter writer = null;
        try {
            // Append mode, and the file name changes each day, so lines written on one date all go
            // to one file.
            writer = new FileWriter(new File(dir, day + ".log"), true);
            writer.write(line(level, msg) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void upload(int level, String msg) {
        // Fire and forget: the call runs asynchronously, and both callbacks are empty, so failed
        // uploads are neither retried nor reported.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .uploadLog(line(level, msg), UPLOAD_TYPE)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }
}
