/*
 * Holds one incoming-line device as an ID and a name; the field names differ from the JSON keys
 * noted beside them.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 进线（主备）设备
 */
public class ZhuBeiInfoBean {

    private long zhubeiId;  // deviceid
    private String zhubeiName;  // name

    public long getZhubeiId() {
        return zhubeiId;
    }

    public void setZhubeiId(long zhubeiId) {
        this.zhubeiId = zhubeiId;
    }

    public String getZhubeiName() {
        return zhubeiName;
    }

    public void setZhubeiName(String zhubeiName) {
        this.zhubeiName = zhubeiName;
    }
}

