/*
 * Holds two sets of summary strings, each a running capacity plus month and year per values, along
 * with four float series l1 to l4. The fields pair by digit, so runCap1, per1_month and per1_year
 * belong together, as do runCap2, per2_month and per2_year.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.List;

public class CombineDataBean {

    private String runCap1;
    private String per1_month;
    private String per1_year;
    private String runCap2;
    private String per2_month;
    private String per2_year;
    /**
     * Each list is stored and returned by reference and stays null until set, so readers should
     * check it before iterating. The elements are boxed Float values, so a null element throws
     * when unboxed into a float.
     */
    private List<Float> l1;
    private List<Float> l2;
    private List<Float> l3;
    private List<Float> l4;

    public String getRunCap1() {
        return runCap1;
    }

    public void setRunCap1(String runCap1) {
        this.runCap1 = runCap1;
    }

    public String getRunCap2() {
        return runCap2;
    }

    public void setRunCap2(String runCap2) {
        this.runCap2 = runCap2;
    }

    public String getPer1_month() {
        return per1_month;
    }

    public void setPer1_month(String per1_month) {
        this.per1_month = per1_month;
    }

    public String getPer2_month() {
        return per2_month;
    }

    public void setPer2_month(String per2_month) {
        this.per2_month = per2_month;
    }

    public String getPer1_year() {
        return per1_year;
    }

    public void setPer1_year(String per1_year) {
        this.per1_year = per1_year;
    }

    public String getPer2_year() {
        return per2_year;
    }

    public void setPer2_year(String per2_year) {
        this.per2_year = per2_year;
    }

    public List<Float> getL1() {
        return l1;
    }

    public void setL1(List<Float> l1) {
        this.l1 = l1;
    }

    public List<Float> getL2() {
        return l2;
    }

    public void setL2(List<Float> l2) {
        this.l2 = l2;
    }

    public List<Float> getL3() {
        return l3;
    }

    public void setL3(List<Float> l3) {
        this.l3 = l3;
    }

    public List<Float> getL4() {
        return l4;
    }

    public void setL4(List<Float> l4) {
        this.l4 = l4;
    }
}
