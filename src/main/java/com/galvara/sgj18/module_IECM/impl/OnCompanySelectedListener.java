/*
 * Callback reporting a selection as one resource id string.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnCompanySelectedListener {
    void onSelected(String resourceId);
}
