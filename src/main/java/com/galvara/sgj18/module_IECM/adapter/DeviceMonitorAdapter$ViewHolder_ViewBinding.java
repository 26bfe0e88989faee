/*
 * Connects the view fields of DeviceMonitorAdapter.ViewHolder to a row view and releases them
 * again, implementing ButterKnife's Unbinder. The constructor looks up eleven text views and one
 * image view by id, and unbind clears the same twelve fields. Both lists must match the holder's
 * @BindView fields.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class DeviceMonitorAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private DeviceMonitorAdapter.ViewHolder target;

  @UiThread
  public DeviceMonitorAdapter$ViewHolder_ViewBinding(DeviceMonitorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to be present in source with the given type; the quoted field
    // text is used in the error raised when it is not.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
    target.tvHourCharge = Utils.findRequiredViewAsType(source, R.id.tv_hour_charge, "field 'tvHourCharge'", TextView.class);
    target.tvDayCharge = Utils.findRequiredViewAsType(source, R.id.tv_day_charge, "field 'tvDayCharge'", TextView.class);
    target.tvMonthCharge = Utils.findRequiredViewAsType(source, R.id.tv_month_charge, "field 'tvMonthCharge'", TextView.class);
    target.tvYearCharge = Utils.findRequiredViewAsType(source, R.id.tv_year_charge, "field 'tvYearCharge'", TextView.class);
    target.tvTotalCharge = Utils.findRequiredViewAsType(source, R.id.tv_total_charge, "field 'tvTotalCharge'", TextView.class);
    target.tvLa = Utils.findRequiredViewAsType(source, R.id.tv_la, "field 'tvLa'", TextView.class);
    target.tvP = Utils.findRequiredViewAsType(source, R.id.tv_P, "field 'tvP'", TextView.class);
    target.tvQ = Utils.findRequiredViewAsType(source, R.id.tv_Q, "field 'tvQ'", TextView.class);
    target.tvCos = Utils.findRequiredViewAsType(source, R.id.tv_Cos, "field 'tvCos'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second unbind finds null
    // and throws instead of clearing twice.
    DeviceMonitorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDeviceState = null;
    target.tvHourCharge = null;
    target.tvDayCharge = null;
    target.tvMonthCharge = null;
    target.tvYearCharge = null;
    target.tvTotalCharge = null;
    target.tvLa = null;
    target.tvP = null;
    target.tvQ = null;
    target.tvCos = null;
    target.ivState = null;
  }
}
