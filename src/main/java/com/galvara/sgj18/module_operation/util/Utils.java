/*
 * Shows short toasts through one shared static Toast, with helpers that take the message from
 * string resources via the application context, plus a plain stdout print helper.
 */
package com.galvara.sgj18.module_operation.util;

import android.content.Context;
import android.widget.Toast;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;

public class Utils {


    /**
     * The first call creates the toast with the given context; later calls only replace the text
     * of that same toast, so their context is not used.
     */
    public static void showToast(Context context, String s) {
        if (toast == null) {
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }

    private static Toast toast = null;

    public static void showTs(String s) {
        showToast(MyApplication.getContext(), s);
    }

    public static void showRequestErrorTs() {
        showToast(MyApplication.getContext(), MyApplication.getContext().getResources().getString(R.string.str_err_request));
    }

    public static void showNoNet() {
        showToast(MyApplication.getContext(), MyApplication.getContext().getResources().getString(R.string.str_no_net));
    }

    public static void print(String s){
        System.out.println(s);
    }



}
