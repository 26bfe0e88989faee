/*
 * Connects MonthEnergyFragment's annotated fields to the views of an inflated layout and sends
 * taps on the refresh icon to onViewClicked. The constructor looks up each view by id, failing
 * with the quoted field name if one is absent or of the wrong type. unbind later clears every
 * field and removes the click listener, and may run only once.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

public class MonthEnergyFragment_ViewBinding implements Unbinder {
  private MonthEnergyFragment target;

  /**
   * Keeps the refresh view so that unbind can detach its click listener after the fragment's
   * fields are cleared.
   */
  private View view2131624290;

  @UiThread
  public MonthEnergyFragment_ViewBinding(final MonthEnergyFragment target, View source) {
    this.target = target;

    View view;
    // This one view is both a field and a click target, so it is fetched untyped first, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view2131624290 = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
    // triggers only one refetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
    target.tvTotalDd = Utils.findRequiredViewAsType(source, R.id.tv_total_dd, "field 'tvTotalDd'", TextView.class);
    target.tvFengDd = Utils.findRequiredViewAsType(source, R.id.tv_feng_dd, "field 'tvFengDd'", TextView.class);
    target.tvGuDd = Utils.findRequiredViewAsType(source, R.id.tv_gu_dd, "field 'tvGuDd'", TextView.class);
    target.tvPingDd = Utils.findRequiredViewAsType(source, R.id.tv_ping_dd, "field 'tvPingDd'", TextView.class);
    target.tvFeng = Utils.findRequiredViewAsType(source, R.id.tv_feng, "field 'tvFeng'", TextView.class);
    target.tvGu = Utils.findRequiredViewAsType(source, R.id.tv_gu, "field 'tvGu'", TextView.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'tvPing'", TextView.class);
    target.tvFengPer = Utils.findRequiredViewAsType(source, R.id.tv_feng_per, "field 'tvFengPer'", TextView.class);
    target.tvGuPer = Utils.findRequiredViewAsType(source, R.id.tv_gu_per, "field 'tvGuPer'", TextView.class);
    target.tvPingPer = Utils.findRequiredViewAsType(source, R.id.tv_ping_per, "field 'tvPingPer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthEnergyFragment target = this.target;
    // Checking and then nulling target makes a second unbind fail loudly rather than touch the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.rotateloading = null;
    target.mChart = null;
    target.rotateloading2 = null;
    target.tvTotalDd = null;
    target.tvFengDd = null;
    target.tvGuDd = null;
    target.tvPingDd = null;
    target.tvFeng = null;
    target.tvGu = null;
    target.tvPing = null;
    target.tvFengPer = null;
    target.tvGuPer = null;
    target.tvPingPer = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
  }
}
