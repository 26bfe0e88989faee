/*
 * Shows one station's energy for each day of a month, as a grid of day values and a line chart.
 * onCreate sets calendar to the current month, or to the previous one when the "tag" extra is "2",
 * and asks DataMonitorMonthYearPresenter for that month using the "id" extra. The arrow buttons
 * move calendar by one month and request again. onMonthSuccess turns the returned list, one value
 * per day, into grid items flagged when the day is after today, builds the chart on the first
 * result and only replaces its data after that.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.PvEnergyAdapter;
import com.galvara.sgj18.module_IECM.bean.PvEnergyBean;
import com.galvara.sgj18.module_IECM.chart.MyMarkerView;
import com.galvara.sgj18.module_IECM.custom.GridViewForScrollView;
import com.galvara.sgj18.module_IECM.presenter.DataMonitorMonthYearPresenter;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.activity.BaseActivity;
import com.galvara.sgj18.module_IECM.view.activity.IDataMonitorMonthYearView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 月电量
 * */
public class PvMonthEnergyActivity extends BaseActivity<IDataMonitorMonthYearView, DataMonitorMonthYearPresenter> implements IDataMonitorMonthYearView {

	@BindView(R.id.gv)
	GridViewForScrollView gv;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.iv_reduce)
	ImageView ivReduce;
	@BindView(R.id.iv_add)
	ImageView ivAdd;
	@BindView(R.id.lineChart)
	LineChart lineChart;

	public List<PvEnergyBean> list_gv = new ArrayList<>();
	PvEnergyAdapter adapter;
	/**
	 * The month being viewed; created in onCreate, shifted by the arrow buttons, and read in
	 * onMonthSuccess to date each grid item.
	 */
	Calendar calendar;

	/**
	 * False until the first non-empty result; decides whether the chart still needs its one-time
	 * setup.
	 */
	private boolean isLoad;
	private SimpleDateFormat timeMonth = new SimpleDateFormat("yyyyMM");
	/**
	 * Today as yyyyMMdd, compared as a number with each day's date in onMonthSuccess.
	 */
	private String dayTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
	private String id = "";
	/**
	 * Replaced in onCreate by the year and the unpadded month, so this initial value is never
	 * sent.
	 */
	private String time = timeMonth.format(new Date());
	String tag = "";
	private String[] xValues_time = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pv_month_energy);
		ButterKnife.bind(this);
		ToolbarTool.configToolbar(this, "月发电量");
		initGridView();
		calendar = Calendar.getInstance();
		id = getIntent().getStringExtra("id");
		tag = getIntent().getStringExtra("tag");
		if (tag.equals("2")) {
			calendar.add(Calendar.MONTH, -1);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

		// The month is not zero-padded: month 3 gives the year digits followed by 3, and month 11
		// gives them followed by 11.
		time = year + "" + month;
		tvTime.setText(year + "年" + month + "月");
		initData();
	}

	private void initData() {
		mPresenter.getMonthData(id, time);
	}

	@Override
	protected DataMonitorMonthYearPresenter createPresenter() {
		return new DataMonitorMonthYearPresenter();
	}


	@OnClick({R.id.iv_reduce, R.id.iv_add})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_reduce:
				calendar.add(Calendar.MONTH, -1);
				// getCalendar also refreshes the header label, so the label and the request always
				// name the same month.
				time = getCalendar(calendar);
				initData();
				break;
			case R.id.iv_add:
				calendar.add(Calendar.MONTH, 1);
				time = getCalendar(calendar);
				initData();
				break;
		}
	}

	public String getCalendar(Calendar cl) {
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH) + 1;
		tvTime.setText(year + "年" + month + "月");
		return year + "" + month;
	}

	private void initGridView() {
		adapter = new PvEnergyAdapter(this, list_gv);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.changePosition(position);
			}
		});
	}

	private void initLineChart(List<Float> list) {
		lineChart.setDrawGridBackground(false);
		lineChart.getDescription().setEnabled(false);
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);
		lineChart.setPinchZoom(true);
		//marker
		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
		mv.setChartView(lineChart); // For bounds control
		lineChart.setMarker(mv); // Set the marker to the chart


		XAxis xAxis = lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.enableGridDashedLine(10f, 10f, 0f);


		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawZeroLine(false);

		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setEnabled(false);

		setData(list);
		// The 2.5 second X animation plays only in this first build; later results only swap data
		// and invalidate.
		lineChart.animateX(2500);
		Legend l = lineChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
	}

	private void setData(List<Float> list) {
		ArrayList<Entry> values1 = new ArrayList<>();


		for (int i = 0; i < list.size(); i++) {
			// -1 marks a day with no value and leaves a gap. x is i + 1, so points sit at the day
			// number: [3.0, -1, 5.0] gives points at days 1 and 3.
			if (list.get(i) != -1) {
				values1.add(new Entry(i + 1, list.get(i)));
			}
		}


		// After the first load the existing data set is reused, so its styling is kept. After
		// lineChart.clear() the chart has no data, so a new styled set is built.
		if (lineChart.getData() != null &&
				lineChart.getData().getDataSetCount() > 0) {
			LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
			set1.setValues(values1);
			lineChart.getData().notifyDataChanged();
			lineChart.notifyDataSetChanged();
		} else {
			// create a dataset
			LineDataSet set1 = new LineDataSet(values1, "电量");

			set1.setCircleColor(Color.BLACK);
			set1.setLineWidth(1f);
			set1.setCircleRadius(3f);
			set1.setDrawCircleHole(false);
			set1.setValueTextSize(9f);
			set1.setDrawFilled(true);
			set1.setFormLineWidth(1f);
			set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
			set1.setFormSize(15.f);
			set1.setDrawValues(false);
			set1.setDrawCircles(false);
			// The line is drawn as a smoothed cubic curve with no circles or value labels, and the
			// area under it is filled.
			set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
			set1.setColor(Color.rgb(0, 154, 68));

			if (Utils.getSDKInt() >= 18) {
				// fill drawable only supported on api level 18 and above
				Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.fade_green);
				set1.setFillDrawable(drawable1);
			} else {
				set1.setFillColor(Color.GREEN);
			}

			ArrayList<ILineDataSet> dataSets = new ArrayList<>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(dataSets);

			// set data
			lineChart.setData(data);


		}
	}

	@Override
	public void onMonthLoading() {

	}

	@Override
	public void onMonthSuccess(List<Float> list) {
		// An empty result clears the grid and chart.
		if (list.size() != 0) {
			list_gv.clear();
			for (int i = 0; i < list.size(); i++) {
				PvEnergyBean bean = new PvEnergyBean();
				// Days 1 to 9 get a leading zero so every label starts with two digits, which
				// substring(0, 2) below relies on.
				if (i < 9) {
					bean.setTime("0" + (i + 1) + "日");
				} else {
					bean.setTime((i + 1) + "日");
				}

				bean.setValue("" + String.valueOf(list.get(i)));

				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				String day = bean.getTime().substring(0, 2);
				// Builds yyyyMMdd for this day with a padded month; for example index 4 gives day
				// "05". Both sides are 8-digit numbers, so comparing them as integers follows date
				// order.
				String t = year + "" + (month < 10 ? "0" + month : month) + "" + day;
				// A day after today is flagged with setIs(true); today and earlier days get false.
				if (Integer.valueOf(t) > Integer.valueOf(dayTime)) {
					bean.setIs(true);
				} else {
					bean.setIs(false);
				}

				list_gv.add(bean);
			}
			adapter.notifyDataSetChanged();
			// The first result runs the full chart setup; later ones only swap the entries and
			// redraw.
			if (isLoad) {
				setData(list);
				lineChart.invalidate();
			} else {
				isLoad = true;
				initLineChart(list);
			}
		} else {
			list_gv.clear();
			adapter.notifyDataSetChanged();
			lineChart.clear();
		}
	}

	private void isAfterToday() {

	}

	@Override
	public void onMonthFailure() {

	}

	@Override
	public void onYearLoading() {

	}

	@Override
	public void onYearSuccess(List<Float> list) {

	}

	@Override
	public void onYearFailure() {

	}


}
