/*
 * A static logging front end that routes each message by priority. It prints to the console via
 * LogPrint when at or above LogConfig.LogLevel. Then, only if LogConfig.UploadSwitch is on, it
 * saves to file and/or uploads to a server by their own thresholds. The public v/d/i/w/e overloads
 * differ only in priority (2 to 6, matching android.util.Log's VERBOSE through ERROR values) and
 * in whether a Throwable and an isUpLoad flag are passed. Those without the flag pass false.
 */
package com.galvara.sgj18.module_operation.log;

/**
    android.util.Log的包装类 <br/>
    Log：日志的分类 <br/><br/>

    verbose | Log.v() <br/>
    debug | Log.d() <br/>
    info | Log.i() <br/>
    warn | Log.w() <br/>
    error | Log.e() <br/>
 */
public class Log {
    /**
     * Verbose is priority 2. It is the lowest value, so it is the first to be filtered out as
     * thresholds rise.
     */
    public static void v(String tagString, String explainString, Throwable throwable, boolean isUpLoad) {
        println(2, tagString, explainString, throwable, isUpLoad);
    }

    /**
     * With no flag given, isUpLoad is false, so file and server output depend only on the
     * configured levels.
     */
    public static void v(String tagString, String explainString) {
        println(2, tagString, explainString, false);
    }

    public static void v(String tagString, String explainString, boolean isUpLoad) {
        println(2, tagString, explainString, isUpLoad);
    }

    public static void v(String tagString, String explainString, Throwable throwable) {
        println(2, tagString, explainString, throwable, false);
    }

    /**
     * Debug is priority 3.
     */
    public static void d(String tagString, String explainString, Throwable throwable, boolean isUpLoad) {
        println(3, tagString, explainString, throwable, isUpLoad);
    }

    public static void d(String tagString, String explainString) {
        println(3, tagString, explainString, false);
    }

    public static void d(String tagString, String explainString, boolean isUpLoad) {
        println(3, tagString, explainString, isUpLoad);
    }

    public static void d(String tagString, String explainString, Throwable throwable) {
        println(3, tagString, explainString, throwable, false);
    }

    /**
     * Info is priority 4.
     */
    public static void i(String tagString, String explainString, Throwable throwable, boolean isUpLoad) {
        println(4, tagString, explainString, throwable, isUpLoad);
    }

    public static void i(String tagString, String explainString) {
        println(4, tagString, explainString, false);
    }

    public static void i(String tagString, String explainString, boolean isUpLoad) {
        println(4, tagString, explainString, isUpLoad);
    }

    public static void i(String tagString, String explainString, Throwable throwable) {
        println(4, tagString, explainString, throwable, false);
    }

    /**
     * Warn is priority 5.
     */
    public static void w(String tagString, String explainString, Throwable throwable, boolean isUpLoad) {
        println(5, tagString, explainString, throwable, isUpLoad);
    }

    public static void w(String tagString, String explainString) {
        println(5, tagString, explainString, false);
    }

    public static void w(String tagString, String explainString, boolean isUpLoad) {
        println(5, tagString, explainString, isUpLoad);
    }

    public static void w(String tagString, String explainString, Throwable throwable) {
        println(5, tagString, explainString, throwable, false);
    }

    /**
     * Error is priority 6, the highest, so it passes any threshold that lower levels pass.
     */
    public static void e(String tagString, String explainString, Throwable throwable, boolean isUpLoad) {
        println(6, tagString, explainString, throwable, isUpLoad);
    }

    public static void e(String tagString, String explainString) {
        println(6, tagString, explainString, false);
    }

    public static void e(String tagString, String explainString, boolean isUpLoad) {
        println(6, tagString, explainString, isUpLoad);
    }

    public static void e(String tagString, String explainString, Throwable throwable) {
        println(6, tagString, explainString, throwable, false);
    }

    /**
     * Console output and the file/server stages are judged independently, so a message can reach
     * the file or server without being printed, or be printed without being stored.
     */
    private static void println(int flag, String tagString, String explainString, boolean isUpLoad) {

        //检查是否显示日志，与日志显示等级比对
        if (flag >= LogConfig.LogLevel) {
            // If LogLevel were 4, a d() call (3) would skip the console but could still be saved
            // below.
            LogPrint.println(flag, tagString, explainString);
        }

        //检查是否开启日志功能
        if (!LogConfig.UploadSwitch) {
            return;
        }

        // 若该日志指定本地存储则直接进行本地存储
        if (isUpLoad) {
            // 本地存储日志
            LogPrint.saveLogToFile(flag, explainString);
        } else {
            // 对保存到文件比对
            if (flag >= LogConfig.SaveFileLevel) {
                // 本地存储日志
                LogPrint.saveLogToFile(flag, explainString);
            }
            // 对输出到服务器比对
            if (flag >= LogConfig.UploadLevel) {
                // 上传日志
                LogPrint.uploadToServer(flag, explainString);
            }
        }
    }

    /**
     * This has the same routing as the overload above, except that a forced isUpLoad here both
     * saves and uploads the throwable, bypassing both thresholds.
     */
    private static void println(int flag, String tagString, String explainString, Throwable throwable, boolean isUpLoad) {

        //检查是否显示日志，与日志显示等级比对
        if (flag >= LogConfig.LogLevel) {
            // The throwable goes to the console with the message, so its stack trace is printed
            // alongside.
            LogPrint.println(flag, tagString, explainString, throwable);
        }

        //检查是否开启日志功能
        if (!LogConfig.UploadSwitch) {
            return;
        }

        // 若该日志指定本地存储则直接进行本地存储
        if (isUpLoad) {
            // 本地存储日志
            LogPrint.saveLogToFile(flag, explainString, throwable);
            // 上传日志
            LogPrint.uploadToServer(flag, explainString, throwable);
        } else {
            // 对保存到文件比对
            if (flag >= LogConfig.SaveFileLevel) {
                // 本地存储日志
                LogPrint.saveLogToFile(flag, explainString, throwable);
            }
            // 对输出到服务器比对
            if (flag >= LogConfig.UploadLevel) {
                // 上传日志
                LogPrint.uploadToServer(flag, explainString, throwable);
            }
        }
    }

}
