// Stand-in for Android-PickerView's TimePickerBuilder (not served by any registry): collects the time picker's
// settings and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels;
    private Integer submitColor;
    private Integer cancelColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    /**
     * Only the date, the wheel types, the labels and the two button colours reach the view in this
     * stub, unlike Android-PickerView's builder, which carries many more settings.
     */
    public TimePickerView build() {
        TimePickerView view = new TimePickerView(context, listener, date, type, labels);
        if (submitColor != null) view.setSubmitColor(submitColor);
        if (cancelColor != null) view.setCancelColor(cancelColor);
        return view;
    }
}
