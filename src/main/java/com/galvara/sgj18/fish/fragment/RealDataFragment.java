/*
 * Shows the latest single reading for one resource in ten text views, using the same refresh flow
 * as the history screen but with no time range. onCreateView binds the views, reads the resource
 * id and starts a refresh. Each refresh, including one from refreshData, calls initData, which
 * requests the current values and writes them into the views. Unlike the history screen, a bad
 * code, a parse error or a network failure shows no message and leaves the previous values in
 * place.
 */
package com.galvara.sgj18.fish.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealDataFragment extends Fragment {
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_rjy)
    TextView tvRjy;
    @BindView(R.id.tv_sw)
    TextView tvSw;
    @BindView(R.id.tv_ph)
    TextView tvPh;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.tv_yxsy)
    TextView tvYxsy;
    @BindView(R.id.tv_zl)
    TextView tvZl;
    @BindView(R.id.tv_zd)
    TextView tvZd;
    @BindView(R.id.tv_gmsj)
    TextView tvGmsj;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Empty until the arguments or refreshData supply an id; while it is empty, no request is
     * sent.
     */
    private String resourceId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ral_data, null);
        unbinder = ButterKnife.bind(this, v);
        // The id must be read before refresh, because refresh starts the first load at once.
        getIntent();
        refresh();
        return v;
    }

    private void getIntent() {
        if (getArguments() != null) {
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
     * Lets the host switch to another resource. It is valid only while the view exists, since it
     * uses refreshLayout.
     */
    public void refreshData(String resourceId) {
        this.resourceId = resourceId;
        refreshLayout.autoRefresh();
    }

    private void initData() {
        // Without an id, the spinner is simply finished so that it does not keep running.
        if (resourceId.equals("")) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
            Call<JsonObject> call = apiService.getRealData(resourceId);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Finished before parsing, and null-checked because the reply can arrive after
                    // unbinding.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    if (response.body() != null) {
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("code").equals("1")) {
                                // Here msg is a single object, not the array the history reply
                                // carries. All ten keys must be present, or the JSONException
                                // skips the whole update.
                                JSONObject object1 = object.getJSONObject("msg");
                                String RJY = object1.getString("RJY");
                                String SW = object1.getString("SW");
                                String PH = object1.getString("PH");
                                String AD = object1.getString("AD");
                                String ZD = object1.getString("ZD");
                                String ZL = object1.getString("ZL");
                                String GMSJ = object1.getString("GMSJ");
                                String YXSY = object1.getString("YXSY");
                                String cgtime = object1.getString("cgtime");
                                String dltime = object1.getString("dltime");
                                // unbind clears every bound view together, so a null tvTime1 means
                                // the view is gone and none of the others can be written.
                                if (tvTime1 == null) {
                                    return;
                                }
                                // cgtime goes to the first time label and dltime to the second;
                                // the readings are shown as the received text.
                                tvTime1.setText(cgtime);
                                tvTime2.setText(dltime);
                                tvRjy.setText(RJY);
                                tvSw.setText(SW);
                                tvPh.setText(PH);
                                tvAd.setText(AD);
                                tvZd.setText(ZD);
                                tvZl.setText(ZL);
                                tvGmsj.setText(GMSJ);
                                tvYxsy.setText(YXSY);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, and the views keep their earlier
                            // values.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields along with the view; the null checks in the callbacks
        // depend on this.
        unbinder.unbind();
    }


}
