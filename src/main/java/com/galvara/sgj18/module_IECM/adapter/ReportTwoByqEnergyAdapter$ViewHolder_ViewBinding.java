/*
 * Connects the fields of a ReportTwoByqEnergyAdapter.ViewHolder to the views in an inflated row.
 * The constructor looks up eight TextViews by id and assigns them. unbind nulls them again and can
 * run only once per binding. ButterKnife.bind in the holder's constructor creates this class.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class ReportTwoByqEnergyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. That null state is how a repeated unbind is detected.
   */
  private ReportTwoByqEnergyAdapter.ViewHolder target;

  @UiThread
  public ReportTwoByqEnergyAdapter$ViewHolder_ViewBinding(ReportTwoByqEnergyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and of type TextView. The quoted field name is used
    // in the error raised if the view is missing.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZjCap = Utils.findRequiredViewAsType(source, R.id.tv_zj_cap, "field 'tvZjCap'", TextView.class);
    target.tvThisMonthEnergy = Utils.findRequiredViewAsType(source, R.id.tv_this_month_energy, "field 'tvThisMonthEnergy'", TextView.class);
    target.tvLaMonthEnergy = Utils.findRequiredViewAsType(source, R.id.tv_la_month_energy, "field 'tvLaMonthEnergy'", TextView.class);
    target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", TextView.class);
    target.tvPowerFactory = Utils.findRequiredViewAsType(source, R.id.tv_power_factory, "field 'tvPowerFactory'", TextView.class);
    target.tvKhZb = Utils.findRequiredViewAsType(source, R.id.tv_kh_zb, "field 'tvKhZb'", TextView.class);
    target.tvXishu = Utils.findRequiredViewAsType(source, R.id.tv_xishu, "field 'tvXishu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTwoByqEnergyAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target was already cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's view fields are cleared so the holder no longer keeps the row views reachable.
    target.tvName = null;
    target.tvZjCap = null;
    target.tvThisMonthEnergy = null;
    target.tvLaMonthEnergy = null;
    target.tvCompare = null;
    target.tvPowerFactory = null;
    target.tvKhZb = null;
    target.tvXishu = null;
  }
}
