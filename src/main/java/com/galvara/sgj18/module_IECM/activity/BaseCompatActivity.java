package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * 不带 Presenter 的 Activity 基类
 */
public class BaseCompatActivity extends AppCompatActivity {

    /**
     * The page of exactly this class that the FragmentManager restored after recreation, or else a
     * new one with these arguments.
     */
    protected <T extends Fragment> T restoredOrNew(Class<T> type, Bundle args) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == type) {
                return type.cast(f);
            }
        }
        return type.cast(Fragment.instantiate(this, type.getName(), args));
    }
}
