package com.galvara.sgj18.module_operation.log;

/**
 * Log 的开关与等级，等级与 android.util.Log 相同（2 VERBOSE … 6 ERROR）
 */
public class LogConfig {
    /** 不低于此等级的日志打印到 logcat */
    public static int LogLevel = android.util.Log.VERBOSE;
    /** 关闭时不存文件也不上传 */
    public static boolean UploadSwitch = false;
    /** Log 用它决定是否上传 */
    public static int UploadLevel = android.util.Log.ERROR;
    /** Log 用它决定是否存文件 */
    public static int SaveFileLevel = android.util.Log.ERROR;
}
