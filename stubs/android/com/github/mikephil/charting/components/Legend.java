// Stand-in for MPAndroidChart's Legend (not served by any registry): keeps the legend settings; the chart
// draws one entry per data set (per slice for a pie) from them.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only four forms exist here; the library's LegendForm also has DEFAULT and CIRCLE.
     */
    public enum LegendForm {
        NONE, EMPTY, SQUARE, LINE
    }

    /**
     * The library also has CENTER, which this stub lacks.
     */
    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    /** The older single setting that stands for an alignment pair and an orientation. */
    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER
    }

    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private boolean mDrawInside = false;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;

    public Legend() {
        mXOffset = 5f;
        mYOffset = 3f;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setPosition(LegendPosition position) {
        if (position == LegendPosition.RIGHT_OF_CHART_CENTER) {
            mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
            mVerticalAlignment = LegendVerticalAlignment.CENTER;
            mOrientation = LegendOrientation.VERTICAL;
            mDrawInside = false;
        }
    }
}
