/*
 * Callback reporting a selection as a company string plus an int id.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnSelectetGListener {
    void onSelected(String company, int id);
}
