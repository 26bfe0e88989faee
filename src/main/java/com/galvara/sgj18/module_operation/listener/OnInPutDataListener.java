package com.galvara.sgj18.module_operation.listener;

/**
 * Delivers a string value together with the list position it belongs to.
 */
public interface OnInPutDataListener {
    void getData(String data,int position);
}
