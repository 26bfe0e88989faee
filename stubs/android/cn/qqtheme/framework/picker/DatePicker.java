// Stand-in for AndroidPicker's DatePicker (not served by any registry): year-month-day or year-month wheels
// within a range, preset to the selected date; confirm hands the picked date to the listener as strings, month
// and day two-digit ("01".."12").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    /** Common type of the pick listeners. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final int mode;
    private int startYear = 2000, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = 1;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    private static String twoDigits(int v) {
        return String.format(Locale.US, "%02d", v);
    }

    // ---- the range per wheel ----

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Brings the selection inside the range. */
    private void clampSelection() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        selectedMonth = clamp(selectedMonth, firstMonth(selectedYear), lastMonth(selectedYear));
        selectedDay = clamp(selectedDay, firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth));
    }

    private static String[] numbers(int from, int to, boolean pad) {
        int n = Math.max(0, to - from + 1);
        String[] out = new String[n];
        for (int i = 0; i < n; i++) {
            out[i] = pad ? twoDigits(from + i) : String.valueOf(from + i);
        }
        return out;
    }

    private void fillMonths() {
        int first = firstMonth(selectedYear);
        setItems(monthWheel, numbers(first, lastMonth(selectedYear), true), selectedMonth - first, cycleDisable);
    }

    private void fillDays() {
        if (dayWheel == null) return;
        int first = firstDay(selectedYear, selectedMonth);
        setItems(dayWheel, numbers(first, lastDay(selectedYear, selectedMonth), true), selectedDay - first, cycleDisable);
    }

    @Override
    protected View makeCenterView() {
        clampSelection();
        LinearLayout row = newRow();
        yearWheel = newWheel();
        setItems(yearWheel, numbers(startYear, endYear, false), selectedYear - startYear, cycleDisable);
        addWheel(row, yearWheel, "年");
        monthWheel = newWheel();
        fillMonths();
        addWheel(row, monthWheel, "月");
        if (mode == YEAR_MONTH_DAY) {
            dayWheel = newWheel();
            fillDays();
            addWheel(row, dayWheel, "日");
        } else {
            dayWheel = null;
        }

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = startYear + newVal;
                clampSelection();
                fillMonths();
                fillDays();
                if (onWheelListener != null) onWheelListener.onYearWheeled(newVal, getSelectedYear());
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = firstMonth(selectedYear) + newVal;
                clampSelection();
                fillDays();
                if (onWheelListener != null) onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
            }
        });
        if (dayWheel != null) {
            dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedDay = firstDay(selectedYear, selectedMonth) + newVal;
                    if (onWheelListener != null) onWheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            });
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        // the wheels hold the pick
        selectedYear = startYear + yearWheel.getValue();
        selectedMonth = firstMonth(selectedYear) + monthWheel.getValue();
        if (dayWheel != null) {
            selectedDay = firstDay(selectedYear, selectedMonth) + dayWheel.getValue();
        }
        clampSelection();
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener)
                    .onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth());
        }
    }
}
