package com.galvara.sgj18.module_IECM.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * 不带 Presenter 的 Activity 基类
 */
public class BaseCompatActivity extends AppCompatActivity {

    /** A page of exactly this class that the FragmentManager restored after recreation; null when there is none. */
    protected <T extends Fragment> T findRestored(Class<T> type) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == type) {
                return type.cast(f);
            }
        }
        return null;
    }
}
