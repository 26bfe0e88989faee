/*
 * The same forwarding scroller as CHScrollView, but it reports to one shared JiesuanActivity. A
 * touch marks the instance as the activity's mTouchView, and only the marked instance passes its
 * scroll offsets to the activity's onScrollChanged.
 */
package com.galvara.sgj18.module_IECM.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.galvara.sgj18.module_IECM.activity.JiesuanActivity;

/**
 * 表头和各行共用的横向滚动条：被手指拖动的那一个把偏移交给 JiesuanActivity，由它带动其余各行
 */
public class CHScrollView2 extends HorizontalScrollView {

    /**
     * One static activity serves all instances. Nothing is forwarded until setFragment has been
     * called.
     */
    private static JiesuanActivity activity;

    public CHScrollView2(Context context) {
        super(context);
    }

    public CHScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Despite its name, this takes the activity. Setting null stops every instance from
     * forwarding.
     */
    public static void setFragment(JiesuanActivity f) {
        activity = f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 记下正在被拖动的那一个
        if (activity != null) {
            activity.mTouchView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 只有被拖动的那一个去带动其它的，避免互相触发
        if (activity != null && activity.mTouchView == this) {
            activity.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
