// Stand-in for MPAndroidChart's Description (not served by any registry): only on/off, which the app sets.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
