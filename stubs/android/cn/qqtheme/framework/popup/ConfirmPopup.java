// Stand-in for AndroidPicker's ConfirmPopup (not served by any registry): a dialog with a title line, the
// picker's own view, and cancel / confirm buttons. Here it is a plain android AlertDialog whose positive button
// is the confirm.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmPopup {

    protected final Activity activity;
    protected AlertDialog dialog;
    private TextView titleView;
    private CharSequence titleText = "";
    private int topPadding = 0;
    private int submitTextColor = Color.rgb(0, 120, 215);
    private int cancelTextColor = Color.rgb(0, 120, 215);
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;

    protected ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    /** The picker's own content, made each time the dialog is shown. */
    protected abstract View makeCenterView();

    /** Called when the confirm button is pressed. */
    protected abstract void onSubmit();

    public void setTitleText(CharSequence text) {
        titleText = text == null ? "" : text;
        if (titleView != null) {
            titleView.setText(titleText);
            titleView.setVisibility(titleText.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Space above the picker's content, in dp. */
    public void setTopPadding(int dp) {
        topPadding = dp;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Dialog width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    protected int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), dp(8 + topPadding), dp(8), dp(4));
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16f);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setTitleText(titleText);
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel and confirm buttons are the AlertDialog's own buttons below the content in
        // this stub, whereas AndroidPicker's ConfirmPopup puts them in a header bar on either side
        // of the title.
        dialog = new AlertDialog.Builder(activity)
                .setView(root)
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
        if (submit != null) submit.setTextColor(submitTextColor);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) cancel.setTextColor(cancelTextColor);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
