/*
 * Shows a station's transformer summary (the number of main transformers and their total capacity)
 * from the getTransform request, and opens the per-metric detail screens for that station.
 * onCreate reads the station id from the intent. It then fills the company and station labels from
 * the locally stored company list, using the saved company and station indices, and requests the
 * summary. Choosing another company or station in a dialog updates companyIndex, stationIndex and
 * stationId. It then saves the indices through MyTools, requests the summary again and posts a
 * "refresh" FirstEvent on EventBus so that subscribers elsewhere can reload.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.activity.EnergyActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 主变设备详情页面
 */
public class TransFormActivity extends BaseCompatActivity {

    /**
     * Id of the station whose data is shown and passed to every detail screen; it comes from the
     * intent extra, defaults to 0 when absent, and is replaced when the user picks a station.
     */
    private long stationId = 0;
    @BindView(R.id.tv_zhu_count)
    TextView tvZhuCount;
    @BindView(R.id.tv_zhu_cap)
    TextView tvZhuCap;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_station)
    LinearLayout llStation;

    @BindView(R.id.ll_power)
    LinearLayout llPower;
    @BindView(R.id.ll_fuhe)
    LinearLayout llFuhe;
    @BindView(R.id.ll_gonglv)
    LinearLayout llGonglv;
    @BindView(R.id.ll_wendu)
    LinearLayout llWendu;
    @BindView(R.id.ll_fuzhailv)
    LinearLayout llFuzhailv;
    @BindView(R.id.ll_biansun)
    LinearLayout llBiansun;

    /**
     * Positions into data and into the chosen company's station list, not database ids; they are
     * loaded from MyTools in getTitleData and written back whenever the user picks, so the choice
     * carries over to later screens.
     */
    private int companyIndex;
    private int stationIndex;
    /**
     * Every company with its stations, loaded once from MyDB in getTitleData; both selection
     * handlers index into it with companyIndex and stationIndex.
     */
    List<CompanyStationsInfoBean> data;
    /**
     * Name lists rebuilt from data each time a picker opens; the company callback finds the picked
     * company by searching companys for the returned name.
     */
    private ArrayList<String> companys = new ArrayList<>();
    private List<String> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transform);
        // Binding must come before getTitleData and initData, because both write to the bound
        // TextViews.
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "变压器");
        stationId = getIntent().getLongExtra("stationId", 0);
        getTitleData();
        initData();
    }

    /**
     * Sets the header labels from the saved indices: with 3 companies, a saved companyIndex of 3
     * fails the size check and leaves the company label unset; the station is looked up only when
     * a company was found and it has at least one station.
     */
    private void getTitleData() {
        data = MyDB.getInstance(this).loadAllCompanys();
        companyIndex = MyTools.getCompanyId();
        stationIndex = MyTools.getStationId();
        CompanyStationsInfoBean companyData = null;
        StationInfoBean stationData = null;
        if (data.size() > companyIndex) {
            companyData = data.get(companyIndex);
            tvCompanyName.setText(companyData == null ? "" : companyData.getCName());
        }
        if (companyData != null && companyData.getStations().size() > 0) {
            stationData = companyData.getStations().get(stationIndex);
            tvStationName.setText(stationData == null ? "" : stationData.getName());

        }
    }

    /**
     * Requests the summary for the current stationId asynchronously; Retrofit on Android delivers
     * the callback on the main thread, so the labels are set directly, while a null body is
     * ignored and a JSON error is only logged.
     */
    private void initData() {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getTransform("" + stationId)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                // The server's code field is compared as the string "1"; any other
                                // value shows the failure toast and leaves the labels as they
                                // were.
                                if (object.getString("code").equals("1")) {
                                    JSONObject msgObj = object.getJSONObject("msg");
                                    String maintransformernum = msgObj.getString("maintransformernum");
                                    // Both values are read before either label is set, so if
                                    // totalcapacity is missing or not numeric the JSONException
                                    // skips both updates.
                                    int totalcapacity = msgObj.getInt("totalcapacity");

                                    tvZhuCount.setText(maintransformernum);
                                    tvZhuCap.setText(String.valueOf(totalcapacity));

                                } else {
                                    Utils.showTs("数据获取失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showRequestErrorTs();
                    }
                });
    }




    /**
     * The six metric rows each start a detail activity with the current stationId (power, load and
     * power factor also pass tag "2"); the company and station rows open pickers that change which
     * station is shown.
     */
    @OnClick({R.id.ll_fuhe, R.id.ll_gonglv,R.id.ll_power, R.id.ll_wendu, R.id.ll_fuzhailv, R.id.ll_biansun,
            R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            //电量
            case R.id.ll_power:
                intent = new Intent(TransFormActivity.this, EnergyActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("tag", "2");
                startActivity(intent);
                break;
            //负荷
            case R.id.ll_fuhe:
                intent = new Intent(TransFormActivity.this, PowerActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("tag", "2");
                startActivity(intent);
                break;
            //功率因数
            case R.id.ll_gonglv:
                intent = new Intent(TransFormActivity.this, PowerFactoryDMYActivity.class);
                intent.putExtra("stationId", stationId);
                intent.putExtra("tag", "2");
                startActivity(intent);
                break;
            //温度
            case R.id.ll_wendu:
                intent = new Intent(TransFormActivity.this, TransWenDuActivity.class);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;

            //负载率
            case R.id.ll_fuzhailv:
                intent = new Intent(TransFormActivity.this, FuzaiActivity.class);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;

            //变损
            case R.id.ll_biansun:
                intent = new Intent(TransFormActivity.this, BianSunActivity.class);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;

            case R.id.ll_company:
                // With no stored companies there is nothing to choose from, so the dialog is not
                // opened.
                if (data.size() == 0) {
                    return;
                }
                companys.clear();
                //更新数据
                for (CompanyStationsInfoBean bean : data) {
                    companys.add(bean.getCName());
                }

                // The dialog receives tag "1" as an argument and reports its result through
                // OnSelectetGListener instead of a return value.
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "1");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        for (int i = 0; i < companys.size(); i++) {
                            if (companys.get(i).equals(name)) {
                                companyIndex = i;
                                break;
                            }
                        }
                        if (childPosition != -1) {
                            stationIndex = childPosition;
                        } else {
                            stationIndex = 0;
                        }

                        //将新数据保存
                        MyTools.putCompanyId(companyIndex);
                        MyTools.putStationId(stationIndex);

                        tvCompanyName.setText(companys.get(companyIndex));
                        // getStation may return null; the label then shows "-" and stationId keeps
                        // its previous value, so the request below still uses the old station.
                        StationInfoBean stationInfoBean = data.get(companyIndex).getStation(stationIndex);
                        if (stationInfoBean != null) {
                            stationId = stationInfoBean.getID();
                            tvStationName.setText(stationInfoBean.getName());
                        } else {
                            tvStationName.setText("-");
                        }

                        // Reloads this screen's summary for the new station, then notifies other
                        // EventBus subscribers with a "refresh" event.
                        initData();
                        EventBus.getDefault().post(new FirstEvent("refresh"));
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "");
                break;

            case R.id.ll_station:
                // Skips the dialog when there are no companies or the current company has no
                // stations.
                if (data.size() == 0 || data.get(companyIndex).getStations().size() == 0) {
                    return;
                }
                stations.clear();

                List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                for (StationInfoBean bean : stationData) {
                    stations.add(bean.getName());
                }


                // Builds one sheet entry per station, in the same order as the company's station
                // list.
                ActionSheetDialog dialog_station = new ActionSheetDialog(this).builder();
                dialog_station.setTitle("请选择变电站");
                for (int i = 0; i < stations.size(); i++) {
                    dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The click index is treated as one-based: the first entry gives which
                            // = 1 and stationIndex 0. Only the station index is saved, because the
                            // company stays the same.
                            stationIndex = which - 1;
                            //将新数据保存
                            MyTools.putStationId(stationIndex);

                            tvStationName.setText(stations.get(stationIndex));
                            // Reads the bean from data rather than from stations; both lists were
                            // built in the same order, so the index matches.
                            StationInfoBean stationInfoBean = data.get(companyIndex).getStations().get(stationIndex);
                            stationId = stationInfoBean.getID();
                            initData();
                            EventBus.getDefault().post(new FirstEvent("refresh"));
                        }
                    });
                }
                dialog_station.show();
                break;
        }
    }
}
