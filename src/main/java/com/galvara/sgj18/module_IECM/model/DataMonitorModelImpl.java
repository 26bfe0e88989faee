/*
 * Feeds a data-monitoring screen from three sources: the cached company and station list in MyDB,
 * a generation summary with weather for one resource from getPvTotal, and the values for one day
 * from getCharge. Every method calls onLoading first and then onSuccess or onFailure. The two
 * network methods report from their Retrofit callbacks after the method has returned. The summary
 * path scales some totals by 1000 before storing them as strings in a PvTotalBean. The day path
 * turns the server's "-" markers into -1, so the list keeps one slot per reading.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.PvTotalBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataMonitorModelImpl implements IDataMonitorModel {
    /**
     * Set once in the constructor from the application context and shared by every call on this
     * model.
     */
    private MyDB myDB ;

    public DataMonitorModelImpl() {
        this.myDB = MyDB.getInstance(MyApplication.getContext());
    }

    @Override
    public void loadCompanyStationData(OnCompanyDataListener listener) {
        // Runs synchronously. An exception from the read or from onSuccess itself ends in
        // onFailure.
        listener.onLoading();
        try {
            List<CompanyStationsInfoBean> data = myDB.loadAllCompanys();
            listener.onSuccess(data);
        } catch (Exception e) {
            listener.onFailure();
        }
    }

    @Override
    public void loadPvTotalData(String resource_id, onLoadPvTatalDataListener listener) {
        listener.onLoading();
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getPvTotal(resource_id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A fresh bean is made per response. It stays empty unless code is "1" and
                        // msg has at least one entry, and even then the empty bean still reaches
                        // onSuccess.
                        PvTotalBean pvTotalBean = new PvTotalBean();
                        if (response.body() == null) {
                            listener.onFailure();
                        } else {
                            Utils.print(response.body().toString() + "");
                            try {
                                //获取总的数据
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                String code = jsonObject.getString("code");
                                // org.json's getString coerces non-string values, so a numeric 1
                                // in the reply also matches "1".
                                if (code.equals("1")) {
                                    JSONArray array = jsonObject.getJSONArray("msg");
                                    if (array.length() > 0) {
                                        // Only the first msg entry is read; any further entries
                                        // are ignored.
                                        JSONObject jsonObject2 = array.optJSONObject(0);
                                        String ss_dd = jsonObject2.getString("ss_dd");
                                        String day_dd = jsonObject2.getString("day_dd");
                                        String month_dd = jsonObject2.getString("month_dd");
                                        String year_dd = jsonObject2.getString("year_dd");
                                        String total_dd = jsonObject2.getString("total_dd");
                                        String carbon_save = jsonObject2.getString("carbon_save");
                                        String Standardcarbon_save = jsonObject2.getString("Standardcarbon_save");
                                        String fdxl = jsonObject2.getString("fdxl");
                                        String preday_dd = jsonObject2.getString("preday_dd");//前一天
                                        String twopreday_dd = jsonObject2.getString("twopreday_dd");//前两天
                                        String premonth_dd = jsonObject2.getString("premonth_dd");//上个月
                                        String preyear_dd = jsonObject2.getString("preyear_dd");//去年
                                        String dayCount = jsonObject2.getString("BW_DayCount");//运行总天数
                                        String capacity = jsonObject2.getString("ZJRL");//装机容量
                                        String total_p = jsonObject2.getString("total_p");//有功功率

                                        //获取天气信息
                                        JSONObject day_weather = jsonObject2.getJSONObject("day_weather");
                                        String wd = day_weather.getString("wd");
                                        String sd = day_weather.getString("sd");
                                        String fsd = day_weather.getString("fsd");

                                        pvTotalBean.setTwoPreCharge(twopreday_dd);
                                        pvTotalBean.setYesterdayCharge(preday_dd);
                                        pvTotalBean.setLastMonthCharge(premonth_dd);
                                        pvTotalBean.setLastYearCharge(preyear_dd);
                                        pvTotalBean.setHourCharge(ss_dd);
                                        pvTotalBean.setDayCharge(day_dd);
                                        pvTotalBean.setMonthCharge(month_dd);
                                        pvTotalBean.setYearCharge(year_dd);
                                        // total_dd and carbon_save are divided by 1000 and kept as
                                        // Float text: "12345" becomes "12.345" and "5000" becomes
                                        // "5.0".
                                        pvTotalBean.setTotalCharge(Float.valueOf(total_dd) / 1000 + "");
                                        pvTotalBean.setCarbon_let(Float.valueOf(carbon_save) / 1000 + "");
                                        // Standardcarbon_save is scaled by 1000 the same way
                                        // before MyTools.getThreeDecimalFromStr receives it. fdxl
                                        // goes to MyTools unscaled.
                                        pvTotalBean.setStandardCoal(MyTools.getThreeDecimalFromStr(Float.valueOf(Standardcarbon_save) / 1000 + ""));
                                        pvTotalBean.setChargeEfficiency(MyTools.getFloatThreeDecimalFromStr(fdxl));
                                        pvTotalBean.setTem(wd);
                                        pvTotalBean.setHum(sd);
                                        pvTotalBean.setRi(fsd);
                                        pvTotalBean.setDayCount(dayCount);
                                        pvTotalBean.setCapacity(capacity);
                                        pvTotalBean.setTotalP(total_p);
                                    }
                                }
                            } catch (JSONException e) {
                                listener.onFailure();
                                e.printStackTrace();
                                return;
                            } catch (NumberFormatException e) {
                                listener.onFailure();
                                e.printStackTrace();
                                return;
                            }
                            // Reached only when neither catch ran, since both of them return.
                            listener.onSuccess(pvTotalBean);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onFailure();
                    }
                });
    }


    @Override
    public void loadDayCharge(String devId, String time, OnDayChargeListener listener) {
        listener.onLoading();
        // The request body is a one-element JSON array sent as text, e.g.
        // [{"dev_id":"D1","stdcode":"DQRFDL"}].
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("dev_id", devId);
            object.put("stdcode", "DQRFDL");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(array.toString());
        Utils.print(time);
        RetrofitManager.getInstance()
                .createReq(ApiService.class)
                .getCharge(array.toString(), time, "1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        List<Float> data = new ArrayList<>();
                        if (response.body() == null) {
                            listener.onFailure();
                        } else {
                            Utils.print(response.body().toString());
                            try {
                                JSONArray array1 = new JSONArray(response.body().toString());
                                // Only the first element's data array is read. An empty reply
                                // array makes getJSONObject(0) throw, and the call fails.
                                JSONArray array2 = array1.getJSONObject(0)
                                        .getJSONArray("data");
                                // With more than 24 entries the first is dropped: 25 entries yield
                                // 24 values from indices 1 to 24. Arrays of 24 or fewer entries
                                // are kept whole.
                                if (array2.length() > 24) {
                                    for (int i = 1; i < array2.length(); i ++) {
                                        // A "-" entry becomes -1 so a gap keeps its position in
                                        // the series. Any other entry must parse as a float.
                                        data.add("-".equals(array2.getString(i)) ? -1 : Float.parseFloat(array2.getString(i)));
                                    }
                                } else {
                                    for (int i = 0; i < array2.length(); i ++) {
                                        data.add("-".equals(array2.getString(i)) ? -1 : Float.parseFloat(array2.getString(i)));
                                    }
                                }
                            } catch (JSONException e) {
                                listener.onFailure();
                                e.printStackTrace();
                                return;
                            }
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.onFailure();
                    }
                });

    }
}
