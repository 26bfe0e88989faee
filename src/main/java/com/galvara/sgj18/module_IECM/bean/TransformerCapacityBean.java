/*
 * Holds one adapter row as two display strings, the name and the rated capacity, with plain
 * getters and setters and no parsing.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 一台变压器的名称与额定容量（TransformerAdapter 的一行）
 */
public class TransformerCapacityBean {

    private String transfDesp;
    private String transCap;

    public String getTransfDesp() {
        return transfDesp;
    }

    public void setTransfDesp(String transfDesp) {
        this.transfDesp = transfDesp;
    }

    public String getTransCap() {
        return transCap;
    }

    public void setTransCap(String transCap) {
        this.transCap = transCap;
    }
}
