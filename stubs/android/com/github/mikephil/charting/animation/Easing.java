// Stand-in for MPAndroidChart's Easing (not served by any registry): only the option names the app passes.
package com.github.mikephil.charting.animation;

public class Easing {

    /** Names of the easing curves; the stand-in charts draw at once, so the curve only gets stored. */
    public enum EasingOption {
        EaseInOutQuad
    }
}
