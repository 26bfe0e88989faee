package com.galvara.sgj18.module_operation.listener;

/**
 * Receives a dialog's confirmation result as a single boolean flag.
 */
public interface OnDialogListener {
    void confirm(boolean enable);
}
