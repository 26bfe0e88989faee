/*
 * Plain holder for one alarm record with a get/set pair for each field. Every field is a string,
 * so times and the status code arrive as text exactly as they were set, and nothing here parses or
 * checks them.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 一条报警记录；status 即 CONFIRM_FLAG（0 告警，1 复归，2 转换，3 撤销，4 结束）
 */
public class AlarmInfoBean {
    private String serialNum;
    private String monitorSite;
    private String alarmType;
    private String alarmDetail;
    private String occurTime;
    private String endTime;
    /**
     * The code is text, so compare it by string equality, for example "0".equals(getStatus()) for
     * an active alarm, rather than by number; a null status then does not throw.
     */
    private String status;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getMonitorSite() {
        return monitorSite;
    }

    public void setMonitorSite(String monitorSite) {
        this.monitorSite = monitorSite;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmDetail() {
        return alarmDetail;
    }

    public void setAlarmDetail(String alarmDetail) {
        this.alarmDetail = alarmDetail;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
