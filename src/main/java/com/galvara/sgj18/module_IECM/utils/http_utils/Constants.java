/*
 * Holds the fixed strings the app uses to reach its back end. There is one base URL, chosen from
 * the sgj.url system property or a default, and many endpoint addresses formed by appending REST
 * paths to it. It also holds a local storage directory and one code value. All fields are static
 * final, so they are computed once when the class is initialized, and a later change to the
 * property has no effect.
 */
package com.galvara.sgj18.module_IECM.utils.http_utils;

import android.os.Environment;

/**
 * 常量保存
 */

public class Constants {
    // The back-end's base URL; the system property "sgj.url" points the app at another server.
    public static final String URL = System.getProperty("sgj.url", "http://api.power-monitor.example/");

    /**
     * Computed once from the external storage root plus "/swdn/file/". The trailing slash lets
     * callers append a file name directly.
     */
    public static final String WORD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/swdn/file/";

    /**
     * Every endpoint constant from here on, except URL_APP_CHECK_UPDATE, is URL followed by a path
     * with no leading slash. A base given through sgj.url must therefore end with a slash, as the
     * default does.
     */
    public static final String UTL_GET_LINE = URL + "rest/Aonline/getdevice";

    /**
     * This is a code value rather than an address, so it does not depend on URL.
     */
    public static final String CODE_RELOGIN = "temp10";

    public static final String URL_LOGIN_ANDROID = URL + "rest/mainpage/login_android";

    /**
     * This and URL_GET_COMPANY point at two separate paths of the same phone chart service:
     * company_property and company_property2.
     */
    public static final String URL_GET_QIYE_INFO = URL + "rest/EHChartService_Phone/company_property";
    public static final String URL_GET_COMPANY = URL + "rest/EHChartService_Phone/company_property2";
    public static final String URL_GET_MAX_MIN = URL + "rest/EHChartService/mul_curve_max_min";
    public static final String URL_GET_VOL_OFF = URL + "rest/EHChartService/vol_off_app";
    public static final String URL_GET_VOL_OFF_TABLE = URL + "rest/ElectricST/GetVoltage_ST2";

    /**
     * 用电户主页
     */
    public static final String URL_GET_Energy_SS = URL + "rest/ElectricST/GetEnergy_SS";
    /**
     * URL_GET_Energy_SS above and URL_GET_DAY_DATA further down hold the same string, so both
     * reach one endpoint.
     */
    public static final String URL_MAIN_PAGE = URL + "rest/ElectricAnalysis/mainpagedata";
    public static final String URL_GET_COMPANY_MAINPAGE_DATA = URL + "rest/ElectricAnalysis/mainpagedata2";
    public static final String URL_COMBINE = URL + "rest/Appsgj/gethead_line";
    public static final String URL_GET_MAX_NEED = URL + "rest/Appsgj/getzdxl_month";
    public static final String URL_GET_MAX_NEED_YEAR = URL + "rest/Appsgj/getzdxl_year";
    public static final String URL_GET_TRANSDATA = URL + "rest/ElectricST/GetTrans_ST";
    /**
     * URL_POWER_CUT2 further down uses getcptlist, a different path, so the two cannot stand in
     * for each other.
     */
    public static final String URL_POWER_CUT = URL + "rest/Aonline/getcutpowernotice";
    public static final String URL_POST_BUG = URL + "rest/Appsgj/writebug";

    /**
     * 光伏
     */
    public static final String URL_GET_PV_SEL = URL + "rest/pv_money/sel";

    public static final String URL_GET_DMY = URL + "rest/Aonline/GetEnergy_DMY";

    /**
     * 三个阈值的报警
     */
    public static final String URL_GET_U_DATA = URL + "rest/Appsgj/GetEnergy_ST2";
    public static final String URL_GET_DD_SS = URL + "rest/ElectricST/GetDD_SS";
    public static final String URL_GET_DD_SS_TA = URL + "rest/ElectricST/GetDD_chargeTa";// 电费、流量

    /**
     * 代付电费
     */
    public static final String URL_GET_DD_CHARGE = URL + "rest/ElectricST/GetDD_charge";

    /**
     * 公司树结构
     */
    public static final String URL_GET_CPMPANY_TREE = URL + "rest/devtree/loadtree_by_subid";

    /**
     * 水
     */
    public static final String URL_GET_HISTORY_DATA = URL + "rest/fish/History_data";
    public static final String URL_GET_REAL_DATA = URL + "rest/fish/Realtime_data";
    public static final String URL_GET_HISTORY_LINE = URL + "rest/fish/Moniterdata";
    public static final String URL_GET_FINSH = URL + "rest/Aonline/getsub_fish";
    /**
     * 水的结束
     */

    public static final String URL_GET_COM_INFO = URL + "rest/Aonline/getcom_user";
    public static final String URL_GET_COM_INFO_PV = URL + "rest/Aonline/getcom_user_pv";  //这个是光伏页面的接口

    /**
     * 公司电量日结
     */
    public static final String URL_GET_DAY_DATA = URL + "rest/ElectricST/GetEnergy_SS";

    /**
     * 版本更新
     */
    public static final String URL_GET_APP_VERSION = URL + "rest/patrol/getAppVersion";
    public static final String URL_HOME_3 = URL + "rest/Appsgj/getsgj_head";
    public static final String URL_POWER_CUT2 = URL + "rest/Aonline/getcptlist";

    /**
     * 激励建议反馈
     */
    public static final String URL_SAVE_SUGGESTION = URL + "rest/Aonline/Save_Suggestion";

    /**
     * This is not related to URL_HOME_3 above: it sits under rest/ApvOnline, while that one is
     * under rest/Appsgj.
     */
    public static final String URL_HOME = URL + "rest/ApvOnline/getpv_yd_st";

    /**
     * 绑定设备
     */
    public static final String URL_UPDATE_SUB = URL + "rest/Aonline/update_com_subperson";
    public static final String URL_GET_STATION_BASE_INFO = URL + "rest/Aonline/getcom_sub_msg";
    public static final String URL_MONITOR_PV = URL + "rest/ApvOnline/monitor_pv";
    public static final String URL_PV_TOTAL = URL + "rest/ApvOnline/getPv_total";   //累计
    public static final String URL_GET_REPORT = URL + "rest/Appsgj/getelc_report";


    /**
     * 光伏接口
     */
    public static final String URL_GET_PVDD_YEAR = URL + "rest/pv_money/get_pvdd_year";

    /**
     * 负载信息
     */
    public static final String URL_GET_FUZAI = URL + "rest/analysisTransformer/getLoadInfo_app";
    /**
     * Shares the rest/analysisTransformer service with URL_GET_FUZAI above and differs only in the
     * method path.
     */
    public static final String URL_GET_BIANSUN = URL + "rest/analysisTransformer/getLossInfo";

    /**
     * 新报警
     */
    public static final String URL_GETQXLIST = URL + "rest/patrol/getQXList";
    public static final String URL_SAVE_LOCATION = URL + "rest/patrol/save_location";
    public static final String URL_GETAPPUSER_SUB = URL + "rest/patrol/getAppuser_sub";
    public static final String URL_MODIFY_PASSWORD = URL + "rest/mainpage/updatepwd_phone";
    public static final String URL_CHECK_PASSWORD = URL + "rest/mainpage/checkpwd";   // 判断是否已经修改过默认密码

    /**
     * 故障报警
     */
    public static final String URL_GET_ANALYSIS = URL + "rest/pv_money/analysis";

    /**
     * This, the count endpoint below and URL_ALARM_ID all share the path prefix
     * rest/Alarm/company_history_alarm.
     */
    public static final String URL_ALARM = URL + "rest/Alarm/company_history_alarm_app";
    public static final String URL_GET_ALARMCOUNT = URL + "rest/Alarm/company_history_alarm_count";

    /**
     * 太阳能电量数据
     */
    public static final String URL_GET_EV_SSDATA = URL + "rest/patrol/getev_ssdata";
    public static final String URL_GETDOC_REPORTLIST = URL + "rest/Aonline/get_doc_reportlist";
    public static final String URL_GETDOC_REPORT = URL + "rest/Aonline/get_doc_report";
    /**
     * The only absolute address here: it ignores the sgj.url property and always points at the
     * default host, at a fixed APK file.
     */
    public static final String URL_APP_CHECK_UPDATE = "http://api.power-monitor.example/app/suguanjia/app-debug.apk";

    public static final String URL_UPDATE_BDXXSJD = URL + "rest/patrol/updatebdxsJD";
    public static final String URL_UPDATEJD = URL + "rest/patrol/updateJD";
    public static final String URL_ALARM_ID = URL + "rest/Alarm/company_history_alarmid";

    public static final String URL_PATROL_SETQXCONTENT = URL + "rest/patrol/setqxcontent";

    /**
     * 方案3阈值报警
     */
    public static final String URL_POST_IMPROVE = URL + "rest/ElectricST/electricExam2";

    /**
     * 单相表请求电力数据
     */
    public static final String URL_GET_TRANSFORM = URL + "rest/Aonline/getTransforMsg";

}
