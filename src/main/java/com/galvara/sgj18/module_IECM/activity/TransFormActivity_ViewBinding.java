/*
 * Looks up TransFormActivity's four display labels and eight clickable rows by id, checks each
 * view's class, and stores them in the activity's fields. Each row also gets a debounced listener
 * that passes the tapped view to onViewClicked(View), so that one method must branch on the id to
 * know which of the eight rows was pressed. Every row view is held in its own field so unbind()
 * can remove all eight listeners after the activity's fields are nulled. Lookups are all required:
 * any missing id or wrong class throws and aborts the constructor.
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
 * Binds TransFormActivity: the transformer count and capacity, the company and station labels and the eight clickable rows, all routed to onViewClicked.
 */
public class TransFormActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). That null is what makes a second call throw.
   */
  private TransFormActivity target;

  /**
   * One field per clickable row, kept so each listener can still be reached once the activity's
   * copies are cleared.
   */
  private View llCompanyView;
  private View llStationView;
  private View llPowerView;
  private View llFuheView;
  private View llGonglvView;
  private View llWenduView;
  private View llFuzhailvView;
  private View llBiansunView;

  @UiThread
  public TransFormActivity_ViewBinding(TransFormActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransFormActivity_ViewBinding(final TransFormActivity target, View source) {
    this.target = target;

    View view;
    // These four labels are display only, so they are found and cast with no listener attached.
    target.tvZhuCount = Utils.findRequiredViewAsType(source, R.id.tv_zhu_count, "field 'tvZhuCount'", TextView.class);
    target.tvZhuCap = Utils.findRequiredViewAsType(source, R.id.tv_zhu_cap, "field 'tvZhuCap'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    // findRequiredView is used here because the uncast view is also stored in llCompanyView.
    // castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    // Quick repeat taps are dropped by the debouncing base class before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards the tapped view here, so onViewClicked receives llCompany itself and
        // must switch on its id.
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
    // The remaining rows repeat the same sequence: find, cast, store, then listen.
    view = Utils.findRequiredView(source, R.id.ll_power, "field 'llPower' and method 'onViewClicked'");
    target.llPower = Utils.castView(view, R.id.ll_power, "field 'llPower'", LinearLayout.class);
    llPowerView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_gonglv, "field 'llGonglv' and method 'onViewClicked'");
    target.llGonglv = Utils.castView(view, R.id.ll_gonglv, "field 'llGonglv'", LinearLayout.class);
    llGonglvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wendu, "field 'llWendu' and method 'onViewClicked'");
    target.llWendu = Utils.castView(view, R.id.ll_wendu, "field 'llWendu'", LinearLayout.class);
    llWenduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fuzhailv, "field 'llFuzhailv' and method 'onViewClicked'");
    target.llFuzhailv = Utils.castView(view, R.id.ll_fuzhailv, "field 'llFuzhailv'", LinearLayout.class);
    llFuzhailvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A further row needs a View field, a block like this one, and both matching null assignments
    // in unbind().
    view = Utils.findRequiredView(source, R.id.ll_biansun, "field 'llBiansun' and method 'onViewClicked'");
    target.llBiansun = Utils.castView(view, R.id.ll_biansun, "field 'llBiansun'", LinearLayout.class);
    llBiansunView = view;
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
    TransFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind() fails fast instead of calling
    // setOnClickListener on nulled fields.
    this.target = null;

    // After this, any use of these fields from the activity throws a NullPointerException instead
    // of touching detached views.
    target.tvZhuCount = null;
    target.tvZhuCap = null;
    target.tvCompanyName = null;
    target.tvStationName = null;
    target.llCompany = null;
    target.llStation = null;
    target.llPower = null;
    target.llFuhe = null;
    target.llGonglv = null;
    target.llWendu = null;
    target.llFuzhailv = null;
    target.llBiansun = null;

    // Each listener is removed before its holder is nulled. The reverse order would throw a
    // NullPointerException.
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llStationView.setOnClickListener(null);
    llStationView = null;
    llPowerView.setOnClickListener(null);
    llPowerView = null;
    llFuheView.setOnClickListener(null);
    llFuheView = null;
    llGonglvView.setOnClickListener(null);
    llGonglvView = null;
    llWenduView.setOnClickListener(null);
    llWenduView = null;
    llFuzhailvView.setOnClickListener(null);
    llFuzhailvView = null;
    llBiansunView.setOnClickListener(null);
    llBiansunView = null;
  }
}
