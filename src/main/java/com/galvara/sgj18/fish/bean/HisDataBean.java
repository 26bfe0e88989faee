/*
 * One history row as the history screen receives it: ten text values copied from the same-named
 * keys of one reply row, stored without parsing or checking.
 */
package com.galvara.sgj18.fish.bean;

public class HisDataBean {
    /**
     * All values are kept as Strings, so the list shows exactly the text the reply carried, and
     * any numeric use needs the caller to parse it first.
     */
    private String RJY;
    private String SW;
    private String PH;
    private String AD;
    private String ZD;
    private String ZL;
    private String GMSJ;
    private String YXSY;
    /**
     * cgtime and dltime come from the lowercase reply keys; the other eight fields come from
     * uppercase keys.
     */
    private String cgtime;
    private String dltime;

    public String getRJY() {
        return RJY;
    }

    public void setRJY(String RJY) {
        this.RJY = RJY;
    }

    public String getSW() {
        return SW;
    }

    public void setSW(String SW) {
        this.SW = SW;
    }

    public String getPH() {
        return PH;
    }

    public void setPH(String PH) {
        this.PH = PH;
    }

    public String getAD() {
        return AD;
    }

    public void setAD(String AD) {
        this.AD = AD;
    }

    public String getZD() {
        return ZD;
    }

    public void setZD(String ZD) {
        this.ZD = ZD;
    }

    public String getZL() {
        return ZL;
    }

    public void setZL(String ZL) {
        this.ZL = ZL;
    }

    public String getGMSJ() {
        return GMSJ;
    }

    public void setGMSJ(String GMSJ) {
        this.GMSJ = GMSJ;
    }

    public String getYXSY() {
        return YXSY;
    }

    public void setYXSY(String YXSY) {
        this.YXSY = YXSY;
    }

    public String getCgtime() {
        return cgtime;
    }

    public void setCgtime(String cgtime) {
        this.cgtime = cgtime;
    }

    public String getDltime() {
        return dltime;
    }

    public void setDltime(String dltime) {
        this.dltime = dltime;
    }
}
