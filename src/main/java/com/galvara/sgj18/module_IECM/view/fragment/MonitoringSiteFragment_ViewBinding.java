/*
 * Connects MonitoringSiteFragment to its layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and routes taps on the filter, search, company and station areas to
 * the fragment's single onViewClicked(View), which must tell them apart by id. unbind() reverses
 * all of this and may be called only once.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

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

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.CHScrollView;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

/**
 * Binds the list screen's views; search, filter and the two pickers go to onViewClicked(View).
 */
public class MonitoringSiteFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null here marks the bindings as already cleared.
   */
  private MonitoringSiteFragment target;

  /**
   * The four clickable views are kept here as plain Views so unbind() can remove their listeners
   * after the fragment's own fields have been set to null.
   */
  private View rlFilterView;
  private View rlSearchView;
  private View llCompanyView;
  private View llStationView;

  @UiThread
  public MonitoringSiteFragment_ViewBinding(final MonitoringSiteFragment target, View source) {
    this.target = target;

    View view;
    // A view whose id is missing from the inflated layout makes the lookup throw at once. The
    // field name in the message is what the error reports.
    target.tvMonitorSiteNum = Utils.findRequiredViewAsType(source, R.id.tv_monitor_site_num, "field 'tvMonitorSiteNum'", TextView.class);
    target.hlistviewScrollList = Utils.findRequiredViewAsType(source, R.id.hlistview_scroll_list, "field 'hlistviewScrollList'", ListView.class);
    target.itemScrollTitle = Utils.findRequiredViewAsType(source, R.id.item_scroll_title, "field 'itemScrollTitle'", CHScrollView.class);
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    // The clickable views are found first as plain Views and then cast, so the same reference can
    // be kept for unbinding. A view of the wrong class makes castView throw.
    view = Utils.findRequiredView(source, R.id.rl_filter, "field 'rlFilter' and method 'onViewClicked'");
    target.rlFilter = Utils.castView(view, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
    rlFilterView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap opens the filter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the tapped view, so adding a new clickable
        // area means adding a case for its id in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_station, "field 'llStation' and method 'onViewClicked'");
    target.llStation = Utils.castView(view, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    llStationView = view;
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
    MonitoringSiteFragment target = this.target;
    // A second unbind() throws here instead of failing partway, because the target was set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and cleared before any field is touched, so the check above
    // blocks any later call.
    this.target = null;

    target.tvMonitorSiteNum = null;
    target.hlistviewScrollList = null;
    target.itemScrollTitle = null;
    target.rotateloading = null;
    target.rlFilter = null;
    target.rlSearch = null;
    target.tvCompanyName = null;
    target.tvStationName = null;
    target.llCompany = null;
    target.llStation = null;

    // Removing the listeners means the anonymous classes, which capture the fragment, no longer
    // keep it reachable from the views.
    rlFilterView.setOnClickListener(null);
    rlFilterView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llStationView.setOnClickListener(null);
    llStationView = null;
  }
}
