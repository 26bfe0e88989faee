/*
 * Mutable holder for one inverter row with a get/set pair for each field. Energy totals for the
 * hour, day, month, year and lifetime sit beside live current, active and reactive power, power
 * factor and communication state. The trailing comments give the source key for each field;
 * because the names differ, values are set one by one rather than matched by name.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 逆变器一行（monitor_pv 每项一个）；数值都是原样的字符串
 */
public class InverterBean {

    private String deviceName;  // resource_name
    private String hourCharge;  // ss_dd
    private String dayCharge;  // day_dd
    private String monthCharge;  // month_dd
    private String yearCharge;  // year_dd
    private String totalCharge;  // total_dd
    /**
     * The field spelled la holds the ss_Ia value and is read through getLa.
     */
    private String la;  // ss_Ia
    /**
     * The one-letter upper-case names give the getters getP and getQ, and because the setter
     * parameters have the same names as the fields, the setters must write this.P and this.Q.
     */
    private String P;  // ss_P
    private String Q;  // ss_Q
    private String cos;  // ss_Cos
    /**
     * Compare with "1".equals(getTXZT()) so that a null value does not throw.
     */
    private String TXZT;  // BW，"1" 为正常

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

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

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getP() {
        return P;
    }

    public void setP(String P) {
        this.P = P;
    }

    public String getQ() {
        return Q;
    }

    public void setQ(String Q) {
        this.Q = Q;
    }

    public String getCos() {
        return cos;
    }

    public void setCos(String cos) {
        this.cos = cos;
    }

    public String getTXZT() {
        return TXZT;
    }

    public void setTXZT(String TXZT) {
        this.TXZT = TXZT;
    }
}
