/*
 * Fills a view with two sine waves over its lower half. onDraw draws the back wave first and then
 * the front one, both through one shared path. Each wave uses the current colour at its own alpha.
 */
package com.galvara.sgj18.module_IECM.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galvara.sgj18.R;

/**
 * 体检页头部的水波：两层正弦波铺满下半部分，颜色同标题栏；setPaintColor 换成告警色
 */
public class WaveViewByWater extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int color;

    public WaveViewByWater(Context context) {
        this(context, null);
    }

    public WaveViewByWater(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(context, R.color.colorAccent);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 分数低于及格线时调用，波浪改为告警色
     */
    public void setPaintColor() {
        color = ContextCompat.getColor(getContext(), R.color.system_classic_color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 后层半透明、相位错开半个波长，前层不透明
        drawWave(canvas, w, h, 0.5f, 0x66);
        drawWave(canvas, w, h, 0f, 0xFF);
    }

    private void drawWave(Canvas canvas, int w, int h, float phase, int alpha) {
        // The wave runs between 3h/8 and 5h/8 and spans one full wavelength across the width; for
        // example, h = 160 gives a midline at 80 and an amplitude of 20.
        float amplitude = h / 8f;
        float base = h / 2f;
        path.reset();
        path.moveTo(0, h);
        // Steps of 4 pixels; afterwards the path goes to the bottom-right corner and closes along
        // the bottom edge back to (0, h).
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * ((double) x / w + phase);
            path.lineTo(x, (float) (base + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        // Keeps the colour's RGB and replaces its alpha, so 0x66 gives about 40 percent opacity.
        paint.setColor((color & 0x00FFFFFF) | (alpha << 24));
        canvas.drawPath(path, paint);
    }
}
