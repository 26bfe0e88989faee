// Stand-in for DragFloatActionButton (not served by any registry): a FloatingActionButton that can be dragged
// inside its parent; a touch that does not move is a click.
package com.barnettwong.dragfloatactionbuttonlibrary.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragFloatActionButton extends FloatingActionButton {

    private float mDownRawX, mDownRawY;
    private float mStartX, mStartY;
    private boolean mDragged;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragged = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragged && Math.hypot(dx, dy) > slop) {
                    mDragged = true;
                    setPressed(false);
                }
                if (mDragged) {
                    View parent = (View) getParent();
                    float maxX = parent == null ? Float.MAX_VALUE : parent.getWidth() - getWidth();
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                    setX(Math.max(0f, Math.min(maxX, mStartX + dx)));
                    setY(Math.max(0f, Math.min(maxY, mStartY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!mDragged) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
