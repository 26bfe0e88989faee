/*
 * Binds the views of an AlarmActivityOld screen into its fields and routes clicks on five
 * containers to the activity's onViewClicked. The constructor looks up each view by id under a
 * root view and attaches a debounced click listener to each clickable container. It keeps those
 * five containers in its own fields, so that unbind can later clear the activity's view fields and
 * remove the listeners. unbind may run only once per binding.
 */
package com.galvara.sgj18.module_IECM.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;

public class AlarmActivityOld_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private AlarmActivityOld target;

  /**
   * Each of these five fields keeps a clickable container after binding, because unbind needs the
   * same instance to remove its listener.
   */
  private View llCompanyView;

  private View llStationView;

  private View llCategorySelectedView;

  private View rlTimeSelectedView;

  private View rlTimeYearView;

  @UiThread
  public AlarmActivityOld_ViewBinding(AlarmActivityOld target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivityOld_ViewBinding(final AlarmActivityOld target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent or the view has another type; the
    // quoted description names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    // The view is found once and then used three ways: cast into the activity field, kept for
    // unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    // A debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_station, "field 'llStation' and method 'onViewClicked'");
    target.llStation = Utils.castView(view, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    llStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlarmType = Utils.findRequiredViewAsType(source, R.id.tv_alarm_type, "field 'tvAlarmType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_category_selected, "field 'llCategorySelected' and method 'onViewClicked'");
    target.llCategorySelected = Utils.castView(view, R.id.ll_category_selected, "field 'llCategorySelected'", LinearLayout.class);
    llCategorySelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeSelected = Utils.findRequiredViewAsType(source, R.id.tv_time_selected, "field 'tvTimeSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_selected, "field 'rlTimeSelected' and method 'onViewClicked'");
    target.rlTimeSelected = Utils.castView(view, R.id.rl_time_selected, "field 'rlTimeSelected'", RelativeLayout.class);
    rlTimeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeYear = Utils.findRequiredViewAsType(source, R.id.tv_time_year, "field 'tvTimeYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_year, "field 'rlTimeYear' and method 'onViewClicked'");
    target.rlTimeYear = Utils.castView(view, R.id.rl_time_year, "field 'rlTimeYear'", RelativeLayout.class);
    rlTimeYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is not clickable here, so it gets no listener and no entry among the kept
    // views.
    target.lvAlarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lvAlarm'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivityOld target = this.target;
    // Calling unbind twice throws, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.tvStationName = null;
    target.llStation = null;
    target.tvAlarmType = null;
    target.llCategorySelected = null;
    target.tvTimeSelected = null;
    target.rlTimeSelected = null;
    target.tvTimeYear = null;
    target.rlTimeYear = null;
    target.lvAlarm = null;

    // The listeners are removed because each anonymous listener holds a reference to the activity;
    // otherwise a view that outlives the activity would keep it reachable.
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llStationView.setOnClickListener(null);
    llStationView = null;
    llCategorySelectedView.setOnClickListener(null);
    llCategorySelectedView = null;
    rlTimeSelectedView.setOnClickListener(null);
    rlTimeSelectedView = null;
    rlTimeYearView.setOnClickListener(null);
    rlTimeYearView = null;
  }
}
