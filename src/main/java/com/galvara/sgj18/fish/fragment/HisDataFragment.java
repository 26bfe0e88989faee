/*
 * Shows a list of history rows for one resource between a start time and an end time chosen with a
 * date-time picker. onCreateView binds the views, reads the resource id, sets today's full-day
 * range and the adapter, then hooks the pull-to-refresh listener and starts a refresh. Every
 * reload goes through that refresh layout, whose listener calls initData to request the range and
 * replace the shared row list. Reloads come from a pull, the refresh button, a picked time or
 * refreshData. The two tab buttons only restyle themselves and switch the adapter's tab; they
 * never reload.
 */
package com.galvara.sgj18.fish.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.fish.adapter.HisDataAdapter;
import com.galvara.sgj18.fish.bean.HisDataBean;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HisDataFragment extends Fragment{

    /**
     * Set in onCreateView and released in onDestroyView. After unbinding, the bound view fields
     * are cleared, which is why the network callbacks test refreshLayout for null.
     */
    Unbinder unbinder;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_dl)
    TextView tvDl;
    @BindView(R.id.tv_cg)
    TextView tvCg;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The same list instance is given to the adapter in init and is only changed in place, so the
     * adapter keeps seeing the current rows after each reload.
     */
    private List<HisDataBean> list = new ArrayList<>();
    private HisDataAdapter adapter;
    /**
     * Both bounds use the yyyy-MM-dd HH:mm:ss pattern and are sent unchanged; nothing checks that
     * the start comes before the end.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Computed once when the fragment object is created, so a fragment kept past midnight still
     * defaults to the earlier day.
     */
    private String firstTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * Tells the picker which bound to write: "1" means the start, and any other value falls to the
     * end branch.
     */
    private String tag = "1";

    /**
     * Stays empty until the arguments or refreshData supply an id; while it is empty, initData
     * sends no request.
     */
    private String resourceId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_his_data,null);
        unbinder = ButterKnife.bind(this,v);
        // Order matters: the id and the default range must be set and the adapter attached before
        // refresh starts the first load, since that load reads all three.
        getIntent();
        init();
        refresh();
        return v;
    }

    private void getIntent() {
        if(getArguments() != null){
            resourceId = getArguments().getString("resourceId", "");
        }
    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Lets the host switch to another resource. It uses refreshLayout, so it must only be called
     * while the view exists.
     */
    public void refreshData(String resourceId){
        this.resourceId = resourceId;
        refreshLayout.autoRefresh();
    }

    private void init() {
        // The default covers the whole current day to the second: the date gets 00:00:00 as the
        // start and 23:59:59 as the end, in the same pattern the picker writes.
        startTime = firstTime + " 00:00:00";
        endTime = firstTime + " 23:59:59";
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        adapter = new HisDataAdapter(getActivity(),list);
        lv.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private void initData() {
        // With no id there is nothing to request, but the refresh must still be finished or the
        // spinner would keep running.
        if(resourceId.equals("")){
            if(refreshLayout != null){
                refreshLayout.finishRefresh();
            }
        }else {
            ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
            Call<JsonObject> call = apiService.getHistoryData(resourceId,startTime,endTime);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The spinner is stopped before parsing so that it ends whatever the reply
                    // holds; the null check covers a reply that arrives after the view was
                    // unbound.
                    if(refreshLayout != null){
                        refreshLayout.finishRefresh();
                    }
                    // A null body, as Retrofit gives for an unsuccessful status, ends the load
                    // with no message and keeps the old rows.
                    if(response.body() != null){
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Only code "1" counts as success. Any other code shows an error
                            // toast, and a missing code key throws and shows the same toast.
                            if(object.getString("code").equals("1")){
                                JSONArray array = object.getJSONArray("msg");
                                // Rows are parsed into a separate list first, so a failed reply or
                                // a bad row leaves the old rows on screen.
                                List<HisDataBean> rows = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++){
                                    HisDataBean bean = new HisDataBean();
                                    JSONObject o1 = array.getJSONObject(i);
                                    // Each of the ten keys must be present in every row; one
                                    // missing key throws and abandons the whole reply, so the
                                    // previous rows stay.
                                    String RJY = o1.getString("RJY");
                                    String SW = o1.getString("SW");
                                    String PH = o1.getString("PH");
                                    String AD = o1.getString("AD");
                                    String YXSY = o1.getString("YXSY");
                                    String ZD = o1.getString("ZD");
                                    String ZL = o1.getString("ZL");
                                    String GMSJ = o1.getString("GMSJ");
                                    String cgtime = o1.getString("cgtime");
                                    String dltime = o1.getString("dltime");

                                    bean.setRJY(RJY);
                                    bean.setSW(SW);
                                    bean.setPH(PH);
                                    bean.setAD(AD);
                                    bean.setYXSY(YXSY);
                                    bean.setZD(ZD);
                                    bean.setZL(ZL);
                                    bean.setGMSJ(GMSJ);
                                    bean.setCgtime(cgtime);
                                    bean.setDltime(dltime);
                                    rows.add(bean);
                                }
                                // The swap happens only after every row has parsed, and
                                // notifyDataSetChanged must follow so the ListView redraws from
                                // the changed list.
                                list.clear();
                                list.addAll(rows);
                                adapter.notifyDataSetChanged();
                            }else {
                                Utils.showTs("数据获取出错");
                            }
                        } catch (JSONException e) {
                            Utils.showTs("数据获取出错");
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if(refreshLayout != null){
                        refreshLayout.finishRefresh();
                    }
                    Utils.showRequestErrorTs();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The start and end rows set tag and open the picker. The tab buttons swap highlight styles
     * and pass "2" for tv_dl or "1" for tv_cg to the adapter. tv_refresh starts a reload.
     */
    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.tv_dl, R.id.tv_cg, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                tag = "1";
                chooseTime();
                break;
            case R.id.ll_end_time:
                tag = "2";
                chooseTime();
                break;
            case R.id.tv_dl:
                tvDl.setBackgroundResource(R.drawable.border_corners_dark_blue);
                tvDl.setTextColor(Color.WHITE);
                tvCg.setBackgroundResource(R.drawable.border_corners_white_3dp);
                tvCg.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_blue));
                if(adapter != null){
                    adapter.changeTab("2");
                }
                break;
            case R.id.tv_cg:
                tvCg.setBackgroundResource(R.drawable.border_corners_dark_blue);
                tvCg.setTextColor(Color.WHITE);
                tvDl.setBackgroundResource(R.drawable.border_corners_white_3dp);
                tvDl.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_blue));
                if(adapter != null){
                    adapter.changeTab("1");
                }
                break;
            case R.id.tv_refresh:
                refreshLayout.autoRefresh();
                break;
        }
    }

    private void chooseTime() {
        // The picker opens at the current moment, not at the bound that was already chosen.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY),
                selectedDate.get(Calendar.MINUTE), selectedDate.get(Calendar.SECOND));
        // On confirm, the date is formatted in the same pattern as the defaults and written to the
        // bound that tag picks, then a reload starts at once. The picker shows all six fields,
        // from year to second.
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).format(date);
                if(tag.equals("1")){
                    startTime = time;
                    tvStartTime.setText(time);
                }else {
                    endTime = time;
                    tvEndTime.setText(time);
                }
                refreshLayout.autoRefresh();

            }
        }).setDate(selectedDate).setType(new boolean[]{true, true, true, true, true, true}).setLabel("年", "月", "日", "时", "分", "秒")
                .setSubmitColor(ContextCompat.getColor(getActivity(),R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(getActivity(),R.color.colorAccent))
                .build();
        pvTime.show();
    }


}
