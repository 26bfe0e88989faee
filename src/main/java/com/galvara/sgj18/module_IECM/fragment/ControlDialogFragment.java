/*
 * Builds a plain alert dialog with a fixed title and one negative button, holding no content,
 * state or callbacks.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * HomeFragment1 的“控制”弹框，只有标题和关闭按钮。
 */
public class ControlDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener still closes the dialog, because AlertDialog dismisses itself after any
        // of its buttons is pressed.
        return new AlertDialog.Builder(getActivity())
                .setTitle("控制")
                .setNegativeButton("关闭", null)
                .create();
    }
}
