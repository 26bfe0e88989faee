/*
 * Shows a station's generation for each day of the current month and for each month of the current
 * year as two bar charts. onCreate binds the views, sets the toolbar title and asks the presenter
 * for both series. The presenter reports back through the view interface. Each Loading call shows
 * that chart's progress bar, and each Success or Failure call hides it. A Success call also draws
 * its bars through setBars, and because each chart has its own bar and callbacks, one can fail
 * while the other draws.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.presenter.DataMonitorMonthYearPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.activity.BaseActivity;
import com.galvara.sgj18.module_IECM.view.activity.IDataMonitorMonthYearView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 本月每天、今年每月的发电量（两个柱状图），extra id 为电站
 * */
public class DataMonitorMonthYearActivity extends BaseActivity<IDataMonitorMonthYearView, DataMonitorMonthYearPresenter>
		implements IDataMonitorMonthYearView {

	@BindView(R.id.chart1)
	BarChart mChart1;
	@BindView(R.id.chart2)
	BarChart mChart2;
	@BindView(R.id.progressBar1)
	ProgressBar progressBar1;
	@BindView(R.id.progressBar2)
	ProgressBar progressBar2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_monitor_month_year);
		// Binding must come after setContentView so the @BindView fields are found in the inflated
		// layout.
		ButterKnife.bind(this);
		ToolbarTool.configToolbar(this, "发电量");
		// A missing extra gives null, which is handed to the presenter unchanged.
		String id = getIntent().getStringExtra("id");
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, which is why the month request adds 1.
		int year = calendar.get(Calendar.YEAR);
		// 月份不补零，和 PvMonthEnergyActivity 一样
		mPresenter.getMonthData(id, year + "" + (calendar.get(Calendar.MONTH) + 1));
		// The year request uses only the four-digit year as text.
		mPresenter.getYearData(id, year + "");
	}

	@Override
	protected DataMonitorMonthYearPresenter createPresenter() {
		return new DataMonitorMonthYearPresenter();
	}

	/** -1 为没有数据，不画；横轴从 1 开始（日、月） */
	private void setBars(BarChart chart, List<Float> list, String label) {
		List<BarEntry> entries = new ArrayList<>();
		// Example: a list of 5, -1, 7 gives bars at x 1 and x 3 and a gap at 2, because x is the
		// index plus one and -1 entries are skipped.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != -1) {
				entries.add(new BarEntry(i + 1, list.get(i)));
			}
		}
		BarDataSet set = new BarDataSet(entries, label);
		set.setColor(Color.rgb(0, 154, 68));
		set.setDrawValues(false);
		// Chart options are applied on every draw, since setBars is the only place these charts
		// are configured.
		chart.getDescription().setEnabled(false);
		chart.getAxisRight().setEnabled(false);
		chart.setData(new BarData(set));
		chart.invalidate();
	}

	@Override
	public void onMonthLoading() {
		progressBar1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMonthSuccess(List<Float> list) {
		progressBar1.setVisibility(View.GONE);
		setBars(mChart1, list, "本月发电量");
	}

	@Override
	public void onMonthFailure() {
		// On failure only the progress bar is hidden, and the chart keeps its previous bars or its
		// no-data text.
		progressBar1.setVisibility(View.GONE);
	}

	@Override
	public void onYearLoading() {
		progressBar2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onYearSuccess(List<Float> list) {
		progressBar2.setVisibility(View.GONE);
		setBars(mChart2, list, "今年发电量");
	}

	@Override
	public void onYearFailure() {
		progressBar2.setVisibility(View.GONE);
	}
}
