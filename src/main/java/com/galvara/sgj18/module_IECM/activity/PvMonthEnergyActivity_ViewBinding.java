/*
 * Finds PvMonthEnergyActivity's grid, time label, reduce and add arrows and line chart by id,
 * casts each to its declared type, and stores it in the activity's fields. unbind() sets them back
 * to null. Each arrow gets its own debounced listener, but both pass the tapped view to the same
 * onViewClicked(View), which has to tell them apart by id. The arrow views are also kept in
 * ivReduceView and ivAddView so their listeners can be removed after the activity's fields are
 * cleared.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.galvara.sgj18.module_IECM.custom.GridViewForScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvara.sgj18.R;

/**
 * 绑定 PvMonthEnergyActivity 的格子、月份、曲线，前后月两个按钮交给 onViewClicked
 */
public class PvMonthEnergyActivity_ViewBinding implements Unbinder {
  private PvMonthEnergyActivity target;

  private View ivReduceView;
  private View ivAddView;

  @UiThread
  public PvMonthEnergyActivity_ViewBinding(PvMonthEnergyActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PvMonthEnergyActivity_ViewBinding(final PvMonthEnergyActivity target, View source) {
    this.target = target;

    View view;
    // The cast is checked: any other class at R.id.gv throws IllegalStateException here.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridViewForScrollView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    // Quick repeat taps are filtered out before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PvMonthEnergyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call throws instead of hitting the
    // already-nulled view fields.
    this.target = null;

    target.gv = null;
    target.tvTime = null;
    target.ivReduce = null;
    target.ivAdd = null;
    target.lineChart = null;

    // Detaching the listeners releases their captured reference to the activity.
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
