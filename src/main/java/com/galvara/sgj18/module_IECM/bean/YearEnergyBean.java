/*
 * Holds one year's energy split for a pie chart as doubles, so parts that are never set read as
 * 0.0 rather than null. The comment beside each field gives its JSON key, and flatEnergy maps to a
 * key with a different name.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 一年的总、峰、谷、平电量（饼图）
 */
public class YearEnergyBean {

    private double totalEnergy;  // totalenergy
    private double peakEnergy;  // peakenergy
    private double lowEnergy;  // lowenergy
    private double flatEnergy;  // peacetimeenergy

    public void setTotalEnergy(double totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public double getPeakEnergy() {
        return peakEnergy;
    }

    public void setPeakEnergy(double peakEnergy) {
        this.peakEnergy = peakEnergy;
    }

    public double getLowEnergy() {
        return lowEnergy;
    }

    public void setLowEnergy(double lowEnergy) {
        this.lowEnergy = lowEnergy;
    }

    public double getFlatEnergy() {
        return flatEnergy;
    }

    public void setFlatEnergy(double flatEnergy) {
        this.flatEnergy = flatEnergy;
    }
}

