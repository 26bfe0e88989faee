package com.galvara.sgj18.module_IECM.bean;

/**
 * 一台变压器的名称与容量
 */
public class TransformerCapacityBean {

    private String transfDesp;  // name
    private String transCap;  // RATED_POWER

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

