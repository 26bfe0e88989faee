// Stand-in for Android-PickerView's BasePickerView (not served by any registry): shows the picker's wheels in an
// android AlertDialog whose positive button is the confirm.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected int submitColor = Color.rgb(0, 122, 255);
    protected int cancelColor = Color.rgb(0, 122, 255);
    protected AlertDialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Adds the wheels to the row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Called when the confirm button is pressed. */
    protected abstract void onSubmit();

    public void setSubmitColor(int color) {
        submitColor = color;
    }

    public void setCancelColor(int color) {
        cancelColor = color;
    }

    protected NumberPicker addWheel(LinearLayout row, String[] items, int selected, String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setItems(wheel, items, selected);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && label.length() > 0) {
            TextView tv = new TextView(context);
            tv.setText(label);
            row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    protected static void setItems(NumberPicker wheel, String[] items, int selected) {
        if (items.length == 0) items = new String[]{""};
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        makeWheels(row);
        // This stub opens the picker as a centred AlertDialog with its buttons below the wheels,
        // while Android-PickerView by default slides it up from the bottom of the activity's decor
        // view with cancel and confirm in a bar above the wheels.
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null) submit.setTextColor(submitColor);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) cancel.setTextColor(cancelColor);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
