/*
 * Holds one day's meter reading: the date as text and three double values for that day, with plain
 * accessors.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 每日抄表电量数据
 */

public class PowerFactor {

    /*
    记录抄表日期
     */
    private String date;

    /*
    该日期有功电量
     */
    private double totalActive;

    /*
    该日期无功电量
     */
    private double totalReactive;

    /*
    该日期功率因数
     */
    private double powerFactor;

    /**
     * Leaves date null and the three numbers at 0.0 until the setters fill them.
     */
    public PowerFactor() {
    }

    /**
     * Sets all four values at once; powerFactor is taken as given and is not derived here from the
     * two energy totals.
     */
    public PowerFactor(String date, double totalActive, double totalReactive, double powerFactor) {
        this.date = date;
        this.totalActive = totalActive;
        this.totalReactive = totalReactive;
        this.powerFactor = powerFactor;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotalActive() {
        return totalActive;
    }

    public void setTotalActive(double totalActive) {
        this.totalActive = totalActive;
    }

    public double getTotalReactive() {
        return totalReactive;
    }

    public void setTotalReactive(double totalReactive) {
        this.totalReactive = totalReactive;
    }

    public double getPowerFactor() {
        return powerFactor;
    }

    public void setPowerFactor(double powerFactor) {
        this.powerFactor = powerFactor;
    }
}
