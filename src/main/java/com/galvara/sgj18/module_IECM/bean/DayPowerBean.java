/*
 * Holds a maximum, minimum and average power value, with each extreme paired with the time it
 * occurred, all stored unparsed as strings.
 */
package com.galvara.sgj18.module_IECM.bean;

public class DayPowerBean {

    private String maxPower;
    /**
     * The time is a plain string with no format enforced here, so parsing is left to the reader.
     * It belongs with maxPower and should be set alongside it.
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
