/*
 * Callback passing a float value and seven TextViews, pressure through time, to its implementer.
 */
package com.galvara.sgj18.module_IECM.impl;

import android.widget.TextView;

public interface OnSixLineListener {
    void click(float value, TextView pressure, TextView fire, TextView jishou, TextView peidian, TextView water, TextView dianliu, TextView time);
}
