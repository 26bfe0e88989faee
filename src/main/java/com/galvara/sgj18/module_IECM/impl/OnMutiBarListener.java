/*
 * Callback passing a float value plus generation, avgHour and carbon TextViews.
 */
package com.galvara.sgj18.module_IECM.impl;

import android.widget.TextView;

public interface OnMutiBarListener {
    void click(float value, TextView generation, TextView avgHour, TextView carbon);
}
