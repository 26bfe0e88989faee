/*
 * Draws a half-ring gauge across the top of the largest centered square: a gray track, a gradient
 * arc whose sweep animates toward a set fraction, two lines of centered text and a row of tick
 * marks. setValue runs an animator that writes currentValue and invalidates, and setText stores
 * both strings and invalidates. On every pass, onDraw reads the view size and these fields. One
 * Paint serves all drawing steps, so each step resets it first so that a shader or stroke style
 * from one part does not carry into the next.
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

public class DoughnutViewHalf extends View {

    private int width;
    private int height;
    private static final int DEFAULT_MIN_WIDTH = 400;
    // 设置一个渐变色数组
    private int[] doughnutColors = new int[]{ 0xFFFFD200, 0xFF00AA86, 0xFFFFD200};
    /**
     * Sweep of the colored arc in degrees. It starts at 0 and the animator from setValue advances
     * it frame by frame.
     */
    private float currentValue =0;
    private Paint paint = new Paint();

    private String text = "";
    private String chargeText = "";

    /**
     * Kept for the color lookup of the minor tick marks in onDraw.
     */
    private Context context;

    public DoughnutViewHalf(Context context) {
        super(context);
        this.context = context;
    }

    public DoughnutViewHalf(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DoughnutViewHalf(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void resetParams(){
        width = getWidth();
        height = getHeight();
    }

    private void initPaint(){
        paint.reset();
        paint.setAntiAlias(true);
    }


    public void setText(String text, String value){
        this.text=text;
        this.chargeText=value;
        invalidate();
    }

    /**
     * value is a fraction of a full turn, because the target sweep is 360*value degrees. So 0.5
     * fills the 180-degree half ring and 0.25 stops at 90 degrees, the top. The animation starts
     * from the current sweep, so a second call continues from wherever the first left off.
     */
    public void setValue(float value){
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(currentValue,360*value);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Cubic ease-out, fast at first and slowing near the end: at half the duration,
                // v=0.5 gives 1-0.125 = 0.875 of the distance.
                return 1.0f - (1.0f - v) * (1.0f - v) * (1.0f - v);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentValue= (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        initPaint();
        // Stroke width is 12% of the radius, with the integer division done first: a 400x300 view
        // gives 300/2 = 150, and 150*0.12 = 18 px.
        float doughnutWidth = Math.min(width,height)/2*0.12f;
        //画底
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.bg_new_gray));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // Largest square centered in the view, inset by half the stroke so the round-capped ring
        // stays inside the bounds. For 600x400 with a 24 px stroke: left 12+100=112, top 12, right
        // 600-100-12=488, bottom 400-12=388.
        RectF rectF = new RectF(doughnutWidth/2 + (width>height ? Math.abs(width-height)/2:0),
                doughnutWidth/2 + (height>width ? Math.abs(height-width)/2: 0),
                width - (width>height ? Math.abs(width-height)/2:0) - doughnutWidth/2,
                height - (height>width ? Math.abs(height-width)/2: 0) - doughnutWidth/2);

        // Start angle 180 is the left (9 o'clock) point, and a 180-degree clockwise sweep covers
        // the upper half, the whole track.
        canvas.drawArc(rectF,
                180, 180, false, paint);

        //重置画笔
        initPaint();

        //画圆环
        canvas.rotate(0, width/2, height/2);
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if(doughnutColors.length > 1){
            paint.setShader(new SweepGradient(width/2, height/2, doughnutColors, null));
        } else {
            paint.setColor(doughnutColors[0]);
        }
        canvas.drawArc(rectF,
                180, currentValue, false, paint);

        //画中间的文字
        int fontSize =  39;
        canvas.rotate(0, width/2, height/2);
        initPaint();
        paint.setColor(getResources().getColor(R.color.secondary_text));
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseLine = height/2 - (paint.getFontMetrics().descent+paint.getFontMetrics().ascent)/2;
        canvas.drawText(text, width/2, baseLine, paint);


        canvas.rotate(0, width/2, height/2);
        initPaint();
        paint.setColor(getResources().getColor(R.color.pv_green));
        paint.setTextSize(90);
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding the ascent/descent midpoint, which is negative, instead of subtracting it moves
        // this baseline up, so the large value sits above the label centered on height/2.
        float baseLine2 = height/2 + (paint.getFontMetrics().descent+paint.getFontMetrics().ascent)/2;
        canvas.drawText(chargeText, width/2, baseLine2, paint);


        //画刻度线
        initPaint();
        paint.setColor(getResources().getColor(R.color.light_gray));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0f);// 设置线宽
        // The 31 ticks are 6 degrees apart and cover 0 to 180 degrees. Each is drawn as a
        // horizontal segment just inside the ring at the left, then the canvas rotates clockwise
        // about the center for the next tick, ending at the right end.
        for (int i=0; i<31; i++){
            // Every fifth tick (0, 5, ..., 30) is black and 11 px long; the rest are light gray
            // and 8 px long.
            if( i%5==0 || i==0) {
                paint.setColor(Color.BLACK);
                canvas.drawLine(rectF.left+doughnutWidth/2+10, height/2, rectF.left+doughnutWidth/2+21, (float) (height/2),paint);
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.light_gray));
                canvas.drawLine(rectF.left+doughnutWidth/2+10, height/2, rectF.left+doughnutWidth/2+18, (float) (height/2),paint);
            }
            canvas.rotate(6, width/2,height/2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec),measure(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the given size, AT_MOST takes the smaller of 400 and the limit, and any other
     * mode gets 400. For example, AT_MOST 300 gives 300 and AT_MOST 1080 gives 400.
     */
    private int measure(int origin){
        int result = DEFAULT_MIN_WIDTH;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);
        if (specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }else if (specMode==MeasureSpec.AT_MOST){
            result = Math.min(result,specSize);
        }
        return result;
    }
}
