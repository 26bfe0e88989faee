/*
 * Shows the alarms of one selected station, fetched from a remote API and filtered by alarm type
 * and by either a month or a whole year. On creation it loads the company list from MyDB and reads
 * the stored company and station positions from MyTools, which index into that list. Picking a
 * company or station only takes effect for stations whose resource type id is "701"; any other
 * station is handed to IntoPVTool.backEnergy. Each filter change sets the fields time, type and
 * timetype and then calls initData, which clears the shared list and refills it asynchronously.
 * EventBus is registered in onCreateView and unregistered in onDestroyView; selections post
 * "refresh21", while "refresh31" and "re1" are received.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.adapter.AlarmAdapter2;
import com.galvara.sgj18.module_IECM.bean.AlarmInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.utils.IntoPVTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Calendar;

/**
 * Acts as its own click listener, so one onClick serves the six filter rows and tells them apart
 * by view id.
 */
public class AlarmFragment extends Fragment implements View.OnClickListener {
    private ListView mListView;
    private RelativeLayout rlCompany, rlStation, rlTimeSelected, rlCateSelected, rlSearch, rl_time_year;
    private TextView tvCompany, tvStation, tvTimeSelected, tv_time_year, tv_alarm_type;

    /**
     * Companies with their stations; companyIndex selects a company here and stationIndex selects
     * a station within that company's list.
     */
    private List<CompanyStationsInfoBean> data;
    /**
     * The same list object is given to AlarmAdapter2, so it is cleared and refilled in place and
     * each change is followed by notifyDataSetChanged rather than replacing the reference.
     */
    private List<AlarmInfoBean> list = new ArrayList<>();
    private AlarmAdapter2 mAdapter;
    private MyDB db;

    /**
     * companys is only refilled in the "refresh31" handler to look up a name by index; stations is
     * rebuilt each time the station sheet opens, and the sheet callbacks read it by index.
     */
    private List<String> companys = new ArrayList<>();
    private List<String> stations = new ArrayList<>();
    private int companyIndex, stationIndex;

    private RotateLoading rotateLoading;

    /**
     * The query period: six digits, year then two-digit month, while timetype is "0", or a
     * four-digit year while it is "1"; it starts as the current month.
     */
    private String time = new SimpleDateFormat("yyyyMM").format(new Date());
    private String type = "";  //报警类型
    /**
     * Every picker sets timetype together with time, so the two always describe the same kind of
     * period.
     */
    private String timetype = "0";  //月类型，年类型
    String[] alarm_items = {"全部", "长时间数据无变化", "长时间未接收到数据", "告警位异常", "遥信事故变位", "遥信频变", "越上限位",
            "越上上限", "越下限", "越下下限", "跳变", "越限", "严重越限", "遥信变位", "双遥信异常", "采集通道退出", "工况退出", "系统运行自检"};
    /** Parallel to alarm_items by index: picking alarm_items[j] sends typeCode[j] as the type ("" for 全部). */
    private String[] typeCode = {"", "1", "2", "3", "4", "5", "6", "7", "10", "11", "12", "13", "14", "18", "19", "28", "30", "31"};
    /**
     * Replaced by the "tag" argument whenever arguments exist; Bundle.getString gives null if that
     * key is missing.
     */
    private String tag = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alarm, null);
        EventBus.getDefault().register(this);
        db = MyDB.getInstance(getActivity());
        // data and both indices must be loaded before initViews, because initViews reads them to
        // fill the company and station labels.
        data = db.loadAllCompanys();
        companyIndex = MyTools.getPvCompanyId();
        stationIndex = MyTools.getPvStationId();
        if (getArguments() != null) {
            tag = getArguments().getString("tag");
        }

        // Views and mAdapter are created in initViews, so it must run before initOnclicks and
        // initData, which use them.
        initViews(v);
        initOnclicks();

        initData();
        return v;
    }

    private void initData() {
        // Clearing first means the previous selection's alarms vanish at once, and the list stays
        // empty if the request fails or is skipped.
        list.clear();
        mAdapter.notifyDataSetChanged();
        // No request is made when the stored company index lies beyond the loaded companies, for
        // example when the database has no companies.
        if (data.size() <= companyIndex) {
            return;
        }
        rotateLoading.start();
        // Sends the station ID as a string, the period, the type code, the fixed strings "1" and
        // "1000", and the period kind; the reply arrives on the Callback below.
        RetrofitManager.getInstance().createReq(ApiService.class).getAlarm(data.get(companyIndex).getStations().get(stationIndex).getID() + "", time, type, "1", "1000", timetype)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The spinner is stopped in both callbacks so it never keeps turning after
                        // a reply or an error.
                        rotateLoading.stop();
                        // A reply without a body leaves the list as initData cleared it.
                        if (response.body() == null) {
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        try {
                            // The Gson body is re-parsed with org.json; a missing "elements" array
                            // or a missing field throws JSONException, and any beans added before
                            // that point stay in the list.
                            JSONArray jsonArray = new JSONObject(response.body().toString()).getJSONArray("elements");
                            Utils.print(jsonArray.length() + "");
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AlarmInfoBean bean = new AlarmInfoBean();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // The serial number comes from the position, not the server: the
                                // third element gets "3".
                                bean.setSerialNum((i + 1) + "");
                                bean.setMonitorSite(jsonObject1.getString("NAME"));
                                bean.setAlarmType(jsonObject1.getString("ALARM_TYPE"));
                                bean.setAlarmDetail(jsonObject1.getString("ALARM_DETAILS"));
                                bean.setOccurTime(jsonObject1.getString("OCCUR_TIME"));
                                bean.setEndTime(jsonObject1.getString("ALARM_END_TIME"));
                                bean.setStatus(jsonObject1.getString("CONFIRM_FLAG"));
                                list.add(bean);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On failure only the spinner stops; the list stays empty from the earlier
                        // clear.
                        rotateLoading.stop();
                    }
                });
    }

    private void initOnclicks() {
        rlCompany.setOnClickListener(this);
        rlStation.setOnClickListener(this);
        rlCateSelected.setOnClickListener(this);
        rlTimeSelected.setOnClickListener(this);
        rl_time_year.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
    }

    private void initViews(View v) {
        rlCompany = (RelativeLayout) v.findViewById(R.id.rl_company);
        tvCompany = (TextView) v.findViewById(R.id.tv_company);
        CompanyStationsInfoBean bean = null;
        // The company label is set only when companyIndex is within range; the station label below
        // is set only when that company has stations, and stationIndex is used without a range
        // check.
        if (data.size() > companyIndex) {
            bean = data.get(companyIndex);
            tvCompany.setText(bean == null ? "" : bean.getCName());
        }
        rlStation = (RelativeLayout) v.findViewById(R.id.rl_station);
        tvStation = (TextView) v.findViewById(R.id.tv_station);
        if (bean != null && bean.getStations().size() > 0) {
            StationInfoBean bean1 = bean.getStations().get(stationIndex);
            tvStation.setText(bean1 == null ? "" : bean1.getName());
        }

        rlCateSelected = (RelativeLayout) v.findViewById(R.id.rl_category_selected);
        tv_alarm_type = (TextView) v.findViewById(R.id.tv_alarm_type);
        rlTimeSelected = (RelativeLayout) v.findViewById(R.id.rl_time_selected);
        rl_time_year = (RelativeLayout) v.findViewById(R.id.rl_time_year);
        tvTimeSelected = (TextView) v.findViewById(R.id.tv_time_selected);
        // These labels match the initial time value, which is the current month with timetype "0".
        tvTimeSelected.setText(new SimpleDateFormat("yyyy/MM").format(new Date()));
        tv_time_year = (TextView) v.findViewById(R.id.tv_time_year);
        tv_time_year.setText(new SimpleDateFormat("yyyy").format(new Date()));
        rlSearch = (RelativeLayout) v.findViewById(R.id.rl_search);

        mListView = (ListView) v.findViewById(R.id.lv_alarm);
        mAdapter = new AlarmAdapter2(getActivity(), list);
        mListView.setAdapter(mAdapter);

        rotateLoading = (RotateLoading) v.findViewById(R.id.rotateloading);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the dialog rows from the bean at the tapped position; the end time and
                // status are not shown here.
                final String[] items = {
                        "序号：         " + list.get(position).getSerialNum(),
                        "监测点：     " + list.get(position).getMonitorSite(),
                        "报警类型： " + list.get(position).getAlarmType(),
                        "报警详情： " + list.get(position).getAlarmDetail(),
                        "发生时间： " + list.get(position).getOccurTime()
                };
                new AlertDialog.Builder(getActivity())
                        .setTitle("报警详情")
                        .setItems(items, null)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_category_selected:
                // The tapped row index picks both the label and the code, for example index 8,
                // "越下限", sends type "10".
                new AlertDialog.Builder(getActivity()).setTitle("请选择类型").setItems(alarm_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_alarm_type.setText(alarm_items[which]);
                        type = typeCode[which];
                        initData();
                    }
                }).show();
                break;
            case R.id.rl_time_year:
                // The year picker switches to whole-year mode: it stores the year as time,
                // highlights the year label in blue, greys the month label, then reloads.
                NumberPicker picker = new NumberPicker(getActivity());
                picker.setLineVisible(false);
                picker.setOffset(2);
                // Selectable years run from 2010 to the current year in steps of one.
                picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);
                // The "yyyy" pattern already gives four characters, so substring(0, 4) keeps the
                // whole year.
                picker.setSelectedItem(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()).substring(0, 4)));
                picker.setLabel("年");
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        timetype = "1";
                        time = item.intValue() + "";
                        tv_time_year.setText(item.intValue() + "");
                        tv_time_year.setTextColor(getResources().getColor(R.color.btn_blue));
                        tv_time_year.setBackgroundResource(R.drawable.border_corners_blue_empty);
                        tvTimeSelected.setTextColor(getResources().getColor(R.color.secondary_text));
                        tvTimeSelected.setBackgroundResource(R.drawable.border_corners_gray_empty);
                        initData();
                    }
                });
                picker.show();
                break;
            case R.id.rl_time_selected:
                // mode 1: year and month only
                DatePicker pickerTime = new DatePicker(getActivity(), 1);
                // The range starts at a fixed date and ends today; Calendar.MONTH counts from
                // zero, so one is added to get the calendar month.
                pickerTime.setRangeStart(2013, 10, 14);
                pickerTime.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                String timeSelected = new SimpleDateFormat("yyyyMM").format(new Date());
                Utils.print(timeSelected.substring(0, 4) + "   " + timeSelected.substring(4, 6));
                // Preselects the current year and month, parsed from the six-digit yyyyMM string
                // at characters 0 to 4 and 4 to 6.
                pickerTime.setSelectedItem(Integer.parseInt(timeSelected.substring(0, 4)), Integer.parseInt(timeSelected.substring(4, 6)));
                pickerTime.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        timetype = "0";
                        tvTimeSelected.setText(year + "/" + month);
                        tvTimeSelected.setTextColor(getResources().getColor(R.color.btn_blue));
                        tvTimeSelected.setBackgroundResource(R.drawable.border_corners_blue_empty);
                        tv_time_year.setTextColor(getResources().getColor(R.color.secondary_text));
                        tv_time_year.setBackgroundResource(R.drawable.border_corners_gray_empty);
                        // Year and month strings are joined directly, so a two-digit month gives
                        // the same yyyyMM shape as the default time.
                        time = year + month;
                        initData();
                    }
                });
                pickerTime.show();
                break;
            case R.id.rl_search:
                // Search sends a new request with the current filters unchanged.
                initData();
                break;
            case R.id.rl_company:
                // The company dialog is opened with tag "2"; its listener gets a company name and
                // a child position, where -1 means no station was chosen and station 0 is used.
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "2");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        int tempCompanyIndex = 0, tempStationIndex = 0;
                        // Companies are matched by name; if no name matches, tempCompanyIndex
                        // stays 0.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getCName().equals(name)) {
                                tempCompanyIndex = i;
                                break;
                            }
                        }
                        if (childPosition != -1) {
                            tempStationIndex = childPosition;
                        }
                        // A station position beyond the company's station list is ignored, and the
                        // current selection is left as it was.
                        if (tempStationIndex >= data.get(tempCompanyIndex).getStations().size()) {
                            return;
                        }
                        // Only stations whose resource type id is "701" are shown on this screen;
                        // any other station goes to IntoPVTool.backEnergy with the chosen indices,
                        // and this fragment's state is left unchanged.
                        if (!("701".equals(data.get(tempCompanyIndex).getStations().get(tempStationIndex).getResource_type_id()))) {
                            IntoPVTool.backEnergy(getActivity(), tempCompanyIndex, tempStationIndex);
                        } else {
                            companyIndex = tempCompanyIndex;
                            stationIndex = tempStationIndex;
                            tvCompany.setText(data.get(companyIndex).getCName());
                            StationInfoBean bean = (data.get(companyIndex).getStations().get(stationIndex));
                            tvStation.setText(bean == null ? "" : bean.getName());
                            // The new indices are stored through MyTools so that later reads see
                            // them, and "refresh21" is posted to notify subscribers of the change.
                            MyTools.putPvCompanyId(companyIndex);
                            MyTools.putPvStationId(stationIndex);
                            initData();
                            EventBus.getDefault().post(new FirstEvent("refresh21"));
                        }
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.rl_station:
                // Nothing opens when there are no companies or the current company has no
                // stations.
                if (data.size() == 0 || data.get(companyIndex).getStations().size() == 0) {
                    return;
                }
                // The names are rebuilt on each open so the sheet always lists the current
                // company's stations.
                stations.clear();
                List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                for (StationInfoBean bean : stationData) {
                    stations.add(bean.getName());
                }
                ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();
                dialog_station.setTitle("请选择变电站");
                for (int i = 0; i < stations.size(); i++) {
                    dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // One is subtracted from which, so the sheet's item number is taken as
                            // counting from one; picking the first item gives index 0.
                            int tempStationIndex = which - 1;
                            if (!("701".equals(data.get(companyIndex).getStations().get(tempStationIndex).getResource_type_id()))) {
                                IntoPVTool.backEnergy(getActivity(), companyIndex, tempStationIndex);
                            } else {
                                stationIndex = tempStationIndex;
                                // Only the station index changes and is stored; the company stays
                                // as it was.
                                MyTools.putPvStationId(stationIndex);
                                tvStation.setText(stations.get(stationIndex));
                                initData();
                                EventBus.getDefault().post(new FirstEvent("refresh21"));
                            }
                        }
                    });

                }
                dialog_station.show();
                break;
        }
    }

    /**
     * On "refresh31" the stored indices are read again, both labels are refreshed and alarms are
     * reloaded; on "re1" the companies are reloaded from the database, with no relabel or request.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refresh31")) {
            companyIndex = MyTools.getPvCompanyId();
            stationIndex = MyTools.getPvStationId();
            companys.clear();
            for (CompanyStationsInfoBean bean : data) {
                companys.add(bean.getCName());
            }
            // The company name is looked up by index in companys, which was just rebuilt in the
            // same order as data.
            tvCompany.setText(companys.get(companyIndex));
            StationInfoBean bean = data.get(companyIndex).getStations().get(stationIndex);
            tvStation.setText(bean == null ? "" : bean.getName());
            initData();
        } else if (msg.equals("re1")) {
            data.clear();
            // The new list from the database replaces data; the current indices are kept and not
            // checked against it.
            data = db.loadAllCompanys();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so a recreated view
        // registers again without a second subscription still active.
        EventBus.getDefault().unregister(this);
    }
}
