/*
 * Binds the six TextViews of a ReportTwoJXAdapter.ViewHolder to the matching views in an inflated
 * row, and later releases them. The constructor must run first, on the UI thread, to fill the
 * holder's fields. unbind then clears those fields once; a second call fails.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class ReportTwoJXAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ReportTwoJXAdapter.ViewHolder target;

  @UiThread
  public ReportTwoJXAdapter$ViewHolder_ViewBinding(ReportTwoJXAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row view or
    // the view is not a TextView. A layout change that drops or retypes one of these ids therefore
    // fails here, at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvThisMonthEnergy = Utils.findRequiredViewAsType(source, R.id.tv_this_month_energy, "field 'tvThisMonthEnergy'", TextView.class);
    target.tvLaMonthEnergy = Utils.findRequiredViewAsType(source, R.id.tv_la_month_energy, "field 'tvLaMonthEnergy'", TextView.class);
    target.tvPowerFactory = Utils.findRequiredViewAsType(source, R.id.tv_power_factory, "field 'tvPowerFactory'", TextView.class);
    target.tvKhZb = Utils.findRequiredViewAsType(source, R.id.tv_kh_zb, "field 'tvKhZb'", TextView.class);
    target.tvXishu = Utils.findRequiredViewAsType(source, R.id.tv_xishu, "field 'tvXishu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTwoJXAdapter.ViewHolder target = this.target;
    // The check comes before any field is touched, so a second unbind throws instead of clearing a
    // holder that may already be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvThisMonthEnergy = null;
    target.tvLaMonthEnergy = null;
    target.tvPowerFactory = null;
    target.tvKhZb = null;
    target.tvXishu = null;
  }
}
