/*
 * Mutable holder, filled field by field through setters, for the two banner pages: the summary
 * figures as strings and four hourly series as lists of Float. The caller decides which page reads
 * which fields; the bean only keeps them. The length of each series is whatever list was set, and
 * nothing here pads the lists or checks that f1 matches f2 or that f3 matches f4.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.List;

/**
 * 首页光伏横幅的一页：第一页是今日/昨日逐时发电量 f1、f2 与辐照度 f3、f4，
 * 第二页是节能减排（碳、标准煤，千克）、并网天数、装机容量、累计发电量和投资收益。
 */
public class HuanBaoDataBean {

    private String carbon;
    private String coal;
    private String grid;
    private String cap;
    private String totaldd;
    /** getAnalysis 的累计发电量，不为 0 时代替 totaldd */
    private String totalddNew;
    /**
     * The investment fields use upper-case names, unlike the rest, and their getters and setters
     * keep the same spelling, for example getINVESTMENT_RATE.
     */
    private String INVESTMENT;
    private String COST_TOTAL;
    private String INVESTMENT_RATE;
    /**
     * The lists hold boxed Float, so an entry can be null, and unboxing a null entry to float
     * throws a NullPointerException.
     */
    private List<Float> f1;
    private List<Float> f2;
    private List<Float> f3;
    private List<Float> f4;

    public String getCarbon() {
        return carbon;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public String getCoal() {
        return coal;
    }

    public void setCoal(String coal) {
        this.coal = coal;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getTotaldd() {
        return totaldd;
    }

    public void setTotaldd(String totaldd) {
        this.totaldd = totaldd;
    }

    public String getTotalddNew() {
        return totalddNew;
    }

    public void setTotalddNew(String totalddNew) {
        this.totalddNew = totalddNew;
    }

    public String getINVESTMENT() {
        return INVESTMENT;
    }

    public void setINVESTMENT(String INVESTMENT) {
        this.INVESTMENT = INVESTMENT;
    }

    public String getCOST_TOTAL() {
        return COST_TOTAL;
    }

    public void setCOST_TOTAL(String COST_TOTAL) {
        this.COST_TOTAL = COST_TOTAL;
    }

    public String getINVESTMENT_RATE() {
        return INVESTMENT_RATE;
    }

    public void setINVESTMENT_RATE(String INVESTMENT_RATE) {
        this.INVESTMENT_RATE = INVESTMENT_RATE;
    }

    public List<Float> getF1() {
        return f1;
    }

    public void setF1(List<Float> f1) {
        this.f1 = f1;
    }

    public List<Float> getF2() {
        return f2;
    }

    public void setF2(List<Float> f2) {
        this.f2 = f2;
    }

    public List<Float> getF3() {
        return f3;
    }

    public void setF3(List<Float> f3) {
        this.f3 = f3;
    }

    public List<Float> getF4() {
        return f4;
    }

    public void setF4(List<Float> f4) {
        this.f4 = f4;
    }
}
