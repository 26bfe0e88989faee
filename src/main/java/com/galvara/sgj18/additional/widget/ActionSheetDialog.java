/*
 * Builds and shows a bottom-anchored, full-width dialog with an optional title, a cancel button
 * and a list of tappable text rows. Calls must happen in order: builder() must run first, because
 * setTitle, setCancelable, setCanceledOnTouchOutside and show all use the dialog and views it
 * creates. addSheetItem only records items in sheetItemList. The rows are built from that list by
 * setSheetItems, inside show(). Tapping a row reports the row's 1-based position to that row's
 * listener and then dismisses the dialog, and the cancel view only dismisses it.
 */
package com.galvara.sgj18.additional.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvara.sgj18.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择框：new ActionSheetDialog(ctx).builder()，再 setTitle / addSheetItem / show。
 * 选项从 1 开始编号，点中后关闭。
 */
public class ActionSheetDialog {

    private final Context context;
    /**
     * Null until builder() runs, so every method that touches it depends on builder() having been
     * called first.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout lLayoutContent;
    private ScrollView sLayoutContent;
    /**
     * Items accumulate here across calls and are never removed, so a second show() renders every
     * item added so far.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // A minimum width equal to the screen width, together with the MATCH_PARENT window layout
        // below, makes the sheet span the whole screen.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txtTitle = (TextView) view.findViewById(R.id.txt_sheet_title);
        sLayoutContent = (ScrollView) view.findViewById(R.id.sl_sheet_content);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.ll_sheet_content);
        view.findViewById(R.id.txt_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no sheet listener is called, so callers cannot tell
                // cancel apart from dismissal by the back key.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background means only the inflated layout's own backgrounds are
        // visible around the rows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_fragment_animation);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // The title view is shown only here; without a setTitle call it keeps the visibility the
        // layout gives it.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are built at show time, so items added after builder() but before show() are
        // included.
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clearing first keeps a repeated show() from appending a second copy of every row.
        lLayoutContent.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // 选项多时限制高度为半屏，可滚动
        if (sheetItemList.size() >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayoutContent.getLayoutParams();
            params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            sLayoutContent.setLayoutParams(params);
        }
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Positions are 1-based, so the first added item reports 1, not 0.
            final int index = i + 1;
            final SheetItem item = sheetItemList.get(i);

            // A 1 px divider goes above every row, including the first, which separates it from
            // the title area.
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.l_gray));
            lLayoutContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setGravity(Gravity.CENTER);
            // An item added with a null color falls back to Blue.
            textView.setTextColor(context.getResources().getColor(
                    (item.color == null ? SheetItemColor.Blue : item.color).colorRes));
            textView.setBackgroundColor(Color.WHITE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismissal; a null listener still dismisses the
                    // dialog.
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            // The row height is 46 dp converted to pixels with rounding: a density of 2.75 gives
            // 126.5 + 0.5 = 127 px.
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * density + 0.5f)));
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based row position, matching the index captured in setSheetItems.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue(R.color.btn_blue);

        /**
         * A color resource id, resolved through getColor when each row is built.
         */
        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }
}
