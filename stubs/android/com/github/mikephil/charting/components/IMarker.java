// Stand-in for MPAndroidChart's IMarker (not served by any registry): what a chart needs from its marker.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Where the marker's top-left corner sits relative to the highlighted point. */
    MPPointF getOffset();

    /** Fills the marker for the highlighted entry before it is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the highlighted point (pixels). */
    void draw(Canvas canvas, float posX, float posY);
}
