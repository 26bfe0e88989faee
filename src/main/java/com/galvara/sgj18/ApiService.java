package com.galvara.sgj18;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 后台接口，路径与 Constants 中同名的地址一致（相对 Constants.URL）
 */
public interface ApiService {

    /** Constants.URL_LOGIN_ANDROID */
    @FormUrlEncoded
    @POST("rest/mainpage/login_android")
    Call<JsonObject> login(@Field("usercode") String usercode, @Field("password") String password,
                           @Field("registrationId") String registrationId);

    /** Constants.URL_GET_COM_INFO */
    @FormUrlEncoded
    @POST("rest/Aonline/getcom_user")
    Call<JsonObject> getComInfo(@Field("userid") String userId);

    /** Constants.URL_GET_COM_INFO_PV */
    @FormUrlEncoded
    @POST("rest/Aonline/getcom_user_pv")
    Call<JsonObject> getComInfoPV(@Field("userid") String userId);

    /** Constants.URL_GET_APP_VERSION */
    @FormUrlEncoded
    @POST("rest/patrol/getAppVersion")
    Call<JsonObject> getAppVersion(@Field("channel") String channel, @Field("hptyp") String hptyp);

    /** Constants.URL_HOME_3 */
    @FormUrlEncoded
    @POST("rest/Appsgj/getsgj_head")
    Call<JsonObject> getHome3(@Field("resource_id") String resourceId, @Field("company_id") String companyId,
                              @Field("type_id") String typeId, @Field("sel_type") String selType);

    /** Constants.URL_COMBINE */
    @FormUrlEncoded
    @POST("rest/Appsgj/gethead_line")
    Call<JsonObject> getCombineData(@Field("resource_id") String resourceId, @Field("company_id") String companyId,
                                    @Field("type_id") String typeId, @Field("sel_type") String selType);

    /** Constants.URL_GET_COMPANY */
    @FormUrlEncoded
    @POST("rest/EHChartService_Phone/company_property2")
    Call<JsonObject> getCompany(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_QIYE_INFO */
    @FormUrlEncoded
    @POST("rest/EHChartService_Phone/company_property")
    Call<JsonObject> getCompanyProperty(@Field("company_id") String companyId);

    /** Constants.URL_GET_COMPANY_MAINPAGE_DATA */
    @FormUrlEncoded
    @POST("rest/ElectricAnalysis/mainpagedata2")
    Call<JsonObject> getCompanyHomeData(@FieldMap Map<String, String> map);

    /** Constants.URL_MAIN_PAGE */
    @FormUrlEncoded
    @POST("rest/ElectricAnalysis/mainpagedata")
    Call<JsonObject> getMainPage(@Field("dev_id") String devId);

    /** Constants.URL_GET_ANALYSIS */
    @FormUrlEncoded
    @POST("rest/pv_money/analysis")
    Call<JsonObject> getAnalysis(@FieldMap Map<String, String> map);

    /** Constants.URL_POWER_CUT2 */
    @FormUrlEncoded
    @POST("rest/Aonline/getcptlist")
    Call<JsonObject> getPowerCut2(@Field("resource_id") String resourceId);

    /** Constants.URL_POWER_CUT */
    @FormUrlEncoded
    @POST("rest/Aonline/getcutpowernotice")
    Call<JsonObject> getPowerCut(@Field("userid") String userId, @Field("subid") String stationId);

    /** Constants.URL_HOME */
    @FormUrlEncoded
    @POST("rest/ApvOnline/getpv_yd_st")
    Call<JsonObject> getHome(@Field("subid") String stationId);

    /** Constants.UTL_GET_LINE */
    @FormUrlEncoded
    @POST("rest/Aonline/getdevice")
    Call<JsonObject> getLine(@Field("subid") String stationId, @Field("type_id") String typeId,
                             @Field("name") String name);

    /** Constants.URL_GET_MAX_NEED */
    @FormUrlEncoded
    @POST("rest/Appsgj/getzdxl_month")
    Call<JsonObject> getMaxNeedData(@Field("dev_id") String devId);

    /** Constants.URL_GET_MAX_NEED_YEAR */
    @FormUrlEncoded
    @POST("rest/Appsgj/getzdxl_year")
    Call<JsonObject> getMaxNeedDataYear(@Field("resource_id") String resourceId, @Field("seltime") String year);

    /** Constants.URL_GET_TRANSFORM */
    @FormUrlEncoded
    @POST("rest/Aonline/getTransforMsg")
    Call<JsonObject> getTransform(@Field("subid") String stationId);

    /** Constants.URL_GET_TRANSFORM */
    @FormUrlEncoded
    @POST("rest/Aonline/getTransforMsg")
    Call<JsonObject> getTransforMsg(@Field("subid") String stationId);

    /** Constants.URL_GET_TRANSDATA */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetTrans_ST")
    Call<JsonObject> getTransData(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_U_DATA */
    @FormUrlEncoded
    @POST("rest/Appsgj/GetEnergy_ST2")
    Call<JsonObject> getUData(@Field("dev_id") String devId, @Field("stdcodes") String stdcodes,
                              @Field("seltime") String time);

    /** Constants.URL_GET_DMY */
    @FormUrlEncoded
    @POST("rest/Aonline/GetEnergy_DMY")
    Call<JsonArray> getDMY(@Field("selectedDev") String selectedDev, @Field("seltime") String time,
                           @Field("type") String type);

    /** Constants.URL_GET_DD_CHARGE */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetDD_charge")
    Call<JsonArray> getDDCharge(@Field("selectedDev") String selectedDev, @Field("seltime") String time,
                                @Field("type") String type);

    /** Constants.URL_GET_DD_SS_TA */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetDD_chargeTa")
    Call<JsonObject> getChargeYearTa(@Field("selectedDev") String selectedDev, @Field("seltime") String time,
                                     @Field("type") String type);

    /** Constants.URL_GET_Energy_SS */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetEnergy_SS")
    Call<JsonArray> getCharge(@Field("selectedDev") String selectedDev, @Field("seltime") String time,
                              @Field("type") String type);

    /** Constants.URL_GET_DD_SS */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetDD_SS")
    Call<JsonArray> getChargeMonthYear(@Field("selectedDev") String selectedDev, @Field("seltime") String time,
                                       @Field("type") String type);

    /** Constants.URL_GET_DAY_DATA */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetEnergy_SS")
    Call<JsonArray> getDayData(@Field("selectedDev") String selectedDev, @Field("seltime") String time,
                               @Field("type") String type);

    /** 单条曲线：当天与昨天 */
    @FormUrlEncoded
    @POST("rest/EHChartService_Phone/single_day_yes")
    Call<JsonObject> getSingleDayYestData(@Field("selectedDev") String selectedDev, @Field("seltime") String time);

    /** 多条曲线：一天 */
    @FormUrlEncoded
    @POST("rest/EHChartService/mul_curve_day")
    Call<JsonObject> getMulCurveDayData(@Field("selectedDev") String selectedDev, @Field("seltime") String time);

    /** 单条曲线：一个月 */
    @FormUrlEncoded
    @POST("rest/EHChartService/single_curve_month")
    Call<JsonObject> getSingleCurveMonthData(@Field("selectedDev") String selectedDev, @Field("seltime") String time);

    /** Constants.URL_GET_MAX_MIN */
    @FormUrlEncoded
    @POST("rest/EHChartService/mul_curve_max_min")
    Call<JsonObject> getMAXMIN(@Field("resource_id") String resourceId, @Field("stdcodes") String stdcodes,
                               @Field("seltime") String time);

    /** Constants.URL_GET_VOL_OFF */
    @FormUrlEncoded
    @POST("rest/EHChartService/vol_off_app")
    Call<JsonObject> getVolOff(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_VOL_OFF_TABLE */
    @FormUrlEncoded
    @POST("rest/ElectricST/GetVoltage_ST2")
    Call<JsonObject> getVolOffTable(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_CPMPANY_TREE */
    @FormUrlEncoded
    @POST("rest/devtree/loadtree_by_subid")
    Call<JsonObject> getCompanyTree(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_BIANSUN */
    @FormUrlEncoded
    @POST("rest/analysisTransformer/getLossInfo")
    Call<JsonObject> getBianSun(@FieldMap Map<String, String> map);

    /** Constants.URL_ALARM */
    @FormUrlEncoded
    @POST("rest/Alarm/company_history_alarm_app")
    Call<JsonObject> getAlarm(@Field("company_id") String stationId, @Field("seltime") String time,
                              @Field("alarmtype") String type, @Field("curpage") String curPage,
                              @Field("pagesize") String pageSize, @Field("timetype") String timetype);

    /** Constants.URL_GET_ALARMCOUNT */
    @FormUrlEncoded
    @POST("rest/Alarm/company_history_alarm_count")
    Call<JsonObject> getAlarmCount(@FieldMap Map<String, String> map);

    /** Constants.URL_ALARM_ID */
    @FormUrlEncoded
    @POST("rest/Alarm/company_history_alarmid")
    Call<JsonObject> getAlarmId(@Field("alarmid") String alarmId);

    /** Constants.URL_GET_EV_SSDATA */
    @FormUrlEncoded
    @POST("rest/patrol/getev_ssdata")
    Call<JsonObject> getEvSSData(@Field("resource_id") String resourceId);

    /** Constants.URL_POST_IMPROVE */
    @FormUrlEncoded
    @POST("rest/ElectricST/electricExam2")
    Call<JsonObject> improve(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_REPORT */
    @FormUrlEncoded
    @POST("rest/Appsgj/getelc_report")
    Call<JsonObject> getReport(@FieldMap Map<String, String> map);

    /** Constants.URL_GETDOC_REPORTLIST */
    @FormUrlEncoded
    @POST("rest/Aonline/get_doc_reportlist")
    Call<JsonObject> getDocReportlist(@Field("resource_id") String resourceId, @Field("year") String year);

    /** Constants.URL_GETDOC_REPORT */
    @FormUrlEncoded
    @POST("rest/Aonline/get_doc_report")
    Call<JsonObject> getDocReport(@Field("id") String id);

    /** 监测点列表 */
    @FormUrlEncoded
    @POST("rest/Aonline/getmonitordata")
    Call<JsonArray> getMonitorData(@Field("subid") String stationId);

    /** Constants.URL_MONITOR_PV */
    @FormUrlEncoded
    @POST("rest/ApvOnline/monitor_pv")
    Call<JsonArray> getPvMonitor(@Field("company_id") String companyId);

    /** Constants.URL_PV_TOTAL */
    @FormUrlEncoded
    @POST("rest/ApvOnline/getPv_total")
    Call<JsonObject> getPvTotal(@Field("resource_id") String resourceId);

    /** Constants.URL_GET_PV_SEL */
    @FormUrlEncoded
    @POST("rest/pv_money/sel")
    Call<JsonObject> getPvSel(@FieldMap Map<String, String> map);

    /** Constants.URL_GET_STATION_BASE_INFO */
    @FormUrlEncoded
    @POST("rest/Aonline/getcom_sub_msg")
    Call<JsonObject> getStationBaseInfo(@Field("companyid") String companyId, @Field("resourceid") String stationId);

    /** Constants.URL_UPDATE_SUB */
    @FormUrlEncoded
    @POST("rest/Aonline/update_com_subperson")
    Call<JsonObject> updateSub(@FieldMap Map<String, String> map);

    /** Constants.URL_SAVE_SUGGESTION */
    @FormUrlEncoded
    @POST("rest/Aonline/Save_Suggestion")
    Call<JsonObject> saveSuggestion(@Field("userid") String userId, @Field("tag1") String tag1,
                                    @Field("tag2") String tag2, @Field("tag3") String tag3,
                                    @Field("content") String content, @Field("type") String type);

    /** Constants.URL_GET_FINSH */
    @FormUrlEncoded
    @POST("rest/Aonline/getsub_fish")
    Call<JsonObject> getFish(@Field("userid") String userId, @Field("name") String name);

    /** Constants.URL_GET_REAL_DATA */
    @FormUrlEncoded
    @POST("rest/fish/Realtime_data")
    Call<JsonObject> getRealData(@Field("resource_id") String resourceId);

    /** Constants.URL_GET_HISTORY_DATA */
    @FormUrlEncoded
    @POST("rest/fish/History_data")
    Call<JsonObject> getHistoryData(@Field("resource_id") String resourceId, @Field("starttime") String start,
                                    @Field("endtime") String end);

    /** Constants.URL_POST_BUG */
    @FormUrlEncoded
    @POST("rest/Appsgj/writebug")
    Call<JsonObject> uploadLog(@Field("msg") String msg, @Field("type") String type);

    // 修改密码（ResetPasswordActivity、PersonalCenterChangepwModelImpl）

    /** Constants.URL_CHECK_PASSWORD：password 为 MD5，是该账号当前密码时 code 为 "1" */
    @FormUrlEncoded
    @POST("rest/mainpage/checkpwd")
    Call<JsonObject> checkPassword(@Field("usercode") String usercode, @Field("password") String password);

    /** Constants.URL_MODIFY_PASSWORD：新旧密码均为 MD5 */
    @FormUrlEncoded
    @POST("rest/mainpage/updatepwd_phone")
    Call<JsonObject> modifyPassword(@Field("usercode") String usercode, @Field("oldpassword") String oldPassword,
                                    @Field("newpassword") String newPassword);
    // fish-pond curves (fish.fragment.RealLineFragment, HisLineFragment)
    /** Constants.URL_GET_HISTORY_LINE */
    @FormUrlEncoded
    @POST("rest/fish/Moniterdata")
    Call<JsonObject> getHistoryLine(@Field("resource_id") String resourceId, @Field("starttime") String start,
                                    @Field("endtime") String end);
    // 变压器负载率（RealFuzaiFragment、MonthFuzaiFragment、YearFuzaiFragment）
    /** Constants.URL_GET_FUZAI：transformerId、selTime（yyyyMMdd / yyyyMM / yyyy） */
    @FormUrlEncoded
    @POST("rest/analysisTransformer/getLoadInfo_app")
    Call<JsonObject> getFuzai(@FieldMap Map<String, String> map);
}
