/*
 * Runs the home dashboard: it restores the chosen company and station from persisted indices and a
 * locally stored company list, then on each pull-to-refresh requests home figures, power-cut
 * notices and company peak loads, and fills banners, charts and text views from the JSON replies.
 * The home reply's "url" field selects one of three layouts, each with its own chain of follow-up
 * requests. Selection dialogs, the top banner and the refresh event write the shared fields list,
 * the two indices, resourceId, companyId, typeId and canOnlyChooseCompany, which every request and
 * inner banner holder reads. onCreate binds views and registers with EventBus before loading;
 * onDestroy unregisters.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.qqtheme.framework.picker.OptionPicker;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.fish.FishMainActivity;
import com.galvara.sgj18.module_IECM.adapter.NullStringToEmptyAdapterFactory;
import com.galvara.sgj18.module_IECM.bean.CombineDataBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.HomeDataBean;
import com.galvara.sgj18.module_IECM.bean.HuanBaoDataBean;
import com.galvara.sgj18.module_IECM.bean.LineBean;
import com.galvara.sgj18.module_IECM.bean.OnlyPvDataBean;
import com.galvara.sgj18.module_IECM.bean.OnlyUseBean;
import com.galvara.sgj18.module_IECM.bean.PieDataBean;
import com.galvara.sgj18.module_IECM.bean.PowerCutBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.bean.TopDataBean;
import com.galvara.sgj18.module_IECM.chart.MyMarkerViewForCombine;
import com.galvara.sgj18.module_IECM.custom.DoughnutViewHalf;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.dialog.UpdateDialogFragment;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.fragment.PowerCutFragment;
import com.galvara.sgj18.module_IECM.impl.OnCombineChooseListener;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.view.activity.AlarmTypeActivity;
import com.galvara.sgj18.module_IECM.view.activity.EnergyActivity;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;
import com.galvara.sgj18.module_IECM.view.activity.MaxNeedActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.module_operation.listener.OnDialogListener;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import de.greenrobot.event.EventBus;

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

/**
 * The activity is itself the drawer's item listener, so every NavigationView selection lands in
 * onNavigationItemSelected once initView registers it. Its banner holder classes are non-static
 * inner classes, so they read list, the two indices and resourceId directly and start activities
 * through this instance.
 */
public class HomeActivityNew extends BaseCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Top banner of TopDataBean pages. Its selected page works as the mode switch: the listener
     * added once in initTopData sets canOnlyChooseCompany false on page 0 (station view) and true
     * on any other page (company view), which changes the parameters of later home and curve
     * requests.
     */
    @BindView(R.id.banner_num)
    MZBannerView bannerNum;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.tv_alarm_num)
    TextView tvAlarmNum;
    @BindView(R.id.tv_alarm_num2)
    TextView tvAlarmNum2;
    @BindView(R.id.iv_show_more)
    ImageView ivShowMore;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.circle_button)
    DragFloatActionButton circleButton;

    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_fadian)
    LinearLayout llFadian;
    @BindView(R.id.ll_fadian_tongji)
    LinearLayout llFadianTongji;
    @BindView(R.id.ll_feng_gu)
    LinearLayout llFengGu;
    @BindView(R.id.ll_fuhe)
    LinearLayout llFuhe;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.ll_into_dd)
    LinearLayout llIntoDd;
    @BindView(R.id.ll_la_fuhe)
    LinearLayout llLaFuhe;
    @BindView(R.id.ll_month_fadian)
    LinearLayout llMonthFadian;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.ll_today_fadian)
    LinearLayout llTodayFadian;
    @BindView(R.id.ll_today_fuhe)
    LinearLayout llTodayFuhe;
    @BindView(R.id.ll_top_data)
    LinearLayout llTopData;
    @BindView(R.id.ll_use)
    LinearLayout llUse;
    @BindView(R.id.ll_year_fadian)
    LinearLayout llYearFadian;
    @BindView(R.id.tv_change_name)
    TextView tvChangeName;
    @BindView(R.id.tv_fdxl)
    TextView tvFdxl;
    @BindView(R.id.tv_fz)
    TextView tvFz;
    @BindView(R.id.tv_hum)
    TextView tvHum;
    @BindView(R.id.tv_wd)
    TextView tvWd;

    /**
     * Local database handle, assigned in getCompanyData during onCreate. Besides loading companies
     * there, it is used only by exit, which clears the company and station tables through it.
     */
    MyDB db;
    /**
     * Power-cut notices from the last reply with code "1". Declared as ArrayList because it goes
     * into a Bundle through putParcelableArrayList for PowerCutFragment; tapping the news line
     * while it is empty shows a toast instead of the dialog.
     */
    private ArrayList<PowerCutBean> powerList = new ArrayList<>();

    @BindView(R.id.tv_today_fuhe)
    TextView tvTodayFuhe;
    @BindView(R.id.tv_today_time)
    TextView tvTodayTime;
    @BindView(R.id.tv_la_fuhe)
    TextView tvLaFuhe;
    @BindView(R.id.tv_la_time)
    TextView tvLaTime;

    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_phone)
    ImageView tvPhone;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_phone2)
    ImageView tvPhone2;
    @BindView(R.id.tv_real_fuhe)
    TextView tvRealFuhe;
    @BindView(R.id.tv_real_unit)
    TextView tvRealUnit;
    @BindView(R.id.tv_max_unit)
    TextView tvMaxUnit;
    @BindView(R.id.tv_max_unit_time)
    TextView tvMaxUnitTime;
    @BindView(R.id.tv_fuhe_desc)
    TextView tvFuheDesc;
    @BindView(R.id.tv_money_month)
    TextView tvMoneyMonth;
    @BindView(R.id.tv_money_year)
    TextView tvMoneyYear;

    @BindView(R.id.tv_dd_day)
    TextView tvDdDay;
    @BindView(R.id.tv_dd_month)
    TextView tvDdMonth;
    @BindView(R.id.tv_dd_year)
    TextView tvDdYear;
    @BindView(R.id.tv_dd_money)
    TextView tvDdMoney;


    @BindView(R.id.tv_day_total)
    TextView tvDayTotal;
    @BindView(R.id.tv_day_ping)
    TextView tvDayPing;
    @BindView(R.id.tv_day_feng)
    TextView tvDayFeng;
    @BindView(R.id.tv_day_gu)
    TextView tvDayGu;
    @BindView(R.id.tv_month_total)
    TextView tvMonthTotal;
    @BindView(R.id.tv_month_ping)
    TextView tvMonthPing;
    @BindView(R.id.tv_month_feng)
    TextView tvMonthFeng;
    @BindView(R.id.tv_month_gu)
    TextView tvMonthGu;
    @BindView(R.id.tv_year_total)
    TextView tvYearTotal;
    @BindView(R.id.tv_year_ping)
    TextView tvYearPing;
    @BindView(R.id.tv_year_feng)
    TextView tvYearFeng;
    @BindView(R.id.tv_year_gu)
    TextView tvYearGu;

    @BindView(R.id.tv_day_total_unit)
    TextView tvDayTotalUnit;
    @BindView(R.id.tv_month_total_unit)
    TextView tvMonthTotalUnit;
    @BindView(R.id.tv_year_total_unit)
    TextView tvYearTotalUnit;

    /**
     * Drawer menu items found in initView. getCompanyData and each successful home reply retitle
     * itemMonitor and show or hide the other four depending on whether typeId equals "701"; the
     * null checks cover a findItem that found no such item.
     */
    MenuItem itemMonitor;
    MenuItem itemTransform;
    MenuItem itemPower;
    MenuItem itemEnvor;
    MenuItem itemReport;

    @BindView(R.id.tv_max_fh)
    TextView tvMaxFh;
    @BindView(R.id.tv_max_fh_occurtime)
    TextView tvMaxFhOccurtime;
    @BindView(R.id.tv_day_ping_per)
    TextView tvDayPingPer;
    @BindView(R.id.tv_day_feng_per)
    TextView tvDayFengPer;
    @BindView(R.id.tv_day_gu_per)
    TextView tvDayGuPer;
    @BindView(R.id.tv_month_ping_per)
    TextView tvMonthPingPer;
    @BindView(R.id.tv_month_feng_per)
    TextView tvMonthFengPer;
    @BindView(R.id.tv_month_gu_per)
    TextView tvMonthGuPer;
    @BindView(R.id.tv_year_ping_per)
    TextView tvYearPingPer;
    @BindView(R.id.tv_year_feng_per)
    TextView tvYearFengPer;
    @BindView(R.id.tv_year_gu_per)
    TextView tvYearGuPer;

    @BindView(R.id.tv_day_ping_unit)
    TextView tvDayPingUnit;
    @BindView(R.id.tv_day_feng_unit)
    TextView tvDayFengUnit;
    @BindView(R.id.tv_day_gu_unit)
    TextView tvDayGuUnit;
    @BindView(R.id.tv_month_ping_unit)
    TextView tvMonthPingUnit;
    @BindView(R.id.tv_month_feng_unit)
    TextView tvMonthFengUnit;
    @BindView(R.id.tv_month_gu_unit)
    TextView tvMonthGuUnit;
    @BindView(R.id.tv_year_ping_unit)
    TextView tvYearPingUnit;
    @BindView(R.id.tv_year_feng_unit)
    TextView tvYearFengUnit;
    @BindView(R.id.tv_year_gu_unit)
    TextView tvYearGuUnit;

    @BindView(R.id.banner_max_need)
    MZBannerView bannerMaxNeed;
    @BindView(R.id.banner_pie)
    MZBannerView bannerPie;

    /**
     * Two PieDataBean pages built only in the url "2" branch: index 0 holds the use and buy
     * figures, index 1 the generation and surplus figures. BannerPieViewHolder tab clicks read the
     * entry at piePosition, so the list must be filled before those tabs are used.
     */
    private List<PieDataBean> pieList = new ArrayList<>();

    @BindView(R.id.tv_this_month_cos)
    TextView tvThisMonthCos;
    @BindView(R.id.tv_last_month_cos)
    TextView tvLastMonthCos;


    /**
     * Backing list of bannerMaxNeed. getCombineData clears it and adds exactly one bean per reply,
     * so that banner has a single page; BannerViewHolderNeed tab clicks look the bean up by
     * maxNeedPosition.
     */
    private List<CombineDataBean> combineList = new ArrayList<>();

    /**
     * True while the top banner shows a page other than 0. In that mode initHomeData and
     * getCombineData send companyId in place of resourceId and "100" in place of typeId, and the
     * ll_into_dd shortcut passes the company CID instead of the station ID.
     */
    private boolean canOnlyChooseCompany = false;

    private boolean isAdd = false;//viewpager 只加一次监听，否则多次监听
    /**
     * Same once-only rule for the max-need and pie banners. initFaDianAndUseEnergy and
     * initUseEnergy run on every successful refresh, and without these flags each run would stack
     * another page listener writing the same position field.
     */
    private boolean isMaxNeedListenerAdded = false;
    private boolean isPieListenerAdded = false;

    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_alarm_1)
    LinearLayout rlAlarm1;
    @BindView(R.id.v_1_able)
    View v1Able;
    @BindView(R.id.v_1_unable)
    View v1Unable;
    @BindView(R.id.v_2_able)
    View v2Able;
    @BindView(R.id.v_2_unable)
    View v2Unable;

    /**
     * Last page selected in the top banner. The page listener calls initHomeData only when the new
     * page differs, so re-selecting the current page, as initTopData does after each refresh when
     * page 1 was showing, starts no further request.
     */
    private int currentPos = 0;
    /**
     * Pie banner page last selected, written by the listener added in initFaDianAndUseEnergy. It
     * stays 0 until the user swipes, which matches the first pie page.
     */
    private int piePosition = 0;
    /**
     * Max-need banner page last selected; BannerViewHolderNeed tab clicks use it as the
     * combineList index. With combineList holding one bean, 0 is the value those clicks see.
     */
    private int maxNeedPosition = 0;

    /**
     * Single ButterKnife click handler for the listed views, switched on view id. Only
     * circle_button runs companyStation first; the station-based shortcuts (ll_use, ll_fuhe, the
     * generation rows, ll_jiesuandan, ll_into_dd) index list with companyIndex and stationIndex
     * directly, so they need a loaded company list and in-range indices.
     */
    @OnClick({R.id.tv_alarm_num2, R.id.tv_phone, R.id.tv_phone2, R.id.tv_alarm_num, R.id.tv_news,
            R.id.iv_show_more, R.id.ll_company, R.id.ll_station, R.id.ll_use, R.id.ll_jiesuandan, R.id.ll_fuhe, R.id.circle_button,
            R.id.ll_today_fadian, R.id.ll_month_fadian, R.id.ll_year_fadian,R.id.ll_into_dd,
            R.id.ll_today_fuhe,R.id.ll_la_fuhe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_button:
                // companyStation returns false when either stored index falls outside the current
                // list, so nothing opens rather than reading a station that is not there.
                if (!companyStation()) {
                    return;
                }
                Intent intent16 = new Intent(this, ImproveActivity.class);
                // IDs go out as strings via String.valueOf, whatever numeric type the beans
                // return, so ImproveActivity reads them as string extras.
                intent16.putExtra("companyId", String.valueOf(list.get(companyIndex).getCID()));
                intent16.putExtra("stationId", String.valueOf(list.get(companyIndex).getStations().get(stationIndex).getID()));
                intent16.putExtra("stationName", list.get(companyIndex).getStations().get(stationIndex).getName());
                startActivity(intent16);
                break;
            case R.id.tv_alarm_num2:
                Intent intent10 = new Intent(this, AlarmTypeActivity.class);
                startActivity(intent10);
                break;

            // Two phone icons exist because the top banner's page listener shows tvPhone on page 0
            // and tvPhone2 on the other page; both lead to the same call confirmation.
            case R.id.tv_phone2:
                call();
                break;

            case R.id.iv_show_more:
                // Opens the drawer from the left edge; taps on its items are then handled by
                // onNavigationItemSelected.
                drawerlayout.openDrawer(Gravity.LEFT);
                break;

            case R.id.tv_alarm_num:
                Intent intent6 = new Intent(this, AlarmTypeActivity.class);
                startActivity(intent6);
                break;
            case R.id.tv_news:
                // powerList is filled only by a getPowerCutData reply with code "1", so before the
                // first such reply, or after one with an empty array, this toast appears instead
                // of the dialog.
                if (powerList.size() == 0) {
                    Utils.showTs("暂无停电通知");
                    return;
                }
                // The notices reach PowerCutFragment through its arguments Bundle under the key
                // "list", and the fragment is shown with the tag "t".
                PowerCutFragment d = new PowerCutFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", powerList);
                d.setArguments(bundle);
                d.show(getSupportFragmentManager(), "t");
                break;
            case R.id.tv_phone:
                call();
                break;
            case R.id.ll_company:
                // Without loaded companies there is nothing to choose, so the company dialog is
                // not shown at all.
                if (list.size() == 0) {
                    return;
                }
                Utils.print(System.currentTimeMillis() + "");
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "1");
                dialogFragment.setArguments(bundle2);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        // The dialog reports a company name, not an index, so the index is
                        // recovered by scanning companyName for the first equal entry. With
                        // duplicate names the first match wins; if nothing matches, companyIndex
                        // keeps its previous value.
                        for (int i = 0; i < companyName.size(); i++) {
                            if (companyName.get(i).equals(name)) {
                                companyIndex = i;
                                break;
                            }
                        }
                        // A childPosition of -1 from the dialog means no station was picked, so
                        // the first station of the company is used.
                        if (childPosition != -1) {
                            stationIndex = childPosition;
                        } else {
                            stationIndex = 0;
                        }
                        // Persisting both indices lets getCompanyData on the next launch and the
                        // refresh event restore this choice.
                        MyTools.putCompanyId(companyIndex);
                        MyTools.putStationId(stationIndex);
                        tvCompanyName.setText(companyName.get(companyIndex));
                        // companyId and the station fields change only when the chosen station
                        // exists; otherwise the labels show the placeholder and no refresh starts,
                        // leaving the previous resourceId and typeId in place even though
                        // companyIndex has moved.
                        if (list.get(companyIndex).getStations().size() > stationIndex) {
                            StationInfoBean bean = list.get(companyIndex).getStations().get(stationIndex);
                            companyId = list.get(companyIndex).getCID() + "";
                            if (bean != null) {
                                tvStationName.setText(bean.getName());
                                resourceId = bean.getID() + "";
                                typeId = bean.getResource_type_id();
                                // autoRefresh fires the listener set in refresh, which reloads
                                // home data and power-cut notices using the IDs just assigned.
                                refreshLayout.autoRefresh();
                            } else {
                                Utils.showTs("暂无");
                                tvStationName.setText("暂无");
                            }
                        } else {
                            Utils.showTs("暂无");
                            tvStationName.setText("暂无");
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_jiesuandan:
                Intent intent666 = new Intent(this,JiesuanActivity.class);
                // The station ID is passed as a string built by concatenation, read from the
                // current indices at tap time.
                intent666.putExtra("stationId",list.get(companyIndex).getStations().get(stationIndex).getID()+"");
                startActivity(intent666);
                break;
            case R.id.ll_station:
                // Needs at least one company and at least one station under the current company;
                // otherwise no sheet is shown.
                if (list.size() == 0 || list.get(companyIndex).getStations().size() == 0) {
                    return;
                }
                // stations is rebuilt from the current company on each tap, so the sheet items and
                // the click handler below see the same names in the same order.
                stations.clear();
                for (StationInfoBean bean : list.get(companyIndex).getStations()) {
                    stations.add(bean.getName());
                }

                ActionSheetDialog dialog_station = new ActionSheetDialog(this).builder();
                dialog_station.setTitle("请选择变电站");
                for (int i = 0; i < stations.size(); i++) {
                    dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The code treats which as starting at 1: the first sheet item gives
                            // which 1 and stationIndex 0, the third gives stationIndex 2.
                            // companyId is left alone because the company does not change here.
                            stationIndex = which - 1;
                            MyTools.putStationId(stationIndex);
                            tvStationName.setText(stations.get(stationIndex));
                            resourceId = list.get(companyIndex).getStations().get(stationIndex).getID() + "";
                            typeId = list.get(companyIndex).getStations().get(stationIndex).getResource_type_id();
                            refreshLayout.autoRefresh();
                        }
                    });
                }
                dialog_station.show();
                break;
            case R.id.ll_use:
                // Unlike the string extras elsewhere, stationId is put with the raw return type of
                // getID, so PowerFactoryDMYActivity must read it with the matching type.
                Intent intent1 = new Intent(this, PowerFactoryDMYActivity.class);
                intent1.putExtra("stationId", list.get(companyIndex).getStations().get(stationIndex).getID());
                intent1.putExtra("tag", "1");
                startActivity(intent1);
                break;
            case R.id.ll_fuhe:
                // 实时负荷详情
                Intent intent = new Intent(this, PowerActivity.class);
                intent.putExtra("stationId", list.get(companyIndex).getStations().get(stationIndex).getID());
                // typeId travels with the request so the detail screen can ask for the module that
                // matches the selected station.
                intent.putExtra("typeId", typeId);
                intent.putExtra("tag", "1");
                startActivity(intent);
                break;
            case R.id.ll_today_fadian:
                // 今日发电
                Intent i = new Intent(this, PvFaDianActivity.class);
                // PvFaDianActivity gets the period as tag "1", "2" or "3" from the three
                // generation rows, with the station ID as a string.
                i.putExtra("tag","1");
                i.putExtra("stationId",list.get(companyIndex).getStations().get(stationIndex).getID()+"");
                startActivity(i);
                break;
            case R.id.ll_month_fadian:
                // 本月发电
                Intent i1 = new Intent(this, PvFaDianActivity.class);
                i1.putExtra("tag","2");
                i1.putExtra("stationId",list.get(companyIndex).getStations().get(stationIndex).getID()+"");
                startActivity(i1);
                break;
            case R.id.ll_year_fadian:
                // 今年发电
                Intent i2 = new Intent(this, PvFaDianActivity.class);
                i2.putExtra("tag","3");
                i2.putExtra("stationId",list.get(companyIndex).getStations().get(stationIndex).getID()+"");
                startActivity(i2);
                break;
            case R.id.ll_into_dd:
                Intent intent2 = new Intent(this,EnergyActivity.class);
                // Company mode passes the company CID under the stationId key and station mode
                // passes the station ID, mirroring how initHomeData picks the first parameter of
                // its request.
                intent2.putExtra("stationId",canOnlyChooseCompany?list.get(companyIndex).getCID():list.get(companyIndex).getStations().get(stationIndex).getID());
                intent2.putExtra("tag","1");
                startActivity(intent2);
                break;
            case R.id.ll_today_fuhe:
                Intent intent26 = new Intent(this, PowerActivity.class);
                // Both peak-load rows pass the company CID, in line with getCompanyFHData, which
                // also queries by company; the two rows differ only in the tag they pass, "1" or
                // "26".
                intent26.putExtra("stationId", list.get(companyIndex).getCID());
                intent26.putExtra("typeId", typeId);
                intent26.putExtra("tag", "1");
                startActivity(intent26);
                break;
            case R.id.ll_la_fuhe:
                Intent intent30 = new Intent(this, PowerActivity.class);
                intent30.putExtra("stationId", list.get(companyIndex).getCID());
                intent30.putExtra("typeId", typeId);
                intent30.putExtra("tag", "26");
                startActivity(intent30);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before dialling the fixed number. If CALL_PHONE is not yet granted,
     * checkReadPermission starts the system request and returns false, so this tap places no call;
     * onRequestPermissionsResult then shows the dialog again.
     */
    private void call() {
        new AlertDialog.Builder(this)
                .setTitle("4001234567")
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Request code tying the CALL_PHONE request made in call() to its branch in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // Only a non-empty result whose first entry is not granted counts as refusal. An
                // empty result, which Android delivers when the request is interrupted, falls into
                // the else branch and reopens the dialog, whose button checks the permission once
                // more before calling.
                if ((permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    Utils.showTs("请允许拨号权限后再试");
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("4001234567")
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                                    // The permission is checked again at tap time, so a dialog
                                    // reopened after an empty result does not start a call without
                                    // the grant.
                                    if (ActivityCompat.checkSelfPermission(HomeActivityNew.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        startActivity(intent);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it fires an asynchronous
     * request with the given code and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String string_permission, int request_code) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(this, string_permission) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{string_permission}, request_code);
        }
        return flag;
    }

    /**
     * Pull-to-refresh container. Its listener, set in refresh, is the single place that reloads
     * the dashboard, and other code asks for a reload by calling autoRefresh on it.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Selected station ID as a string, sent by most requests: power cuts, analysis, curves, line
     * list and maximum demand. It stays empty until getCompanyData, a selection or the refresh
     * event finds a station.
     */
    private String resourceId = "";//共用的
    /**
     * Selected company CID as a string; used for company peak loads and company info, and in
     * company mode in place of resourceId.
     */
    private String companyId = "";
    private String typeId = "";//用于判断是哪个模块，直接用于详情请求，type_id
    /**
     * Sent as the last parameter of the home and curve requests; nothing in this class reassigns
     * it from "0".
     */
    private String sel_type = "0";

    /**
     * Companies with their stations as loaded from MyDB in getCompanyData; companyIndex and
     * stationIndex point into it. The refresh event reuses this same in-memory list without
     * reloading it.
     */
    private List<CompanyStationsInfoBean> list = new ArrayList<>();
    /**
     * Names kept parallel to list in the same order, so an index into one is valid for the other;
     * the company dialog maps a chosen name back to its index through this list.
     */
    private ArrayList<String> companyName = new ArrayList<>();
    /**
     * Station names of the current company, refilled each time the station sheet opens.
     */
    private List<String> stations = new ArrayList<>();

    /**
     * Indices into list and its stations, restored from MyTools in getCompanyData and on the
     * refresh event, and saved back whenever the user picks a company or station.
     */
    private int companyIndex = 0;
    private int stationIndex = 0;

    /**
     * Order matters: views are bound before anything touches them, EventBus registration lets
     * onEventMainThread receive events, initView resolves the menu items that getCompanyData then
     * adjusts, and getCompanyData fills the IDs before refresh triggers the first request.
     * isNeedReLogin decides synchronously, but any login request it starts completes later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        ButterKnife.bind(this);
        MyTools.initTitleState(this);
        EventBus.getDefault().register(this);
        isNeedReLogin();
        initView();
        getCompanyData();
        refresh();
    }

    /**
     * loginTime is stored in seconds, so the comparison works in seconds: 7*24*60*60 is 604800. A
     * missing loginTime reads as 0, which makes the elapsed time huge and forces reLogin.
     */
    private void isNeedReLogin() {
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        if ((System.currentTimeMillis() / 1000 - sp.getLong("loginTime", 0)) > 7 * 24 * 60 * 60) {
            //过了7天
            reLogin();
        }
    }

    /**
     * Shows the update dialog only when key "a" is non-empty and "isUpdate" is empty. Writing "1"
     * to isUpdate before showing keeps a second call from stacking another dialog until something
     * clears that key.
     */
    private void showUpdate() {
        SharedPreferences sp = getSharedPreferences("update", MODE_PRIVATE);
        if (!sp.getString("a", "").equals("") && sp.getString("isUpdate", "").equals("")) {
            //当前没有在更新
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("isUpdate", "1");
            editor.apply();
            UpdateDialogFragment d = new UpdateDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("a", sp.getString("a", ""));
            bundle.putString("tag", "0");
            d.setArguments(bundle);
            d.setOnDialogListener(new OnDialogListener() {
                @Override
                public void confirm(boolean is) {
                }
            });
            d.show(getSupportFragmentManager(), "");

        }
    }

    /**
     * The listener has to be in place before autoRefresh, because the automatic refresh calls that
     * same listener; the two requests it starts run in parallel and finish in either order.
     */
    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initHomeData();
                getPowerCutData();
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Restores the persisted indices, reloads companies from the database and rebuilds
     * companyName, then sets labels and IDs only when the indices fall inside the loaded data.
     * With no companies, or a stored company index past the end (index 3 with two companies),
     * labels and IDs are left as they were.
     */
    private void getCompanyData() {
        db = MyDB.getInstance(this);
        companyIndex = MyTools.getCompanyId();
        stationIndex = MyTools.getStationId();

        list = db.loadAllCompanys();
        companyName.clear();
        for (CompanyStationsInfoBean bean : list) {
            companyName.add(bean.getCName());
        }
        if (list.size() > 0 && companyName.size() > companyIndex && companyName.get(companyIndex) != null) {
            tvCompanyName.setText(companyName.get(companyIndex));
            // A company whose station list is not longer than stationIndex gets an empty station
            // label and keeps the old companyId, resourceId and typeId.
            if (list.get(companyIndex).getStations().size() > stationIndex) {
                StationInfoBean bean = list.get(companyIndex).getStations().get(stationIndex);
                companyId = list.get(companyIndex).getCID() + "";
                // A null station bean keeps the previous typeId, so the menu toggle below works
                // from whatever typeId held before.
                if (bean != null) {
                    resourceId = bean.getID() + "";
                    tvStationName.setText(bean.getName());
                    typeId = bean.getResource_type_id();
                } else {
                    tvStationName.setText("");
                }

                // typeId "701" retitles the monitor item and hides the transform, power,
                // environment and report items; any other value restores them. The same block runs
                // again after each successful home reply.
                if (itemMonitor != null) {
                    if (typeId.equals("701")) {
                        itemMonitor.setTitle("设备监测");
                    } else {
                        itemMonitor.setTitle("监测点列表");
                    }
                }
                if (itemTransform != null) {
                    if (typeId.equals("701")) {
                        itemTransform.setVisible(false);
                    } else {
                        itemTransform.setVisible(true);
                    }
                }

                if (itemPower != null) {
                    if (typeId.equals("701")) {
                        itemPower.setVisible(false);
                    } else {
                        itemPower.setVisible(true);
                    }
                }

                if (itemEnvor != null) {
                    if (typeId.equals("701")) {
                        itemEnvor.setVisible(false);
                    } else {
                        itemEnvor.setVisible(true);
                    }

                }

                if (itemReport != null) {
                    if (typeId.equals("701")) {
                        itemReport.setVisible(false);
                    } else {
                        itemReport.setVisible(true);
                    }
                }
            } else {
                tvStationName.setText("");
            }
        }
    }

    /**
     * Loads power-cut notices for resourceId. A reply with code "1" makes the news strip visible
     * and rebuilds powerList; any other code leaves list and strip unchanged, and a network
     * failure hides the strip.
     */
    private void getPowerCutData() {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getPowerCut2(resourceId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print("停电通知：" + response.body().toString());
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response.body().toString());
                                String code = object.getString("code");
                                if (code.equals("1")) {
                                    llNews.setVisibility(View.VISIBLE);
                                    // Cleared only inside the success branch, so a reply with
                                    // another code does not wipe notices already held.
                                    powerList.clear();
                                    JSONArray array = object.getJSONArray("msg");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object1 = array.getJSONObject(i);
                                        // Each array element is parsed on its own with a plain
                                        // Gson instance into a PowerCutBean.
                                        PowerCutBean bean = new Gson().fromJson(object1.toString(), PowerCutBean.class);
                                        powerList.add(bean);
                                    }
                                    // An empty array leaves powerList empty and blanks the text,
                                    // so a tap on the strip then shows the no-notice toast.
                                    if (powerList.size() == 0) {
                                        tvNews.setText("");
                                    }
                                    for (int i = 0; i < powerList.size(); i++) {
                                        PowerCutBean bean = powerList.get(i);
                                        // Every notice is formatted, but only the first one
                                        // reaches tvNews; the rest are seen through
                                        // PowerCutFragment.
                                        String m = bean.getCITY() + bean.getDISTRICT() + "，" + bean.getLINE() + "，" +
                                                bean.getTYPE() + "，停电时间：" + bean.getSTARTTIME() + " - " + bean.getENDTIME() + "，" + "涉及贵单位：" + bean.getBRANCH();
                                        if (i == 0) {
                                            tvNews.setText(m);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showRequestErrorTs();
                        llNews.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Starts a fresh dashboard load: company peak loads are requested in parallel, the alarm
     * counter shows a placeholder until the reply, and getHome3 goes out with mode-dependent
     * parameters. In station mode the call is (resourceId, companyId, typeId, "0"); in company
     * mode it is (companyId, companyId, "100", "0").
     */
    private void initHomeData() {
        getCompanyFHData();
        tvAlarmNum.setText("-条报警");
        Utils.print(companyIndex + "  " + stationIndex + " " + resourceId + " " + companyId + " " + typeId);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getHome3(canOnlyChooseCompany?companyId:resourceId, companyId, canOnlyChooseCompany?"100":typeId, sel_type)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Stopping the refresh spinner first means it stops even when parsing
                        // below throws or the code is not "1".
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }

                        if (response.body() != null) {
                            Utils.print("哈哈：" + response.body().toString());
                            JSONObject object = null;
                            try {
                                object = new JSONObject(response.body().toString());
                                String code = object.getString("code");
                                if (code.equals("1")) {
                                    // typeId may have changed through a selection since the last
                                    // load, so the menu is adjusted again for each successful
                                    // reply.
                                    if (itemMonitor != null) {
                                        if (typeId.equals("701")) {
                                            itemMonitor.setTitle("设备监测");
                                        } else {
                                            itemMonitor.setTitle("监测点列表");
                                        }
                                    }
                                    if (itemTransform != null) {
                                        if (typeId.equals("701")) {
                                            itemTransform.setVisible(false);
                                        } else {
                                            itemTransform.setVisible(true);
                                        }
                                    }

                                    if (itemPower != null) {
                                        if (typeId.equals("701")) {
                                            itemPower.setVisible(false);
                                        } else {
                                            itemPower.setVisible(true);
                                        }
                                    }

                                    if (itemEnvor != null) {
                                        if (typeId.equals("701")) {
                                            itemEnvor.setVisible(false);
                                        } else {
                                            itemEnvor.setVisible(true);
                                        }

                                    }

                                    if (itemReport != null) {
                                        if (typeId.equals("701")) {
                                            itemReport.setVisible(false);
                                        } else {
                                            itemReport.setVisible(true);
                                        }
                                    }

                                    // url picks the layout: "1" parses msg as OnlyUseBean, "2" as
                                    // HomeDataBean, "3" as OnlyPvDataBean; any other value updates
                                    // only the alarm counters and banner indicators. A missing
                                    // "url", "msg" or alarm count throws JSONException, which is
                                    // caught and printed, leaving the views as they were.
                                    String url = object.getString("url");
                                    JSONObject o = object.getJSONObject("msg");
                                    String alarmcount = o.getString("alarmcount");
                                    tvAlarmNum.setText(alarmcount + "条报警");
                                    tvAlarmNum2.setText(alarmcount + "条报警");

                                    if (url.equals("1")) {

                                        // Only this layout shows llIndicator; the other two hide
                                        // it.
                                        llIndicator.setVisibility(View.VISIBLE);
                                        //用电
                                        tvFuheDesc.setText("用电实时负荷");
                                        tvRealUnit.setText("实时负荷(kW)");
                                        tvMaxUnit.setText("最大负荷值(kW)");
                                        tvMaxUnitTime.setText("最大负荷发生时间");
                                        // Gson is built with NullStringToEmptyAdapterFactory
                                        // registered, and each of the three branches parses msg
                                        // with the same setup.
                                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                        OnlyUseBean msg = gson.fromJson(o.toString(), OnlyUseBean.class);

                                        /**
                                         * 下面三栏
                                         * 功率因数
                                         * 实时负荷
                                         * 功率因数率
                                         */
                                        tvThisMonthCos.setText(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_now_month()));
                                        tvLastMonthCos.setText(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_last_month()));

                                        tvRealFuhe.setText(MyTools.getTwoDecimalFromStr(msg.getFh_days_msg().getDay_fh()));
                                        tvMaxFh.setText(MyTools.getTwoDecimalFromStr(msg.getFh_days_msg().getMax_fh().getMax_value()));
                                        tvMaxFhOccurtime.setText(msg.getFh_days_msg().getMax_fh().getMax_time());

                                        //初始化顶部显示
                                        TopDataBean data = new TopDataBean();
                                        // Only the first top page is built here; initTopTitleData
                                        // requests company info, appends the second page and then
                                        // calls initTopData. The other two layouts call
                                        // initTopData directly with a single page, so the top
                                        // banner gets a second page only in this layout.
                                        data.setTag("1");
                                        data.setThis_month_cos(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_now_month()));
                                        data.setLast_month_cos(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_last_month()));
                                        initTopTitleData(data);

                                        /**
                                         * 用电量底部数据
                                         */
                                        String total;
                                        // Each of the day, month and year blocks is skipped when
                                        // its message is null, leaving the previous figures on
                                        // screen.
                                        if (msg.getFgp_day_msg() != null) {


                                            // If the formatted string contains 万 (ten thousand),
                                            // e.g. "12.34万", it is shown as "12.34" with unit 万度;
                                            // a string without it is shown unchanged with unit 度.
                                            // The same split repeats for every total and peak,
                                            // valley and flat figure below.
                                            total = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_day_msg().getTotalenergy());
                                            if (total.contains("万")) {
                                                tvDayTotal.setText(total.replace("万",""));
                                                tvDayTotalUnit.setText("万度");
                                            } else {
                                                tvDayTotal.setText(total);
                                                tvDayTotalUnit.setText("度");
                                            }

                                            String dayFeng = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_day_msg().getPeakenergy());
                                            if (dayFeng.contains("万")) {
                                                tvDayFeng.setText(dayFeng.replace("万",""));
                                                // Share values go out exactly as the bean holds
                                                // them, without any formatting.
                                                tvDayFengPer.setText(msg.getFgp_day_msg().getPeakenergyscale());
                                                tvDayFengUnit.setText(""+ "万度");
                                            } else {
                                                tvDayFeng.setText(dayFeng);
                                                tvDayFengPer.setText(msg.getFgp_day_msg().getPeakenergyscale());
                                                tvDayFengUnit.setText("度");
                                            }

                                            String dayGu = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_day_msg().getLowenergy());
                                            if (dayGu.contains("万")) {
                                                tvDayGu.setText(dayGu.replace("万",""));
                                                tvDayGuPer.setText(msg.getFgp_day_msg().getLowenergyscale());
                                                tvDayGuUnit.setText("万度");
                                            } else {
                                                tvDayGu.setText(dayGu);
                                                tvDayGuPer.setText(msg.getFgp_day_msg().getLowenergyscale());
                                                tvDayGuUnit.setText("度");
                                            }

                                            String dayPing = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_day_msg().getPeacetimeenergy());
                                            if (dayPing.contains("万")) {
                                                tvDayPing.setText(dayPing.replace("万",""));
                                                tvDayPingPer.setText(msg.getFgp_day_msg().getPeacetimeenergyscale());
                                                tvDayPingUnit.setText("万度");
                                            } else {
                                                tvDayPing.setText(dayPing);
                                                tvDayPingPer.setText(msg.getFgp_day_msg().getPeacetimeenergyscale());
                                                tvDayPingUnit.setText("度");
                                            }
                                        }

                                        if (msg.getFgp_month_msg() != null) {

                                            total = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_month_msg().getTotalenergy());
                                            if (total.contains("万")) {
                                                tvMonthTotal.setText(total.replace("万",""));
                                                tvMonthTotalUnit.setText("万度");
                                            } else {
                                                tvMonthTotal.setText(total);
                                                tvMonthTotalUnit.setText("度");
                                            }

                                            String feng = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_month_msg().getPeakenergy());
                                            if (feng.contains("万")) {
                                                tvMonthFeng.setText(feng.replace("万",""));
                                                tvMonthFengPer.setText(msg.getFgp_month_msg().getPeakenergyscale());
                                                tvMonthFengUnit.setText("万度");
                                            } else {
                                                tvMonthFeng.setText(feng);
                                                tvMonthFengPer.setText(msg.getFgp_month_msg().getPeakenergyscale());
                                                tvMonthFengUnit.setText("度");
                                            }

                                            String gu = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_month_msg().getLowenergy());
                                            if (gu.contains("万")) {
                                                tvMonthGu.setText(gu.replace("万",""));
                                                tvMonthGuPer.setText(msg.getFgp_month_msg().getLowenergyscale());
                                                tvMonthGuUnit.setText("万度");
                                            } else {
                                                tvMonthGu.setText(gu);
                                                tvMonthGuPer.setText(msg.getFgp_month_msg().getLowenergyscale());
                                                tvMonthGuUnit.setText("度");
                                            }

                                            String ping = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_month_msg().getPeacetimeenergy());
                                            if (ping.contains("万")) {
                                                tvMonthPing.setText(ping.replace("万",""));
                                                tvMonthPingPer.setText(msg.getFgp_month_msg().getPeacetimeenergyscale());
                                                tvMonthPingUnit.setText("万度");
                                            } else {
                                                tvMonthPing.setText(ping);
                                                tvMonthPingPer.setText(msg.getFgp_month_msg().getPeacetimeenergyscale());
                                                tvMonthPingUnit.setText("度");
                                            }
                                        }

                                        if (msg.getFgp_year_msg() != null) {

                                            total = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_year_msg().getTotalenergy());
                                            if (total.contains("万")) {
                                                tvYearTotal.setText(total.replace("万",""));
                                                tvYearTotalUnit.setText("万度");
                                            } else {
                                                tvYearTotal.setText(total);
                                                tvYearTotalUnit.setText("度");
                                            }

                                            String feng = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_year_msg().getPeakenergy());
                                            if (feng.contains("万")) {
                                                tvYearFeng.setText(feng.replace("万",""));
                                                tvYearFengPer.setText(msg.getFgp_year_msg().getPeakenergyscale());
                                                tvYearFengUnit.setText("万度");
                                            } else {
                                                tvYearFeng.setText(feng);
                                                tvYearFengPer.setText(msg.getFgp_year_msg().getPeakenergyscale());
                                                tvYearFengUnit.setText("度");
                                            }

                                            String gu = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_year_msg().getLowenergy());
                                            if (gu.contains("万")) {
                                                tvYearGu.setText(gu.replace("万",""));
                                                tvYearGuPer.setText(msg.getFgp_year_msg().getLowenergyscale());
                                                tvYearGuUnit.setText("万度");
                                            } else {
                                                tvYearGu.setText(gu);
                                                tvYearGuPer.setText(msg.getFgp_year_msg().getLowenergyscale());
                                                tvYearGuUnit.setText("度");
                                            }

                                            String ping = MyTools.getTwoDecimalFromStrEnergyOnlyW(msg.getFgp_year_msg().getPeacetimeenergy());
                                            if (ping.contains("万")) {
                                                tvYearPing.setText(ping.replace("万",""));
                                                tvYearPingPer.setText(msg.getFgp_year_msg().getPeacetimeenergyscale());
                                                tvYearPingUnit.setText("万度");
                                            } else {
                                                tvYearPing.setText(ping);
                                                tvYearPingPer.setText(msg.getFgp_year_msg().getPeacetimeenergyscale());
                                                tvYearPingUnit.setText("度");
                                            }

                                        }

                                        initUseEnergy();

                                        msg.getYxrl_percent_msg();
                                        // getCombineData builds its own bean from the curve reply
                                        // and fills bannerMaxNeed with it, using the same
                                        // mode-dependent parameters as the home request.
                                        CombineDataBean bean1 = new CombineDataBean();
                                        getCombineData(bean1);

                                    } else if (url.equals("2")) {

                                        llIndicator.setVisibility(View.GONE);

                                        //用电
                                        tvFuheDesc.setText("用电实时负荷");
                                        tvRealUnit.setText("实时负荷(kW)");
                                        tvMaxUnit.setText("最大负荷值(kW)");
                                        tvMaxUnitTime.setText("最大负荷发生时间");

                                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                        HomeDataBean msg = gson.fromJson(o.toString(), HomeDataBean.class);
                                        /**
                                         * 下面三栏
                                         * 功率因数
                                         * 实时负荷
                                         * 功率因数率
                                         */
                                        tvThisMonthCos.setText(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_now_month()));
                                        tvLastMonthCos.setText(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_last_month()));

                                        tvRealFuhe.setText(MyTools.getTwoDecimalFromStr(msg.getYd_fh_days_msg().getDay_fh()));
                                        tvMaxFh.setText(MyTools.getTwoDecimalFromStr(msg.getYd_fh_days_msg().getMax_fh().getMax_value()));
                                        tvMaxFhOccurtime.setText(msg.getYd_fh_days_msg().getMax_fh().getMax_time());

                                        //初始化顶部显示
                                        List<TopDataBean> mList = new ArrayList<>();
                                        // Only one top page in this layout: initTopData is called
                                        // directly, without the company-info page that
                                        // initTopTitleData appends in the url "1" layout.
                                        TopDataBean data = new TopDataBean();
                                        data.setTag("1");
                                        data.setThis_month_cos(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_now_month()));
                                        data.setLast_month_cos(MyTools.getTwoDecimalFromStrTwo(msg.getCos_cal_msg().getCos_last_month()));
                                        mList.add(data);
                                        initTopData(mList);

                                        // First pie page: use, buy and third figures for day,
                                        // month and year, with their money amounts, taken from
                                        // three different messages of the reply.
                                        // BannerPieViewHolder shows the day figures on bind and
                                        // the month or year figures on tab clicks.
                                        PieDataBean bean1 = new PieDataBean();
                                        bean1.setDay_use(msg.getYd_dmy_msg().getDd_today());
                                        bean1.setDay_buy(msg.getGd_dmy_msg().getDd_today());
                                        bean1.setDay_3(msg.getUse_dmy_msg().getDd_today());
                                        bean1.setDay_use_money(msg.getYd_dmy_msg().getMoney_dd_today());
                                        bean1.setDay_buy_money(msg.getGd_dmy_msg().getMoney_dd_today());
                                        bean1.setDay_3_money(msg.getUse_dmy_msg().getMoney_dd_today());

                                        bean1.setMonth_use(msg.getYd_dmy_msg().getDd_month());
                                        bean1.setMonth_buy(msg.getGd_dmy_msg().getDd_month());
                                        bean1.setMonth_3(msg.getUse_dmy_msg().getDd_month());
                                        bean1.setMonth_use_money(msg.getYd_dmy_msg().getMoney_dd_month());
                                        bean1.setMonth_buy_money(msg.getGd_dmy_msg().getMoney_dd_month());
                                        bean1.setMonth_3_money(msg.getUse_dmy_msg().getMoney_dd_month());

                                        bean1.setYear_use(msg.getYd_dmy_msg().getDd_year());
                                        bean1.setYear_buy(msg.getGd_dmy_msg().getDd_year());
                                        bean1.setYear_3(msg.getUse_dmy_msg().getDd_year());
                                        bean1.setYear_use_money(msg.getYd_dmy_msg().getMoney_dd_year());
                                        bean1.setYear_buy_money(msg.getGd_dmy_msg().getMoney_dd_year());
                                        bean1.setYear_3_money(msg.getUse_dmy_msg().getMoney_dd_year());

                                        // Earnings are formatted and copied into both pages, and
                                        // skipped when the earnings message is null, leaving those
                                        // fields unset.
                                        if (msg.getEarningmoney_msg() != null) {
                                            bean1.setMoney_day(MyTools.getTwoDecimalFromStrMoney(msg.getEarningmoney_msg().getMoney_day()));
                                            bean1.setMoney_month(MyTools.getTwoDecimalFromStrMoney(msg.getEarningmoney_msg().getMoney_month()));
                                            bean1.setMoney_year(MyTools.getTwoDecimalFromStrMoney(msg.getEarningmoney_msg().getMoney_year()));
                                        }

                                        // Second pie page has the same shape, with the use and buy
                                        // slots taken from two other messages while the third slot
                                        // reuses the same message as page one.
                                        PieDataBean bean2 = new PieDataBean();
                                        bean2.setDay_use(msg.getFd_dmy_msg().getDd_today());
                                        bean2.setDay_buy(msg.getSw_dmy_msg().getDd_today());
                                        bean2.setDay_3(msg.getUse_dmy_msg().getDd_today());
                                        bean2.setDay_use_money(msg.getFd_dmy_msg().getMoney_dd_today());
                                        bean2.setDay_buy_money(msg.getSw_dmy_msg().getMoney_dd_today());
                                        bean2.setDay_3_money(msg.getUse_dmy_msg().getMoney_dd_today());

                                        bean2.setMonth_use(msg.getFd_dmy_msg().getDd_month());
                                        bean2.setMonth_buy(msg.getSw_dmy_msg().getDd_month());
                                        bean2.setMonth_3(msg.getUse_dmy_msg().getDd_month());
                                        bean2.setMonth_use_money(msg.getFd_dmy_msg().getMoney_dd_month());
                                        bean2.setMonth_buy_money(msg.getSw_dmy_msg().getMoney_dd_month());
                                        bean2.setMonth_3_money(msg.getUse_dmy_msg().getMoney_dd_month());

                                        bean2.setYear_use(msg.getFd_dmy_msg().getDd_year());
                                        bean2.setYear_buy(msg.getSw_dmy_msg().getDd_year());
                                        bean2.setYear_3(msg.getUse_dmy_msg().getDd_year());
                                        bean2.setYear_use_money(msg.getFd_dmy_msg().getMoney_dd_year());
                                        bean2.setYear_buy_money(msg.getSw_dmy_msg().getMoney_dd_year());
                                        bean2.setYear_3_money(msg.getUse_dmy_msg().getMoney_dd_year());

                                        if (msg.getEarningmoney_msg() != null) {
                                            bean2.setMoney_day(MyTools.getTwoDecimalFromStrMoney(msg.getEarningmoney_msg().getMoney_day()));
                                            bean2.setMoney_month(MyTools.getTwoDecimalFromStrMoney(msg.getEarningmoney_msg().getMoney_month()));
                                            bean2.setMoney_year(MyTools.getTwoDecimalFromStrMoney(msg.getEarningmoney_msg().getMoney_year()));
                                        }

                                        // pieList ends with exactly two entries in the order the
                                        // pie holder expects: index 0 for the use view, index 1
                                        // for the generation view.
                                        pieList.clear();
                                        pieList.add(bean1);
                                        pieList.add(bean2);

                                        initFaDianAndUseEnergy();

                                        msg.getYxrl_percent_msg();
                                        CombineDataBean beanC = new CombineDataBean();
                                        getCombineData(beanC);


                                    } else if (url.equals("3")) {
                                        llIndicator.setVisibility(View.GONE);
                                        //发电
                                        tvFuheDesc.setText("发电实时功率");
                                        tvRealUnit.setText("实时功率(kW)");
                                        tvMaxUnit.setText("最大功率(kW)");
                                        tvMaxUnitTime.setText("最大功率发生时间");

                                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                        // Generation layout. The top page, the environment banner
                                        // and the statistics rows all come from this one parsed
                                        // bean.
                                        OnlyPvDataBean bean = gson.fromJson(o.toString(), OnlyPvDataBean.class);

                                        tvFdxl.setText(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getFdxl()));
                                        tvFz.setText(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getDay_weather().getFsd()));
                                        tvWd.setText(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getDay_weather().getWd()));
                                        tvHum.setText(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getDay_weather().getSd()));
                                        tvRealFuhe.setText(MyTools.getTwoDecimalFromStr(bean.getFh_days_msg().getDay_fh()));
                                        tvMaxFh.setText(MyTools.getTwoDecimalFromStr(bean.getFh_days_msg().getMax_fh().getMax_value()));
                                        tvMaxFhOccurtime.setText(bean.getFh_days_msg().getMax_fh().getMax_time());

                                        // tag "2" makes BannerViewHolder show the generation block
                                        // on page 0.
                                        List<TopDataBean> mList = new ArrayList<>();
                                        TopDataBean data = new TopDataBean();
                                        data.setTag("2");
                                        data.setFdxl(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getFdxl()));
                                        data.setFz(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getDay_weather().getFsd()));
                                        data.setWd(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getDay_weather().getWd()));
                                        data.setHum(MyTools.getTwoDecimalFromStr(bean.getPv_base_msg().getDay_weather().getSd()));
                                        mList.add(data);
                                        initTopData(mList);

                                        initFaDian();

                                        // This bean becomes the second page of bannerHuanbao.
                                        // getAnalysis adds investment figures to it, and
                                        // getBarData then builds the first page and sets both
                                        // pages.
                                        HuanBaoDataBean bean1 = new HuanBaoDataBean();
                                        bean1.setCarbon(bean.getPv_base_msg().getCarbon_save());
                                        bean1.setCoal(bean.getPv_base_msg().getStandardcarbon_save());
                                        bean1.setGrid(bean.getPv_base_msg().getBw_daycount());
                                        bean1.setCap(bean.getPv_base_msg().getZjrl());
                                        bean1.setTotaldd(bean.getPv_base_msg().getTotal_dd());
                                        getAnalysis(bean1);

                                        //发电能量统计
                                        tvDdDay.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(bean.getDmy_dd_msg().getDd_today()));
                                        // These rows keep any 万 suffix from the formatter inside
                                        // the text, unlike the value and unit split done in the
                                        // url "1" layout.
                                        tvDdMonth.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(bean.getDmy_dd_msg().getDd_month()));
                                        tvDdYear.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(bean.getDmy_dd_msg().getDd_year()));

                                        tvDdMoney.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(bean.getDmy_dd_msg().getMoney_dd_today()));
                                        tvMoneyMonth.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(bean.getDmy_dd_msg().getMoney_dd_month()));
                                        tvMoneyYear.setText(MyTools.getTwoDecimalFromStrEnergyOnlyW(bean.getDmy_dd_msg().getMoney_dd_year()));
                                    }

                                    // Indicators of all four banners are hidden after every
                                    // successful reply, whichever layout was chosen.
                                    bannerNum.setIndicatorVisible(false);
                                    bannerMaxNeed.setIndicatorVisible(false);
                                    bannerPie.setIndicatorVisible(false);
                                    bannerHuanbao.setIndicatorVisible(false);
                                } else {
                                    // A code other than "1" only shows a toast; every view keeps
                                    // its previous value.
                                    Utils.showTs("数据请求出错");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Environment banner: page 0 holds the combined generation chart, page 1 the savings, totals
     * and investment figures.
     */
    @BindView(R.id.banner_huanbao)
    MZBannerView bannerHuanbao;
    /**
     * Holds exactly two entries once set: the curve bean built in getBarData, then the bean handed
     * in by the generation layout.
     */
    private List<HuanBaoDataBean> huanbaoList = new ArrayList<>();

    /**
     * First link of the environment chain: it adds total generation, investment, cost and rate to
     * bean1 and passes it to getBarData. A JSON error sets all four to "0" and still continues, so
     * page 1 shows zeros; a failure or a code other than "1" stops the chain and the banner keeps
     * its old pages.
     */
    private void getAnalysis(HuanBaoDataBean bean1) {
        Map<String, String> map = new HashMap<>();
        // The analysis is requested per station through resource_id, whatever mode the top banner
        // is in.
        map.put("resource_id", resourceId);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getAnalysis(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    JSONObject object1 = object.getJSONObject("msg");
                                    String GENER_QUANTITY_TOTAL = object1.getString("GENER_QUANTITY_TOTAL");
                                    String INVESTMENT = object1.getString("INVESTMENT");
                                    String COST_TOTAL = object1.getString("COST_TOTAL");
                                    String INVESTMENT_RATE = object1.getString("INVESTMENT_RATE");

                                    bean1.setTotalddNew(GENER_QUANTITY_TOTAL);
                                    bean1.setINVESTMENT(INVESTMENT);
                                    bean1.setCOST_TOTAL(COST_TOTAL);
                                    bean1.setINVESTMENT_RATE(INVESTMENT_RATE);
                                    getBarData(bean1);
                                }
                            } catch (JSONException e) {
                                // The JSONException may come after some setters already ran, so
                                // all four fields are reset together to "0" before the chain
                                // continues.
                                bean1.setTotalddNew("0");
                                bean1.setINVESTMENT("0");
                                bean1.setCOST_TOTAL("0");
                                bean1.setINVESTMENT_RATE("0");
                                getBarData(bean1);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Fills today's and the previous day's company peak load and their times, queried with
     * companyId as dev_id. "0.0" is shown as "0", and a JSON null, which org.json getString
     * returns as the text "null", is shown as "-". A failure leaves the four views unchanged.
     */
    private void getCompanyFHData() {
        Map<String, String> map = new HashMap<>();
        map.put("dev_id",companyId);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCompanyHomeData(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    JSONObject object1 = object.getJSONObject("msg");
                                    String peak_load_curday = object1.getString("peak_load_curday");
                                    String peak_load_preday = object1.getString("peak_load_preday");
                                    String peak_load_curday_time = object1.getString("peak_load_curday_time");
                                    String peak_load_preday_time = object1.getString("peak_load_preday_time");
                                    tvTodayFuhe.setText(peak_load_curday.equals("0.0")?"0":peak_load_curday);
                                    tvTodayTime.setText(peak_load_curday_time.equals("null")?"-":peak_load_curday_time);
                                    tvLaFuhe.setText(peak_load_preday.equals("0.0")?"0":peak_load_preday);
                                    tvLaTime.setText(peak_load_preday_time.equals("null")?"-":peak_load_preday_time);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Rebinds the top banner. The current page is read before setPages and page 1 is reselected
     * afterwards, so a user on the company page stays there across refreshes; the position read
     * here shadows nothing outside this method.
     */
    private void initTopData(List<TopDataBean> list) {
        int position = bannerNum.getViewPager().getCurrentItem();
        bannerNum.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // isAdd keeps the page listener to a single instance; without it every refresh would add
        // one more, and a single swipe would start several home reloads.
        if (!isAdd) {
            bannerNum.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 is station mode: first alarm row, tvPhone, station picker and
                    // real-time load shown, llTopData hidden. Any other page is company mode with
                    // the second alarm row, tvPhone2 and llTopData shown and the station controls
                    // hidden. The four indicator views mark which page is current.
                    if (position == 0) {
                        canOnlyChooseCompany = false;
                        rlAlarm1.setVisibility(View.VISIBLE);
                        tvPhone.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.GONE);
                        tvPhone2.setVisibility(View.GONE);
                        v1Able.setVisibility(View.VISIBLE);
                        v1Unable.setVisibility(View.GONE);
                        v2Able.setVisibility(View.GONE);
                        v2Unable.setVisibility(View.VISIBLE);
                        Utils.print("000000");
                        llStation.setVisibility(View.VISIBLE);
                        llFuhe.setVisibility(View.VISIBLE);
                        llTopData.setVisibility(View.GONE);

                    } else {
                        canOnlyChooseCompany = true;
                        rlAlarm1.setVisibility(View.GONE);
                        tvPhone.setVisibility(View.GONE);
                        rl2.setVisibility(View.VISIBLE);
                        tvPhone2.setVisibility(View.VISIBLE);
                        v1Able.setVisibility(View.GONE);
                        v1Unable.setVisibility(View.VISIBLE);
                        v2Able.setVisibility(View.VISIBLE);
                        v2Unable.setVisibility(View.GONE);
                        Utils.print("111000");

                        llStation.setVisibility(View.GONE);
                        llFuhe.setVisibility(View.GONE);
                        llTopData.setVisibility(View.VISIBLE);

                    }
                    // A reload runs only on an actual page change. Swiping 0 to 1 reloads with
                    // company parameters; when initTopData then reselects page 1 after that
                    // reload, currentPos is already 1, so no second reload starts and the two do
                    // not loop.
                    if (currentPos != position) {
                        initHomeData();
                        Utils.print("刷新了1次哦");
                    }
                    currentPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Page 1 exists only when two pages were passed; with a single page the index read above
        // is 0 and nothing is reselected.
        if (position == 1) {
            bannerNum.getViewPager().setCurrentItem(1);
        }
        isAdd = true;
    }

    /**
     * Fetches company info for the second top page, then rebinds the banner with the given first
     * page followed by that page. A failure or a code other than "1" leaves the top banner with
     * the pages it already had.
     */
    private void initTopTitleData(TopDataBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCompany(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    JSONObject object1 = object.getJSONObject("msg");
                                    int valtage = object1.getInt("valtage");
                                    String contract_capacity = object1.getString("contract_capacity");
                                    // run_compacity is read as an int and turned back into a
                                    // string; contract capacity, transformer count and monitor
                                    // count stay the strings received.
                                    int run_compacity = object1.getInt("run_compacity");
                                    String vol_trans_count = object1.getString("vol_trans_count");
                                    String monitor_count = object1.getString("monitor_count");

                                    List<TopDataBean> mList = new ArrayList<>();
                                    mList.add(bean);
                                    TopDataBean data = new TopDataBean();
                                    // Voltage is divided by 1000 and shown as an integer when the
                                    // division is exact, as a float otherwise: 10000 gives "10",
                                    // 400 gives "0.4", 6300 gives "6.3".
                                    data.setvLevel(valtage % 1000 == 0 ? (valtage/1000)+"" : (valtage/1000f)+"");
                                    data.setHetongCap(contract_capacity);
                                    data.setZjCap(String.valueOf(run_compacity));
                                    data.setTransfNum(vol_trans_count);
                                    data.setMonitorNum(monitor_count);
                                    mList.add(data);
                                    initTopData(mList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Requests the four day curves with the same mode-dependent parameters as the home call and
     * gives bannerMaxNeed a one-page list. L1 and L2 feed the line series of BannerViewHolderNeed,
     * L3 and L4 its grouped bars; a key or data array that is missing leaves that series empty.
     */
    private void getCombineData(CombineDataBean bean2) {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCombineData(canOnlyChooseCompany?companyId:resourceId,companyId,canOnlyChooseCompany?"100":typeId,sel_type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("code").equals("1")) {

                            CombineDataBean bean = new CombineDataBean();
                            List<Float> list1 = new ArrayList<>();
                            List<Float> list2 = new ArrayList<>();
                            List<Float> list3 = new ArrayList<>();
                            List<Float> list4 = new ArrayList<>();


                            JSONObject object1 = object.getJSONObject("msg");

                            // Each series is optional: both the key and its data array are
                            // checked, so a reply lacking one series still draws the others.
                            if (object1.has("day_p_line")) {
                                JSONObject o_p_today = object1.getJSONObject("day_p_line");
                                if (o_p_today.has("data")) {
                                    JSONArray a1 = o_p_today.getJSONArray("data");

                                    for (int i = 0; i < a1.length(); i++) {
                                        // A "-" entry marks a missing hour and becomes the
                                        // sentinel -0.1f, which the chart builders skip and the
                                        // markers print as "-". Other entries may be numbers or
                                        // numeric strings; String.valueOf then Float.valueOf
                                        // handles both. Example: [1.5, "-", "2"] becomes [1.5,
                                        // -0.1, 2.0].
                                        if (!a1.get(i).equals("-")) {
                                            list1.add(Float.valueOf(String.valueOf(a1.get(i))));
                                        }else {
                                            list1.add(-0.1f);
                                        }
                                    }
                                }
                            }

                            if (object1.has("Yesterday_p_line")) {
                                JSONObject o_p_yesterday = object1.getJSONObject("Yesterday_p_line");
                                if (o_p_yesterday.has("data")) {
                                    JSONArray a2 = o_p_yesterday.getJSONArray("data");
                                    for (int i = 0; i < a2.length(); i++) {
                                        if (!a2.get(i).equals("-")) {
                                            list2.add(Float.valueOf(String.valueOf(a2.get(i))));
                                        }else {
                                            list2.add(-0.1f);
                                        }
                                    }
                                }
                            }

                            if (object1.has("day_dd_line")) {
                                JSONObject o_l_today = object1.getJSONObject("day_dd_line");
                                if (o_l_today.has("data")) {
                                    JSONArray a3 = o_l_today.getJSONArray("data");
                                    for (int i = 0; i < a3.length(); i++) {
                                        if (!a3.get(i).equals("-")) {
                                            list3.add(Float.valueOf(String.valueOf(a3.get(i))));
                                        }else {
                                            list3.add(-0.1f);
                                        }
                                    }
                                }
                            }

                            if (object1.has("Yesterday_dd_line")) {
                                JSONObject o_l_yesterday = object1.getJSONObject("Yesterday_dd_line");
                                if (o_l_yesterday.has("data")) {
                                    JSONArray a4 = o_l_yesterday.getJSONArray("data");
                                    for (int i = 0; i < a4.length(); i++) {
                                        if (!a4.get(i).equals("-")) {
                                            list4.add(Float.valueOf(String.valueOf(a4.get(i))));
                                        }else {
                                            list4.add(-0.1f);
                                        }
                                    }
                                }
                            }
                            bean.setL1(list1);
                            bean.setL2(list2);
                            bean.setL3(list3);
                            bean.setL4(list4);

                            // Replacing rather than appending keeps the banner at one page however
                            // many refreshes run.
                            combineList.clear();
                            combineList.add(bean);
                            bannerMaxNeed.setPages(combineList,new MZHolderCreator<BannerViewHolderNeed>() {
                                @Override
                                public BannerViewHolderNeed createViewHolder() {
                                    return new BannerViewHolderNeed();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        // On a JSON error the banner still gets a page, but with four empty
                        // series; initChart then returns early and sets no chart data.
                        CombineDataBean bean = new CombineDataBean();
                        bean.setL1(new ArrayList<>());
                        bean.setL2(new ArrayList<>());
                        bean.setL3(new ArrayList<>());
                        bean.setL4(new ArrayList<>());
                        combineList.clear();
                        combineList.add(bean);
                        bannerMaxNeed.setPages(combineList,new MZHolderCreator<BannerViewHolderNeed>() {
                            @Override
                            public BannerViewHolderNeed createViewHolder() {
                                return new BannerViewHolderNeed();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Second link of the environment chain. It requests the same curves as getCombineData but
     * always with station parameters. Energy curves become F1 and F2, power curves F3 and F4;
     * missing energy keys throw and land in the catch, which uses empty series, while missing
     * power keys just leave F3 and F4 empty.
     */
    private void getBarData(HuanBaoDataBean bean2) {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getCombineData(resourceId,companyId,typeId,sel_type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("code").equals("1")) {

                            HuanBaoDataBean bean = new HuanBaoDataBean();
                            List<Float> list1 = new ArrayList<>();
                            List<Float> list2 = new ArrayList<>();

                            JSONObject object1 = object.getJSONObject("msg");

                            JSONObject o_l_today = object1.getJSONObject("day_dd_line");
                            JSONArray a3 = o_l_today.getJSONArray("data");
                            for (int i = 0; i < a3.length(); i++) {
                                if (!a3.get(i).equals("-")) {
                                    list1.add(Float.valueOf(String.valueOf(a3.get(i))));
                                }else {
                                    list1.add(-0.1f);
                                }
                            }
                            JSONObject o_l_yesterday = object1.getJSONObject("Yesterday_dd_line");
                            JSONArray a4 = o_l_yesterday.getJSONArray("data");
                            for (int i = 0; i < a4.length(); i++) {
                                if (!a4.get(i).equals("-")) {
                                    list2.add(Float.valueOf(String.valueOf(a4.get(i))));
                                }else {
                                    list2.add(-0.1f);
                                }
                            }

                            bean.setF1(list1);
                            bean.setF2(list2);

                            List<Float> list3 = new ArrayList<>();
                            List<Float> list4 = new ArrayList<>();

                            if (object1.has("day_p_line")) {
                                JSONObject o3 = object1.getJSONObject("day_p_line");
                                if (o3.has("data")) {
                                    JSONArray a_fushe_today = o3.getJSONArray("data");

                                    for (int i = 0; i < a_fushe_today.length(); i++) {
                                        if (!a_fushe_today.get(i).equals("-")) {
                                            list3.add(Float.valueOf(String.valueOf(a_fushe_today.get(i))));
                                        }else {
                                            list3.add(-0.1f);
                                        }
                                    }
                                }
                            }

                            if (object1.has("Yesterday_p_line")) {
                                JSONObject o6 = object1.getJSONObject("Yesterday_p_line");
                                if (o6.has("data")) {
                                    JSONArray a_fushe_today = o6.getJSONArray("data");
                                    for (int i = 0; i < a_fushe_today.length(); i++) {
                                        if (!a_fushe_today.get(i).equals("-")) {
                                            list4.add(Float.valueOf(String.valueOf(a_fushe_today.get(i))));
                                        }else {
                                            list4.add(-0.1f);
                                        }
                                    }
                                }
                            }
                            bean.setF3(list3);
                            bean.setF4(list4);

                            // Page 0 is the curve bean built here and page 1 the bean from the
                            // generation layout, the order BannerViewHolderHuanBao.onBind expects.
                            huanbaoList.clear();
                            huanbaoList.add(bean);
                            huanbaoList.add(bean2);

                            bannerHuanbao.setPages(huanbaoList,new MZHolderCreator<BannerViewHolderHuanBao>() {
                                @Override
                                public BannerViewHolderHuanBao createViewHolder() {
                                    return new BannerViewHolderHuanBao();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        HuanBaoDataBean bean = new HuanBaoDataBean();
                        bean.setF1(new ArrayList<>());
                        bean.setF2(new ArrayList<>());
                        bean.setF3(new ArrayList<>());
                        bean.setF4(new ArrayList<>());

                        huanbaoList.clear();
                        huanbaoList.add(bean);
                        huanbaoList.add(bean2);

                        bannerHuanbao.setPages(huanbaoList,new MZHolderCreator<BannerViewHolderHuanBao>() {
                            @Override
                            public BannerViewHolderHuanBao createViewHolder() {
                                return new BannerViewHolderHuanBao();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Holder for the top banner. createView inflates one layout containing all three blocks, and
     * onBind shows the block for the page: position 0 picks the use or generation block from the
     * bean's tag, position 1 shows company info.
     */
    public class BannerViewHolder implements MZViewHolder<TopDataBean> {

        private LinearLayout ll_use;
        private LinearLayout ll_fadian;
        private LinearLayout ll_info;
        private TextView tv_this_month_cos;
        private TextView tv_last_month_cos;
        private TextView tv_fdxl;
        private TextView tv_fz;
        private TextView tv_wd;
        private TextView tv_hum;
        private TextView tv_transf_num;
        private TextView tv_monit_num;
        private TextView tv_trans_level;
        private TextView tv_zj_cap;

        @Override
        public View createView(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_banner_num, null);
            ll_use = v.findViewById(R.id.ll_use);
            ll_fadian = v.findViewById(R.id.ll_fadian);
            ll_info = v.findViewById(R.id.ll_info);
            tv_this_month_cos = v.findViewById(R.id.tv_this_month_cos);
            tv_last_month_cos = v.findViewById(R.id.tv_last_month_cos);
            tv_fdxl = v.findViewById(R.id.tv_fdxl);
            tv_fz = v.findViewById(R.id.tv_fz);
            tv_wd = v.findViewById(R.id.tv_wd);
            tv_hum = v.findViewById(R.id.tv_hum);
            tv_trans_level = v.findViewById(R.id.tv_trans_level);
            tv_zj_cap = v.findViewById(R.id.tv_zj_cap);
            tv_transf_num = v.findViewById(R.id.tv_transf_num);
            tv_monit_num = v.findViewById(R.id.tv_monit_num);

            // Tapping the use block opens the same screen as the activity's ll_use, reading the
            // current indices at tap time.
            ll_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(HomeActivityNew.this, PowerFactoryDMYActivity.class);
                    intent1.putExtra("stationId", list.get(companyIndex).getStations().get(stationIndex).getID());
                    intent1.putExtra("tag", "1");
                    startActivity(intent1);
                }
            });

            return v;
        }

        @Override
        public void onBind(Context context, int position, TopDataBean data) {
            if (position == 0) {
                ll_info.setVisibility(View.GONE);
                // A tag other than "1" or "2" leaves both blocks at whatever visibility they had.
                if(data.getTag().equals("1")){
                    ll_use.setVisibility(View.VISIBLE);
                    ll_fadian.setVisibility(View.GONE);
                    tv_this_month_cos.setText(data.getThis_month_cos());
                    tv_last_month_cos.setText(data.getLast_month_cos());
                } else if (data.getTag().equals("2")) {
                    ll_use.setVisibility(View.GONE);
                    ll_fadian.setVisibility(View.VISIBLE);
                    tv_fdxl.setText(data.getFdxl());
                    tv_fz.setText(data.getFz());
                    tv_wd.setText(data.getWd());
                    tv_hum.setText(data.getHum());
                }
            }else if(position == 1){
                ll_info.setVisibility(View.VISIBLE);
                ll_use.setVisibility(View.GONE);
                ll_fadian.setVisibility(View.GONE);
                tv_trans_level.setText(data.getvLevel());
                tv_zj_cap.setText(data.getZjCap());
                tv_transf_num.setText(data.getTransfNum());
                tv_monit_num.setText(data.getMonitorNum());
            }
        }
    }

    /**
     * Hour labels for chart x values 0 to 23. Formatters and markers index it with the floor of an
     * x value, and the formatters map anything outside the range to the first label.
     */
    private String[] xValues_time = {
            "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
            "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
            "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
    };

    /**
     * Holder for the environment banner: page 0 shows the combined generation chart, page 1
     * savings, totals and investment text. The left and right arrows switch bannerHuanbao between
     * those two pages.
     */
    public class BannerViewHolderHuanBao implements MZViewHolder<HuanBaoDataBean>, View.OnClickListener {

        private Context context;

        private CombinedChart cChart;
        private BarChart barChart;

        private LinearLayout ll_fadian;
        private LinearLayout ll_huanbao;

        private TextView tv_carbon;
        private TextView tv_coal;
        private TextView tv_grid;
        private TextView tv_total_dd;
        private TextView tv_cap;
        private LinearLayout ll_to_left;
        private LinearLayout ll_to_right;
        private TextView tv_carbon_unit;
        private TextView tv_coal_unit;
        private TextView tv_total_touzi;
        private TextView tv_total_money;
        private TextView tv_touzi;

        @Override
        public View createView(Context context) {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_huanbao, null);
            ll_fadian = view.findViewById(R.id.ll_fadian);
            ll_huanbao = view.findViewById(R.id.ll_huanbao);
            ll_to_left = view.findViewById(R.id.ll_to_left);
            ll_to_right = view.findViewById(R.id.ll_to_right);
            barChart = view.findViewById(R.id.barChart);
            cChart = view.findViewById(R.id.cChart);
            tv_carbon = view.findViewById(R.id.tv_carbon);
            tv_coal = view.findViewById(R.id.tv_coal);
            tv_total_dd = view.findViewById(R.id.tv_total_dd);
            tv_grid = view.findViewById(R.id.tv_grid);
            tv_cap = view.findViewById(R.id.tv_cap);
            tv_carbon_unit = view.findViewById(R.id.tv_carbon_unit);
            tv_coal_unit = view.findViewById(R.id.tv_coal_unit);
            tv_total_touzi = view.findViewById(R.id.tv_total_touzi);
            tv_total_money = view.findViewById(R.id.tv_total_money);
            tv_touzi = view.findViewById(R.id.tv_touzi);
            ll_to_left.setOnClickListener(this);
            ll_to_right.setOnClickListener(this);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HuanBaoDataBean data) {
            if (position == 0) {
                initCChart(data.getF1(), data.getF2(), data.getF3(), data.getF4());
                ll_huanbao.setVisibility(View.GONE);
                ll_fadian.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                ll_huanbao.setVisibility(View.VISIBLE);
                ll_fadian.setVisibility(View.GONE);

                // Values of 1000 or more are divided by 1000 and the label switches to tonnes,
                // otherwise the kilogram label is kept: 2500 shows as 2.5 tonnes, 800 as 800
                // kilograms. The same rule applies to the coal figure below.
                float c = Float.valueOf(data.getCarbon());
                if (c >= 1000) {
                    c = c/1000;
                    tv_carbon_unit.setText("减少碳排放(吨)");
                }else {
                    tv_carbon_unit.setText("减少碳排放(千克)");
                }
                tv_carbon.setText(MyTools.getThreeDecimalFromStr(c+""));


                float b = Float.valueOf(data.getCoal());
                if (b >= 1000) {
                    b = b/1000;
                    tv_coal_unit.setText("减少标准煤(吨)");
                }else {
                    tv_coal_unit.setText("减少标准煤(千克)");
                }
                tv_coal.setText(MyTools.getThreeDecimalFromStr(b+""));

                // The total from the analysis reply wins; when it parses to 0, the total from the
                // generation message is used instead. Both are divided by 1000: 12345 becomes
                // 12.345, then formatted to two decimals. A null analysis total leaves the text as
                // it was.
                if (data.getTotalddNew() != null) {
                    String d = data.getTotalddNew();
                    float f = Float.valueOf(d);
                    if (f == 0) {
                        if (data.getTotaldd() != null) {
                            float f1 = Float.valueOf(data.getTotaldd());
                            f1 = f1/ 1000;
                            tv_total_dd.setText(MyTools.getTwoDecimalFromStr(f1+""));
                        }
                    }else {
                        f = f / 1000;
                        tv_total_dd.setText(MyTools.getTwoDecimalFromStr(f + ""));
                    }
                }

                tv_grid.setText(data.getGrid());
                tv_cap.setText(MyTools.getMyFourDecimalFromStr(data.getCap()));

                tv_total_touzi.setText(MyTools.getTwoDecimalFromStrMoney2(data.getINVESTMENT()));
                tv_total_money.setText(MyTools.getTwoDecimalFromStrMoney2(data.getCOST_TOTAL()));
                tv_touzi.setText(MyTools.getTwoDecimalFromStr(data.getINVESTMENT_RATE()));

            }
        }

        /**
         * Draws page 0 and returns without changes when both bar series are empty. f1 and f2
         * become grouped bars on the left axis; f3 and f4 become lines on the right axis only when
         * both are non-empty.
         */
        private void initCChart(List<Float> f1, List<Float> f2, List<Float> f3, List<Float> f4) {

            if (f1.size() == 0 && f2.size() == 0) {
                return;
            }
            cChart.getDescription().setEnabled(false);
            cChart.setBackgroundColor(Color.WHITE);
            cChart.setDrawGridBackground(false);
            cChart.setDrawBarShadow(false);
            cChart.setHighlightFullBarEnabled(false);

            MyMarkerViewForCombine mv = new MyMarkerViewForCombine(context, R.layout.custom_marker_view_for_combine, new OnCombineChooseListener() {

                @Override
                public void click(float entryX, TextView tv_time, TextView tv_content1, TextView tv_content2, TextView tv_content3, TextView tv_content4) {
                    // Taps are mapped to an hour by flooring the entry x: a line point at 3.5 and
                    // a bar inside group 3 both give index 3, which picks the time label and the
                    // four values.
                    double index = Math.floor(entryX);
                    int i = (int) index;

                    tv_time.setText(xValues_time[i]);

                    tv_content3.setText("今日发电量：" + (f1.get(i) == -0.1f ? "-" : f1.get(i)) + " 度");
                    tv_content4.setText("昨日发电量：" + (f2.get(i) == -0.1f ? "-" : f2.get(i)) + " 度");
                    // Right-axis values are printed only when both f3 and f4 are non-empty, the
                    // same condition under which their lines are drawn.
                    if (f3.size() != 0 && f4.size() != 0) {
                        tv_content1.setText("今日辐照度：" + (f3.get(i) == -0.1f ? "-" : f3.get(i)) + " W/㎡");
                        tv_content2.setText("昨日辐照度：" + (f4.get(i) == -0.1f ? "-" : f4.get(i)) + " W/㎡");
                    } else {
                        tv_content1.setText("今日辐照度：- W/㎡");
                        tv_content2.setText("昨日辐照度：- W/㎡");
                    }
                }
            });
            mv.setChartView(cChart);
            cChart.setMarker(mv);
            // BAR comes first in the order, so the lines are drawn after the bars and appear on
            // top of them.
            cChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
            });
            cChart.getLegend().setEnabled(false);

            YAxis rightAxis = cChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setTextSize(10f);

            YAxis leftAxis = cChart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            // Both the left axis and the x axis start at 0, so bars grow from the baseline and
            // hour 0 sits at the left edge.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextSize(10f);

            XAxis xAxis = cChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisMinimum(0f);
            // Granularity 1 keeps x labels on whole hours, which the formatter turns into hour
            // strings.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value < 0 || value > 23) {
                        return xValues_time[0];
                    }
                    return xValues_time[(int) value];
                }
            });

            CombinedData data = new CombinedData();

            data.setData(generateBarData(f1, f2));
            if (f3.size() != 0 && f4.size() != 0) {
                data.setData(generateLineData(f3, f4));
            }

            // The axis ends 0.25 past the largest x in the combined data, leaving a margin after
            // the last point.
            xAxis.setAxisMaximum(data.getXMax() + 0.25f);

            cChart.setData(data);
            cChart.invalidate();
        }

        /**
         * Line points sit at index + 0.5, the centre of each bar group, so a line point and its
         * bars share an hour. Sentinel values are skipped, leaving gaps in the curve.
         */
        private LineData generateLineData(List<Float> f3, List<Float> f4) {

            LineData d = new LineData();

            ArrayList<Entry> entries = new ArrayList<Entry>();
            ArrayList<Entry> entries1 = new ArrayList<Entry>();

            for (int index = 0; index < f3.size(); index++) {
                if (f3.get(index) != -0.1f) {
                    entries.add(new Entry(0.5f + index, f3.get(index)));
                }
            }
            for (int index = 0; index < f4.size(); index++) {
                if (f4.get(index) != -0.1f) {
                    entries1.add(new Entry(0.5f + index, f4.get(index)));
                }
            }
            LineDataSet set = new LineDataSet(entries, "今日辐照度");
            set.setColor(ContextCompat.getColor(context, R.color.n_line_today));
            set.setLineWidth(2.5f);
            set.setCircleColor(ContextCompat.getColor(context, R.color.n_line_today));
            set.setCircleRadius(3f);
            set.setFillColor(ContextCompat.getColor(context, R.color.n_line_today));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);

            LineDataSet set1 = new LineDataSet(entries1, "昨日辐照度");
            set1.setColor(ContextCompat.getColor(context, R.color.n_line_yesterday));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(context, R.color.n_line_yesterday));
            set1.setCircleRadius(3f);
            set1.setFillColor(ContextCompat.getColor(context, R.color.n_line_yesterday));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);
            d.addDataSet(set1);

            return d;
        }

        /**
         * Builds today's and yesterday's bars, skipping sentinel hours. groupBars from 0 with the
         * group width of 1.00 places group i between i and i + 1, centred on i + 0.5 where the
         * line points sit.
         */
        private BarData generateBarData(List<Float> f1, List<Float> f2) {

            ArrayList<BarEntry> entries1 = new ArrayList<>();
            ArrayList<BarEntry> entries2 = new ArrayList<>();

            for (int index = 0; index < f1.size(); index++) {
                if (f1.get(index) != -0.1f) {
                    entries1.add(new BarEntry(index, f1.get(index)));
                }
            }

            for (int index = 0; index < f2.size(); index++) {
                if (f2.get(index) != -0.1f) {
                    entries2.add(new BarEntry(index, f2.get(index)));
                }
            }
            BarDataSet set1 = new BarDataSet(entries1, "今日用电量");
            set1.setColor(ContextCompat.getColor(context, R.color.n_line_today_alpha));
            set1.setDrawValues(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet set2 = new BarDataSet(entries2, "昨日用电量");
            set2.setColor(ContextCompat.getColor(context, R.color.n_line_yesterday_alpha));
            set2.setDrawValues(false);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            float groupSpace = 0.06f;
            float barSpace = 0.02f; // x2 dataset
            float barWidth = 0.45f; // x2 dataset
            // (0.45 + 0.02) * 2 + 0.06 = 1.00 -> interval per "group"

            BarData d = new BarData(set1, set2);
            d.setBarWidth(barWidth);

            // make this BarData object grouped
            d.groupBars(0f, groupSpace, barSpace);

            return d;
        }

        /**
         * Separate bar chart setup: groups start at x 1 with width (0.3 + 0.1) * 2 + 0.2 = 1.0, so
         * hour i spans i + 1 to i + 2. Both the axis formatter and the marker subtract 1 to get
         * the hour back: value 1 gives "00:00", value 24 gives "23:00". Returns early when both
         * series are empty.
         */
        private void initBarChart(List<Float> f1, List<Float> f2) {
            if (f1.size() == 0 && f2.size() == 0) {
                return;
            }
            barChart.getDescription().setEnabled(false);

            // scaling can now only be done on x- and y-axis separately
            barChart.setPinchZoom(false);

            barChart.setDrawBarShadow(false);
            barChart.setDrawGridBackground(false);

            MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(context, R.layout.my_marker_view, new OnMutiBarListener() {

                @Override
                public void click(float entryX, TextView t1, TextView t2, TextView t3) {
                    double index = Math.floor(Double.valueOf(entryX));
                    Utils.print("" + index);
                    int i = (int) index;
                    t1.setText(xValues_time[i - 1]);
                    t2.setText("今日发电量：" + String.valueOf(f1.get(i - 1)));
                    t3.setText("昨日发电量：" + String.valueOf(f2.get(i - 1)));
                }
            });
            mv.setChartView(barChart);
            barChart.setMarker(mv);

            Legend l = barChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(true);
            l.setYOffset(0f);
            l.setXOffset(10f);
            l.setYEntrySpace(0f);
            l.setTextSize(8f);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // Centred labels put each hour's text under the middle of its bar group rather than at
            // the group's edge.
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value < 1 || value >= 25) {
                        return xValues_time[0];
                    }
                    return xValues_time[(int) value - 1];
                }
            });
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setValueFormatter(new LargeValueFormatter());
            leftAxis.setSpaceTop(35f);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setAxisMinimum(0f);
            barChart.getAxisRight().setEnabled(false);
            setBarData(f1, f2);
        }

        /**
         * Reuses the chart's two datasets when data already exist, replacing their values and
         * notifying the chart, or creates them otherwise; either way the bars are regrouped from x
         * 1 and the axis is fixed to the range 1 to 25.
         */
        private void setBarData(List<Float> f1, List<Float> f2) {
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
            for (int index = 0; index < f1.size(); index++) {
                yVals1.add(new BarEntry(index, f1.get(index)));
            }
            for (int index = 0; index < f2.size(); index++) {
                yVals2.add(new BarEntry(index, f2.get(index)));
            }
            BarDataSet set1, set2;
            // Reading index 1 relies on the chart holding both sets, and the else branch always
            // creates them together.
            if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
                set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
                set2 = (BarDataSet) barChart.getData().getDataSetByIndex(1);
                set1.setValues(yVals1);
                set2.setValues(yVals2);
                barChart.getData().notifyDataChanged();
                barChart.notifyDataSetChanged();
            } else {
                set1 = new BarDataSet(yVals1, "今日发电量");
                set1.setColor(ContextCompat.getColor(context, R.color.bar_blue));

                set2 = new BarDataSet(yVals2, "昨日发电量");
                set2.setColor(ContextCompat.getColor(context, R.color.bar_green));
                BarData data = new BarData(set1, set2);
                // LargeValueFormatter shortens big values on the bars and the left axis with
                // magnitude suffixes.
                data.setValueFormatter(new LargeValueFormatter());
                barChart.setData(data);
            }

            float groupSpace = 0.2f;
            float barSpace = 0.1f; // x2 dataset
            float barWidth = 0.3f; // x2 dataset
            barChart.getBarData().setBarWidth(barWidth);
            barChart.groupBars(1f, groupSpace, barSpace);
            barChart.getXAxis().setAxisMaximum(25f);
            barChart.getXAxis().setAxisMinimum(1f);
            for (IBarDataSet set : barChart.getData().getDataSets()) {
                set.setDrawValues(false);
            }

            barChart.invalidate();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_to_right:
                    bannerHuanbao.getViewPager().setCurrentItem(1);
                    break;
                case R.id.ll_to_left:
                    bannerHuanbao.getViewPager().setCurrentItem(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holder for the pie banner. Page 0 compares buy with the third figure under use labels, page
     * 1 surplus with the third figure under generation labels. Day, month and year tabs redraw
     * from pieList at piePosition; the arrows switch pages and the energy row opens the energy
     * screen.
     */
    public class BannerPieViewHolder implements MZViewHolder<PieDataBean>, View.OnClickListener {

        private PieChart pieChart;

        private TextView tvDay;
        private TextView tvMonth;
        private TextView tvYear;

        private TextView tv_pie_title;
        private TextView tv_1_desc;
        private TextView tv_2_desc;
        private TextView tv_1_money;
        private TextView tv_2_money;
        private TextView tv_3_money;
        private TextView tv_1_dd;
        private TextView tv_2_dd;
        private TextView tv_3_dd;
        private TextView tv_profit;

        private TextView tv_use_desc;
        private LinearLayout ll_to_left;
        private LinearLayout ll_to_right;
        private LinearLayout ll_use_energy;

        private Context context;


        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_pie, null);
            this.context = context;

            pieChart = (PieChart) view.findViewById(R.id.pieChart);
            tvDay = view.findViewById(R.id.tv_day);
            tvMonth = view.findViewById(R.id.tv_month);
            tvYear = view.findViewById(R.id.tv_year);
            tv_pie_title = view.findViewById(R.id.tv_pie_title);
            tv_1_desc = view.findViewById(R.id.tv_1_desc);
            tv_2_desc = view.findViewById(R.id.tv_2_desc);

            tv_use_desc = view.findViewById(R.id.tv_use_desc);
            tv_1_dd = view.findViewById(R.id.tv_1_dd);
            tv_1_money = view.findViewById(R.id.tv_1_money);
            tv_2_dd = view.findViewById(R.id.tv_2_dd);
            tv_2_money = view.findViewById(R.id.tv_2_money);
            tv_3_dd = view.findViewById(R.id.tv_3_dd);
            tv_3_money = view.findViewById(R.id.tv_3_money);

            tv_profit = view.findViewById(R.id.tv_profit);
            ll_to_left = view.findViewById(R.id.ll_to_left);
            ll_to_right = view.findViewById(R.id.ll_to_right);

            ll_use_energy = view.findViewById(R.id.ll_use_energy);

            tvDay.setOnClickListener(this);
            tvMonth.setOnClickListener(this);
            tvYear.setOnClickListener(this);
            ll_to_left.setOnClickListener(this);
            ll_to_right.setOnClickListener(this);
            ll_use_energy.setOnClickListener(this);

            return view;
        }

        @Override
        public void onBind(Context context, int position, PieDataBean data) {
            if (position == 0) {
                tv_use_desc.setVisibility(View.VISIBLE);
                ll_to_right.setVisibility(View.VISIBLE);
                ll_to_left.setVisibility(View.GONE);
                tv_pie_title.setText("用电");
                tv_1_desc.setText("用电");
                tv_2_desc.setText("购电");
                // The pie takes the day figures at bind time; Float.valueOf needs the bean strings
                // to be numeric.
                initPieChart("购电", Float.valueOf(data.getDay_buy()), Float.valueOf(data.getDay_3()));
            } else if (position == 1) {
                tv_use_desc.setVisibility(View.GONE);
                ll_to_right.setVisibility(View.GONE);
                ll_to_left.setVisibility(View.VISIBLE);
                tv_pie_title.setText("发电");
                tv_1_desc.setText("发电");
                tv_2_desc.setText("余电上网");
                initPieChart("余电上网", Float.valueOf(data.getDay_buy()), Float.valueOf(data.getDay_3()));
            }

            // The six text rows and the profit line also show day values when a page is bound.
            tv_1_dd.setText(MyTools.getTwoDecimalFromStrEnergy(data.getDay_use()));
            tv_2_dd.setText(MyTools.getTwoDecimalFromStrEnergy(data.getDay_buy()));
            tv_3_dd.setText(MyTools.getTwoDecimalFromStrEnergy(data.getDay_3()));
            tv_1_money.setText(MyTools.getTwoDecimalFromStrMoney(data.getDay_use_money()));
            tv_2_money.setText(MyTools.getTwoDecimalFromStrMoney(data.getDay_buy_money()));
            tv_3_money.setText(MyTools.getTwoDecimalFromStrMoney(data.getDay_3_money()));
            tv_profit.setText("日总收益："+data.getMoney_day());
        }

        /**
         * Configures the ring-shaped pie, sets its data and then starts the 1.4 second Y
         * animation, so the animation runs on the new slices.
         */
        private void initPieChart(String type, float d1, float d2) {
            // With percent values on, the library shows each slice as its share of the total.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);
            pieChart.setExtraOffsets(5, 10, 5, 5);

            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(Color.WHITE);

            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);

            // The hole covers 58 percent of the radius and the translucent ring reaches 61
            // percent, giving a thin halo around the hole.
            pieChart.setHoleRadius(58f);
            pieChart.setTransparentCircleRadius(61f);

            pieChart.setDrawCenterText(true);

            pieChart.setRotationAngle(0);
            // enable rotation of the chart by touch
            pieChart.setRotationEnabled(true);
            pieChart.setHighlightPerTapEnabled(true);

            setData(type, d1, d2);

            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            Legend l = pieChart.getLegend();
            l.setEnabled(false);

            pieChart.setEntryLabelColor(Color.BLACK);
            pieChart.setEntryLabelTextSize(12f);
        }

        /**
         * Slices are fractions of d1 + d2, and a zero total clears the chart rather than dividing
         * by zero. Example: d1 30 and d2 70 give 0.3 and 0.7, which the percent formatter shows as
         * 30% and 70%.
         */
        private void setData(String type, float d1, float d2) {
            if (d1 + d2 == 0) {
                pieChart.clear();
                return;
            }
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
            entries.add(new PieEntry(d1 / (d1 + d2), type));
            entries.add(new PieEntry(d2 / (d1 + d2), "自发自用"));

            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(Color.rgb(43, 188, 157));
            colors.add(Color.rgb(255, 198, 0));
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            pieChart.setData(data);
            // Clearing the highlight keeps an earlier selection from pointing at a slice of the
            // replaced data.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }

        /**
         * Tab clicks read pieList at piePosition, the banner's selected page, not this holder's
         * own position. The pie label follows the same index: 0 gives the buy label, any other
         * value the surplus label.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_day:
                    // The tapped tab gets white text and its green background; the other two
                    // return to the default text colour with no background.
                    tvDay.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvDay.setBackgroundResource(R.drawable.border_corners_n_green_left);

                    tvMonth.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tvYear.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tvMonth.setBackgroundResource(0);
                    tvYear.setBackgroundResource(0);

                    tv_1_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getDay_use()));
                    tv_2_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getDay_buy()));
                    tv_3_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getDay_3()));
                    tv_1_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getDay_use_money()));
                    tv_2_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getDay_buy_money()));
                    tv_3_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getDay_3_money()));
                    tv_profit.setText("日总收益："+pieList.get(piePosition).getMoney_day());
                    pieChart.clear();
                    // clear empties the chart before setData builds the new slices, and setData
                    // clears it again itself when the chosen period's total is zero.
                    setData(piePosition == 0 ? "购电" : "余电上网", Float.valueOf(pieList.get(piePosition).getDay_buy()), Float.valueOf(pieList.get(piePosition).getDay_3()));
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();
                    break;
                case R.id.tv_month:
                    tvMonth.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvMonth.setBackgroundResource(R.drawable.border_corners_n_green);
                    tvDay.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tvYear.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tvDay.setBackgroundResource(0);
                    tvYear.setBackgroundResource(0);


                    tv_1_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getMonth_use()));
                    tv_2_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getMonth_buy()));
                    tv_3_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getMonth_3()));
                    tv_1_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getMonth_use_money()));
                    tv_2_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getMonth_buy_money()));
                    tv_3_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getMonth_3_money()));
                    tv_profit.setText("月总收益："+pieList.get(piePosition).getMoney_month());

                    pieChart.clear();
                    setData(piePosition == 0 ? "购电" : "余电上网", Float.valueOf(pieList.get(piePosition).getMonth_buy()), Float.valueOf(pieList.get(piePosition).getMonth_3()));
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();

                    break;
                case R.id.tv_year:
                    tvYear.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvYear.setBackgroundResource(R.drawable.border_corners_n_green_right);
                    tvDay.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tvMonth.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tvDay.setBackgroundResource(0);
                    tvMonth.setBackgroundResource(0);

                    tv_1_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getYear_use()));
                    tv_2_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getYear_buy()));
                    tv_3_dd.setText(MyTools.getTwoDecimalFromStrEnergy(pieList.get(piePosition).getYear_3()));
                    tv_1_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getYear_use_money()));
                    tv_2_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getYear_buy_money()));
                    tv_3_money.setText(MyTools.getTwoDecimalFromStrMoney(pieList.get(piePosition).getYear_3_money()));
                    tv_profit.setText("年总收益："+pieList.get(piePosition).getMoney_year());

                    pieChart.clear();
                    setData(piePosition == 0 ? "购电" : "余电上网", Float.valueOf(pieList.get(piePosition).getYear_buy()), Float.valueOf(pieList.get(piePosition).getYear_3()));
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();
                    break;
                case R.id.ll_to_right:
                    bannerPie.getViewPager().setCurrentItem(1);
                    break;
                case R.id.ll_to_left:
                    bannerPie.getViewPager().setCurrentItem(0);
                    break;
                case R.id.ll_use_energy:
                    Intent intent2 = new Intent(context,EnergyActivity.class);
                    // The station ID is read from the activity's current selection at tap time.
                    intent2.putExtra("stationId",list.get(companyIndex).getStations().get(stationIndex).getID());
                    intent2.putExtra("tag","1");
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Holder for the max-need banner. Position 0 draws the power and energy chart, 1 shows two
     * capacity percentages with half doughnuts, 2 loads incoming-line maximum demand. With
     * combineList holding one bean, position 0 is the one bound.
     */
    public class BannerViewHolderNeed implements MZViewHolder<CombineDataBean>, View.OnClickListener {

        private Context context;
        private DoughnutViewHalf circleView;
        private DoughnutViewHalf circleView_last_month;
        private TextView tv_month_per;
        private TextView tv_run_cap_1;
        private TextView tv_month_max_value;
        private TextView tv_month_max_value_time;
        private TextView tv_year_per;
        private TextView tv_run_cap_2;
        private TextView tv_year_max_value;
        private TextView tv_year_max_value_time;
        private CombinedChart cChart;
        private TextView tv_month;
        private TextView tv_year;
        private TextView tv_this_desc;
        private TextView tv_last_desc;
        private LinearLayout ll_to_cap;
        private LinearLayout ll_to_left;
        private LinearLayout ll_to_right;
        private LinearLayout ll_content;
        private LinearLayout ll_charge_power;
        private LinearLayout ll_max;
        private LinearLayout ll_to_max;
        private TextView tv_max_need_desc;

        private TextView tv_dev_name;
        private LinearLayout ll_dev_name;

        /**
         * Lines from the last line-list reply, in reply order; the picker's index maps straight
         * into it.
         */
        private List<LineBean> lineList = new ArrayList<>();
        /**
         * Set once a line-list reply with a body arrives, so page 2 requests the line list only
         * once per holder instance.
         */
        private boolean isDoa = false;

        @Override
        public View createView(Context context) {

            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_max_need, null);
            cChart = view.findViewById(R.id.cChart);
            ll_content = view.findViewById(R.id.ll_content);
            ll_charge_power = view.findViewById(R.id.ll_charge_power);
            ll_max = view.findViewById(R.id.ll_max);
            ll_to_left = view.findViewById(R.id.ll_to_left);
            ll_to_right = view.findViewById(R.id.ll_to_right);
            ll_to_cap = view.findViewById(R.id.ll_to_cap);

            ll_to_max = view.findViewById(R.id.ll_to_max);

            circleView = view.findViewById(R.id.circleView);
            circleView_last_month = view.findViewById(R.id.circleView_last_month);
            // The right, capacity and max arrows start hidden; only the left arrow is visible
            // after inflation.
            ll_to_right.setVisibility(View.GONE);
            ll_to_cap.setVisibility(View.GONE);
            ll_to_max.setVisibility(View.GONE);

            tv_month_per = view.findViewById(R.id.tv_month_per);
            tv_run_cap_1 = view.findViewById(R.id.tv_run_cap_1);
            tv_month_max_value = view.findViewById(R.id.tv_month_max_value);
            tv_month_max_value_time = view.findViewById(R.id.tv_month_max_value_time);

            tv_year_per = view.findViewById(R.id.tv_year_per);
            tv_run_cap_2 = view.findViewById(R.id.tv_run_cap_2);
            tv_year_max_value = view.findViewById(R.id.tv_year_max_value);
            tv_year_max_value_time = view.findViewById(R.id.tv_year_max_value_time);
            tv_month = view.findViewById(R.id.tv_month);
            tv_year = view.findViewById(R.id.tv_year);
            tv_this_desc = view.findViewById(R.id.tv_this_desc);
            tv_last_desc = view.findViewById(R.id.tv_last_desc);
            tv_max_need_desc =view.findViewById(R.id.tv_max_need_desc);

            ll_dev_name = view.findViewById(R.id.ll_dev_name);
            tv_dev_name = view.findViewById(R.id.tv_dev_name);

            tv_month.setOnClickListener(this);
            tv_year.setOnClickListener(this);
            tv_max_need_desc.setOnClickListener(this);
            ll_dev_name.setOnClickListener(this);

            // The arrow listeners are attached here because those views exist only after the
            // layout has been inflated.
            initNeedView();
            return view;
        }

        @Override
        public void onBind(Context context, int position, CombineDataBean data) {

            if (position == 0) {
                initChart(data.getL1(), data.getL2(),
                        data.getL3(),data.getL4());
                ll_content.setVisibility(View.GONE);
                ll_charge_power.setVisibility(View.VISIBLE);
                ll_max.setVisibility(View.GONE);

            }else if(position == 1){
                ll_content.setVisibility(View.VISIBLE);
                ll_charge_power.setVisibility(View.GONE);
                ll_max.setVisibility(View.GONE);
                // Each percentage group updates only when its value exists; the doughnut receives
                // half the parsed value, so "80" gives 40.
                if (data.getPer1_month() != null) {
                    tv_month_per.setText(MyTools.getFourDecimalFromStr(data.getPer1_month()));
                    tv_run_cap_1.setText(data.getRunCap1() + "kVA");
                    circleView.setValue(Float.valueOf(data.getPer1_month())/2);
                }

                if (data.getPer2_month() != null) {
                    tv_year_per.setText(MyTools.getFourDecimalFromStr(data.getPer2_month()));
                    tv_run_cap_2.setText(data.getRunCap2() + "kVA");
                    circleView_last_month.setValue(Float.valueOf(data.getPer2_month())/2);
                }
            }else if (position == 2) {
                ll_content.setVisibility(View.GONE);
                ll_charge_power.setVisibility(View.GONE);
                ll_max.setVisibility(View.VISIBLE);
                if (!isDoa) {
                    initMaxData();
                }
            }
        }

        /**
         * Requests the line list for resourceId with the fixed arguments shown, rebuilds lineList,
         * shows the first line's name and loads its maximum demand.
         */
        private void initMaxData() {
            RetrofitManager.getInstance().createReq(ApiService.class)
                    .getLine(resourceId, "160", "进线")
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() != null) {
                                // The flag is set before parsing, so even a reply that fails to
                                // parse or has another code does not trigger a second request from
                                // onBind.
                                isDoa = true;
                                Utils.print("进线数据" + response.body().toString());
                                try {
                                    JSONObject object = new JSONObject(response.body().toString());
                                    if (object.getString("code").equals("1")) {
                                        List<String> spinnerList = new ArrayList<>();
                                        List<String> idList = new ArrayList<>();
                                        lineList.clear();
                                        JSONArray jsonArray = object.getJSONArray("msg");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            String deviceid = jsonObject.getString("deviceid");
                                            String name = jsonObject.getString("name");
                                            idList.add(deviceid);
                                            spinnerList.add(name);

                                            LineBean bean = new LineBean();
                                            bean.setDeviceId(deviceid);
                                            bean.setName(name);
                                            lineList.add(bean);

                                            // Only the first line loads data automatically; the
                                            // others load when picked from the device picker in
                                            // onClick.
                                            if (i == 0) {
                                                tv_dev_name.setText(name);
                                                initData1(deviceid);
                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                        }
                    });
        }

        /**
         * Fetches current-month and previous-month maximum demand for one device; the
         * previous-month values are written into the tv_year_ views.
         */
        private void initData1(String resourceid) {
            RetrofitManager.getInstance().createReq(ApiService.class)
                    .getMaxNeedData(resourceid)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.body() != null) {
                                Utils.print(response.body().toString());
                                try {
                                    JSONObject object = new JSONObject(response.body().toString());
                                    if (object.getString("code").equals("1")) {
                                        JSONObject object1 = object.getJSONObject("msg");
                                        JSONObject o1 = object1.getJSONObject("md_max_curmonth");
                                        String timeMonth = o1.getString("max_time");
                                        String valueMonth = o1.getString("max_value");

                                        JSONObject o2 = object1.getJSONObject("md_max_premonth");
                                        String timeLastMonth = o2.getString("max_time");
                                        String valueLastMonth = o2.getString("max_value");

                                        tv_month_max_value.setText(valueMonth);
                                        tv_month_max_value_time.setText(timeMonth);
                                        tv_year_max_value.setText(valueLastMonth);
                                        tv_year_max_value_time.setText(timeLastMonth);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                        }
                    });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_dev_name:
                    // No loaded lines means no picker is shown.
                    if (lineList.size() == 0) {
                        return;
                    }
                    List<String> zbNames = new ArrayList<>();
                    for (LineBean bean:lineList) {
                        zbNames.add(bean.getName());
                    }
                    // OptionPicker needs an Activity, so the context given to createView is cast
                    // to one.
                    OptionPicker picker1 = new OptionPicker((Activity) context,zbNames);
                    picker1.setCycleDisable(true);
                    // The picker opens on the first entry, whichever line is shown at the moment.
                    picker1.setSelectedIndex(0);
                    picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_dev_name.setText(item);
                            initData1(lineList.get(index).getDeviceId());
                        }
                    });
                    picker1.show();
                    break;
                case R.id.tv_month:
                    tv_month.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tv_month.setBackgroundResource(R.drawable.border_corners_n_green_left);
                    tv_year.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tv_year.setBackgroundResource(0);

                    // Month tab: both percentage groups switch to the month values of combineList
                    // at maxNeedPosition, the doughnuts take half of each, and the captions change
                    // to this month and last month. Float.valueOf needs those values to be numeric
                    // strings.
                    tv_month_per.setText(MyTools.getFourDecimalFromStr(combineList.get(maxNeedPosition).getPer1_month()));
                    tv_run_cap_1.setText(combineList.get(maxNeedPosition).getRunCap1() + "kVA");

                    tv_year_per.setText(MyTools.getFourDecimalFromStr(combineList.get(maxNeedPosition).getPer2_month()));
                    tv_run_cap_2.setText(combineList.get(maxNeedPosition).getRunCap2() + "kVA");

                    circleView.setValue(Float.valueOf(combineList.get(maxNeedPosition).getPer1_month())/2);
                    circleView_last_month.setValue(Float.valueOf(combineList.get(maxNeedPosition).getPer2_month())/2);
                    tv_this_desc.setText("本月");
                    tv_last_desc.setText("上月");
                    break;
                case R.id.tv_year:
                    tv_year.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tv_year.setBackgroundResource(R.drawable.border_corners_n_green_right);
                    tv_month.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
                    tv_month.setBackgroundResource(0);

                    // The year tab mirrors the month tab with the year percentages; the run
                    // capacities shown stay the same.
                    tv_month_per.setText(MyTools.getFourDecimalFromStr(combineList.get(maxNeedPosition).getPer1_year()));
                    tv_run_cap_1.setText(combineList.get(maxNeedPosition).getRunCap1() + "kVA");

                    tv_year_per.setText(MyTools.getFourDecimalFromStr(combineList.get(maxNeedPosition).getPer2_year()));
                    tv_run_cap_2.setText(combineList.get(maxNeedPosition).getRunCap2() + "kVA");

                    circleView.setValue(Float.valueOf(combineList.get(maxNeedPosition).getPer1_year())/2);
                    circleView_last_month.setValue(Float.valueOf(combineList.get(maxNeedPosition).getPer2_year())/2);
                    tv_this_desc.setText("今年");
                    tv_last_desc.setText("去年");
                    break;
                case R.id.tv_max_need_desc:
                    Intent intent = new Intent(context,MaxNeedActivity.class);
                    // MaxNeedActivity receives the current station ID under the key stationId.
                    intent.putExtra("stationId",resourceId);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        /**
         * Left goes to page 0, right and capacity to page 1, max to page 2 of bannerMaxNeed.
         */
        private void initNeedView() {
            ll_to_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerMaxNeed.getViewPager().setCurrentItem(0);
                }
            });

            ll_to_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerMaxNeed.getViewPager().setCurrentItem(1);
                }
            });

            ll_to_cap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerMaxNeed.getViewPager().setCurrentItem(1);
                }
            });

            ll_to_max.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerMaxNeed.getViewPager().setCurrentItem(2);
                }
            });
        }

        /**
         * Draws page 0 and returns only when all four series are empty. f1 and f2 become lines on
         * the right axis, f3 and f4 grouped bars on the left axis.
         */
        private void initChart(List<Float> f1, List<Float> f2, List<Float> f3, List<Float> f4) {
            if (f1.size() == 0 && f2.size() == 0 && f3.size() == 0 && f4.size() == 0) {
                return;
            }
            cChart.getDescription().setEnabled(false);
            cChart.setBackgroundColor(Color.WHITE);
            cChart.setDrawGridBackground(false);
            cChart.setDrawBarShadow(false);
            cChart.setHighlightFullBarEnabled(false);

            MyMarkerViewForCombine mv = new MyMarkerViewForCombine(context, R.layout.custom_marker_view_for_combine, new OnCombineChooseListener() {

                @Override
                public void click(float entryX, TextView tv_time, TextView tv_content1, TextView tv_content2, TextView tv_content3, TextView tv_content4) {
                    double index = Math.floor(entryX);
                    int i = (int) index;

                    tv_time.setText(xValues_time[i]);
                    // The series can differ in length, so each index is checked before reading,
                    // and an hour beyond a series prints "-".
                    if (i < f1.size()) {
                        tv_content1.setText("今日有功功率：" + (f1.get(i) == -0.1f ? "-" : f1.get(i)) + " kW");
                    } else {
                        tv_content1.setText("今日有功功率：-");
                    }
                    if (i < f2.size()) {
                        tv_content2.setText("昨日有功功率：" + (f2.get(i) == -0.1f ? "-" : f2.get(i)) + " kW");
                    } else {
                        tv_content2.setText("昨日有功功率：-");
                    }
                    if (i < f3.size()) {
                        tv_content3.setText("今日用电量：" + (f3.get(i) == -0.1f ? "-" : f3.get(i)) + " 度");
                    } else {
                        tv_content3.setText("今日用电量：-");
                    }
                    if (i < f4.size()) {
                        tv_content4.setText("昨日用电量：" + (f4.get(i) == -0.1f ? "-" : f4.get(i)) + " 度");
                    } else {
                        tv_content4.setText("昨日用电量：-");
                    }
                }
            });
            mv.setChartView(cChart);
            cChart.setMarker(mv);
            cChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
            });
            cChart.getLegend().setEnabled(false);

            YAxis rightAxis = cChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setTextSize(10f);

            YAxis leftAxis = cChart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextSize(10f);

            XAxis xAxis = cChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value < 0 || value > 23) {
                        return xValues_time[0];
                    }
                    return xValues_time[(int) value];
                }
            });

            CombinedData data = new CombinedData();

            // Both datasets go into the same CombinedData, so the draw order set above decides
            // layering, not the order of these calls.
            data.setData(generateLineData(f1, f2));
            data.setData(generateBarData(f3, f4));

            xAxis.setAxisMaximum(data.getXMax() + 0.25f);

            cChart.setData(data);
            cChart.invalidate();
        }

        /**
         * Same layout as the environment holder's line builder: points at index + 0.5, sentinels
         * skipped, both sets on the right axis.
         */
        private LineData generateLineData(List<Float> f1, List<Float> f2) {

            LineData d = new LineData();

            ArrayList<Entry> entries = new ArrayList<Entry>();
            ArrayList<Entry> entries1 = new ArrayList<Entry>();

            for (int index = 0; index < f1.size(); index++) {
                if (f1.get(index) != -0.1f) {
                    entries.add(new Entry(0.5f + index, f1.get(index)));
                }
            }
            for (int index = 0; index < f2.size(); index++) {
                if (f2.get(index) != -0.1f) {
                    entries1.add(new Entry(0.5f + index, f2.get(index)));
                }
            }
            LineDataSet set = new LineDataSet(entries, "今日有功功率");
            set.setColor(ContextCompat.getColor(context, R.color.n_line_today));
            set.setLineWidth(2.5f);
            set.setCircleColor(ContextCompat.getColor(context, R.color.n_line_today));
            set.setCircleRadius(3f);
            set.setFillColor(ContextCompat.getColor(context, R.color.n_line_today));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);

            LineDataSet set1 = new LineDataSet(entries1, "昨日有功功率");
            set1.setColor(ContextCompat.getColor(context, R.color.n_line_yesterday));
            set1.setLineWidth(2.5f);
            set1.setCircleColor(ContextCompat.getColor(context, R.color.n_line_yesterday));
            set1.setCircleRadius(3f);
            set1.setFillColor(ContextCompat.getColor(context, R.color.n_line_yesterday));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);

            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d.addDataSet(set);
            d.addDataSet(set1);

            return d;
        }

        /**
         * Same grouping as the environment holder: group width 1.00 starting at x 0, sentinel
         * hours skipped.
         */
        private BarData generateBarData(List<Float> f3, List<Float> f4) {

            ArrayList<BarEntry> entries1 = new ArrayList<>();
            ArrayList<BarEntry> entries2 = new ArrayList<>();

            for (int index = 0; index < f3.size(); index++) {
                if (f3.get(index) != -0.1f) {
                    entries1.add(new BarEntry(index, f3.get(index)));
                }
            }

            for (int index = 0; index < f4.size(); index++) {
                if (f4.get(index) != -0.1f) {
                    entries2.add(new BarEntry(index, f4.get(index)));
                }
            }
            BarDataSet set1 = new BarDataSet(entries1, "今日用电量");
            set1.setColor(ContextCompat.getColor(context, R.color.n_line_today_alpha));
            set1.setDrawValues(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet set2 = new BarDataSet(entries2, "昨日用电量");
            set2.setColor(ContextCompat.getColor(context, R.color.n_line_yesterday_alpha));
            set2.setDrawValues(false);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            float groupSpace = 0.06f;
            float barSpace = 0.02f; // x2 dataset
            float barWidth = 0.45f; // x2 dataset
            // (0.45 + 0.02) * 2 + 0.06 = 1.00 -> interval per "group"

            BarData d = new BarData(set1, set2);
            d.setBarWidth(barWidth);

            // make this BarData object grouped
            d.groupBars(0f, groupSpace, barSpace);

            return d;
        }
    }

    /**
     * Menu items are looked up here so getCompanyData can adjust them right after. The drawer is
     * set to three fifths of the screen width: 1080 pixels give 648.
     */
    private void initView() {
        // 设置item字体颜色为默认颜色   否则不显示图标
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        ViewGroup.LayoutParams params = navigationView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels * 3 / 5;
        navigationView.setLayoutParams(params);
        itemMonitor = navigationView.getMenu().findItem(R.id.id_device_monitor);
        itemTransform = navigationView.getMenu().findItem(R.id.id_transform);
        itemPower = navigationView.getMenu().findItem(R.id.id_power_monitor);
        itemEnvor = navigationView.getMenu().findItem(R.id.id_environment_monitor);
        itemReport = navigationView.getMenu().findItem(R.id.id_report);

        // NewbieGuide is given two pages under the label "guide1": the first highlights the more
        // button, the second the max-need banner.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ivShowMore)
                        .setLayoutRes(R.layout.guide_more))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(bannerMaxNeed)
                        .setLayoutRes(R.layout.guide_2))
                .show();
    }

    /**
     * Layout for url "2": max-need and pie banners visible, environment banner and generation and
     * peak rows hidden. Pie pages are rebound from pieList on every call, while each page listener
     * is added once.
     */
    private void initFaDianAndUseEnergy() {
        bannerMaxNeed.setVisibility(View.VISIBLE);
        bannerPie.setVisibility(View.VISIBLE);
        bannerHuanbao.setVisibility(View.GONE);
        llFengGu.setVisibility(View.GONE);
        llFadianTongji.setVisibility(View.GONE);
        if (!isMaxNeedListenerAdded) {
        isMaxNeedListenerAdded = true;
        bannerMaxNeed.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                maxNeedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
        bannerPie.setPages(pieList, new MZHolderCreator<BannerPieViewHolder>() {
            @Override
            public BannerPieViewHolder createViewHolder() {
                return new BannerPieViewHolder();
            }
        });
        if (!isPieListenerAdded) {
        isPieListenerAdded = true;
        bannerPie.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                piePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
    }

    /**
     * Layout for url "1": max-need banner and peak/valley rows visible, pie and environment
     * banners and generation rows hidden.
     */
    private void initUseEnergy() {
        bannerMaxNeed.setVisibility(View.VISIBLE);
        llFengGu.setVisibility(View.VISIBLE);
        bannerPie.setVisibility(View.GONE);
        bannerHuanbao.setVisibility(View.GONE);
        llFadianTongji.setVisibility(View.GONE);
        if (!isMaxNeedListenerAdded) {
        isMaxNeedListenerAdded = true;
        bannerMaxNeed.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                maxNeedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }
    }

    /**
     * Layout for url "3": environment banner and generation rows visible; max-need, pie and peak
     * rows hidden. Unlike the other two layouts it adds no page listener.
     */
    private void initFaDian() {
        bannerHuanbao.setVisibility(View.VISIBLE);
        llFadianTongji.setVisibility(View.VISIBLE);
        bannerMaxNeed.setVisibility(View.GONE);
        llFengGu.setVisibility(View.GONE);
        bannerPie.setVisibility(View.GONE);
    }

    /**
     * Handles drawer items. Station-based items first check companyStation and do nothing when the
     * selection is out of range; only the device monitor item shows a toast in that case. The
     * method returns true for every item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_transform:
                if (!companyStation()) {
                    break;
                }
                Intent intent5 = new Intent(this, TransFormActivity.class);
                intent5.putExtra("stationId", list.get(companyIndex).getStations().get(stationIndex).getID());
                startActivity(intent5);
                break;
            case R.id.id_device_monitor:
                if (!companyStation()) {
                    Utils.showTs("暂无信息哦");
                    break;
                }
                Intent i1 = new Intent(this, TempActivity.class);
                i1.putExtra("tag", "monitor");
                // The monitor screen receives the station's resource type ID rather than its
                // station ID.
                i1.putExtra("id", list.get(companyIndex).getStations().get(stationIndex).getResource_type_id());
                startActivity(i1);
                break;
            case R.id.id_environment_monitor:
                if (!companyStation()) {
                    break;
                }
                Intent intent2 = new Intent(this, StationListDetailActivity.class);
                intent2.putExtra("stationName", list.get(companyIndex).getStations().get(stationIndex).getName());
                intent2.putExtra("resourceId", list.get(companyIndex).getStations().get(stationIndex).getID() + "");
                startActivity(intent2);

                break;
            case R.id.id_improve:
                if (!companyStation()) {
                    break;
                }
                Intent intent16 = new Intent(this, ImproveActivity.class);
                intent16.putExtra("companyId", String.valueOf(list.get(companyIndex).getCID()));
                intent16.putExtra("stationId", String.valueOf(list.get(companyIndex).getStations().get(stationIndex).getID()));
                intent16.putExtra("stationName", list.get(companyIndex).getStations().get(stationIndex).getName());
                startActivity(intent16);
                break;
            case R.id.id_one_img:
                Intent i = new Intent(this, TempActivity.class);
                i.putExtra("tag", "pic");
                startActivity(i);
                break;
            case R.id.id_use_fenxi:
                Intent i2 = new Intent(this, TempActivity.class);
                i2.putExtra("tag", "fenxi");
                startActivity(i2);
                break;
            case R.id.id_power_monitor:
                if (!companyStation()) {
                    break;
                }
                Intent intent0 = new Intent(this, PowerMonitorActivity.class);
                intent0.putExtra("stationId", String.valueOf(list.get(companyIndex).getStations().get(stationIndex).getID()));
                startActivity(intent0);
                break;
            case R.id.id_alarm_info:
                Intent intent1 = new Intent(this, AlarmTypeActivity.class);
                startActivity(intent1);
                break;
            case R.id.id_report:
                if (!companyStation()) {
                    break;
                }
                Intent i6 = new Intent(this, UseEnergyReportActivity.class);
                i6.putExtra("companyName", list.get(companyIndex).getCName());
                i6.putExtra("stationName", list.get(companyIndex).getStations().get(stationIndex).getName());
                i6.putExtra("stationId", String.valueOf(list.get(companyIndex).getStations().get(stationIndex).getID()));
                startActivity(i6);
                break;
            // Fish needs only a company, so it checks that the list is non-empty and passes the
            // company CID and name.
            case R.id.id_fish:
                if (list.size() == 0) {
                    break;
                }
                Intent intentFish = new Intent(this, FishMainActivity.class);
                intentFish.putExtra("resourceId", String.valueOf(list.get(companyIndex).getCID()));
                intentFish.putExtra("resourceName", list.get(companyIndex).getCName());
                startActivity(intentFish);
                break;
            case R.id.id_user_info:
                Intent intent3 = new Intent(this, UserCenterActivity.class);
                startActivity(intent3);
                break;
            case R.id.id_exit:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定退出账号吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logging out runs only after the user confirms in the dialog.
                                exit();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True only when companyIndex is below the list size with a non-null entry, and stationIndex
     * is below the size of that entry's non-null station list; otherwise the ternary yields false.
     */
    private boolean companyStation() {
        return list.size() > companyIndex && list.get(companyIndex) != null ?
                (list.get(companyIndex).getStations() != null && list.get(companyIndex).getStations().size() > stationIndex) :
                false;
    }

    /**
     * Logs out: clears the four company and station tables and the stationInfo and login
     * preferences, resets the push alias and counter, then opens the login screen and finishes
     * this activity. Clearing login also removes loginTime.
     */
    private void exit() {
        db.clearTableContent("company");
        db.clearTableContent("station");

        db.clearTableContent("companypv");
        db.clearTableContent("stationpv");

        SharedPreferences sp1 = getSharedPreferences("stationInfo", MODE_PRIVATE);
        sp1.edit().clear().apply();

        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();

        // setAlias is called on the application context with the value shown and no callback.
        JPushInterface.setAlias(MyApplication.getContext(), "a", null);
        MyTools.setPushNum0();
        Intent intent = new Intent(this, LoginNewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    /**
     * Two back presses within 2000 ms close the app: a first press at 10000 ms shows the toast and
     * stores the time; a second at 11500 ms is 1500 ms later and exits, one at 12500 ms is 2500 ms
     * later and shows the toast again. System.exit ends the whole process, not just this activity.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Utils.showTs("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * This EventBus delivers events to methods named onEventMainThread on the main thread. Only
     * the "refresh" message is handled: the persisted indices are re-read and applied to the list
     * already in memory, not reloaded from the database, and autoRefresh then reloads the
     * dashboard.
     */
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("refresh")) {
            companyIndex = MyTools.getCompanyId();
            stationIndex = MyTools.getStationId();
            tvCompanyName.setText(list.get(companyIndex).getCName());
            companyId = list.get(companyIndex).getCID() + "";

            if (list.get(companyIndex).getStations() != null && list.get(companyIndex).getStations().size() > 0) {
                StationInfoBean bean = list.get(companyIndex).getStations().get(stationIndex);
                tvStationName.setText(bean.getName());
                resourceId = bean.getID() + "";
                typeId = bean.getResource_type_id();
            } else {
                tvStationName.setText("");
            }
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Signs in again with the stored user code and password. Code "1" stores the new login time in
     * seconds, any other code logs out through exit, and a failure or parse error changes nothing,
     * so the check repeats on the next onCreate.
     */
    private void reLogin() {
        RetrofitManager.getInstance().createReq(ApiService.class)
                .login(MyTools.getIECMUserCode(), MyTools.getPwd(), "")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                if (object.getString("code").equals("1")) {
                                    //从网络获取登陆信息成功 存入本地
                                    SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                                    sp.edit().putLong("loginTime", System.currentTimeMillis() / 1000).apply();
                                } else {
                                    exit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
