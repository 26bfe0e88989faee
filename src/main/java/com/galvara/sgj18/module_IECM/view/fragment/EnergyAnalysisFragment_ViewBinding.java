/*
 * Connects an EnergyAnalysisFragment's inflated view to its fields. Clicks on the year text, the
 * search button, the company row and the station row all go to onViewClicked(View), which gets the
 * clicked view so it can tell them apart. The only constructor takes the root view, so the
 * fragment must pass in the view it inflated. unbind() clears the seven target fields, then
 * removes the four listeners kept in this object's own fields.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * Binds EnergyAnalysisFragment's views to its fields and its clicks to onViewClicked.
 * unbind() releases them again.
 */
public class EnergyAnalysisFragment_ViewBinding implements Unbinder {
  private EnergyAnalysisFragment target;

  /**
   * The four clickable views are held here only so unbind() can take their listeners off again.
   */
  private View viewTvYear;
  private View viewBtnSearch;
  private View viewLlCompany;
  private View viewLlStation;

  @UiThread
  public EnergyAnalysisFragment_ViewBinding(final EnergyAnalysisFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with this text if the id is missing from the layout, and
    // castView then checks the type. A layout change that renames or retypes one of these ids
    // therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name labels only display text and get no listener.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    viewLlCompany = view;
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
    target.lvReport = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyAnalysisFragment target = this.target;
    // Guards against a second unbind(); the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.btnSearch = null;
    target.tvCompanyName = null;
    target.llCompany = null;
    target.tvStationName = null;
    target.llStation = null;
    target.lvReport = null;

    // Removing the listeners drops the anonymous callbacks that hold the fragment, so these views
    // no longer reference it.
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewLlCompany.setOnClickListener(null);
    viewLlCompany = null;
    viewLlStation.setOnClickListener(null);
    viewLlStation = null;
  }
}
