// Stand-in for Android-PickerView's TimePickerView (not served by any registry): wheels for the chosen fields
// (year..second), preset to the given date; confirm hands the picked Date to the listener. Fields without a
// wheel keep the given date's values.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final boolean[] type;
    private final String[] labels;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, boolean[] type,
                          String[] labels) {
        super(context);
        this.listener = listener;
        this.date = (Calendar) (date != null ? date.clone() : Calendar.getInstance());
        this.type = type;
        this.labels = labels;
    }

    /** First value of a field's wheel. */
    private int first(int field) {
        if (FIELDS[field] == Calendar.YEAR) return START_YEAR;
        if (FIELDS[field] == Calendar.MONTH || FIELDS[field] == Calendar.DAY_OF_MONTH) return 1;
        return 0;
    }

    private int last(int field) {
        switch (FIELDS[field]) {
            case Calendar.YEAR:
                return END_YEAR;
            case Calendar.MONTH:
                return 12;
            case Calendar.DAY_OF_MONTH:
                return date.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** The field's value as shown on its wheel (months from 1). */
    private int shown(int field) {
        int v = date.get(FIELDS[field]);
        return FIELDS[field] == Calendar.MONTH ? v + 1 : v;
    }

    private void setShown(int field, int value) {
        if (FIELDS[field] == Calendar.MONTH) {
            // keep the day inside the new month
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.MONTH, value - 1);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (FIELDS[field] == Calendar.YEAR) {
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(Calendar.YEAR, value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(FIELDS[field], value);
        }
    }

    private String[] numbers(int field) {
        int from = first(field);
        int to = last(field);
        String[] out = new String[to - from + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = field == 0 ? String.valueOf(from + i) : String.format(Locale.US, "%02d", from + i);
        }
        return out;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        for (int f = 0; f < 6; f++) {
            wheels[f] = null;
            if (type == null || f >= type.length || !type[f]) continue;
            String label = labels != null && f < labels.length ? labels[f] : null;
            wheels[f] = addWheel(row, numbers(f), shown(f) - first(f), label);
            final int field = f;
            wheels[f].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setShown(field, first(field) + newVal);
                    refreshDays();
                }
            });
        }
    }

    private void refreshDays() {
        if (wheels[2] != null) {
            setItems(wheels[2], numbers(2), shown(2) - first(2));
        }
    }

    @Override
    protected void onSubmit() {
        for (int f = 0; f < 6; f++) {
            if (wheels[f] != null) {
                setShown(f, first(f) + wheels[f].getValue());
            }
        }
        if (listener != null) {
            // The view argument is always null in this stub, whereas Android-PickerView passes the
            // confirm button that was clicked.
            listener.onTimeSelect(date.getTime(), null);
        }
    }
}
