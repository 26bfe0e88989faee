/*
 * Binds RealPowerFragment's annotated view fields to views found in a source layout, and routes
 * clicks on the refresh icon to onViewClicked. The constructor looks up each id as a required view
 * cast to the field's type, so a layout without one of them fails at binding time. unbind reverses
 * all of this and can succeed only once.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;

public class RealPowerFragment_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind; a null here marks the bindings as already cleared.
   */
  private RealPowerFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View ivRefreshView;

  @UiThread
  public RealPowerFragment_ViewBinding(final RealPowerFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so rapid
    // taps don't start several refetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining field is found and cast to its declared type in one step; a view of the wrong
    // type throws.
    target.rotateloading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateloading'", RotateLoading.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mChart'", LineChart.class);
    target.rotateloading2 = Utils.findRequiredViewAsType(source, R.id.rotateloading2, "field 'rotateloading2'", RotateLoading.class);
    target.tvMaxPower = Utils.findRequiredViewAsType(source, R.id.tv_max_power, "field 'tvMaxPower'", TextView.class);
    target.tvMaxPowerOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_max_power_occurtime, "field 'tvMaxPowerOccurtime'", TextView.class);
    target.tvMinPower = Utils.findRequiredViewAsType(source, R.id.tv_min_power, "field 'tvMinPower'", TextView.class);
    target.tvMinPowerOccurtime = Utils.findRequiredViewAsType(source, R.id.tv_min_power_occurtime, "field 'tvMinPowerOccurtime'", TextView.class);
    target.tvAvgPower = Utils.findRequiredViewAsType(source, R.id.tv_avg_power, "field 'tvAvgPower'", TextView.class);
    target.tvPeaklowDiff = Utils.findRequiredViewAsType(source, R.id.tv_peaklow_diff, "field 'tvPeaklowDiff'", TextView.class);
    target.tvPeaklowDiffRate = Utils.findRequiredViewAsType(source, R.id.tv_peaklow_diff_rate, "field 'tvPeaklowDiffRate'", TextView.class);
    target.tvPowerRate = Utils.findRequiredViewAsType(source, R.id.tv_power_rate, "field 'tvPowerRate'", TextView.class);
    target.tvMaxFuzai = Utils.findRequiredViewAsType(source, R.id.tv_max_fuzai, "field 'tvMaxFuzai'", TextView.class);
    target.tvMaxFuzaiPer = Utils.findRequiredViewAsType(source, R.id.tv_max_fuzai_per, "field 'tvMaxFuzaiPer'", TextView.class);
    target.tvAvgFuzai = Utils.findRequiredViewAsType(source, R.id.tv_avg_fuzai, "field 'tvAvgFuzai'", TextView.class);
    target.tvMinFuzaiPer = Utils.findRequiredViewAsType(source, R.id.tv_min_fuzai_per, "field 'tvMinFuzaiPer'", TextView.class);
    target.llFuzai = Utils.findRequiredViewAsType(source, R.id.ll_fuzai, "field 'llFuzai'", LinearLayout.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvMaxDesc = Utils.findRequiredViewAsType(source, R.id.tv_max_desc, "field 'tvMaxDesc'", TextView.class);
    target.tvMinDesc = Utils.findRequiredViewAsType(source, R.id.tv_min_desc, "field 'tvMinDesc'", TextView.class);
    target.tvAvgDesc = Utils.findRequiredViewAsType(source, R.id.tv_avg_desc, "field 'tvAvgDesc'", TextView.class);
    target.llOff = Utils.findRequiredViewAsType(source, R.id.ll_off, "field 'llOff'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealPowerFragment target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling each field lets the fragment's own null checks detect that its view is gone.
    target.ivRefresh = null;
    target.rotateloading = null;
    target.mChart = null;
    target.rotateloading2 = null;
    target.tvMaxPower = null;
    target.tvMaxPowerOccurtime = null;
    target.tvMinPower = null;
    target.tvMinPowerOccurtime = null;
    target.tvAvgPower = null;
    target.tvPeaklowDiff = null;
    target.tvPeaklowDiffRate = null;
    target.tvPowerRate = null;
    target.tvMaxFuzai = null;
    target.tvMaxFuzaiPer = null;
    target.tvAvgFuzai = null;
    target.tvMinFuzaiPer = null;
    target.llFuzai = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvMaxDesc = null;
    target.tvMinDesc = null;
    target.tvAvgDesc = null;
    target.llOff = null;

    // Removing the listener drops the anonymous listener's reference to the target fragment.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
