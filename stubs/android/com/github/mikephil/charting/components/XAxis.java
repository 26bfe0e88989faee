// Stand-in for MPAndroidChart's XAxis (not served by any registry): the horizontal axis; its labels are drawn
// below the chart, the one side the app asks for.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** BOTTOM is where the labels are drawn anyway. */
    public void setPosition(XAxisPosition pos) {
    }
}
