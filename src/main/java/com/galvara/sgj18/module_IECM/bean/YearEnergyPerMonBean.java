/*
 * Holds one row of the yearly table as five strings, so each value is shown as given and the same
 * bean serves both the energy table and the charge table.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 年表格的一行：总计或某月的总、峰、谷、平电量（或电费）
 */
public class YearEnergyPerMonBean {

    /**
     * Row label: a month for ordinary rows, or the label of the total row; it is null until set.
     */
    private String month;
    private String totalEnergy;
    private String peakEnergy;
    private String lowEnergy;
    private String flatEnergy;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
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
}

