/*
 * Holds eight named series of Float values, each behind a plain getter and setter. The setters
 * store the caller's list reference itself, so later changes to that list show through the
 * matching getter. Nothing here checks the lists for null or for equal length.
 */
package com.galvara.sgj18.fish.bean;

import java.util.List;

public class DataBean {
    /**
     * Every list field is null until its setter runs, so a caller that reads before setting gets
     * null rather than an empty list.
     */
    private List<Float> rjyList;
    private List<Float> swList;
    private List<Float> phList;
    private List<Float> adList;
    private List<Float> yxsyList;
    private List<Float> zdList;
    private List<Float> zlList;
    private List<Float> gmsjList;

    public List<Float> getRjyList() {
        return rjyList;
    }

    public void setRjyList(List<Float> rjyList) {
        this.rjyList = rjyList;
    }

    public List<Float> getSwList() {
        return swList;
    }

    public void setSwList(List<Float> swList) {
        this.swList = swList;
    }

    public List<Float> getPhList() {
        return phList;
    }

    public void setPhList(List<Float> phList) {
        this.phList = phList;
    }

    public List<Float> getAdList() {
        return adList;
    }

    public void setAdList(List<Float> adList) {
        this.adList = adList;
    }

    public List<Float> getYxsyList() {
        return yxsyList;
    }

    public void setYxsyList(List<Float> yxsyList) {
        this.yxsyList = yxsyList;
    }

    public List<Float> getZdList() {
        return zdList;
    }

    public void setZdList(List<Float> zdList) {
        this.zdList = zdList;
    }

    public List<Float> getZlList() {
        return zlList;
    }

    public void setZlList(List<Float> zlList) {
        this.zlList = zlList;
    }

    public List<Float> getGmsjList() {
        return gmsjList;
    }

    public void setGmsjList(List<Float> gmsjList) {
        this.gmsjList = gmsjList;
    }
}
