/*
 * Callback reporting a selection as company, sationId and deviceId strings.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnTreeSelectListener {
    void select(String company, String sationId, String deviceId);
}
