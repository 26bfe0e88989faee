/*
 * Carries one row of 13 String fields with uppercase names, each behind a plain getter and setter.
 * Nothing parses, validates or computes, so every field is null until set and returns exactly the
 * reference stored.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and fields are filled
 * one by one through the setters.
 */
public class PV_LIST {

    private String ID;
    /**
     * YEAR and MOTH are independent strings; nothing checks their range or format, so a value like
     * "13" or "" is kept as given.
     */
    private String YEAR;
    private String MOTH;
    private String GENER_QUANTITY;
    private String GRID_QUANTITY;
    private String SUBSIDY_PRICE;
    private String GRID_PRICE;
    /**
     * The cost fields are stored, not computed from the quantity and price fields beside them, and
     * TOTAL_STATEMENT_COST is not summed from the other costs. Any consistency between them
     * depends on whoever sets the values.
     */
    private String SUBSIDY_COST;
    private String GRID_COST;
    private String TOTAL_STATEMENT_COST;
    private String SELFUSE_QUANTITY;
    private String SELFUSE_PRICE;
    private String SELFUSE_STATEMENT_COST;

    public void setID(String ID) {
        this.ID = ID;
    }
    public String getID() {
        return ID;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }
    public String getYEAR() {
        return YEAR;
    }

    public void setMOTH(String MOTH) {
        this.MOTH = MOTH;
    }
    public String getMOTH() {
        return MOTH;
    }

    public void setGENER_QUANTITY(String GENER_QUANTITY) {
        this.GENER_QUANTITY = GENER_QUANTITY;
    }
    public String getGENER_QUANTITY() {
        return GENER_QUANTITY;
    }

    public void setGRID_QUANTITY(String GRID_QUANTITY) {
        this.GRID_QUANTITY = GRID_QUANTITY;
    }
    public String getGRID_QUANTITY() {
        return GRID_QUANTITY;
    }

    public void setSUBSIDY_PRICE(String SUBSIDY_PRICE) {
        this.SUBSIDY_PRICE = SUBSIDY_PRICE;
    }
    public String getSUBSIDY_PRICE() {
        return SUBSIDY_PRICE;
    }

    public void setGRID_PRICE(String GRID_PRICE) {
        this.GRID_PRICE = GRID_PRICE;
    }
    public String getGRID_PRICE() {
        return GRID_PRICE;
    }

    public void setSUBSIDY_COST(String SUBSIDY_COST) {
        this.SUBSIDY_COST = SUBSIDY_COST;
    }
    public String getSUBSIDY_COST() {
        return SUBSIDY_COST;
    }

    public void setGRID_COST(String GRID_COST) {
        this.GRID_COST = GRID_COST;
    }
    public String getGRID_COST() {
        return GRID_COST;
    }

    public void setTOTAL_STATEMENT_COST(String TOTAL_STATEMENT_COST) {
        this.TOTAL_STATEMENT_COST = TOTAL_STATEMENT_COST;
    }
    public String getTOTAL_STATEMENT_COST() {
        return TOTAL_STATEMENT_COST;
    }

    public void setSELFUSE_QUANTITY(String SELFUSE_QUANTITY) {
        this.SELFUSE_QUANTITY = SELFUSE_QUANTITY;
    }
    public String getSELFUSE_QUANTITY() {
        return SELFUSE_QUANTITY;
    }

    public void setSELFUSE_PRICE(String SELFUSE_PRICE) {
        this.SELFUSE_PRICE = SELFUSE_PRICE;
    }
    public String getSELFUSE_PRICE() {
        return SELFUSE_PRICE;
    }

    public void setSELFUSE_STATEMENT_COST(String SELFUSE_STATEMENT_COST) {
        this.SELFUSE_STATEMENT_COST = SELFUSE_STATEMENT_COST;
    }
    public String getSELFUSE_STATEMENT_COST() {
        return SELFUSE_STATEMENT_COST;
    }

}
