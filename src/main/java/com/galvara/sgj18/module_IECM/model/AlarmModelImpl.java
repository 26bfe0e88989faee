/*
 * Supplies an alarm screen with two kinds of data: the company and station list read from MyDB,
 * and one page of history alarms fetched through ApiService.getAlarm and parsed into AlarmInfoBean
 * rows. Both methods call the listener's loading first. The database read then reports
 * synchronously, while the alarm request reports later from its Retrofit callback. A network
 * failure, a null body or a parse error each end in loadFailed.
 */
package com.galvara.sgj18.module_IECM.model;

import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import android.util.Log;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmModelImpl implements IAlarmModel {
    /**
     * Obtained once in the constructor from the application context, so all calls on this model
     * share one MyDB object.
     */
    private MyDB myDB ;

    public AlarmModelImpl() {
        myDB = MyDB.getInstance(MyApplication.getContext());
    }

    @Override
    public void loadCompanyStationData(OnCSDataCLoadListener listener) {
        // loading fires before the read, so the listener sees it even when the read throws at
        // once.
        listener.loading();
        try {
            List<CompanyStationsInfoBean> data = myDB.loadAllCompanys();
            listener.loadCompleted(data);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            listener.loadFailed();
        }
    }

    @Override
    public void loadAlarmData(String stationId, String type, String time, String curPage,
                               String pageSize, String timetype, OnAlarmInfoLoadListener listener) {
        listener.loading();
        String url = Constants.URL + "rest/Alarm/company_history_alarm_app?company_id="
                + stationId + "&seltime=" + time + "&alarmtype=" + type
                +"&curpage=" + curPage + "&pagesize=" + pageSize + "&timetype=" + timetype;
        Utils.print(url);
        final List<AlarmInfoBean>  data = new ArrayList<>();
        // getAlarm takes time before type, unlike this method's own parameter order of type then
        // time. Keep the two orders matched if either signature changes.
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getAlarm(stationId, time, type, curPage, pageSize, timetype)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit leaves the body null for unsuccessful HTTP responses, so this
                        // branch also covers error status codes.
                        if (response.body() == null) {
                            listener.loadFailed();
                            return;
                        }
                        try {
                            // The Gson tree is turned back into text and reparsed with org.json. A
                            // missing "elements" array throws here and goes to loadFailed.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONArray array = jsonObject.getJSONArray("elements");
                            Utils.print(array.length() + "");
                            for (int i = 0; i < array.length(); i ++) {
                                AlarmInfoBean infoBean = new AlarmInfoBean();
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                // Serial numbers come only from the row's place in this page: the
                                // third element gets "3" whatever curPage is.
                                infoBean.setSerialNum(i + 1 + "");
                                // Each of these getString calls throws if its key is absent, which
                                // abandons the whole page. Rows already added are never delivered,
                                // and loadFailed runs instead.
                                infoBean.setMonitorSite(jsonObject1.getString("NAME"));
                                infoBean.setAlarmType(jsonObject1.getString("ALARM_TYPE"));
                                infoBean.setAlarmDetail(jsonObject1.getString("ALARM_DETAILS"));
                                infoBean.setOccurTime(jsonObject1.getString("OCCUR_TIME"));
                                infoBean.setEndTime(jsonObject1.getString("ALARM_END_TIME"));
                                infoBean.setStatus(jsonObject1.getString("CONFIRM_FLAG"));
                                data.add(infoBean);
                            }
                            listener.loadCompleted(data);
                        } catch (JSONException e) {
                            listener.loadFailed();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached when no usable response exists, such as on a connection error or
                        // timeout.
                        listener.loadFailed();
                    }
                });
    }
}
