/*
 * Callback passing a single boolean named hasConfirmed to its implementer.
 */
package com.galvara.sgj18.module_IECM.impl;

public interface OnDialogListener {
    void confirm(boolean hasConfirmed);
}
