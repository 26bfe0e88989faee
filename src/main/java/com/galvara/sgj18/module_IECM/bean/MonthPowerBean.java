/*
 * Mutable holder for a month's highest, lowest and average values, with the time each extreme
 * occurred. All five are strings, so the average is stored as given rather than computed from the
 * maximum and minimum, and the times keep the format they arrived in.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 一个月的最大、最小、平均值及其发生时间
 */
public class MonthPowerBean {

    private String maxPower;
    /**
     * Each occur-time field belongs to the value just above it. Set the two together so a value is
     * never shown with a stale time.
     */
    private String maxPowerOccurTime;
    private String minPower;
    private String minPowerOccurTime;
    private String avgPower;

    public String getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(String maxPower) {
        this.maxPower = maxPower;
    }

    public String getMaxPowerOccurTime() {
        return maxPowerOccurTime;
    }

    public void setMaxPowerOccurTime(String maxPowerOccurTime) {
        this.maxPowerOccurTime = maxPowerOccurTime;
    }

    public String getMinPower() {
        return minPower;
    }

    public void setMinPower(String minPower) {
        this.minPower = minPower;
    }

    public String getMinPowerOccurTime() {
        return minPowerOccurTime;
    }

    public void setMinPowerOccurTime(String minPowerOccurTime) {
        this.minPowerOccurTime = minPowerOccurTime;
    }

    public String getAvgPower() {
        return avgPower;
    }

    public void setAvgPower(String avgPower) {
        this.avgPower = avgPower;
    }
}
