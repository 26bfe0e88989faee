/*
 * Plain holder for seven yearly values, all kept as strings. Each field has a getter and a setter
 * with no conversion, validation or defaults, so each getter returns null until its setter has
 * run. The seven field names are the same as the last seven fields of SettlementBean. Unlike the
 * Result classes in this package, it is not Parcelable.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 项目信息的实体类
 *
 */
public class SettleYearBean{

    /**
     * The upper-case names are kept as they stand, and the accessors put them after get or set
     * unchanged, as in getGENER_QUANTITY_YEAR.
     */
    private String GENER_QUANTITY_YEAR;
    private String GRID_QUANTITY_YEAR;
    private String SUBSIDY_COST_YEAR;
    private String GRID_COST_YEAR;
    private String SELFUSE_QUANTITY_YEAR;
    private String TOTAL_STATEMENT_COST_YEAR;
    private String SELFUSE_STATEMENT_COST_YEAR;

    public String getGENER_QUANTITY_YEAR() {
        return GENER_QUANTITY_YEAR;
    }

    public void setGENER_QUANTITY_YEAR(String GENER_QUANTITY_YEAR) {
        this.GENER_QUANTITY_YEAR = GENER_QUANTITY_YEAR;
    }

    public String getGRID_QUANTITY_YEAR() {
        return GRID_QUANTITY_YEAR;
    }

    public void setGRID_QUANTITY_YEAR(String GRID_QUANTITY_YEAR) {
        this.GRID_QUANTITY_YEAR = GRID_QUANTITY_YEAR;
    }

    public String getSUBSIDY_COST_YEAR() {
        return SUBSIDY_COST_YEAR;
    }

    public void setSUBSIDY_COST_YEAR(String SUBSIDY_COST_YEAR) {
        this.SUBSIDY_COST_YEAR = SUBSIDY_COST_YEAR;
    }

    public String getGRID_COST_YEAR() {
        return GRID_COST_YEAR;
    }

    public void setGRID_COST_YEAR(String GRID_COST_YEAR) {
        this.GRID_COST_YEAR = GRID_COST_YEAR;
    }

    public String getSELFUSE_QUANTITY_YEAR() {
        return SELFUSE_QUANTITY_YEAR;
    }

    public void setSELFUSE_QUANTITY_YEAR(String SELFUSE_QUANTITY_YEAR) {
        this.SELFUSE_QUANTITY_YEAR = SELFUSE_QUANTITY_YEAR;
    }

    public String getTOTAL_STATEMENT_COST_YEAR() {
        return TOTAL_STATEMENT_COST_YEAR;
    }

    public void setTOTAL_STATEMENT_COST_YEAR(String TOTAL_STATEMENT_COST_YEAR) {
        this.TOTAL_STATEMENT_COST_YEAR = TOTAL_STATEMENT_COST_YEAR;
    }

    public String getSELFUSE_STATEMENT_COST_YEAR() {
        return SELFUSE_STATEMENT_COST_YEAR;
    }

    public void setSELFUSE_STATEMENT_COST_YEAR(String SELFUSE_STATEMENT_COST_YEAR) {
        this.SELFUSE_STATEMENT_COST_YEAR = SELFUSE_STATEMENT_COST_YEAR;
    }
}
