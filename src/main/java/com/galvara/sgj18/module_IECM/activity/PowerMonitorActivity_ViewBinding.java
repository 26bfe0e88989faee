/*
 * Binds PowerMonitorActivity's company and station name labels and six clickable rows from a root
 * view into its fields. Every row's clicks go to the same onViewClicked, so that method has to
 * tell the rows apart by the view it is given. The binding keeps its own reference to each
 * clickable row, because unbind nulls the activity's fields first and then needs these copies to
 * remove the listeners. After unbind the binding is spent, and a second call throws.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds PowerMonitorActivity: the company and station labels and the six clickable rows, all routed to
 * onViewClicked.
 */
public class PowerMonitorActivity_ViewBinding implements Unbinder {
  private PowerMonitorActivity target;

  private View llStationView;
  private View llCompanyView;
  private View llSanxiangView;
  private View llDianyaPianchaView;
  private View llDianliuView;
  private View llDianyalvView;

  @UiThread
  public PowerMonitorActivity_ViewBinding(PowerMonitorActivity target) {
    // Without an explicit root, the decor view is searched, so this constructor belongs after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerMonitorActivity_ViewBinding(final PowerMonitorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks the id, and
    // castView fails when the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_station, "field 'llStation' and method 'onViewClicked'");
    target.llStation = Utils.castView(view, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    llStationView = view;
    // Each row gets its own debouncing listener, which drops a repeat click that arrives before
    // the first has been handled; the rows are debounced separately, so taps on two different rows
    // can both go through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name labels are only assigned, not made clickable, so there is no stored view to clean
    // up for them.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sanxiang, "field 'llSanxiang' and method 'onViewClicked'");
    target.llSanxiang = Utils.castView(view, R.id.ll_sanxiang, "field 'llSanxiang'", LinearLayout.class);
    llSanxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dianya_piancha, "field 'llDianyaPiancha' and method 'onViewClicked'");
    target.llDianyaPiancha = Utils.castView(view, R.id.ll_dianya_piancha, "field 'llDianyaPiancha'", LinearLayout.class);
    llDianyaPianchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dianliu, "field 'llDianliu' and method 'onViewClicked'");
    target.llDianliu = Utils.castView(view, R.id.ll_dianliu, "field 'llDianliu'", LinearLayout.class);
    llDianliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dianyalv, "field 'llDianyalv' and method 'onViewClicked'");
    target.llDianyalv = Utils.castView(view, R.id.ll_dianyalv, "field 'llDianyalv'", LinearLayout.class);
    llDianyalvView = view;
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
    PowerMonitorActivity target = this.target;
    // The first call sets target to null, so any later call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding the views after the binding ends.
    target.llStation = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.tvStationName = null;
    target.llSanxiang = null;
    target.llDianyaPiancha = null;
    target.llDianliu = null;
    target.llDianyalv = null;

    // Each stored row gives up its listener, and with it the listener's reference to the activity;
    // the stored reference is then dropped.
    llStationView.setOnClickListener(null);
    llStationView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llSanxiangView.setOnClickListener(null);
    llSanxiangView = null;
    llDianyaPianchaView.setOnClickListener(null);
    llDianyaPianchaView = null;
    llDianliuView.setOnClickListener(null);
    llDianliuView = null;
    llDianyalvView.setOnClickListener(null);
    llDianyalvView = null;
  }
}
