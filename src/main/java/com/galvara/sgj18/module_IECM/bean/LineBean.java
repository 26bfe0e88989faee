/*
 * Mutable pair of a line's device id and display name, both strings, each with a get/set pair.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 进线：设备 id 与名称（首页最大需量页的进线选择）
 */
public class LineBean {

    private String deviceId;
    private String name;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
