/*
 * Shows the power-quality monitoring menu for one company and one of its stations, both picked
 * from lists loaded through MyDB. getTitleData restores the saved company and station indexes from
 * MyTools and fills the two header labels. The station sheet and the company dialog change
 * companyIndex, stationIndex and stationId, save the indexes back through MyTools and post a
 * FirstEvent "refresh" on EventBus. Each of the four metric rows opens its own activity and passes
 * the current stationId as the "stationId" extra.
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

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PowerMonitorActivity extends BaseCompatActivity {


    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.ll_sanxiang)
    LinearLayout llSanxiang;
    @BindView(R.id.ll_dianya_piancha)
    LinearLayout llDianyaPiancha;
    @BindView(R.id.ll_dianliu)
    LinearLayout llDianliu;
    @BindView(R.id.ll_dianyalv)
    LinearLayout llDianyalv;

    /**
     * Companies with their nested stations, loaded once in getTitleData and indexed by
     * companyIndex and stationIndex in every handler.
     */
    List<CompanyStationsInfoBean> data;
    private int companyIndex;
    private int stationIndex;
    /**
     * Station ID handed to the detail screens; it comes from the launching intent in onCreate and
     * is replaced only when a station is chosen from the sheet or the dialog.
     */
    private String stationId = "";
    /**
     * Company names rebuilt from data each time the company dialog opens, so position i in
     * companys matches data.get(i).
     */
    private ArrayList<String> companys = new ArrayList<>();
    /**
     * Station names of the current company, rebuilt each time the station sheet opens; the sheet
     * callbacks index into this list.
     */
    private List<String> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_monitor);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "电能质量监测");
        // getTitleData only fills the labels; until the user picks again, the station ID for the
        // detail screens comes only from the intent.
        getTitleData();
        stationId = getIntent().getStringExtra("stationId");
    }

    private void getTitleData() {

        data = MyDB.getInstance(this).loadAllCompanys();
        //获取保存的选中的供电所、变电站序号
        companyIndex = MyTools.getCompanyId();
        // The stored indexes are used as they are, so they must lie within data and within that
        // company's station list.
        stationIndex = MyTools.getStationId();
        CompanyStationsInfoBean bean = null;
        // An empty company list skips the company label and leaves bean null, so the station block
        // below is skipped too.
        if (data.size() > 0) {
            bean = data.get(companyIndex);
            tvCompanyName.setText(bean == null ? "" : bean.getCName());
        }
        if (bean != null) {
            if (bean.getStations().size() > 0) {
                StationInfoBean bean1 = bean.getStations().get(stationIndex);
                tvStationName.setText(bean1 == null ? "" : bean1.getName());
            }
        }

    }

    @OnClick({R.id.ll_sanxiang, R.id.ll_dianya_piancha, R.id.ll_dianliu, R.id.ll_dianyalv, R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_station:
                // The sheet opens only when the current company has at least one station.
                if (data.size() != 0 && data.get(companyIndex).getStations().size() != 0) {
                    stations.clear();
                    List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                    for (StationInfoBean bean : stationData) {
                        stations.add(bean.getName());
                    }
                    ActionSheetDialog dialog_station = new ActionSheetDialog(this)
                            .builder();
                    dialog_station.setTitle("请选择变电站");
                    for (int i = 0; i < stations.size(); i++) {
                        dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue
                                , new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Subtracting one maps which to a position in stations: which 1
                                // selects stations.get(0), which 3 selects stations.get(2).
                                stationIndex = which - 1;
                                // Saving the index lets getTitleData restore this station the next
                                // time the screen is created.
                                MyTools.putStationId(stationIndex);
                                tvStationName.setText(stations.get(stationIndex));
                                StationInfoBean bean = data.get(companyIndex).getStations().get(stationIndex);
                                stationId = bean.getID() + "";
                                // Subscribers to FirstEvent are told to reload for the new
                                // selection.
                                EventBus.getDefault().post(new FirstEvent("refresh"));
                            }
                        });
                    }
                    dialog_station.show();
                }
                break;
            case R.id.ll_company:
                if (data.size() != 0) {
                    companys.clear();
                    for (CompanyStationsInfoBean bean : data) {
                        companys.add(bean.getCName());
                    }
                    CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "1");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                        @Override
                        public void onSelected(String name, int childPosition) {
                            // Matches the returned name against companys; the first equal name
                            // wins, and if none matches, companyIndex keeps its previous value.
                            for (int i = 0; i < companys.size(); i++) {
                                if (companys.get(i).equals(name)) {
                                    companyIndex = i;
                                    break;
                                }
                            }
                            // A childPosition of -1 falls back to the first station, so choosing
                            // only a company selects station 0.
                            if (childPosition != -1) {
                                stationIndex = childPosition;
                            } else {
                                stationIndex = 0;
                            }

                            // Both indexes are saved as a pair so a later getTitleData restores
                            // the same company and station.
                            MyTools.putCompanyId(companyIndex);
                            MyTools.putStationId(stationIndex);

                            tvCompanyName.setText(companys.get(companyIndex));
                            StationInfoBean bean = data.get(companyIndex).getStation(stationIndex);
                            // A null or missing entry keeps the old stationId and shows "-" as the
                            // station name.
                            if (bean != null) {
                                stationId = bean.getID() + "";
                                tvStationName.setText(bean.getName());
                            } else {
                                tvStationName.setText("-");
                            }
                            EventBus.getDefault().post(new FirstEvent("refresh"));
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "");
                }

                break;
            case R.id.ll_sanxiang:
                // All four metric rows pass the same stationId extra, so each detail screen shows
                // the last station chosen here or the one given by the intent.
                Intent intent = new Intent(this, SanXiangNoBalanceActivity.class);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;
            case R.id.ll_dianya_piancha:
                Intent volOffintent = new Intent(this, VolOffActivity.class);
                volOffintent.putExtra("stationId", stationId);
                startActivity(volOffintent);
                break;
            case R.id.ll_dianliu:
                Intent ixbintent = new Intent(this, IXieBoActivity.class);
                ixbintent.putExtra("stationId", stationId);
                startActivity(ixbintent);
                break;
            case R.id.ll_dianyalv:
                Intent vxbintent = new Intent(this, VXieBoActivity.class);
                vxbintent.putExtra("stationId", stationId);
                startActivity(vxbintent);
                break;
        }
    }
}
