/*
 * Mutable holder for one month's energy and charge, each split into total, peak, low and flat,
 * plus three share figures, all as strings. The fields use readable names while the trailing
 * comments give the source keys, so the values are set one by one through the setters.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 一个月的总、峰、谷、平电量与电费及峰谷平占比（GetDD_charge）
 */
public class MonthEnergyBean {

    /**
     * The total is not computed from the three parts here; it holds whatever value was set.
     */
    private String totalEnergy;  // totalenergy
    private String peakEnergy;  // peakenergy
    private String lowEnergy;  // lowenergy
    private String flatEnergy;  // peacetimeenergy
    private String totalCharge;  // totalcharge
    private String peakCharge;  // peakcharge
    private String lowCharge;  // lowcharge
    private String flatCharge;  // peacetimecharge
    /**
     * The three share fields pair with the peak, low and flat energy fields according to their
     * source keys. They are kept as text, so parse them before summing or charting.
     */
    private String fengPer;  // peakenergyscale
    private String guPer;  // lowenergyscale
    private String pingPer;  // peacetimeenergyscale

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getPeakEnergy() {
        return peakEnergy;
    }

    public void setPeakEnergy(String peakEnergy) {
        this.peakEnergy = peakEnergy;
    }

    public String getLowEnergy() {
        return lowEnergy;
    }

    public void setLowEnergy(String lowEnergy) {
        this.lowEnergy = lowEnergy;
    }

    public String getFlatEnergy() {
        return flatEnergy;
    }

    public void setFlatEnergy(String flatEnergy) {
        this.flatEnergy = flatEnergy;
    }

    public void setTotalCharge(String totalCharge) {
        this.totalCharge = totalCharge;
    }

    public void setPeakCharge(String peakCharge) {
        this.peakCharge = peakCharge;
    }

    public void setLowCharge(String lowCharge) {
        this.lowCharge = lowCharge;
    }

    public void setFlatCharge(String flatCharge) {
        this.flatCharge = flatCharge;
    }

    public String getFengPer() {
        return fengPer;
    }

    public void setFengPer(String fengPer) {
        this.fengPer = fengPer;
    }

    public String getGuPer() {
        return guPer;
    }

    public void setGuPer(String guPer) {
        this.guPer = guPer;
    }

    public String getPingPer() {
        return pingPer;
    }

    public void setPingPer(String pingPer) {
        this.pingPer = pingPer;
    }
}

