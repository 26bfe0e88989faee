/*
 * Callback handing a float value plus five TextViews to its implementer.
 */
package com.galvara.sgj18.module_IECM.impl;

import android.widget.TextView;

public interface OnCombineChooseListener {
    void click(float value, TextView day, TextView month, TextView year, TextView total, TextView custom);
}
