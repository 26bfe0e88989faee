/*
 * A loading spinner. start() makes it visible and starts a redraw loop; each onDraw draws two
 * opposite arcs and then schedules the next frame. stop() hides it, which ends the loop.
 */
package com.galvara.sgj18.module_IECM.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的旋转圆弧：start() 显示并转动，stop() 隐藏
 */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private boolean started;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
        // Starts hidden, so a layout that includes it shows nothing until start() is called.
        setVisibility(GONE);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        // Hiding is enough to stop the loop: a view that is gone is not drawn, so no further frame
        // is scheduled.
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        // Inset by the stroke width of 6 so the round-capped arcs are not cut off at the view's
        // edges.
        oval.set(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(oval, angle, 100, false, paint);
        canvas.drawArc(oval, angle + 180, 100, false, paint);
        // Advances 10 degrees per frame, so a full turn takes 36 frames, about 1.1 seconds at 30
        // ms each. The modulo keeps the angle between 0 and 350.
        angle = (angle + 10) % 360;
        // Each drawn frame schedules the next one, and the early return above stops this once
        // started is false.
        postInvalidateDelayed(30);
    }
}
