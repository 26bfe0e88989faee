/*
 * Callback passing an int index through a method named setText.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnMarkerViewTextListener {
    void setText(int index);
}
