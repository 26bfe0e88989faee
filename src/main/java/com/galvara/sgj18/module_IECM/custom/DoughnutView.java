/*
 * Draws a circular progress ring: a gray track, a gradient arc for the current value, two lines of
 * centred text and 60 tick marks inside the ring. setValue animates the arc's sweep angle from its
 * current angle to percent × 360 over 1.5 seconds and invalidates on each frame. setText swaps the
 * two strings and redraws at once. onDraw re-reads the view size on each pass and reuses one
 * Paint, resetting it between layers. onMeasure falls back to 400 px when the parent does not fix
 * the size.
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
 * 圆环进度控件，带中心文字和刻度线
 */

public class DoughnutView extends View {
    /**
     * Size used for UNSPECIFIED measure specs, and the upper bound under AT_MOST.
     */
    private static final int DEFAULT_MIN_WIDTH = 400;
    private int width;
    private int height;

    /**
     * Colours of the sweep gradient; with one entry a flat colour is used instead of a shader.
     */
    private int doughnutColors[] = { 0xff00ff00, 0xffffff00, 0xff00ff00 };
    /**
     * Current sweep angle in degrees (0–360 for percent 0–1), not a percentage.
     */
    private float currentValue=0f;

    private Paint paint = new Paint();

    private String centerText="";
    private String valueText="";

    private Context context;

    public DoughnutView(Context context) {
        super(context);
        this.context = context;
    }

    public DoughnutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public DoughnutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * Takes the laid-out size on each draw, so onDraw works from the current bounds.
     */
    private void resetParams() {
        width = getWidth();
        height = getHeight();
    }

    /**
     * reset clears the previous layer's shader, colour, style and text settings so they do not
     * carry into the next layer.
     */
    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    public void setText(String textCenter, String textValue) {
        this.centerText = textCenter;
        this.valueText = textValue;
        invalidate();
    }

    public void setValue(float percent) {
        // Starts from the current angle, so a change from 0.5 to 0.75 animates from 180° to 270°
        // instead of from zero.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentValue, percent*360);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                // Ease-out cubic: at x = 0.5 it returns 0.875, so most of the sweep happens early.
                return 1 - (1 - x) * (1 - x) * (1 - x); // easeOutCubic
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentValue=(float)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        initPaint();

        // Ring thickness is 12% of the largest fitting radius; a 400×300 view gives 300 / 2 × 0.12
        // = 18 px.
        float stroke = Math.min(width, height) / 2 * 0.12f;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.bg_new_gray));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // Centres a square in the view and insets it by half the stroke so the ring stays inside
        // the bounds; for 400×300 with stroke 18 the rect is (59, 9, 341, 291).
        RectF rectF = new RectF(stroke / 2 + ((width > height) ? Math.abs(width - height) / 2 : 0),
                stroke / 2 + ((height > width) ? Math.abs(height - width) / 2 : 0),
                width - ((width > height) ? Math.abs(width - height) / 2 : 0) - stroke / 2,
                height - ((height > width) ? Math.abs(height - width) / 2 : 0) - stroke / 2);

        // The full 360° track is drawn first so the value arc paints over it.
        canvas.drawArc(rectF, 180, 360, false, paint);

        initPaint();

        canvas.rotate(0, width / 2, height / 2);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        if (doughnutColors.length > 1) {
            // The gradient is centred on the view and starts at 3 o'clock, so the arc's colours
            // come from the part of the gradient its angles cover.
            SweepGradient shader = new SweepGradient(width / 2, height / 2, doughnutColors, null);
            paint.setShader(shader);
        } else {
            paint.setColor(doughnutColors[0]);
        }
        // The sweep runs currentValue degrees clockwise from 9 o'clock.
        canvas.drawArc(rectF, 180, currentValue, false, paint);

        initPaint();

        canvas.rotate(0, width / 2, height / 2);
        paint.setColor(getResources().getColor(R.color.secondary_text));
        paint.setTextSize(39);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the 39 px label's glyphs on the middle of the view.
        float centerTextY = (height / 2) - (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2;
        canvas.drawText(centerText, width / 2, centerTextY, paint);

        initPaint();

        canvas.rotate(0, width / 2, height / 2);
        paint.setColor(getResources().getColor(R.color.pv_green));
        paint.setTextSize(90);
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding the same term raises the baseline, so the 90 px value text sits above the centred
        // label.
        float percentageTextY = (height / 2) + (paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2;
        canvas.drawText(valueText, width / 2, percentageTextY, paint);

        //绘制刻度线
        initPaint();

        // 设置刻度样式, 默认设置成浅灰
        paint.setColor(ContextCompat.getColor(context, R.color.light_gray));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Tick lines are 1 px wide.
        paint.setStrokeWidth(1); // 指定线条宽度

        // 60 ticks at 6° steps cover the circle: each is drawn as a horizontal line on the left
        // side, then the canvas turns 6° about the centre.
        for (int i = 0; i < 60; i++) {
            // Every fifth tick (12 in all) is black and 20 px long; the others are light gray and
            // 15 px. All start 10 px inside the ring's inner edge.
            if (i % 5 == 0 || i == 0) {
                // 设置黑色
                paint.setColor(Color.BLACK);
                // 绘制整点处的刻度线
                canvas.drawLine(rectF.left + stroke / 2 + 10, height / 2, rectF.left + stroke / 2 + 30, height / 2, paint);
            } else {
                // 设置浅灰
                paint.setColor(ContextCompat.getColor(context, R.color.light_gray));
                // 绘制其他刻度处的刻度线
                canvas.drawLine(rectF.left + stroke / 2 + 10, height / 2, rectF.left + stroke / 2 + 25, height / 2, paint);
            }
            // The 60 turns add up to 360°, so the canvas ends where it started.
            canvas.rotate(6, width / 2, height / 2);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size, and AT_MOST takes the smaller of 400 and the limit (a limit of
     * 300 gives 300). UNSPECIFIED keeps 400.
     */
    private int measure(int origin) {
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
