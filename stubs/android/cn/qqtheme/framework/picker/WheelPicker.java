// Stand-in for AndroidPicker's WheelPicker (not served by any registry): the wheel settings every picker
// shares; the wheels are android NumberPickers.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.popup.ConfirmPopup;
import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker extends ConfirmPopup {

    protected int textColor = Color.BLACK;
    /** Item text size in sp. */
    protected int textSize = 16;
    /** Items shown above and below the selected one (a NumberPicker always shows one each way). */
    protected int offset = 3;
    protected boolean cycleDisable = true;
    protected boolean lineVisible = true;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    /** A line config shows the lines. */
    public void setLineConfig(WheelView.LineConfig config) {
        if (config != null) lineVisible = true;
    }

    /** A new wheel with the shared settings. */
    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(textColor);
        wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
        if (!lineVisible) wheel.setSelectionDividerHeight(0);
        return wheel;
    }

    /** Puts items on a wheel and selects one; an empty list shows one blank item. */
    protected static void setItems(NumberPicker wheel, String[] items, int selected, boolean cycleDisable) {
        if (items.length == 0) items = new String[]{""};
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
    }

    protected void addWheel(LinearLayout row, NumberPicker wheel, String label) {
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && label.length() > 0) {
            TextView tv = new TextView(activity);
            tv.setText(label);
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER);
        return row;
    }
}
