/*
 * A horizontal scroller that forwards its own finger-driven offsets to one shared
 * MonitoringSiteFragment. Every instance reads the same static fragment. Touching an instance
 * marks it as the fragment's mTouchView, and only that instance forwards onScrollChanged. As a
 * result, scrolls set by code on the other rows do not bounce back.
 */
package com.galvara.sgj18.module_IECM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.galvara.sgj18.module_IECM.view.fragment.MonitoringSiteFragment;

/**
 * 表头和各行共用的横向滚动条：被手指拖动的那一个把偏移交给 MonitoringSiteFragment，由它带动其余各行
 */
public class CHScrollView extends HorizontalScrollView {

    /**
     * Static, so one setFragment call covers every instance, including rows created later. Until
     * it is set, touches and scrolls are not forwarded.
     */
    private static MonitoringSiteFragment fragment;

    public CHScrollView(Context context) {
        super(context);
    }

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before the user drags. Passing null turns forwarding off for all instances.
     */
    public static void setFragment(MonitoringSiteFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 记下正在被拖动的那一个
        if (fragment != null) {
            fragment.mTouchView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 只有被拖动的那一个去带动其它的，避免互相触发
        if (fragment != null && fragment.mTouchView == this) {
            fragment.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
