// Stand-in for AndroidPicker's NumberPicker (not served by any registry): one wheel of numbers from start to end
// by step, preset to the selected number; confirm hands the index and number to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends WheelPicker {

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    private final List<Integer> items = new ArrayList<>();
    private int selectedIndex = 0;
    private Integer selectedItem;
    private String label = "";
    private OnNumberPickListener onNumberPickListener;
    private android.widget.NumberPicker wheel;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int start, int end, int step) {
        items.clear();
        if (step <= 0) step = 1;
        for (int v = start; v <= end; v += step) {
            items.add(v);
        }
    }

    /** Selects the given number (the first item if it is not in the range). */
    public void setSelectedItem(int item) {
        selectedItem = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        onNumberPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        if (selectedItem != null) {
            int i = items.indexOf(selectedItem);
            selectedIndex = i < 0 ? 0 : i;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        LinearLayout row = newRow();
        wheel = newWheel();
        setItems(wheel, texts, selectedIndex, cycleDisable);
        addWheel(row, wheel, label);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (items.isEmpty()) return;
        selectedIndex = wheel.getValue();
        if (onNumberPickListener != null) {
            onNumberPickListener.onNumberPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
