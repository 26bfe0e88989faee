/*
 * Hosts day, month and year energy pages for one station in a tabbed ViewPager, with one shared
 * time label and picker. map keeps one time string per page position, seeded from today.
 * onPageSelected copies the page's entry into tvTime, and the picker for the current page writes
 * the new value back into map, the label and that page's fragment through setTime. The "tag" extra
 * chooses the starting page and the "stationId" extra goes to all three fragments.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.PvDayDDFragment;
import com.galvara.sgj18.module_IECM.fragment.PvMonthDDFragment;
import com.galvara.sgj18.module_IECM.fragment.PvYearDDFragment;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.adapter.MyFragmentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Calendar;

/*
 * 光伏电站发电量
 *
 * 日发电量，月发电量，年发电量
 * */
public class PvFaDianActivity extends BaseCompatActivity implements ViewPager.OnPageChangeListener{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.ll_time_selected)
	LinearLayout llTimeSelected;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.vp_main_energy)
	ViewPager vpMainEnergy;
	@BindView(R.id.tv_time)
	TextView tvTime;

	private MyFragmentAdapter mAdapter;
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> list = new ArrayList<>();
	PvDayDDFragment dayFragment;
	PvMonthDDFragment monthFragment;
	PvYearDDFragment yearFragment;
	/**
	 * Today as yyyy-MM-dd, shown first because the day page is the default.
	 */
	private String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * Today as compact yyyyMMdd; initData slices it into the three per-page strings.
	 */
	private String selectedTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	/**
	 * Position of the visible page; it selects which map entry and which picker onViewClicked
	 * uses.
	 */
	private int currentPage = 0;
	/**
	 * Maps page position to the displayed time: 0 holds yyyy-MM-dd, 1 holds yyyy-MM and 2 holds
	 * yyyy.
	 */
	private SparseArray<String> map = new SparseArray<>();
	private String tag = "";
	private String stationId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_energy);
		ButterKnife.bind(this);
		ToolbarTool.configToolbar(this, "电量");
		getIntentData();
		initView();
		initData();
	}

	private void getIntentData() {
		tag = getIntent().getStringExtra("tag");
		stationId = getIntent().getStringExtra("stationId");
	}

	private void initView() {
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
	}

	private void initData() {
		// In the yyyyMMdd string, characters 0-4 are the year, 4-6 the month and 6-8 the day.
		map.put(0, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6) + "-" + selectedTime.substring(6, 8));
		map.put(1, selectedTime.substring(0, 4) + "-" + selectedTime.substring(4, 6));
		map.put(2, selectedTime.substring(0, 4));
		tvTime.setText(time);
		Bundle bundle = new Bundle();
		// The same bundle goes to all three fragments, so each one receives this stationId.
		bundle.putString("stationId", stationId);
		// After recreation the FragmentManager has already restored the pages, so reuse them.
		dayFragment = restoredOrNew(PvDayDDFragment.class, bundle);
		monthFragment = restoredOrNew(PvMonthDDFragment.class, bundle);
		yearFragment = restoredOrNew(PvYearDDFragment.class, bundle);
		fragments.add(dayFragment);
		fragments.add(monthFragment);
		fragments.add(yearFragment);
		list.add("日");
		list.add("月");
		list.add("年");
		for (int i = 0; i < list.size(); i++) {
			tabLayout.newTab().setText(list.get(i));
		}
		mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, list);
		vpMainEnergy.setAdapter(mAdapter);
		tabLayout.setupWithViewPager(vpMainEnergy);
		// With three pages, a limit of 2 keeps all of them retained while the user swipes between
		// tabs.
		vpMainEnergy.setOffscreenPageLimit(2);
		// tag "2" opens the month page and "3" opens the year page; any other value stays on the
		// day page. The listener is added only after this, so onPageSelected does not fire here
		// and the label is set by hand.
		if (tag.equals("2")) {
			currentPage = 1;
			vpMainEnergy.setCurrentItem(1, false);
			tvTime.setText(map.get(1));
		} else if (tag.equals("3")) {
			currentPage = 2;
			vpMainEnergy.setCurrentItem(2, false);
			tvTime.setText(map.get(2));
		}

		vpMainEnergy.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		tvTime.setText(map.get(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@OnClick(R.id.ll_time_selected)
	public void onViewClicked() {
		// Removing the dashes turns the stored string back into compact form, so the substring
		// offsets below read year, month and day the same way on every page.
		String select = map.get(currentPage).replace("-", "");
		if (currentPage == 0) {
			DatePicker picker1 = new DatePicker(this);
			picker1.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)),
					Integer.parseInt(select.substring(6, 8)));
			picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
				@Override
				public void onDatePicked(String year, String month, String day) {
					String time = year + month + day;
					map.put(currentPage, year + "-" + month + "-" + day);
					tvTime.setText(year + "-" + month + "-" + day);
					// The day fragment receives the compact year+month+day string, not the dashed
					// label.
					dayFragment.setTime(time);
				}
			});
			picker1.show();
		} else if (currentPage == 1) {
			// 1: 年月模式
			DatePicker picker1 = new DatePicker(this, 1);
			picker1.setSelectedItem(Integer.parseInt(select.substring(0, 4)), Integer.parseInt(select.substring(4, 6)));
			picker1.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
				@Override
				public void onDatePicked(String year, String month) {
					String time = year + month;
					map.put(currentPage, year + "-" + month);
					tvTime.setText(year + "-" + month);
					monthFragment.setTime(time);
				}
			});
			picker1.show();
		} else if (currentPage == 2) {
			//年选择器
			NumberPicker picker = new NumberPicker(this);
			picker.setCycleDisable(false);
			// Allows years from 2010 up to the current year, in steps of 1.
			picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
			picker.setSelectedItem(Integer.parseInt(select.substring(0, 4)));
			picker.setLabel("年");
			picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
				@Override
				public void onNumberPicked(int index, Number item) {
					// The year page stores the same plain year string in map, in the label and in
					// the fragment.
					String time = item.intValue() + "";
					map.put(currentPage, time);
					tvTime.setText(time);
					yearFragment.setTime(time);
				}
			});
			picker.show();
		}
	}
}
