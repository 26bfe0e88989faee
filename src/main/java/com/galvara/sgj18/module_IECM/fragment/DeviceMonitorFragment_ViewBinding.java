/*
 * Connects a DeviceMonitorFragment's view fields to the views found by id under a given root, and
 * sends clicks on the company and station rows to the fragment. The constructor looks up each
 * view, checks its type and stores it on the fragment. It keeps the two clickable views in this
 * object so that unbind can remove their listeners later. unbind reverses all of it and may run
 * only once per binding.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvara.sgj18.R;

public class DeviceMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; null after unbind, which is how a second unbind is detected.
   */
  private DeviceMonitorFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View llCompanyView;

  private View llStationView;

  @UiThread
  public DeviceMonitorFragment_ViewBinding(final DeviceMonitorFragment target, View source) {
    this.target = target;

    target.tvTransformerNum = Utils.findRequiredViewAsType(source, R.id.tv_transformer_num, "field 'tvTransformerNum'", TextView.class);
    target.lvDeviceMonitor = Utils.findRequiredViewAsType(source, R.id.lv_device_monitor, "field 'lvDeviceMonitor'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompany'", TextView.class);
    View view;
    // Throws if source has no view with this id; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    // The debouncing listener ignores further clicks until the current click has been handled on
    // the main thread, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same fragment method with the clicked view, so the fragment must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_station, "field 'llStation' and method 'onViewClicked'");
    target.llStation = Utils.castView(view, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    llStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMonitorFragment target = this.target;
    // A second call fails here instead of silently nulling fields that may already belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransformerNum = null;
    target.lvDeviceMonitor = null;
    target.progressBar = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.tvStation = null;
    target.llStation = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners that capture target.
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llStationView.setOnClickListener(null);
    llStationView = null;
  }
}
