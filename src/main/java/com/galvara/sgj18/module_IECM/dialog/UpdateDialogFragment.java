/*
 * Shows a dialog of update notes, one row per line of text, and reports the user's choice to a
 * registered listener. onCreateView reads the notes from argument "a" and a mode from "tag", then
 * splits the notes on newlines. initView then inflates one text row per line into the content
 * container. Both the close view and the OK button dismiss the dialog and call confirm, passing
 * true only when the tag is "2". Callers set the listener through setOnDialogListener before the
 * dialog is shown.
 */
package com.galvara.sgj18.module_IECM.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_operation.listener.OnDialogListener;

public class UpdateDialogFragment extends DialogFragment {
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_ok)
    Button btnOk;
    Unbinder unbinder;
    private String content = "";
    /**
     * Stays null when no "a" argument is given, in which case initView adds no rows.
     */
    String[] contentLines;
    private OnDialogListener listener;
    /**
     * Replaced by the "tag" argument when arguments exist; "0" relabels the OK button and "2"
     * makes OK confirm with true.
     */
    private String tag="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.activity_update_dialog, null);
        // With outside touches and back disabled, the user can leave only through the two click
        // handlers below, and each of them calls the listener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        unbinder = ButterKnife.bind(this, v);
        if (getArguments()!=null){
            content=getArguments().getString("a");
            tag=getArguments().getString("tag");
            if (content!=null){
                // For example, "a\nb" gives two entries and so two rows, while an empty string
                // gives one empty row.
                contentLines=content.split("\n");
            }
            if (tag!=null&&tag.equals("0")){
                btnOk.setText("新版本特性(确定)");
            }
        }
        // Runs after binding because initView adds rows to llContent, which ButterKnife has just
        // assigned.
        initView();
        return v;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (contentLines!=null){
            for (int i = 0; i < contentLines.length; i++) {
                View v = inflater.inflate(R.layout.item_update_text, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_content);
                tv.setText(contentLines[i]);
                llContent.addView(v);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            // Set in onResume, once the dialog window is showing, so the dialog spans the screen
            // width and takes the height of its content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings because the view can be destroyed while the fragment
        // lives on.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_close, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Dismisses first, so the listener runs after the dialog has been asked to close.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_close:
                listener.confirm(false);
                break;
            case R.id.btn_ok:
                // Any tag other than "2", including "0", makes OK report false, the same as the
                // close view.
                if (tag.equals("2")) {
                    listener.confirm(true);
                }else {
                    listener.confirm(false);
                }
                break;
        }
    }
    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }
}
