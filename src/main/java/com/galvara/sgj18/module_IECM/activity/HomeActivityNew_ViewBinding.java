/*
 * Connects the views of a HomeActivityNew layout to that activity's fields, and sends clicks from
 * twenty of those views to the activity's single onViewClicked(View) handler. The constructor
 * walks the view tree once. For each id it finds the view, checks its class and writes it straight
 * into the target's field, so every lookup must succeed before the activity can rely on any field.
 * The private View fields keep each clickable view so unbind can later detach its listener without
 * searching again, and target records whether the binding is still live. Callers build the binding
 * on the UI thread after the layout exists and call unbind at most once; afterwards every bound
 * field on the activity is null.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Writes the activity's fields directly rather than through setters, so those fields must be
 * visible from this package; the only state of its own is the target and one View per clicked id.
 */
public class HomeActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker
   * and refuses to run twice.
   */
  private HomeActivityNew target;

  /**
   * Each of the twenty private View fields holds a view that was given a click listener, kept only
   * so unbind can remove that listener later.
   */
  private View ivShowMoreView;

  private View llCompanyView;

  private View llStationView;

  private View llUseView;

  private View tvAlarmNumView;

  private View llChangeView;

  private View llFuheView;

  private View llIntoDdView;

  private View llTodayFadianView;

  private View llMonthFadianView;

  private View llYearFadianView;

  private View tvNewsView;

  private View tvPhoneView;

  private View circleButtonView;

  private View llTopDataView;

  private View tvAlarmNum2View;

  private View tvPhone2View;

  private View llTodayFuheView;

  private View llLaFuheView;

  /**
   * Unlike the other nineteen, this one has no matching field on the activity; the reference
   * exists solely so its listener can be detached.
   */
  private View llJiesuandanView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's window is
   * reachable; ids are only found once the content view has been set, otherwise the first required
   * lookup throws.
   */
  @UiThread
  public HomeActivityNew_ViewBinding(HomeActivityNew target) {
    // The decor view is passed down as source, so all the work happens in the two-argument
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivityNew_ViewBinding(final HomeActivityNew target, View source) {
    // Stored before any lookup so that unbind has the activity to clear once construction has
    // finished.
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; a missing id or a view that is not an
    // MZBannerView ends in IllegalStateException, and the quoted description is used only in that
    // exception's message.
    target.bannerMaxNeed = Utils.findRequiredViewAsType(source, R.id.banner_max_need, "field 'bannerMaxNeed'", MZBannerView.class);
    target.bannerPie = Utils.findRequiredViewAsType(source, R.id.banner_pie, "field 'bannerPie'", MZBannerView.class);
    // Reused for each clicked id: the view is looked up once, cast into the activity field, kept
    // in its private field and then given a listener.
    View view;
    // The description names both the field and the method because this id feeds both; if
    // R.id.iv_show_more were absent, the exception would quote this text.
    view = Utils.findRequiredView(source, R.id.iv_show_more, "field 'ivShowMore' and method 'onViewClicked'");
    target.ivShowMore = Utils.castView(view, R.id.iv_show_more, "field 'ivShowMore'", ImageView.class);
    ivShowMoreView = view;
    // DebouncingOnClickListener hands the click to doClick but drops repeat clicks that arrive
    // before it re-enables itself, so quick double taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target, so it keeps calling
        // the activity even after unbind nulls the field; only removing the listener stops that.
        // All twenty listeners call this same method, so onViewClicked has to tell them apart from
        // the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Plain bindings like this get no listener and no private field, so unbind only has to null
    // them on the activity.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.bannerHuanbao = Utils.findRequiredViewAsType(source, R.id.banner_huanbao, "field 'bannerHuanbao'", MZBannerView.class);
    target.llFengGu = Utils.findRequiredViewAsType(source, R.id.ll_feng_gu, "field 'llFengGu'", LinearLayout.class);
    target.llFadianTongji = Utils.findRequiredViewAsType(source, R.id.ll_fadian_tongji, "field 'llFadianTongji'", LinearLayout.class);
    // Same four steps as ivShowMore: find, cast to LinearLayout, keep for unbind, attach the
    // shared listener.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound and wired just like llCompany; the two views differ only by id.
    view = Utils.findRequiredView(source, R.id.ll_station, "field 'llStation' and method 'onViewClicked'");
    target.llStation = Utils.castView(view, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    llStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views are only located here; whatever they display is set elsewhere on the
    // activity.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvRealFuhe = Utils.findRequiredViewAsType(source, R.id.tv_real_fuhe, "field 'tvRealFuhe'", TextView.class);
    target.tvMaxFh = Utils.findRequiredViewAsType(source, R.id.tv_max_fh, "field 'tvMaxFh'", TextView.class);
    target.tvMaxFhOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_max_fh_occurtime, "field 'tvMaxFhOccurtime'", TextView.class);
    target.tvThisMonthCos = Utils.findRequiredViewAsType(source, R.id.tv_this_month_cos, "field 'tvThisMonthCos'", TextView.class);
    target.tvLastMonthCos = Utils.findRequiredViewAsType(source, R.id.tv_last_month_cos, "field 'tvLastMonthCos'", TextView.class);
    // llUse is both a field and a click target, so it also gets a private reference for unbind.
    view = Utils.findRequiredView(source, R.id.ll_use, "field 'llUse' and method 'onViewClicked'");
    target.llUse = Utils.castView(view, R.id.ll_use, "field 'llUse'", LinearLayout.class);
    llUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFadian = Utils.findRequiredViewAsType(source, R.id.ll_fadian, "field 'llFadian'", LinearLayout.class);
    target.tvFdxl = Utils.findRequiredViewAsType(source, R.id.tv_fdxl, "field 'tvFdxl'", TextView.class);
    target.tvFz = Utils.findRequiredViewAsType(source, R.id.tv_fz, "field 'tvFz'", TextView.class);
    target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
    target.tvHum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tvHum'", TextView.class);
    target.tvDdDay = Utils.findRequiredViewAsType(source, R.id.tv_dd_day, "field 'tvDdDay'", TextView.class);
    target.tvDdMoney = Utils.findRequiredViewAsType(source, R.id.tv_dd_money, "field 'tvDdMoney'", TextView.class);
    target.tvDdMonth = Utils.findRequiredViewAsType(source, R.id.tv_dd_month, "field 'tvDdMonth'", TextView.class);
    target.tvMoneyMonth = Utils.findRequiredViewAsType(source, R.id.tv_money_month, "field 'tvMoneyMonth'", TextView.class);
    target.tvDdYear = Utils.findRequiredViewAsType(source, R.id.tv_dd_year, "field 'tvDdYear'", TextView.class);
    target.tvMoneyYear = Utils.findRequiredViewAsType(source, R.id.tv_money_year, "field 'tvMoneyYear'", TextView.class);
    // The total, feng, gu and ping groups each bind a day, month and year TextView one at a time
    // with no shared state; a missing id in any of the twelve fails the whole binding at that
    // point.
    target.tvDayTotal = Utils.findRequiredViewAsType(source, R.id.tv_day_total, "field 'tvDayTotal'", TextView.class);
    target.tvMonthTotal = Utils.findRequiredViewAsType(source, R.id.tv_month_total, "field 'tvMonthTotal'", TextView.class);
    target.tvYearTotal = Utils.findRequiredViewAsType(source, R.id.tv_year_total, "field 'tvYearTotal'", TextView.class);
    target.tvDayFeng = Utils.findRequiredViewAsType(source, R.id.tv_day_feng, "field 'tvDayFeng'", TextView.class);
    target.tvMonthFeng = Utils.findRequiredViewAsType(source, R.id.tv_month_feng, "field 'tvMonthFeng'", TextView.class);
    target.tvYearFeng = Utils.findRequiredViewAsType(source, R.id.tv_year_feng, "field 'tvYearFeng'", TextView.class);
    target.tvDayGu = Utils.findRequiredViewAsType(source, R.id.tv_day_gu, "field 'tvDayGu'", TextView.class);
    target.tvMonthGu = Utils.findRequiredViewAsType(source, R.id.tv_month_gu, "field 'tvMonthGu'", TextView.class);
    target.tvYearGu = Utils.findRequiredViewAsType(source, R.id.tv_year_gu, "field 'tvYearGu'", TextView.class);
    target.tvDayPing = Utils.findRequiredViewAsType(source, R.id.tv_day_ping, "field 'tvDayPing'", TextView.class);
    target.tvMonthPing = Utils.findRequiredViewAsType(source, R.id.tv_month_ping, "field 'tvMonthPing'", TextView.class);
    target.tvYearPing = Utils.findRequiredViewAsType(source, R.id.tv_year_ping, "field 'tvYearPing'", TextView.class);
    // tvAlarmNum is cast to TextView and also made clickable, so it is kept in tvAlarmNumView as
    // well as on the activity.
    view = Utils.findRequiredView(source, R.id.tv_alarm_num, "field 'tvAlarmNum' and method 'onViewClicked'");
    target.tvAlarmNum = Utils.castView(view, R.id.tv_alarm_num, "field 'tvAlarmNum'", TextView.class);
    tvAlarmNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangeName = Utils.findRequiredViewAsType(source, R.id.tv_change_name, "field 'tvChangeName'", TextView.class);
    // llChange, llFuhe and llIntoDd that follow all use the same debounced listener and the same
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    llChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fuhe, "field 'llFuhe' and method 'onViewClicked'");
    target.llFuhe = Utils.castView(view, R.id.ll_fuhe, "field 'llFuhe'", LinearLayout.class);
    llFuheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_into_dd, "field 'llIntoDd' and method 'onViewClicked'");
    target.llIntoDd = Utils.castView(view, R.id.ll_into_dd, "field 'llIntoDd'", LinearLayout.class);
    llIntoDdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The today, month and year fadian rows are three separate click targets, and each one needs
    // its own entry in unbind.
    view = Utils.findRequiredView(source, R.id.ll_today_fadian, "field 'llTodayFadian' and method 'onViewClicked'");
    target.llTodayFadian = Utils.castView(view, R.id.ll_today_fadian, "field 'llTodayFadian'", LinearLayout.class);
    llTodayFadianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month_fadian, "field 'llMonthFadian' and method 'onViewClicked'");
    target.llMonthFadian = Utils.castView(view, R.id.ll_month_fadian, "field 'llMonthFadian'", LinearLayout.class);
    llMonthFadianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year_fadian, "field 'llYearFadian' and method 'onViewClicked'");
    target.llYearFadian = Utils.castView(view, R.id.ll_year_fadian, "field 'llYearFadian'", LinearLayout.class);
    llYearFadianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFuheDesc = Utils.findRequiredViewAsType(source, R.id.tv_fuhe_desc, "field 'tvFuheDesc'", TextView.class);
    // vf must be a ViewFlipper or a subclass; castView rejects any other widget at that id.
    target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", ViewFlipper.class);
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_news, "field 'tvNews' and method 'onViewClicked'");
    target.tvNews = Utils.castView(view, R.id.tv_news, "field 'tvNews'", TextView.class);
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    // The class checked here is ImageView, so the view at R.id.tv_phone must be an ImageView or a
    // subclass, or binding throws.
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", ImageView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRealUnit = Utils.findRequiredViewAsType(source, R.id.tv_real_unit, "field 'tvRealUnit'", TextView.class);
    target.tvMaxUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_unit, "field 'tvMaxUnit'", TextView.class);
    target.tvMaxUnitTime = Utils.findRequiredViewAsType(source, R.id.tv_max_unit_time, "field 'tvMaxUnitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_button, "field 'circleButton' and method 'onViewClicked'");
    // Must be a DragFloatActionButton; its click goes through the same debounced path as every
    // other clicked view.
    target.circleButton = Utils.castView(view, R.id.circle_button, "field 'circleButton'", DragFloatActionButton.class);
    circleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unit and percentage labels below get no listeners; each one must still exist as a
    // TextView or binding fails at that id.
    target.tvDayTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_total_unit, "field 'tvDayTotalUnit'", TextView.class);
    target.tvMonthTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_total_unit, "field 'tvMonthTotalUnit'", TextView.class);
    target.tvYearTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_year_total_unit, "field 'tvYearTotalUnit'", TextView.class);
    target.tvDayFengUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_feng_unit, "field 'tvDayFengUnit'", TextView.class);
    target.tvDayFengPer = Utils.findRequiredViewAsType(source, R.id.tv_day_feng_per, "field 'tvDayFengPer'", TextView.class);
    target.tvMonthFengUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_feng_unit, "field 'tvMonthFengUnit'", TextView.class);
    target.tvMonthFengPer = Utils.findRequiredViewAsType(source, R.id.tv_month_feng_per, "field 'tvMonthFengPer'", TextView.class);
    target.tvYearFengUnit = Utils.findRequiredViewAsType(source, R.id.tv_year_feng_unit, "field 'tvYearFengUnit'", TextView.class);
    target.tvYearFengPer = Utils.findRequiredViewAsType(source, R.id.tv_year_feng_per, "field 'tvYearFengPer'", TextView.class);
    target.tvDayGuUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_gu_unit, "field 'tvDayGuUnit'", TextView.class);
    target.tvDayGuPer = Utils.findRequiredViewAsType(source, R.id.tv_day_gu_per, "field 'tvDayGuPer'", TextView.class);
    target.tvMonthGuUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_gu_unit, "field 'tvMonthGuUnit'", TextView.class);
    target.tvMonthGuPer = Utils.findRequiredViewAsType(source, R.id.tv_month_gu_per, "field 'tvMonthGuPer'", TextView.class);
    target.tvYearGuUnit = Utils.findRequiredViewAsType(source, R.id.tv_year_gu_unit, "field 'tvYearGuUnit'", TextView.class);
    target.tvYearGuPer = Utils.findRequiredViewAsType(source, R.id.tv_year_gu_per, "field 'tvYearGuPer'", TextView.class);
    target.tvDayPingUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_ping_unit, "field 'tvDayPingUnit'", TextView.class);
    target.tvDayPingPer = Utils.findRequiredViewAsType(source, R.id.tv_day_ping_per, "field 'tvDayPingPer'", TextView.class);
    target.tvMonthPingUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_ping_unit, "field 'tvMonthPingUnit'", TextView.class);
    target.tvMonthPingPer = Utils.findRequiredViewAsType(source, R.id.tv_month_ping_per, "field 'tvMonthPingPer'", TextView.class);
    target.tvYearPingUnit = Utils.findRequiredViewAsType(source, R.id.tv_year_ping_unit, "field 'tvYearPingUnit'", TextView.class);
    target.tvYearPingPer = Utils.findRequiredViewAsType(source, R.id.tv_year_ping_per, "field 'tvYearPingPer'", TextView.class);
    // Last of the four MZBannerView fields, checked for that class just like the first two.
    target.bannerNum = Utils.findRequiredViewAsType(source, R.id.banner_num, "field 'bannerNum'", MZBannerView.class);
    target.tvTodayFuhe = Utils.findRequiredViewAsType(source, R.id.tv_today_fuhe, "field 'tvTodayFuhe'", TextView.class);
    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tv_today_time, "field 'tvTodayTime'", TextView.class);
    target.tvLaFuhe = Utils.findRequiredViewAsType(source, R.id.tv_la_fuhe, "field 'tvLaFuhe'", TextView.class);
    target.tvLaTime = Utils.findRequiredViewAsType(source, R.id.tv_la_time, "field 'tvLaTime'", TextView.class);
    // llTopData joins the clickable set here, so unbind clears its listener too.
    view = Utils.findRequiredView(source, R.id.ll_top_data, "field 'llTopData' and method 'onViewClicked'");
    target.llTopData = Utils.castView(view, R.id.ll_top_data, "field 'llTopData'", LinearLayout.class);
    llTopDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four use findRequiredView with no cast, so a view of any class is accepted at these
    // ids, and the activity's fields receive plain View references.
    target.v1Unable = Utils.findRequiredView(source, R.id.v_1_unable, "field 'v1Unable'");
    target.v1Able = Utils.findRequiredView(source, R.id.v_1_able, "field 'v1Able'");
    target.v2Unable = Utils.findRequiredView(source, R.id.v_2_unable, "field 'v2Unable'");
    target.v2Able = Utils.findRequiredView(source, R.id.v_2_able, "field 'v2Able'");
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_alarm_num2, "field 'tvAlarmNum2' and method 'onViewClicked'");
    target.tvAlarmNum2 = Utils.castView(view, R.id.tv_alarm_num2, "field 'tvAlarmNum2'", TextView.class);
    tvAlarmNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to ImageView, like tvPhone, and wired to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_phone2, "field 'tvPhone2' and method 'onViewClicked'");
    target.tvPhone2 = Utils.castView(view, R.id.tv_phone2, "field 'tvPhone2'", ImageView.class);
    tvPhone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlAlarm1 is checked as LinearLayout and rl2 as RelativeLayout; the class passed here, not
    // the field name, decides what the layout must hold.
    target.rlAlarm1 = Utils.findRequiredViewAsType(source, R.id.rl_alarm_1, "field 'rlAlarm1'", LinearLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    // The last two fields with listeners; llTodayFuhe and llLaFuhe are both cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_today_fuhe, "field 'llTodayFuhe' and method 'onViewClicked'");
    target.llTodayFuhe = Utils.castView(view, R.id.ll_today_fuhe, "field 'llTodayFuhe'", LinearLayout.class);
    llTodayFuheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_la_fuhe, "field 'llLaFuhe' and method 'onViewClicked'");
    target.llLaFuhe = Utils.castView(view, R.id.ll_la_fuhe, "field 'llLaFuhe'", LinearLayout.class);
    llLaFuheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only for its click: there is no cast and no activity field, so the view may be of
    // any class, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_jiesuandan, "method 'onViewClicked'");
    llJiesuandanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivityNew target = this.target;
    // A second call finds target already null and throws IllegalStateException, so the binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field work, so even if a later step throws, this binding already counts as
    // cleared and a retry will throw.
    this.target = null;

    // Each field set in the constructor is nulled here, except llJiesuandan, which was never
    // stored. Code on the activity that reads these fields after unbind gets null.
    target.bannerMaxNeed = null;
    target.bannerPie = null;
    target.ivShowMore = null;
    target.refreshLayout = null;
    target.navigationView = null;
    target.drawerlayout = null;
    target.bannerHuanbao = null;
    target.llFengGu = null;
    target.llFadianTongji = null;
    target.llCompany = null;
    target.llStation = null;
    target.tvCompanyName = null;
    target.tvStationName = null;
    target.tvRealFuhe = null;
    target.tvMaxFh = null;
    target.tvMaxFhOccurtime = null;
    target.tvThisMonthCos = null;
    target.tvLastMonthCos = null;
    target.llUse = null;
    target.llFadian = null;
    target.tvFdxl = null;
    target.tvFz = null;
    target.tvWd = null;
    target.tvHum = null;
    target.tvDdDay = null;
    target.tvDdMoney = null;
    target.tvDdMonth = null;
    target.tvMoneyMonth = null;
    target.tvDdYear = null;
    target.tvMoneyYear = null;
    target.tvDayTotal = null;
    target.tvMonthTotal = null;
    target.tvYearTotal = null;
    target.tvDayFeng = null;
    target.tvMonthFeng = null;
    target.tvYearFeng = null;
    target.tvDayGu = null;
    target.tvMonthGu = null;
    target.tvYearGu = null;
    target.tvDayPing = null;
    target.tvMonthPing = null;
    target.tvYearPing = null;
    target.tvAlarmNum = null;
    target.tvChangeName = null;
    target.llChange = null;
    target.llFuhe = null;
    target.llIntoDd = null;
    target.llTodayFadian = null;
    target.llMonthFadian = null;
    target.llYearFadian = null;
    target.tvFuheDesc = null;
    target.vf = null;
    target.llNews = null;
    target.tvNews = null;
    target.tvPhone = null;
    target.tvRealUnit = null;
    target.tvMaxUnit = null;
    target.tvMaxUnitTime = null;
    target.circleButton = null;
    target.tvDayTotalUnit = null;
    target.tvMonthTotalUnit = null;
    target.tvYearTotalUnit = null;
    target.tvDayFengUnit = null;
    target.tvDayFengPer = null;
    target.tvMonthFengUnit = null;
    target.tvMonthFengPer = null;
    target.tvYearFengUnit = null;
    target.tvYearFengPer = null;
    target.tvDayGuUnit = null;
    target.tvDayGuPer = null;
    target.tvMonthGuUnit = null;
    target.tvMonthGuPer = null;
    target.tvYearGuUnit = null;
    target.tvYearGuPer = null;
    target.tvDayPingUnit = null;
    target.tvDayPingPer = null;
    target.tvMonthPingUnit = null;
    target.tvMonthPingPer = null;
    target.tvYearPingUnit = null;
    target.tvYearPingPer = null;
    target.bannerNum = null;
    target.tvTodayFuhe = null;
    target.tvTodayTime = null;
    target.tvLaFuhe = null;
    target.tvLaTime = null;
    target.llTopData = null;
    target.v1Unable = null;
    target.v1Able = null;
    target.v2Unable = null;
    target.v2Able = null;
    target.llIndicator = null;
    target.tvAlarmNum2 = null;
    target.tvPhone2 = null;
    target.rlAlarm1 = null;
    target.rl2 = null;
    target.llTodayFuhe = null;
    target.llLaFuhe = null;

    // Each view's listener still holds the activity through the captured constructor parameter.
    // Setting it to null removes the view's reference to the activity and stops clicks after
    // unbind from reaching onViewClicked; the private reference is dropped straight after.
    ivShowMoreView.setOnClickListener(null);
    ivShowMoreView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llStationView.setOnClickListener(null);
    llStationView = null;
    llUseView.setOnClickListener(null);
    llUseView = null;
    tvAlarmNumView.setOnClickListener(null);
    tvAlarmNumView = null;
    llChangeView.setOnClickListener(null);
    llChangeView = null;
    llFuheView.setOnClickListener(null);
    llFuheView = null;
    llIntoDdView.setOnClickListener(null);
    llIntoDdView = null;
    llTodayFadianView.setOnClickListener(null);
    llTodayFadianView = null;
    llMonthFadianView.setOnClickListener(null);
    llMonthFadianView = null;
    llYearFadianView.setOnClickListener(null);
    llYearFadianView = null;
    tvNewsView.setOnClickListener(null);
    tvNewsView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    circleButtonView.setOnClickListener(null);
    circleButtonView = null;
    llTopDataView.setOnClickListener(null);
    llTopDataView = null;
    tvAlarmNum2View.setOnClickListener(null);
    tvAlarmNum2View = null;
    tvPhone2View.setOnClickListener(null);
    tvPhone2View = null;
    llTodayFuheView.setOnClickListener(null);
    llTodayFuheView = null;
    llLaFuheView.setOnClickListener(null);
    llLaFuheView = null;
    // Handled like the nineteen before it, although only this private field and the view keep
    // track of this click target.
    llJiesuandanView.setOnClickListener(null);
    llJiesuandanView = null;
  }
}
