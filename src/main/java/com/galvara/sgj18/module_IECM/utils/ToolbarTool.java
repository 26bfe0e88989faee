/*
 * Turns the activity's R.id.toolbar view into its support action bar, with the given title and an
 * up arrow that finishes the activity.
 */
package com.galvara.sgj18.module_IECM.utils;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galvara.sgj18.R;

/**
 * 把布局里的 Toolbar 设为标题栏，显示标题，返回键关闭页面
 */
public class ToolbarTool {

    public static void configToolbar(final AppCompatActivity activity, String title) {
        // The layout must already be set and must contain R.id.toolbar, otherwise toolbar is null
        // and the next line throws.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
