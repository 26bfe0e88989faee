/*
 * Binds the views of an alarm-type screen into an AlarmTypeActivity. The constructor looks up each
 * view by id under a root view and stores it in the activity's field. It also wires four
 * containers (company, station, selected time, year) to the activity's single onViewClicked
 * handler. Those four clickable views are kept here as well, so that unbind can detach their
 * listeners. The constructor must run first; unbind may then run once, and a second call throws.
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

public class AlarmTypeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private AlarmTypeActivity target;

  /**
   * This field and the three like it below hold the same objects as the activity's container
   * fields, so that unbind can still reach them after nulling those fields.
   */
  private View llCompanyView;

  private View llStationView;

  private View rlTimeSelectedView;

  private View rlTimeYearView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found by
   * id; the content view must already be set.
   */
  @UiThread
  public AlarmTypeActivity_ViewBinding(AlarmTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmTypeActivity_ViewBinding(final AlarmTypeActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is not under the root or the view has another type,
    // naming the field in the message, so a layout change fails here rather than later with a null
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    // Looked up once as a plain View so the same object can be cast into the field, remembered for
    // unbind and given the listener.
    View view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    // The debouncing listener drops further clicks that arrive before the first one is handled, so
    // a double tap calls onViewClicked once; the handler must tell the four sources apart by the
    // passed view's id.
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
    target.lvAlarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lvAlarm'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target right after the null check means a second call reaches the throw
    // instead of touching the views again.
    AlarmTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.tvStationName = null;
    target.llStation = null;
    target.tvTimeSelected = null;
    target.rlTimeSelected = null;
    target.tvTimeYear = null;
    target.rlTimeYear = null;
    target.lvAlarm = null;

    // Removing the listeners stops the views holding the anonymous listeners, each of which
    // references the activity.
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llStationView.setOnClickListener(null);
    llStationView = null;
    rlTimeSelectedView.setOnClickListener(null);
    rlTimeSelectedView = null;
    rlTimeYearView.setOnClickListener(null);
    rlTimeYearView = null;
  }
}
