/*
 * Connects PrimaryFigureFragment to its layout: the loading spinner, company and station labels,
 * the web view and a tip label. Only the company and station rows react to taps, and both go to
 * onViewClicked(View). unbind() clears every field and both listeners and throws if it runs a
 * second time.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

/**
 * Binds PrimaryFigureFragment's views to its fields and its clicks to onViewClicked.
 * unbind() releases them again.
 */
public class PrimaryFigureFragment_ViewBinding implements Unbinder {
  private PrimaryFigureFragment target;

  /**
   * References kept only so unbind() can detach the click listeners. The fragment's own fields are
   * already null by the time they are used.
   */
  private View viewLlCompany;
  private View viewLlStation;

  @UiThread
  public PrimaryFigureFragment_ViewBinding(final PrimaryFigureFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the inflated layout, so a layout edit
    // that drops one of these ids fails at binding time rather than later.
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    viewLlCompany = view;
    // Taps within a debounce window count once. The tapped view goes to onViewClicked, which has
    // to tell the company row from the station row by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_station, "field 'llStation' and method 'onViewClicked'");
    target.llStation = Utils.castView(view, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    viewLlStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wvPrimaryFigure = Utils.findRequiredViewAsType(source, R.id.wv_primary_figure, "field 'wvPrimaryFigure'", WebView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryFigureFragment target = this.target;
    // Calling unbind() twice throws; this guard is also what lets the target be cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateloading = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.tvStationName = null;
    target.llStation = null;
    target.wvPrimaryFigure = null;
    target.tvTip = null;

    // Detaching the listeners breaks their hold on the fragment, which they captured as final when
    // they were created.
    viewLlCompany.setOnClickListener(null);
    viewLlCompany = null;
    viewLlStation.setOnClickListener(null);
    viewLlStation = null;
  }
}
