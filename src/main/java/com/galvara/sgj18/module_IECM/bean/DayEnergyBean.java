/*
 * Holds energy amounts split into total, peak, low and flat, a charge for each of those four, and
 * three per values named fengPer, guPer and pingPer, all as strings. Each energy field has a
 * charge partner with the same prefix, such as peakEnergy and peakCharge.
 */
package com.galvara.sgj18.module_IECM.bean;

public class DayEnergyBean {

    /**
     * There are only three per fields against four energy parts, and no per value is kept for the
     * total.
     */
    private String fengPer;
    private String guPer;
    private String pingPer;
    private String totalEnergy;
    private String peakEnergy;
    private String lowEnergy;
    private String flatEnergy;
    /**
     * Charges are strings like the energies. The bean does no arithmetic, so checking that peak,
     * low and flat add up to the total is left to callers.
     */
    private String totalCharge;
    private String peakCharge;
    private String lowCharge;
    private String flatCharge;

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

    public String getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(String totalCharge) {
        this.totalCharge = totalCharge;
    }

    public String getPeakCharge() {
        return peakCharge;
    }

    public void setPeakCharge(String peakCharge) {
        this.peakCharge = peakCharge;
    }

    public String getLowCharge() {
        return lowCharge;
    }

    public void setLowCharge(String lowCharge) {
        this.lowCharge = lowCharge;
    }

    public String getFlatCharge() {
        return flatCharge;
    }

    public void setFlatCharge(String flatCharge) {
        this.flatCharge = flatCharge;
    }
}
