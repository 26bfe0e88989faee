/*
 * Loads history for a device's three series with stdcodes Uab, Ubc and Uca, in two forms.
 * loadChartData fetches the point series through getCharge and returns them as float lists keyed
 * by position. loadSTData fetches summary statistics through getUData and returns
 * StatisticDataBean objects keyed the same way. Both call listener.loading before the request and
 * end with loadSuccess or loadFailed from the Retrofit callback. The keys are positions in the
 * reply, not stdcodes.
 */
package com.galvara.sgj18.module_IECM.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_IECM.bean.StatisticDataBean;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitorSiteDetailLinevoltHisModelImpl implements IMonitorSiteDetailLinevoltHisModel {
    @Override
    public void loadChartData(String devId, String time, final IMonitorSiteDetailLinevoltHisModel.OnChart1LoadListener listener){
        listener.loading();
        // Entries are added in the order Uab, Ubc, Uca. The reply is later read by position, not
        // by stdcode.
        JSONArray array=new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("dev_id", devId);
            object.put("stdcode", "Uab");
            JSONObject object1 = new JSONObject();
            object1.put("dev_id", devId);
            object1.put("stdcode", "Ubc");
            JSONObject object2 = new JSONObject();
            object2.put("dev_id", devId);
            object2.put("stdcode", "Uca");
            array.put(object);
            array.put(object1);
            array.put(object2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.print(array.toString());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCharge(array.toString(),time,"1")
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        // A null body, from an unsuccessful or empty HTTP response, ends the call
                        // with loadFailed and nothing is parsed.
                        if (response.body()==null){
                            listener.loadFailed();
                        }else {
                            Map<Integer, List<Float>> datas = new HashMap<>();
                            Utils.print("---" + response.body().toString());

                            try {
                                JSONArray array = new JSONArray(response.body().toString());

                                // Each reply entry becomes one list under its index, so a reply
                                // with three entries yields keys 0, 1 and 2. A shorter reply
                                // yields fewer keys and is still reported as success, and an empty
                                // reply gives an empty map.
                                for (int i = 0; i < array.length(); i++) {
                                    List<Float> data = new ArrayList<>();
                                    JSONArray jsonArray = array.getJSONObject(i).getJSONArray("data");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        // "-" maps to 0, as in the history chart loaders. Any
                                        // other non-numeric string throws NumberFormatException,
                                        // which is outside this catch.
                                        data.add(Float.valueOf("-".equals(jsonArray.getString(j)) ? 0 : Float.parseFloat(jsonArray.getString(j))));
                                    }
                                    datas.put(i, data);
                                }
                                // This is reached only if every entry parsed; a JSONException
                                // throws away the partly built map.
                                listener.loadSuccess(datas);
                            }catch (JSONException e){
                                listener.loadFailed();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        listener.loadFailed();
                    }
                });
    }
    @Override
    public void loadSTData(String devId, String time, final IMonitorSiteDetailLinevoltHisModel.OnChart2LoadListener listener){
        listener.loading();
        // getUData takes the three stdcodes as one comma-separated string, not as the JSON array
        // used by loadChartData.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getUData(devId,"Uab,Ubc,Uca",time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body()==null){
                            listener.loadFailed();
                        }else {
                            Utils.print("-----------"+response.body().toString());
                            Map<Integer, StatisticDataBean> datas=new HashMap<>();
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response.body().toString());
                                // The reply is a wrapper object: only code "1" counts as success,
                                // and the statistics are in its msg array. Any other code, or a
                                // missing code or msg key, reports loadFailed.
                                if (object.getString("code").equals("1")) {
                                    JSONArray array = object.getJSONArray("msg");
                                    for (int i = 0; i < array.length(); i++) {
                                        StatisticDataBean bean = new StatisticDataBean();
                                        JSONObject object1 = array.getJSONObject(i);
                                        // All five fields are read with getString, so numeric
                                        // values are kept in their text form. A missing key in any
                                        // entry ends the whole load with loadFailed.
                                        bean.setMax(object1.getString("maxavg"));
                                        bean.setOccurTime_max(object1.getString("max_time"));
                                        bean.setMin(object1.getString("minavg"));
                                        bean.setOccurTime_min(object1.getString("min_time"));
                                        bean.setAvg(object1.getString("avg"));
                                        datas.put(i,bean);
                                    }
                                    listener.loadSuccess(datas);
                                }else {
                                    listener.loadFailed();
                                }
                            }catch (JSONException e){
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
}
