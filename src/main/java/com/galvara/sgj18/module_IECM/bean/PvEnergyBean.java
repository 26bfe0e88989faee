/*
 * Holds one table cell as two display strings plus a flag; the flag is a primitive boolean, so it
 * reads false until setIs is called.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 月/年发电量表格的一格：时间、电量，is 为 true 表示还没到的日子（月份）
 */
public class PvEnergyBean {

    private String time;
    private String value;
    private boolean is;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isIs() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }
}
