/*
 * Draws a ring gauge: a grey full ring, a gradient arc whose sweep animates toward a set fraction,
 * centred text, and sixty ticks inside the ring. setValue animates currentValue and invalidates on
 * every frame. onDraw therefore recomputes all geometry from the current size each time. The view
 * measures to 400 pixels unless its parent fixes the size.
 */
package com.galvara.sgj18.module_IECM.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.galvara.sgj18.R;

/**
 * 整圆环形仪表：灰色底环、渐变进度弧（从 9 点钟方向顺时针）、中心文字和刻度线
 */
public class DoughnutViewFull extends View {
    private static final int DEFAULT_MIN_WIDTH = 400;
    private int width;
    private int height;
    // 首尾同色，渐变在 3 点钟方向接缝处不跳色
    private int[] doughnutColors = new int[]{0xFF00AA86, 0xFFFFD200, 0xFF00AA86};
    /**
     * Sweep of the progress arc in degrees, from 0 to 360 for values 0 to 1; it is not the
     * fraction passed to setValue.
     */
    private float currentValue = 0f;
    private Paint paint = new Paint();
    private String text = "";
    private Context context;

    public DoughnutViewFull(Context context) {
        super(context);
        this.context = context;
    }

    public DoughnutViewFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DoughnutViewFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * value 为整圆的比例，0.5 为半圈；从当前弧度动画过去。
     */
    public void setValue(float value) {
        // Starts from the current sweep, so a new call continues from wherever the arc is now; a
        // value of 0.5 ends at 180 degrees.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentValue, value * 360);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                // Eases out: at half the duration, 1 - 0.5^3 gives 0.875 of the change.
                return 1 - (1 - x) * (1 - x) * (1 - x); // easeOutCubic
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    private void initPaint() {
        // Resetting clears the shader and style left by the previous step, so the text and the
        // ticks are not drawn with the gradient.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        width = getWidth();
        height = getHeight();
        initPaint();
        // 环宽为半径的 12%，正方形居中并内缩半个环宽
        float stroke = Math.min(width, height) / 2 * 0.12f;
        // For a 600 by 400 view the stroke is 200 * 0.12 = 24, and this rectangle is left 112, top
        // 12, right 488, bottom 388: a 376-pixel square centred horizontally.
        RectF rectF = new RectF(stroke / 2 + ((width > height) ? Math.abs(width - height) / 2 : 0),
                stroke / 2 + ((height > width) ? Math.abs(height - width) / 2 : 0),
                width - ((width > height) ? Math.abs(width - height) / 2 : 0) - stroke / 2,
                height - ((height > width) ? Math.abs(height - width) / 2 : 0) - stroke / 2);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.bg_new_gray));
        // The grey ring is drawn before the shader is set, so it keeps a flat colour under the
        // progress arc.
        canvas.drawArc(rectF, 180, 360, false, paint);

        // SweepGradient begins at 3 o'clock, so the arc that starts at 9 o'clock begins on the
        // middle colour and reaches the end colour at 3 o'clock.
        paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        canvas.drawArc(rectF, 180, currentValue, false, paint);

        initPaint();
        paint.setColor(ContextCompat.getColor(context, R.color.secondary_text));
        paint.setTextSize(39);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the middle of the text sits at the view's centre.
        float baseLine = height / 2 - (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2;
        canvas.drawText(text, width / 2, baseLine, paint);

        // 60 条刻度，每 6 度一条，每 5 条一条黑色长刻度
        initPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        // Only a horizontal offset is needed because every tick is drawn along the horizontal
        // centre line; each tick starts 10 pixels inside the ring's inner edge, at offsetX +
        // stroke.
        float offsetX = (width > height) ? Math.abs(width - height) / 2 : 0;
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                paint.setColor(Color.BLACK);
                canvas.drawLine(offsetX + stroke + 10, height / 2, offsetX + stroke + 30, height / 2, paint);
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.light_gray));
                canvas.drawLine(offsetX + stroke + 10, height / 2, offsetX + stroke + 25, height / 2, paint);
            }
            // Sixty turns of 6 degrees add up to 360, so the canvas ends at its starting rotation.
            canvas.rotate(6, width / 2, height / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    /**
     * EXACTLY 用给定尺寸，AT_MOST 取 400 与上限的较小者，UNSPECIFIED 为 400
     */
    private int measure(int origin) {
        // For example, AT_MOST 300 gives 300 and AT_MOST 600 gives 400.
        int result = DEFAULT_MIN_WIDTH;
        int mode = MeasureSpec.getMode(origin);
        int val = MeasureSpec.getSize(origin);
        if (mode == MeasureSpec.EXACTLY) {
            result = val;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, val);
        }
        return result;
    }
}
