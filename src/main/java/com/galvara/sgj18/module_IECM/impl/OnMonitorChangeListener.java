/*
 * Callback reporting a change with one company string.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnMonitorChangeListener {
    void change(String company);
}
