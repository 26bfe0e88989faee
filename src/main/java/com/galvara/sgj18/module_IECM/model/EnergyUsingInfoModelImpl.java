/*
 * Loads the data for the energy-use screens and hands it to listeners. Four of the five methods
 * send an asynchronous Retrofit request built from ApiService, reparse the JsonObject body with
 * org.json, fill beans, and report loadCompleted or loadFailed from the callback. The company and
 * station list instead comes synchronously from the local MyDB. loadData reuses one
 * EnergyUsingInfoBean held in a field, so every completed load hands listeners the same object,
 * while the other methods build a new result on each call. Only loadData, loadCompanyStationData
 * and loadDataPV signal loading() before they start.
 */
package com.galvara.sgj18.module_IECM.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUseInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyUsingInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TransforMsgBean;
import com.galvara.sgj18.module_IECM.bean.TransformerCapacityBean;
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

public class EnergyUsingInfoModelImpl implements IEnergyUsingInfoModel {
    /**
     * Database helper obtained through the application context; only loadCompanyStationData reads
     * it.
     */
    private MyDB myDB;
    /**
     * Reused across loadData calls. Each successful response overwrites its fields in place, so a
     * listener that kept an earlier result will see it change.
     */
    private EnergyUsingInfoBean data;

    public EnergyUsingInfoModelImpl() {
        myDB = MyDB.getInstance(MyApplication.getContext());
        data = new EnergyUsingInfoBean();
    }

    /**
     * 功能：获取用能界面的数据
     * @param stationData 场站信息
     * @param listener 回调接口
     */
    @Override
    public void loadData(StationInfoBean stationData, onCompletedListener listener) {
        //从网络获取数据
        listener.loading();

        // The numeric station id is converted to text for the request. enqueue returns at once, so
        // loadCompleted or loadFailed arrives later from the callback.
        RetrofitManager.getInstance().createReq(ApiService.class).getMainPage("" + stationData.getID())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A missing body, as Retrofit gives for a non-success HTTP status, goes
                        // straight to loadFailed without parsing.
                        if (response.body() == null)
                            listener.loadFailed();
                        else {
                            Utils.print(response.body().toString());

                            try {
                                // The Gson body is serialized back to text and reparsed with
                                // org.json, so the typed getters below throw JSONException on a
                                // missing or mistyped key.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // If any of these nine keys is missing, the block stops before
                                // loadCompleted, and the setters that already ran stay applied to
                                // the shared bean.
                                data.setAlarmNum(jsonObject.getInt("warning_times"));
                                data.setCurMonthEnergy(jsonObject.getDouble("cur_mon_dd"));
                                data.setCurDayEnergy(jsonObject.getDouble("cur_day_dd"));
                                data.setYesterdayEnergy(jsonObject.getDouble("pre_day_dd"));
                                data.setLastMonthEnergy(jsonObject.getDouble("pre_mon_dd"));
                                data.setYearEnergy(jsonObject.getDouble("lty_mon_dd"));
                                data.setCurDayMaxPower(jsonObject.getDouble("peak_load_curday"));
                                data.setLastDayMaxPower(jsonObject.getDouble("peak_load_preday"));
                                data.setCurMonthMaxPower(jsonObject.getDouble("peak_load_curmon"));

                                listener.loadCompleted(data);
                            } catch (JSONException e) {
                                listener.loadFailed();
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
    }

    /**
     * 功能：获取公司、场站的数据
     * @param listener 回调接口
     */
    @Override
    public void loadCompanyStationData(OnCSDataCompletedListener listener) {
        //从本地数据库获取数据
        listener.loading();

        // Runs on the calling thread, so loading and then either loadCompleted or loadFailed are
        // delivered before the method returns. Any exception from the database, not only a checked
        // one, becomes loadFailed.
        try {
            List<CompanyStationsInfoBean> data = myDB.loadAllCompanys();
            listener.loadCompleted(data);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into text for the log.
            Log.e("Error", String.valueOf(e.getMessage()));
            listener.loadFailed();
        }
    }

    /**
     * 功能：用户屋顶光伏数据
     * @param userid 用户id
     * @param listener 回调接口
     */
    @Override
    public void loadDataPV(String userid, onPvDataListener listener) {
        //从网络获取数据
        listener.loading();

        // Fetches the companies and their stations for this user id. The reply is a two-level tree
        // that becomes a list of CompanyStationsInfoBean objects.
        RetrofitManager.getInstance().createReq(ApiService.class).getComInfoPV(userid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null)
                    listener.loadFailed();
                else
                    try {
                        Utils.print(response.body().toString());

                        // Built anew for each response. A JSONException anywhere throws away the
                        // whole list, so a partly built tree never reaches the listener.
                        List<CompanyStationsInfoBean> data = new ArrayList<>();

                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // Expected shape: msg is an array of companies, each with resourceid, name
                        // and a sonlist array of stations carrying resourceid, name and
                        // resource_type_id.
                        JSONArray msg = jsonObject.getJSONArray("msg");

                        // An empty msg array yields an empty list passed to loadCompleted, not a
                        // failure.
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject company = msg.getJSONObject(i);

                            CompanyStationsInfoBean companyStationData = new CompanyStationsInfoBean();
                            // The company id and name are kept so they can be stamped onto every
                            // station below. Each station then carries its owner's id and name
                            // without a reference back to the company bean.
                            long CID = company.getLong("resourceid");
                            String CName = company.getString("name");
                            companyStationData.setCID(CID);
                            companyStationData.setCName(CName);

                            JSONArray sonList = company.getJSONArray("sonlist");
                            List<StationInfoBean> stations = new ArrayList<>();
                            for (int j = 0; j < sonList.length(); j++) {
                                StationInfoBean stationData = new StationInfoBean();
                                JSONObject station = sonList.getJSONObject(j);
                                stationData.setID(station.getLong("resourceid"));
                                stationData.setName(station.getString("name"));
                                stationData.setResource_type_id(station.getString("resource_type_id"));
                                stationData.setCID(CID);
                                stationData.setCName(CName);
                                stations.add(stationData);
                            }

                            // Attached after the inner loop finishes, so a company's station list
                            // is complete before the company is added to the result.
                            companyStationData.setStations(stations);
                            data.add(companyStationData);
                        }

                        listener.loadCompleted(data);
                    } catch (JSONException e) {
                        listener.loadFailed();
                        e.printStackTrace();
                    }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.loadFailed();
            }
        });
    }

    /**
     * 功能：获取场站的信息
     * @param id 场站id
     * @param listener 回调接口
     */
    @Override
    public void loadUseEnInfoData(String id, onUseEnInfoListener listener) {
        //从网络获取数据
        RetrofitManager.getInstance().createReq(ApiService.class).getCompanyProperty(id)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // No loading() call comes before this request, unlike loadData. A null
                        // body reports loadFailed and returns without building a bean.
                        if (response.body() == null) {
                            listener.loadFailed();
                            return;
                        }
                        // Created before parsing, so the listener always receives a bean once a
                        // body exists.
                        EnergyUseInfoBean data = new EnergyUseInfoBean();
                        // A JSONException here is only printed. loadCompleted still runs with
                        // whatever fields were set before the failing key; for example, all three
                        // stay unset if user_number is absent.
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            String user_number = jsonObject.getString("user_number");
                            String contract_capacity = jsonObject.getString("contract_capacity");
                            String run_compacity = jsonObject.getString("run_compacity");

                            data.setUser_number(user_number);
                            data.setContract_capacity(contract_capacity);
                            data.setRun_compacity(run_compacity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.loadCompleted(data);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
    }

    /**
     * 功能：获取场站的变压器信息
     * @param stationId 场站id
     * @param listener 回调
     */
    @Override
    public void loadTransInfoData(String stationId, onTransInfoListener listener) {
        // Created before the request and captured by the callback, so each call gets its own bean.
        // It is filled only on the code "1" path below.
        TransforMsgBean data = new TransforMsgBean();

        RetrofitManager.getInstance().createReq(ApiService.class).getTransforMsg(stationId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // As with the usage-info load, no loading() call is sent first, and a null
                        // body ends in loadFailed.
                        if (response.body() == null) {
                            listener.loadFailed();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            // Only code "1" fills the bean. Any other code still reaches
                            // loadCompleted with the bean empty; a parse error reports loadFailed.
                            if (jsonObject.getString("code").equals("1")) {
                                JSONObject msg = jsonObject.getJSONObject("msg");

                                String maintransformernum = msg.getString("maintransformernum");
                                String totalcapacity = msg.getString("totalcapacity");

                                data.setMaintransformernum(maintransformernum);
                                data.setTotalcapacity(totalcapacity);

                                // Entries are added to the list object that getTransfCaps returns,
                                // not to a copy built here.
                                List<TransformerCapacityBean> transfCaps = data.getTransfCaps();
                                // Each sonlist entry describes one transformer and supplies a name
                                // and a RATED_POWER number.
                                JSONArray sonList = msg.getJSONArray("sonlist");
                                for (int i = 0; i < sonList.length(); ++i) {
                                    JSONObject son = sonList.getJSONObject(i);
                                    TransformerCapacityBean tcBean = new TransformerCapacityBean();
                                    tcBean.setTransfDesp(son.getString("name"));
                                    // RATED_POWER is read as a double and stored as text, so a
                                    // rating of 500 is stored as "500.0".
                                    tcBean.setTransCap("" + son.getDouble("RATED_POWER"));
                                    transfCaps.add(tcBean);
                                }
                            }

                        } catch (JSONException e) {
                            // Unlike loadUseEnInfoData, a parse error here returns before
                            // loadCompleted, so the listener never sees a partly filled bean.
                            e.printStackTrace();
                            listener.loadFailed();
                            return;
                        }

                        listener.loadCompleted(data);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Covers transport errors and any failure to convert the body, so the
                        // listener hears exactly one outcome per request.
                        listener.loadFailed();
                    }
                });
    }
}
