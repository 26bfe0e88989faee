/*
 * Bundles generation totals for several periods, the matching earlier-period figures, conversion
 * values, weather readings and station facts into one object with plain accessors. Every field is
 * a String except chargeEfficiency, which is a float. Callers therefore parse the text values
 * themselves. An unset string reads as null, while an unset chargeEfficiency reads as 0.0.
 */
package com.galvara.sgj18.module_IECM.bean;

public class PvTotalBean {

    /**
     * Totals by period, kept as text; the class does not check that a shorter period's total is
     * below a longer one's.
     */
    private String hourCharge;
    private String dayCharge;
    private String monthCharge;
    private String yearCharge;
    private String totalCharge;
    private String totalP;

    /**
     * carbon_let and standardCoal are stored as given; no conversion from the charge totals
     * happens in this class.
     */
    private String carbon_let;
    private String standardCoal;
    /**
     * As the one primitive field it can never be null or empty; a value that was never set reads
     * as 0.0 rather than null.
     */
    private float chargeEfficiency;
    /**
     * Earlier-period figures, independent of the current totals above; a comparison between them
     * needs both sets of setters called.
     */
    private String twoPreCharge;
    private String yesterdayCharge;
    private String lastMonthCharge;
    private String lastYearCharge;

    private String tem;//温度 ℃
    private String hum;//相对湿度 %
    private String ri;//辐照

    private String dayCount;//日晒次数
    private String capacity;//电站容量

    /**
     * Each getter returns its field untouched and each setter overwrites it with no trimming or
     * validation.
     */
    public String getHourCharge() {
        return hourCharge;
    }

    public void setHourCharge(String hourCharge) {
        this.hourCharge = hourCharge;
    }

    public String getDayCharge() {
        return dayCharge;
    }

    public void setDayCharge(String dayCharge) {
        this.dayCharge = dayCharge;
    }

    public String getMonthCharge() {
        return monthCharge;
    }

    public void setMonthCharge(String monthCharge) {
        this.monthCharge = monthCharge;
    }

    public String getYearCharge() {
        return yearCharge;
    }

    public void setYearCharge(String yearCharge) {
        this.yearCharge = yearCharge;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(String totalCharge) {
        this.totalCharge = totalCharge;
    }

    public String getTotalP() {
        return totalP;
    }

    public void setTotalP(String totalP) {
        this.totalP = totalP;
    }

    public String getCarbon_let() {
        return carbon_let;
    }

    public void setCarbon_let(String carbon_let) {
        this.carbon_let = carbon_let;
    }

    public String getStandardCoal() {
        return standardCoal;
    }

    public void setStandardCoal(String standardCoal) {
        this.standardCoal = standardCoal;
    }

    public float getChargeEfficiency() {
        return chargeEfficiency;
    }

    public void setChargeEfficiency(float chargeEfficiency) {
        this.chargeEfficiency = chargeEfficiency;
    }

    public String getTwoPreCharge() {
        return twoPreCharge;
    }

    public void setTwoPreCharge(String twoPreCharge) {
        this.twoPreCharge = twoPreCharge;
    }

    public String getYesterdayCharge() {
        return yesterdayCharge;
    }

    public void setYesterdayCharge(String yesterdayCharge) {
        this.yesterdayCharge = yesterdayCharge;
    }

    public String getLastMonthCharge() {
        return lastMonthCharge;
    }

    public void setLastMonthCharge(String lastMonthCharge) {
        this.lastMonthCharge = lastMonthCharge;
    }

    public String getLastYearCharge() {
        return lastYearCharge;
    }

    public void setLastYearCharge(String lastYearCharge) {
        this.lastYearCharge = lastYearCharge;
    }

    public String getTem() {
        return tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getRi() {
        return ri;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public String getDayCount() {
        return dayCount;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
