// Stand-in for MPAndroidChart's CandleEntry (not served by any registry): the app only tests for this type;
// the stand-in keeps the middle of high and low as its y.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
    }
}
