// Stand-in for MPAndroidChart's ColorTemplate (not served by any registry): a few ready colour sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * These five sets hold other RGB values than the library's sets of the same names, so the
     * colours differ.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 170), Color.rgb(250, 240, 160), Color.rgb(250, 210, 150),
            Color.rgb(160, 220, 240), Color.rgb(250, 170, 170)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 110), Color.rgb(250, 150, 40), Color.rgb(245, 200, 60),
            Color.rgb(100, 180, 90), Color.rgb(50, 160, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 60), Color.rgb(240, 180, 30), Color.rgb(60, 150, 70),
            Color.rgb(40, 110, 190), Color.rgb(140, 70, 160)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 225), Color.rgb(140, 200, 195), Color.rgb(110, 170, 170),
            Color.rgb(60, 130, 140), Color.rgb(30, 90, 110)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 110, 160), Color.rgb(150, 70, 90), Color.rgb(210, 170, 110),
            Color.rgb(120, 160, 120), Color.rgb(180, 150, 190)
    };

    /** The Android holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
