/*
 * Plain holder for an ID, NAME, NOTE and DISCOUNT, a list of PV_LIST entries, and the same seven
 * yearly string fields that SettleYearBean keeps. Every value is stored exactly as its setter
 * receives it, with no parsing, defaults or checks, so any unset field reads back as null, the
 * list included. It is not Parcelable and declares no constructor, so the default no-argument
 * constructor creates it.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.List;

/**
 * 项目信息的实体类
 *
 */
public class SettlementBean {


    /**
     * 根节点
     */
    private String ID;
    private String NAME;
    private String NOTE;
    /**
     * DISCOUNT is a string like the rest; nothing here converts it to a number or applies it to
     * the cost fields.
     */
    private String DISCOUNT;
    /**
     * The field and its element type share the name PV_LIST. Java keeps variable and type names
     * apart, so List<PV_LIST> in the setter and getter still names the type. The setter stores the
     * list reference it receives, and the getter returns that same reference.
     */
    private List<PV_LIST> PV_LIST;
    private String GENER_QUANTITY_YEAR;
    private String GRID_QUANTITY_YEAR;
    private String SUBSIDY_COST_YEAR;
    private String GRID_COST_YEAR;
    private String SELFUSE_QUANTITY_YEAR;
    private String TOTAL_STATEMENT_COST_YEAR;
    private String SELFUSE_STATEMENT_COST_YEAR;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setDISCOUNT(String DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
    }

    public String getDISCOUNT() {
        return DISCOUNT;
    }

    public void setPV_LIST(List<PV_LIST> PV_LIST) {
        this.PV_LIST = PV_LIST;
    }

    public List<PV_LIST> getPV_LIST() {
        return PV_LIST;
    }

    public void setGENER_QUANTITY_YEAR(String GENER_QUANTITY_YEAR) {
        this.GENER_QUANTITY_YEAR = GENER_QUANTITY_YEAR;
    }

    public String getGENER_QUANTITY_YEAR() {
        return GENER_QUANTITY_YEAR;
    }

    public void setGRID_QUANTITY_YEAR(String GRID_QUANTITY_YEAR) {
        this.GRID_QUANTITY_YEAR = GRID_QUANTITY_YEAR;
    }

    public String getGRID_QUANTITY_YEAR() {
        return GRID_QUANTITY_YEAR;
    }

    public void setSUBSIDY_COST_YEAR(String SUBSIDY_COST_YEAR) {
        this.SUBSIDY_COST_YEAR = SUBSIDY_COST_YEAR;
    }

    public String getSUBSIDY_COST_YEAR() {
        return SUBSIDY_COST_YEAR;
    }

    public void setGRID_COST_YEAR(String GRID_COST_YEAR) {
        this.GRID_COST_YEAR = GRID_COST_YEAR;
    }

    public String getGRID_COST_YEAR() {
        return GRID_COST_YEAR;
    }

    public void setSELFUSE_QUANTITY_YEAR(String SELFUSE_QUANTITY_YEAR) {
        this.SELFUSE_QUANTITY_YEAR = SELFUSE_QUANTITY_YEAR;
    }

    public String getSELFUSE_QUANTITY_YEAR() {
        return SELFUSE_QUANTITY_YEAR;
    }

    public void setTOTAL_STATEMENT_COST_YEAR(String TOTAL_STATEMENT_COST_YEAR) {
        this.TOTAL_STATEMENT_COST_YEAR = TOTAL_STATEMENT_COST_YEAR;
    }

    public String getTOTAL_STATEMENT_COST_YEAR() {
        return TOTAL_STATEMENT_COST_YEAR;
    }

    public void setSELFUSE_STATEMENT_COST_YEAR(String SELFUSE_STATEMENT_COST_YEAR) {
        this.SELFUSE_STATEMENT_COST_YEAR = SELFUSE_STATEMENT_COST_YEAR;
    }

    public String getSELFUSE_STATEMENT_COST_YEAR() {
        return SELFUSE_STATEMENT_COST_YEAR;
    }

}
