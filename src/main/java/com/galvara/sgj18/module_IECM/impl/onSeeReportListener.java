/*
 * Callback taking an int position through a method named see.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface onSeeReportListener {
    void see(int position);
}
