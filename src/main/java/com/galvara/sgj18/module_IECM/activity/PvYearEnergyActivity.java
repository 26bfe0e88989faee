/*
 * Binds its views by hand on the month-energy layout. It sets a Calendar to the current year, or
 * one year back, and asks the presenter for that year's data. The reduce and add arrows move the
 * calendar by a year and ask again. The presenter answers through onYearSuccess, which refills
 * list_gv (shared with the grid adapter) and rebuilds the line chart. The same calendar drives the
 * requests and decides which months are flagged as later than today. Loading and failure callbacks
 * leave the screen unchanged.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.PvEnergyAdapter;
import com.galvara.sgj18.module_IECM.bean.PvEnergyBean;
import com.galvara.sgj18.module_IECM.chart.MyMarkerView;
import com.galvara.sgj18.module_IECM.custom.GridViewForScrollView;
import com.galvara.sgj18.module_IECM.presenter.DataMonitorMonthYearPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.activity.BaseActivity;
import com.galvara.sgj18.module_IECM.view.activity.IDataMonitorMonthYearView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 年发电量：一年各月的发电量（格子和曲线），extra id 为电站，tag "2" 从去年开始
 * */
public class PvYearEnergyActivity extends BaseActivity<IDataMonitorMonthYearView, DataMonitorMonthYearPresenter>
		implements IDataMonitorMonthYearView, View.OnClickListener {

	GridViewForScrollView gv;
	TextView tvTime;
	LineChart lineChart;

	/**
	 * Shared with adapter: it is cleared and refilled in place and then notifyDataSetChanged is
	 * called, so the list object itself must not be replaced.
	 */
	public List<PvEnergyBean> list_gv = new ArrayList<>();
	PvEnergyAdapter adapter;
	Calendar calendar;
	/**
	 * Becomes null if the intent has no "id" extra, because getStringExtra overwrites this
	 * default.
	 */
	private String id = "";
	private String time = "";
	/**
	 * Axis labels indexed by the chart entry's x value, where 0 is the first month.
	 */
	private String[] xValues_time = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pv_month_energy);
		gv = (GridViewForScrollView) findViewById(R.id.gv);
		tvTime = (TextView) findViewById(R.id.tv_time);
		lineChart = (LineChart) findViewById(R.id.lineChart);
		((ImageView) findViewById(R.id.iv_reduce)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_add)).setOnClickListener(this);
		ToolbarTool.configToolbar(this, "年发电量");
		adapter = new PvEnergyAdapter(this, list_gv);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only tells the adapter which cell was tapped. No new request is made.
				adapter.changePosition(position);
			}
		});
		calendar = Calendar.getInstance();
		id = getIntent().getStringExtra("id");
		// tag "2"：去年
		if ("2".equals(getIntent().getStringExtra("tag"))) {
			calendar.add(Calendar.YEAR, -1);
		}
		// getCalendar also writes the title, so it must run after tvTime has been found.
		time = getCalendar(calendar);
		mPresenter.getYearData(id, time);
	}

	@Override
	protected DataMonitorMonthYearPresenter createPresenter() {
		return new DataMonitorMonthYearPresenter();
	}

	@Override
	public void onClick(View view) {
		// Any view other than iv_add steps back, so iv_reduce moves 2024 to 2023 and iv_add moves
		// it to 2025.
		calendar.add(Calendar.YEAR, view.getId() == R.id.iv_add ? 1 : -1);
		time = getCalendar(calendar);
		mPresenter.getYearData(id, time);
	}

	/** 返回 yyyy，并更新标题 */
	public String getCalendar(Calendar cl) {
		int year = cl.get(Calendar.YEAR);
		tvTime.setText(year + "年");
		// Concatenating with "" gives the bare year, e.g. 2023 becomes "2023", which is what
		// getYearData receives.
		return year + "";
	}

	@Override
	public void onYearSuccess(List<Float> list) {
		// An empty answer clears both grid and chart, so the previous year's values are not left
		// on screen.
		if (list.size() == 0) {
			list_gv.clear();
			adapter.notifyDataSetChanged();
			lineChart.clear();
			return;
		}
		list_gv.clear();
		Calendar now = Calendar.getInstance();
		// Months are compared as yyyymm numbers, with +1 because Calendar.MONTH is 0-based. In
		// March 2024, thisMonth is 202403. Viewing 2024, index 3 gives 202404 and is flagged, and
		// so is every later index. Any earlier year flags none.
		int thisMonth = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
		for (int i = 0; i < list.size(); i++) {
			PvEnergyBean bean = new PvEnergyBean();
			// Index i maps to month i+1, zero-padded below ten: i=0 gives "01月", i=9 gives "10月".
			bean.setTime((i < 9 ? "0" : "") + (i + 1) + "月");
			bean.setValue(String.valueOf(list.get(i)));
			// 本月之后的月份还没有电量
			bean.setIs(calendar.get(Calendar.YEAR) * 100 + i + 1 > thisMonth);
			list_gv.add(bean);
		}
		adapter.notifyDataSetChanged();

		ArrayList<Entry> values = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			// -1 为没有数据的月份，不画
			if (list.get(i) != -1) {
				// x is the month index, so skipped months leave a gap and the line joins the
				// neighbouring points across it.
				values.add(new Entry(i, list.get(i)));
			}
		}
		// The set is filled with a fade_green drawable under a smooth cubic curve. Values and
		// circles are hidden, so readings appear only through the marker.
		LineDataSet set1 = new LineDataSet(values, "电量");
		set1.setLineWidth(1f);
		set1.setDrawValues(false);
		set1.setDrawCircles(false);
		set1.setDrawFilled(true);
		set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set1.setColor(Color.rgb(0, 154, 68));
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_green);
		set1.setFillDrawable(drawable);
		ArrayList<ILineDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);
		lineChart.getDescription().setEnabled(false);
		// The marker, axis formatter and right-axis setting are applied again on every successful
		// load. setData followed by invalidate redraws the chart.
		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
		mv.setChartView(lineChart);
		lineChart.setMarker(mv);
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int i = (int) value;
				// Values outside 0..11 get an empty label, so axis ticks beyond the twelve months
				// stay blank.
				return i >= 0 && i < 12 ? xValues_time[i] : "";
			}
		});
		lineChart.getAxisRight().setEnabled(false);
		lineChart.setData(new LineData(dataSets));
		lineChart.invalidate();
	}

	/**
	 * Loading and failure make no change to the grid, chart or title.
	 */
	@Override
	public void onYearLoading() {

	}

	@Override
	public void onYearFailure() {

	}

	@Override
	public void onMonthLoading() {

	}

	@Override
	public void onMonthSuccess(List<Float> list) {

	}

	@Override
	public void onMonthFailure() {

	}
}
