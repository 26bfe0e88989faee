// Stand-in for MPAndroidChart's Highlight (not served by any registry): which entry of which data set is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    /** Index of the entry in its data set. */
    private final int mEntryIndex;

    public Highlight(float x, float y, int dataSetIndex, int entryIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
        mEntryIndex = entryIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getEntryIndex() {
        return mEntryIndex;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mDataSetIndex == mDataSetIndex && h.mEntryIndex == mEntryIndex;
    }
}
