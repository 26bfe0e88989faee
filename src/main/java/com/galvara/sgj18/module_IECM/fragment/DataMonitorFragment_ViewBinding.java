/*
 * Wires the views of an inflated layout into the fields of a DataMonitorFragment and sends clicks
 * on twelve of them to its onViewClicked method. The constructor looks up each view by id inside
 * source, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps the view in a private field and attaches a debouncing listener. unbind reverses all
 * of this once: it clears the target's fields, detaches every listener and drops the kept views,
 * and a second call throws.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;

public class DataMonitorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind sets it to null, which is how
   * unbind detects a repeated call.
   */
  private DataMonitorFragment target;

  /**
   * Each of these twelve fields keeps one view that got a click listener in the constructor, so
   * that unbind can remove that listener later; unbind sets each back to null.
   */
  private View view2131624514;

  private View view2131624557;

  private View view2131624560;

  private View view2131624516;

  private View view2131624519;

  private View view2131624523;

  private View view2131624526;

  private View view2131624398;

  private View view2131624399;

  private View view2131624512;

  private View view2131624513;

  private View view2131624508;

  /**
   * Every lookup here is required. If source lacks one of the ids, or the view found is not of the
   * expected class, ButterKnife throws an exception naming the field from the description string.
   * Binding then stops at that point, with the fields before it already assigned.
   */
  @UiThread
  public DataMonitorFragment_ViewBinding(final DataMonitorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, for views that only need a
    // field and no click handler.
    target.tvHourCharge = Utils.findRequiredViewAsType(source, R.id.tv_hour_charge, "field 'tvHourCharge'", TextView.class);
    // A view that needs both a field and a click handler is fetched once as a plain View and then
    // cast for the field, so the same object gets the listener below.
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    view2131624514 = view;
    // The listener captures the constructor's final target parameter, not this.target, so clearing
    // this.target in unbind would not stop clicks from reaching the fragment; that is why unbind
    // also removes each listener. DebouncingOnClickListener drops a click that arrives before the
    // re-enable it posts after the previous click has run, and that state is shared by all such
    // listeners, so a quick second tap on any bound view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onViewClicked with the clicked view, so the fragment
        // has to tell the sources apart, for instance by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvMonthCharge = Utils.findRequiredViewAsType(source, R.id.tv_month_charge, "field 'tvMonthCharge'", TextView.class);
    target.tvYearCharge = Utils.findRequiredViewAsType(source, R.id.tv_year_charge, "field 'tvYearCharge'", TextView.class);
    target.tvTotalCharge = Utils.findRequiredViewAsType(source, R.id.tv_total_charge, "field 'tvTotalCharge'", TextView.class);
    target.tvReduceCLet = Utils.findRequiredViewAsType(source, R.id.tv_reduce_c_let, "field 'tvReduceCLet'", TextView.class);
    target.tvReduceCoal = Utils.findRequiredViewAsType(source, R.id.tv_reduce_coal, "field 'tvReduceCoal'", TextView.class);
    // Bound by type LineChart; a layout element of another class under this id fails the cast
    // check and throws.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // rlCompany and rlStation follow the same pattern as tvLook. The stored view, here
    // view2131624557, is the one whose listener unbind clears.
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onViewClicked'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    view2131624557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_station, "field 'rlStation' and method 'onViewClicked'");
    target.rlStation = Utils.castView(view, R.id.rl_station, "field 'rlStation'", RelativeLayout.class);
    view2131624560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTwoPreDay = Utils.findRequiredViewAsType(source, R.id.tv_two_pre_day, "field 'tvTwoPreDay'", TextView.class);
    target.tvYesterdayCharge = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_charge, "field 'tvYesterdayCharge'", TextView.class);
    target.tvTodayCharge = Utils.findRequiredViewAsType(source, R.id.tv_today_charge, "field 'tvTodayCharge'", TextView.class);
    target.tvLastMonthCharge = Utils.findRequiredViewAsType(source, R.id.tv_last_month_charge, "field 'tvLastMonthCharge'", TextView.class);
    target.tvLastYearCharge = Utils.findRequiredViewAsType(source, R.id.tv_last_year_charge, "field 'tvLastYearCharge'", TextView.class);
    // The four period rows (this month, this year, last month, last year) each get their own
    // listener, but all of them end in the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_this_month, "field 'rlThisMonth' and method 'onViewClicked'");
    target.rlThisMonth = Utils.castView(view, R.id.rl_this_month, "field 'rlThisMonth'", RelativeLayout.class);
    view2131624516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_this_year, "field 'rlThisYear' and method 'onViewClicked'");
    target.rlThisYear = Utils.castView(view, R.id.rl_this_year, "field 'rlThisYear'", RelativeLayout.class);
    view2131624519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last_month, "field 'rlLastMonth' and method 'onViewClicked'");
    target.rlLastMonth = Utils.castView(view, R.id.rl_last_month, "field 'rlLastMonth'", RelativeLayout.class);
    view2131624523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last_year, "field 'rlLastYear' and method 'onViewClicked'");
    target.rlLastYear = Utils.castView(view, R.id.rl_last_year, "field 'rlLastYear'", RelativeLayout.class);
    view2131624526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTodayTem = Utils.findRequiredViewAsType(source, R.id.tv_today_tem, "field 'tvTodayTem'", TextView.class);
    target.tvTodayHum = Utils.findRequiredViewAsType(source, R.id.tv_today_hum, "field 'tvTodayHum'", TextView.class);
    target.tvRi = Utils.findRequiredViewAsType(source, R.id.tv_ri, "field 'tvRi'", TextView.class);
    // refreshLayout is bound only as a field and gets no listener here, so any refresh handling
    // has to be set up by the fragment itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    view2131624398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131624399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFate = Utils.findRequiredViewAsType(source, R.id.tv_fate, "field 'tvFate'", TextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_yesterday_charge, "field 'llYesterdayCharge' and method 'onViewClicked'");
    target.llYesterdayCharge = Utils.castView(view, R.id.ll_yesterday_charge, "field 'llYesterdayCharge'", LinearLayout.class);
    view2131624512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two_pre_day_charge, "field 'llTwoPreDayCharge' and method 'onViewClicked'");
    target.llTwoPreDayCharge = Utils.castView(view, R.id.ll_two_pre_day_charge, "field 'llTwoPreDayCharge'", LinearLayout.class);
    view2131624513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    // llTodayCharge is the last clickable view bound, and its stored view is the last one cleared
    // in unbind.
    view = Utils.findRequiredView(source, R.id.ll_today_charge, "field 'llTodayCharge' and method 'onViewClicked'");
    target.llTodayCharge = Utils.castView(view, R.id.ll_today_charge, "field 'llTodayCharge'", LinearLayout.class);
    view2131624508 = view;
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
    // Copying the target to a local lets this.target be cleared at once while the fields are still
    // reached through the local. A later call then finds null and throws IllegalStateException
    // instead of clearing again.
    DataMonitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the fragment, 37 in all, so the fragment no longer
    // holds references to these views.
    target.tvHourCharge = null;
    target.tvLook = null;
    target.tvMonthCharge = null;
    target.tvYearCharge = null;
    target.tvTotalCharge = null;
    target.tvReduceCLet = null;
    target.tvReduceCoal = null;
    target.mChart = null;
    target.tvCompany = null;
    target.rlCompany = null;
    target.tvStation = null;
    target.rlStation = null;
    target.progressBar = null;
    target.tvTwoPreDay = null;
    target.tvYesterdayCharge = null;
    target.tvTodayCharge = null;
    target.tvLastMonthCharge = null;
    target.tvLastYearCharge = null;
    target.rlThisMonth = null;
    target.rlThisYear = null;
    target.rlLastMonth = null;
    target.rlLastYear = null;
    target.tvTodayTem = null;
    target.tvTodayHum = null;
    target.tvRi = null;
    target.refreshLayout = null;
    target.ivReduce = null;
    target.tvTime = null;
    target.ivAdd = null;
    target.tvFate = null;
    target.tvCapacity = null;
    target.scrollView = null;
    target.llYesterdayCharge = null;
    target.llTwoPreDayCharge = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.llTodayCharge = null;

    // Each listener is set to null before its view field is dropped, because after that this
    // object has no reference left to reach the view.
    view2131624514.setOnClickListener(null);
    view2131624514 = null;
    view2131624557.setOnClickListener(null);
    view2131624557 = null;
    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624516.setOnClickListener(null);
    view2131624516 = null;
    view2131624519.setOnClickListener(null);
    view2131624519 = null;
    view2131624523.setOnClickListener(null);
    view2131624523 = null;
    view2131624526.setOnClickListener(null);
    view2131624526 = null;
    view2131624398.setOnClickListener(null);
    view2131624398 = null;
    view2131624399.setOnClickListener(null);
    view2131624399 = null;
    view2131624512.setOnClickListener(null);
    view2131624512 = null;
    view2131624513.setOnClickListener(null);
    view2131624513 = null;
    view2131624508.setOnClickListener(null);
    // After this the binding holds no view and no target, and it cannot be reused, since another
    // call throws at the null check.
    view2131624508 = null;
  }
}
