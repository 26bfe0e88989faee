/*
 * Holds one row of the yearly power factor table. All four columns, the month included, are
 * strings. The factor is shown as given, not computed here from the active and reactive totals.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 年功率因数表格的一行：月份、有功、无功、功率因数
 */
public class YearPowerfactorPermonthBean {

    private String month;
    private String totalActivePower;
    private String totalReactivePower;
    /**
     * Stored, not derived: nothing in this bean ties it to the two totals above.
     */
    private String powerfactor;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTotalActivePower() {
        return totalActivePower;
    }

    public void setTotalActivePower(String totalActivePower) {
        this.totalActivePower = totalActivePower;
    }

    public String getTotalReactivePower() {
        return totalReactivePower;
    }

    public void setTotalReactivePower(String totalReactivePower) {
        this.totalReactivePower = totalReactivePower;
    }

    public String getPowerfactor() {
        return powerfactor;
    }

    public void setPowerfactor(String powerfactor) {
        this.powerfactor = powerfactor;
    }
}

