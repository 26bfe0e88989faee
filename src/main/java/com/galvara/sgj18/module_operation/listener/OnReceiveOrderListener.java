package com.galvara.sgj18.module_operation.listener;

/**
 * Hands an integer order code to whoever registered for it.
 */
public interface OnReceiveOrderListener {
    void receive(int order);
}
