/*
 * An EventBus message: a required message string plus an optional data string, which is null when
 * the one-argument constructor is used.
 */
package com.galvara.sgj18.module_operation.utils;

/**
 * EventBus 事件：msg 说明事件，data 携带附加内容
 */
public class FirstEvent {

    private String mMsg;
    private String mData;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public FirstEvent(String msg, String data) {
        mMsg = msg;
        mData = data;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getData() {
        return mData;
    }
}
