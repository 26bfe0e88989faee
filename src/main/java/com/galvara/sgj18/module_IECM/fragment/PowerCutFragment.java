/*
 * Shows a dialog listing PowerCutBean items that the caller passes in the arguments under "list".
 * The dialog has no title and a transparent background, its rows come from PowerCurAdapter, and
 * each time it resumes it is centred and stretched to full width.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.PowerCurAdapter;
import com.galvara.sgj18.module_IECM.bean.PowerCutBean;

import java.util.ArrayList;

/**
 * desc : 停电时户
 */
public class PowerCutFragment extends DialogFragment {
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    Unbinder unbinder;
    private PowerCurAdapter adapter;
    /**
     * Replaced by the argument list in onCreateView; the initial empty list is used only before
     * then.
     */
    private ArrayList<PowerCutBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the content is added, which is why this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.fragment_timeout, null);
        unbinder = ButterKnife.bind(this, v);
        // A missing "list" argument yields null, and that null is handed to the adapter.
        list = getArguments().getParcelableArrayList("list");
        initView();
        return v;
    }

    private void initView() {
        adapter = new PowerCurAdapter(getActivity(), list);
        lv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the window is centred, as wide as its parent and as tall as its
        // content.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null once the dialog's view is destroyed.
        unbinder.unbind();
    }
}
