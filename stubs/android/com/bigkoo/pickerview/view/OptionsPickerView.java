// Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): one wheel of options;
// confirm hands the picked index to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        this.options = options == null ? new ArrayList<T>() : options;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        wheel = addWheel(row, items, 0, null);
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !options.isEmpty()) {
            // The view argument is always null in this stub, whereas Android-PickerView passes the
            // confirm button that was clicked.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
