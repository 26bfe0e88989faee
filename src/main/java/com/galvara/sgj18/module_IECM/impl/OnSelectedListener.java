/*
 * Callback reporting a selection as one station id string.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnSelectedListener {
    void onSelected(String stationId);
}
