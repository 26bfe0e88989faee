/*
 * Shows a blocking loading dialog and closes it. The shared instance holds no state. Each start
 * creates a new dialog that the caller must keep and later pass to stop.
 */
package com.galvara.sgj18.module_operation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.galvara.sgj18.R;

/**
 * 加载中对话框：start 显示并返回它，stop 关闭传入的那一个
 */
public class CustomDialog {

    /**
     * The instance is created lazily. It holds no fields, so any caller can use it.
     */
    private static CustomDialog instance;

    private CustomDialog() {
    }

    public static synchronized CustomDialog getInstance() {
        if (instance == null) {
            instance = new CustomDialog();
        }
        return instance;
    }

    public Dialog start(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_loading, null);
        dialog.setContentView(view);
        // The transparent window background lets only the loading layout show, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // If the activity is finishing, the dialog is still returned but never shown. Passing it
        // to stop later then does nothing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public void stop(Dialog dialog) {
        // 还没 start 过时传进来的是 null
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
