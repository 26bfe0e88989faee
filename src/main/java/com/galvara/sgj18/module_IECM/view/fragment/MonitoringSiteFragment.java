/*
 * Shows a scrollable table of monitoring-point readings for one company and station, with both
 * chosen from lists that the presenter supplies. The presenter loads the company/station tree into
 * `data` through dataStore() and returns readings through showData(). showData() turns the
 * readings into rows of string maps in `datas`, which ScrollAdapter renders. The two saved indices
 * select the station, are stored through MyTools, and are changed by the pickers, the search
 * button and EventBus events. Each row holds its own horizontal scroll view, and these are kept in
 * step with the header through mHScrollViews and onScrollChanged().
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnMonitorChangeListener;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.MonitoringSitePresenter;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailActivity;
import com.galvara.sgj18.module_IECM.widget.CHScrollView;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 监测点
 */
public class MonitoringSiteFragment extends BaseFragment<IMonitoringSiteView, MonitoringSitePresenter> implements IMonitoringSiteView {
  Unbinder unbinder;
  @BindView(R.id.tv_monitor_site_num) TextView tvMonitorSiteNum;
  @BindView(R.id.hlistview_scroll_list) ListView hlistviewScrollList;
  @BindView(R.id.item_scroll_title) CHScrollView itemScrollTitle;
  @BindView(R.id.rotateloading) RotateLoading rotateloading;
  @BindView(R.id.rl_filter) RelativeLayout rlFilter;
  @BindView(R.id.rl_search) RelativeLayout rlSearch;
  @BindView(R.id.tv_company_name) TextView tvCompanyName;
  @BindView(R.id.tv_station_name) TextView tvStationName;
  @BindView(R.id.ll_company) LinearLayout llCompany;
  @BindView(R.id.ll_station) LinearLayout llStation;

  /**
   * Told change("1") when the chosen station's resource type id equals "701"; it must be set
   * before such a selection is made.
   */
  private OnMonitorChangeListener listener;

  /**
   * Index into data for the company and into its station list for the station; both are read from
   * MyTools on view creation and written back on each pick.
   */
  private int companyIndex;                                                              //单位索引
  private int stationIndex;                                                              //变电站所引
  private AlertDialog alertDialog;                                                       //条件筛选dialog
  private ScrollAdapter mAdapter;
  /**
   * Kept so search() can rebuild rows under a new filter without fetching again, and so a row
   * click can find its bean by position.
   */
  private List<MonitorSiteBean> monitorsiteDatas;                                        //监测点的原始数据副本
  private List<CompanyStationsInfoBean> data;
  private ArrayList<String> companys = new ArrayList<>();
  private List<String> stations = new ArrayList<>();
  private TextView tv_title_name;

  private View view;
  public HorizontalScrollView mTouchView;
  /**
   * Holds the header scroll view first, then the scroll view of each inflated row, in creation
   * order.
   */
  protected List<CHScrollView> mHScrollViews = new ArrayList<>();
  private String[] cols = new String[]{
      "title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8",
      "data_9", "data_10", "data_11", "data_12", "data_13",
  };
  /**
   * The same list instance the adapter was built with, so clearing it and calling
   * notifyDataSetChanged() empties the table.
   */
  private List<Map<String, String>> datas = new ArrayList<>();

  /**
   * Column headers indexed 0 to 12 in the same order as selectedItem and as the row columns data_1
   * to data_13.
   */
  private View[] textViews = new View[13];                                               //所有的子项Item
  private boolean[] selectedItem = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true};

  protected View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      v.setBackgroundResource(R.drawable.linearlayout_green_round_selector);
      Toast.makeText(getContext(), "点击了:" + ((TextView) v).getText(), Toast.LENGTH_SHORT).show();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CHScrollView.setFragment(this);
    // Requests the company/station tree early; onCreateView reads `data`, which only dataStore()
    // assigns.
    mPresenter.fetchCSData();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_monitoring_site, container, false);
    unbinder = ButterKnife.bind(this, view);
    EventBus.getDefault().register(this);
    // Restores the last chosen company and station so the fragment reopens on the same selection.
    companyIndex = MyTools.getCompanyId();
    stationIndex = MyTools.getStationId();
    initDatas();
    initViews();
    // Relies on dataStore() having run already. A missing company or station skips the first fetch.
    if (data.size() > companyIndex && data.get(companyIndex).getStations().size() > stationIndex) {
      mPresenter.fetch(data.get(companyIndex).getStations().get(stationIndex).getID() + "");
    }
    return view;
  }

  public void setOnMonitorChangeListener(OnMonitorChangeListener listener) {
    this.listener = listener;
  }

  private void initViews() {
    tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
    tv_title_name.setText("监测点");
    CompanyStationsInfoBean bean = null;
    // If the saved company index is beyond the list, both name labels keep their layout text.
    if (data.size() > companyIndex) {
      bean = data.get(companyIndex);
      tvCompanyName.setText(bean == null ? "" : bean.getCName());
    }
    if (bean != null && bean.getStations().size() > 0) {
      // The station index is not range-checked here, only that the list is non-empty.
      StationInfoBean bean1 = bean.getStations().get(stationIndex);
      tvStationName.setText(bean1 == null ? "" : bean1.getName());
    }

    // The header scroll view is registered first so new rows can copy its scroll offset in
    // addHViews().
    mHScrollViews.add(itemScrollTitle);
    mAdapter = new ScrollAdapter(getContext(), datas, R.layout.common_item_hlistview, cols, new int[]{
        R.id.item_titlev, R.id.item_datav1, R.id.item_datav2, R.id.item_datav3, R.id.item_datav4,
        R.id.item_datav5, R.id.item_datav6, R.id.item_datav7, R.id.item_datav8, R.id.item_datav9,
        R.id.item_datav10, R.id.item_datav11, R.id.item_datav12,R.id.item_datav13
    });
    hlistviewScrollList.setAdapter(mAdapter);
    textViews[0] = view.findViewById(R.id.tv_power);
    textViews[1] = view.findViewById(R.id.tv_powerfactor);
    textViews[2] = view.findViewById(R.id.tv_day_energy);
    textViews[3] = view.findViewById(R.id.tv_month_energy);
    textViews[4] = view.findViewById(R.id.tv_Ua);
    textViews[5] = view.findViewById(R.id.tv_Ub);
    textViews[6] = view.findViewById(R.id.tv_Uc);
    textViews[7] = view.findViewById(R.id.tv_Uab);
    textViews[8] = view.findViewById(R.id.tv_Ubc);
    textViews[9] = view.findViewById(R.id.tv_Uca);
    textViews[10] = view.findViewById(R.id.tv_Ia);
    textViews[11] = view.findViewById(R.id.tv_Ib);
    textViews[12] = view.findViewById(R.id.tv_Ic);
    // All 13 headers start visible, matching the all-true filter set in initDatas().
    for (int i = 0; i < textViews.length; i++) {
      textViews[i].setVisibility(View.VISIBLE);
    }
  }

  private void initDatas() {
    for (int i = 0; i < selectedItem.length; i++) {
      selectedItem[i] = true;
    }
  }

  @Override
  public void showLoading() {
    rotateloading.start();
  }

  @Override
  public void showData(List<MonitorSiteBean> beanList) {
    // A new result always clears the filter, so every column and header is shown again.
    reset();
    monitorsiteDatas = beanList;
    // For example, three beans show "3" here and produce three row maps below.
    tvMonitorSiteNum.setText(beanList.size() + "");
    datas.clear();
    for (MonitorSiteBean bean : beanList) {
      Map<String, String> data = new HashMap<>();
      data.put("title", bean.getDeviceName());
      data.put("data_1", bean.getPower());
      data.put("data_2", bean.getPowerFactor());
      data.put("data_3", bean.getDayElec());
      data.put("data_4", bean.getMonthElec());
      data.put("data_5", bean.getUa());
      data.put("data_6", bean.getUb());
      data.put("data_7", bean.getUc());
      data.put("data_8", bean.getUab());
      data.put("data_9", bean.getUbc());
      data.put("data_10", bean.getUca());
      data.put("data_11", bean.getIa());
      data.put("data_12", bean.getIb());
      data.put("data_13", bean.getIc());
      datas.add(data);
    }
    mAdapter.notifyDataSetChanged();
    rotateloading.stop();
  }

  @Override
  public void onFailure() {
    rotateloading.stop();
  }

  /**
   * Sets every filter flag to true and shows every header; search() is what applies a narrower
   * filter.
   */
  private void reset() {
    for (int i = 0; i < selectedItem.length; i++) {
      selectedItem[i] = true;
    }
    for (int i = 0; i < textViews.length; i++) {
      textViews[i].setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void dataStore(List<CompanyStationsInfoBean> data) {
    this.data = data;
  }

  @Override
  protected MonitoringSitePresenter createPresenter() {
    return new MonitoringSitePresenter();
  }


  /**
   * A newly inflated row copies the horizontal offset of the last registered scroll view, so it
   * does not appear scrolled back to zero. The scrollTo is posted to the list's message queue so
   * it runs after the row is laid out.
   */
  public void addHViews(final CHScrollView hScrollView) {
    if (!mHScrollViews.isEmpty()) {
      int size = mHScrollViews.size();
      CHScrollView scrollView = mHScrollViews.get(size - 1);
      final int scrollX = scrollView.getScrollX();
      if (scrollX != 0) {
        hlistviewScrollList.post(new Runnable() {
          @Override
          public void run() {
            hScrollView.scrollTo(scrollX, 0);
          }
        });
      }
    }
    mHScrollViews.add(hScrollView);
  }


  /**
   * Called with the new offset of one scroll view and moves all the others to it. The view in
   * mTouchView is skipped so the view being dragged is not driven back by its own update.
   */
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    for (CHScrollView scrollView : mHScrollViews) {
      //遍历所有的view改变其坐标，实现同步滑动
      if (mTouchView != scrollView) {
        scrollView.smoothScrollTo(l, t);
      }
    }
  }

  @OnClick({R.id.rl_search, R.id.rl_filter, R.id.ll_company, R.id.ll_station})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_search:                    //搜索
        // Refetches using the current indices without changing the selection.
        refresh(companyIndex, stationIndex);
        break;
      case R.id.rl_filter:                    //条件筛选
        showMultiAlertDialog();
        break;
      case R.id.ll_company:                   //单位构架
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
              // The chosen name is matched against the company names. If nothing matches,
              // companyIndex keeps its previous value.
              for (int i = 0; i < companys.size(); i++) {
                if (companys.get(i).equals(name)) {
                  companyIndex = i;
                  break;
                }
              }
              // A childPosition of -1 means no station was chosen, so the first station is used.
              if (childPosition != -1) {
                stationIndex = childPosition;
              } else {
                stationIndex = 0;
              }
              MyTools.putCompanyId(companyIndex);
              MyTools.putStationId(stationIndex);
              tvCompanyName.setText(companys.get(companyIndex));

              // getStation() may return null; the code checks for it, which blanks the station
              // label and skips the fetch.
              StationInfoBean bean = data.get(companyIndex).getStation(stationIndex);
              tvStationName.setText(bean == null ? "" : bean.getName());
              // The old rows and the count are cleared at once, so stale readings never show under
              // the new station name.
              datas.clear();
              mAdapter.notifyDataSetChanged();
              tvMonitorSiteNum.setText("--");
              if (bean != null) {
                mPresenter.fetch(bean.getID() + "");
              }

              // Posts "refresh", which onEventMainThread() here ignores, since it only reacts to
              // "refresh1" and "re".
              EventBus.getDefault().post(new FirstEvent("refresh"));
              if (bean != null && "701".equals(bean.getResource_type_id())) {
                listener.change("1");
              }
            }
          });
          dialogFragment.show(getChildFragmentManager(), "");
        }
        break;
      case R.id.ll_station:                   //变电站构架
        if (data.size() != 0 && data.get(companyIndex).getStations().size() != 0) {
          stations.clear();
          List<StationInfoBean> stationData = data.get(companyIndex).getStations();
          for (StationInfoBean bean : stationData) {
            stations.add(bean.getName());
          }
          ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();
          dialog_station.setTitle("请选择变电站");
          dialog_station.setCancelable(false);
          dialog_station.setCanceledOnTouchOutside(false);
          for (int i = 0; i < stations.size(); i++) {
            dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                  @Override
                  public void onClick(int which) {
                    // The code takes `which` as one greater than the index into stations, so
                    // picking the first sheet item gives stationIndex 0.
                    stationIndex = which - 1;
                    MyTools.putStationId(stationIndex);
                    tvStationName.setText(stations.get(stationIndex));

                    datas.clear();
                    mAdapter.notifyDataSetChanged();
                    tvMonitorSiteNum.setText("--");
                    mPresenter.fetch(data.get(companyIndex).getStations().get(stationIndex).getID() + "");

                    EventBus.getDefault().post(new FirstEvent("refresh"));
                    if ("701".equals(data.get(companyIndex).getStations().get(stationIndex).getResource_type_id())) {
                      listener.change("1");
                    }
                  }
                });
          }
          dialog_station.show();

        }
        break;
    }
  }

  /**
   * 按筛选条件处理13个数据项的显示
   */
  private void search() {
    // Does nothing before the first result has arrived.
    if (monitorsiteDatas == null) {
      return;
    }
    datas.clear();
    for (MonitorSiteBean bean : monitorsiteDatas) {
      Map<String, String> data = new HashMap<>();
      data.put("title", bean.getDeviceName());
      // For each of the 13 columns, a selected flag i copies bean.get(i + 1) into cols[i + 1] and
      // shows header i; otherwise the cell is blanked and the header hidden. For example,
      // unticking the second item clears data_2 and hides tv_powerfactor.
      for (int i = 0; i < selectedItem.length; i++) {
        if (selectedItem[i]) {
          data.put(cols[i + 1], bean.get(i + 1));
          textViews[i].setVisibility(View.VISIBLE);
        } else {
          data.put(cols[i + 1], "");
          textViews[i].setVisibility(View.GONE);
        }
      }
      datas.add(data);
    }
    mAdapter.notifyDataSetChanged();
  }

  /**
   * 清空列表并重新获取所选变电站的监测点数据
   */
  private void refresh(int cpIndex, int stIndex) {
    datas.clear();
    mAdapter.notifyDataSetChanged();
    tvMonitorSiteNum.setText("--");
    // The indices are used as they stand, with no range check.
    long stationId = data.get(cpIndex).getStations().get(stIndex).getID();
    mPresenter.fetch(stationId + "");
  }

  /**
   * 条件筛选多选dialog
   */
  private void showMultiAlertDialog() {
    final String[] items = {"负荷", "功率因数", "日电量", "月电量", "电压Ua", "电压Ub", "电压Uc"
        , "电压Uab", "电压Ubc", "电压Uca", "电流Ia", "电流Ib", "电流Ic"};
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("条件筛选");
    // selectedItem gives the initial check marks. Toggles go to a copy, which only Confirm
    // writes back and reapplies to the table through search().
    final boolean[] checked = selectedItem.clone();
    builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int i, boolean b) {
        if (b) {
          checked[i] = true;
        } else {
          checked[i] = false;
        }
      }
    });
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        alertDialog.dismiss();
        // Confirm copies all 13 flags back before search() reads them.
        System.arraycopy(checked, 0, selectedItem, 0, checked.length);
        search();
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        alertDialog.dismiss();
      }
    });
    alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * The EventBus naming convention delivers this on the main thread. "refresh1" reloads both
   * indices from MyTools and refetches, and "re" reloads the company/station tree.
   */
  public void onEventMainThread(FirstEvent event) {
    String msg = event.getMsg();
    if (msg.equals("refresh1")) {
      Utils.print("1");
      companyIndex = MyTools.getCompanyId();
      stationIndex = MyTools.getStationId();
      companys.clear();
      for (CompanyStationsInfoBean bean : data) {
        companys.add(bean.getCName());
      }

      // Uses the stored indices straight away, with no range check against the current data.
      tvCompanyName.setText(companys.get(companyIndex));

      StationInfoBean bean = data.get(companyIndex).getStations().get(stationIndex);
      tvStationName.setText(bean == null ? "" : bean.getName());
      datas.clear();
      mAdapter.notifyDataSetChanged();
      tvMonitorSiteNum.setText("--");
      mPresenter.fetch(data.get(companyIndex).getStations().get(stationIndex).getID() + "");
    } else if (msg.equals("re")) {
      mPresenter.fetchCSData();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the register() in onCreateView, so a recreated view does not register twice.
    EventBus.getDefault().unregister(this);
    // Drops the scroll views of the destroyed rows; initViews() adds the new header again on the
    // next view creation.
    mHScrollViews.clear();
    unbinder.unbind();
  }

  /**
   * Extends SimpleAdapter so that each row registers its scroll view for synchronised scrolling
   * and so that filtered columns are hidden per row.
   */
  class ScrollAdapter extends SimpleAdapter {
    //上下文对象
    private Context context;
    // 所有数据
    private List<? extends Map<String, ?>> datas;
    private String[] from;
    private int[] to;
    //子项布局ID
    private int res;


    public ScrollAdapter(Context context, List<? extends Map<String, ?>> data,
                         int resource, String[] from, int[] to) {
      super(context, data, resource, from, to);
      this.context = context;
      this.datas = data;
      this.res = resource;
      this.from = from;
      this.to = to;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      View v = convertView;
      // Only a newly inflated row registers its scroll view and builds its holder array; recycled
      // rows reuse both from the tag.
      if (v == null) {
        v = LayoutInflater.from(context).inflate(res, null);

        addHViews(((CHScrollView) v.findViewById(R.id.item_chscroll_scroll)));
        // The holder array matches `to`: slot 0 is the title and slots 1 to 13 are the data cells.
        View[] views = new View[to.length];
        for (int i = 0, len = to.length; i < len; i++) {
          View tv = v.findViewById(to[i]);
          views[i] = tv;
        }
        v.setTag(views);
      }

      View[] holders = (View[]) v.getTag();

      // Set again on every bind because a recycled view may now show a different position. The
      // click opens the detail screen for monitorsiteDatas at that position, under the current
      // company and station indices.
      holders[0].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getContext(), MonitorSiteDetailActivity.class);
          intent.putExtra("company_name", data.get(companyIndex).getCName());
          intent.putExtra("station_name", data.get(companyIndex).getStations().get(stationIndex).getName());
          intent.putExtra("station_id", data.get(companyIndex).getStations().get(stationIndex).getID() + "");
          intent.putExtra("device_name", monitorsiteDatas.get(position).getDeviceName());
          intent.putExtra("device_id", monitorsiteDatas.get(position).getDeviceId());
          intent.putExtra("devInfo", (Parcelable) monitorsiteDatas.get(position));
          startActivity(intent);
        }
      });

      int len = holders.length;
      ((TextView) holders[0]).setText(datas.get(position).get(from[0]).toString());

      // Cell i uses filter flag i - 1 because slot 0 is the title, so holders[1] follows
      // selectedItem[0].
      for (int i = 1; i < len; i++) {
        if (selectedItem[i - 1]) {
          holders[i].setVisibility(View.VISIBLE);
          String res = datas.get(position).get(from[i]).toString();
          // A "-" value is shown as it is; any other value goes through
          // MyTools.getTwoDecimalFromStr before display.
          if (res.equals("-")) {
            ((TextView) holders[i]).setText(res);
          } else {
            ((TextView) holders[i]).setText(MyTools.getTwoDecimalFromStr(res));
          }

        } else {
          holders[i].setVisibility(View.GONE);
        }
      }
      return v;
    }

  }

}
