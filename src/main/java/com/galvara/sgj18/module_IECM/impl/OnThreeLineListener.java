/*
 * Callback passing a float value plus day, month, year and custom TextViews.
 */
package com.galvara.sgj18.module_IECM.impl;

import android.widget.TextView;

public interface OnThreeLineListener {
    void click(float value, TextView day, TextView month, TextView year, TextView custom);
}
