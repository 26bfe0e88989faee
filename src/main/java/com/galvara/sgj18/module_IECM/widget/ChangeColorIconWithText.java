/*
 * A tab view that draws an icon above a label, blending from a fixed grey to a chosen colour.
 * onMeasure sizes and centres the icon square in the space left above the text. onDraw draws both
 * the icon and the text twice, grey then colour, with alphas that add up to 255, so setIconAlpha
 * gives a smooth cross-fade.
 */
package com.galvara.sgj18.module_IECM.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galvara.sgj18.R;

/**
 * 底部导航的一个标签：上图标下文字（android:src、android:text），
 * setIconAlpha(0..1) 在灰色和选中色（android:textColor）之间渐变，滑动页面时两侧标签各取一部分。
 */
public class ChangeColorIconWithText extends View {

    /**
     * The grey used when the tab is at alpha 0.
     */
    private static final int NORMAL_COLOR = Color.rgb(0x88, 0x88, 0x88);

    private Drawable mIcon;
    private String mText = "";
    /**
     * Default selected colour. The android:textColor attribute replaces it when present.
     */
    private int mColor = Color.rgb(0x2b, 0xbc, 0x9d);
    /**
     * Always kept within 0 to 1 by setIconAlpha; it starts at 0, so a new tab draws fully grey.
     */
    private float mAlpha = 0f;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBound = new Rect();
    private final Rect mIconRect = new Rect();

    public ChangeColorIconWithText(Context context) {
        this(context, null);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeColorIconWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithText);
        mIcon = a.getDrawable(R.styleable.ChangeColorIconWithText_android_src);
        CharSequence text = a.getText(R.styleable.ChangeColorIconWithText_android_text);
        // A missing text attribute becomes an empty string, so measuring and drawing never meet a
        // null label.
        mText = text == null ? "" : text.toString();
        mColor = a.getColor(R.styleable.ChangeColorIconWithText_android_textColor, mColor);
        // The attribute array must be recycled once read; all values have been copied out by this
        // point.
        a.recycle();
        // A 12sp text size, converted to pixels for the device's display density.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /** 选中程度：0 为灰色，1 为选中色 */
    public void setIconAlpha(float alpha) {
        // Out-of-range values are clamped. For example 1.3 becomes 1 and -0.2 becomes 0, so the
        // alphas below stay in 0 to 255.
        mAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text bounds must be measured first, because the label's height is taken out of the
        // space the icon may use.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height();
        // The icon side is three quarters of the smaller free dimension. With 100x120 measured, no
        // padding and text 16 high: w=100, h=104, side=75, left=12, top=14. The max keeps the side
        // from going negative when the text is taller than the view.
        int side = Math.max(0, Math.min(w, h) * 3 / 4);
        int left = getPaddingLeft() + (w - side) / 2;
        int top = getPaddingTop() + (h - side) / 2;
        mIconRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selected share as an alpha. At 0.5, on=128, so the grey layer draws at 127 and the
        // coloured one at 128.
        int on = Math.round(255 * mAlpha);
        if (mIcon != null) {
            mIcon.setBounds(mIconRect);
            // Grey is drawn first and colour on top. Both use the same bounds, so at the extremes
            // only one layer shows.
            drawIcon(canvas, NORMAL_COLOR, 255 - on);
            drawIcon(canvas, mColor, on);
        }
        float x = getMeasuredWidth() / 2f - mTextBound.width() / 2f;
        // The baseline sits one text height below the icon, plus half of the space left over
        // between the icon and the bottom padding.
        float y = mIconRect.bottom + mTextBound.height() + (getMeasuredHeight() - getPaddingBottom() - mIconRect.bottom - mTextBound.height()) / 2f;
        mTextPaint.setColor(NORMAL_COLOR);
        mTextPaint.setAlpha(255 - on);
        canvas.drawText(mText, x, y, mTextPaint);
        mTextPaint.setColor(mColor);
        mTextPaint.setAlpha(on);
        canvas.drawText(mText, x, y, mTextPaint);
    }

    private void drawIcon(Canvas canvas, int color, int alpha) {
        // SRC_IN keeps the icon's shape and alpha but replaces its colour, so any single-shape
        // icon can be tinted to either colour.
        mIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        mIcon.setAlpha(alpha);
        mIcon.draw(canvas);
    }
}
