/*
 * Plain holder for twelve string values: tag, this_month_cos, last_month_cos, fdxl, fz, wd, hum,
 * vLevel, hetongCap, zjCap, transfNum and monitorNum. Every setter stores its argument unchanged
 * and every getter returns it, with no parsing or defaults. Any field that has not been set reads
 * as null.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 *
 * @description 首页头部数据实体类
 *
 */
public class TopDataBean {
    private String tag;

    /**
     * The current and previous month values are separate strings; nothing here compares them or
     * derives one from the other.
     */
    private String this_month_cos;
    private String last_month_cos;
    private String fdxl;
    private String fz;
    private String wd;
    private String hum;
    private String vLevel;
    private String hetongCap;
    private String zjCap;
    private String transfNum;
    private String monitorNum;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThis_month_cos() {
        return this_month_cos;
    }

    public void setThis_month_cos(String this_month_cos) {
        this.this_month_cos = this_month_cos;
    }

    public String getLast_month_cos() {
        return last_month_cos;
    }

    public void setLast_month_cos(String last_month_cos) {
        this.last_month_cos = last_month_cos;
    }

    public String getFdxl() {
        return fdxl;
    }

    public void setFdxl(String fdxl) {
        this.fdxl = fdxl;
    }

    public String getFz() {
        return fz;
    }

    public void setFz(String fz) {
        this.fz = fz;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    /**
     * The accessor names keep the field's lowercase v, giving getvLevel and setvLevel rather than
     * getVLevel.
     */
    public String getvLevel() {
        return vLevel;
    }

    public void setvLevel(String vLevel) {
        this.vLevel = vLevel;
    }

    /**
     * hetongCap and zjCap are independent strings, and no relation between them is enforced here.
     */
    public String getHetongCap() {
        return hetongCap;
    }

    public void setHetongCap(String hetongCap) {
        this.hetongCap = hetongCap;
    }

    public String getZjCap() {
        return zjCap;
    }

    public void setZjCap(String zjCap) {
        this.zjCap = zjCap;
    }

    public String getTransfNum() {
        return transfNum;
    }

    public void setTransfNum(String transfNum) {
        this.transfNum = transfNum;
    }

    public String getMonitorNum() {
        return monitorNum;
    }

    public void setMonitorNum(String monitorNum) {
        this.monitorNum = monitorNum;
    }
}
