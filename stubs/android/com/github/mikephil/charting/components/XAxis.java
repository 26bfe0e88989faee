// Stand-in for MPAndroidChart's XAxis (not served by any registry): the horizontal axis and its label side.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
