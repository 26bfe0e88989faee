package com.galvara.sgj18.module_operation.listener;

/**
 * Two position callbacks that implementers must both handle, each taking one int.
 */
public interface onGoToListener {
    //联动
    void go(int postion);
    //回传
    void call(int postion);
}
