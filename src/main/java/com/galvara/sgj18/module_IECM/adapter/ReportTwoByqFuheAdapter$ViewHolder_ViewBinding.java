/*
 * Connects the fields of a ReportTwoByqFuheAdapter.ViewHolder to the seven TextViews of an
 * inflated row. The constructor does the lookups by id. unbind clears the fields and throws if it
 * is called again. ButterKnife.bind in the holder's constructor creates this class.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

public class ReportTwoByqFuheAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null means this binding is already released.
   */
  private ReportTwoByqFuheAdapter.ViewHolder target;

  @UiThread
  public ReportTwoByqFuheAdapter$ViewHolder_ViewBinding(ReportTwoByqFuheAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or is not a
    // TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZjCap = Utils.findRequiredViewAsType(source, R.id.tv_zj_cap, "field 'tvZjCap'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tvMaxTime'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvMaxFuzai = Utils.findRequiredViewAsType(source, R.id.tv_max_fuzai, "field 'tvMaxFuzai'", TextView.class);
    target.tvAvgFuzai = Utils.findRequiredViewAsType(source, R.id.tv_avg_fuzai, "field 'tvAvgFuzai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTwoByqFuheAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds. A second call throws because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvZjCap = null;
    target.tvMax = null;
    target.tvMaxTime = null;
    target.tvAvg = null;
    target.tvMaxFuzai = null;
    target.tvAvgFuzai = null;
  }
}
