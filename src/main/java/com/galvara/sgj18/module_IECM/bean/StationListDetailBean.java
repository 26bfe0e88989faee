/*
 * Holds one door-sensor row as three strings; both statuses stay text, so treating "0" as normal
 * is a string comparison, and an unset status is null, not "0".
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 门磁一行：名称、侵入状态和通信状态（"0" 为正常，其余为异常）
 */
public class StationListDetailBean {
    private String name;
    private String intruStatus;
    private String commStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntruStatus() {
        return intruStatus;
    }

    public void setIntruStatus(String intruStatus) {
        this.intruStatus = intruStatus;
    }

    public String getCommStatus() {
        return commStatus;
    }

    public void setCommStatus(String commStatus) {
        this.commStatus = commStatus;
    }
}
