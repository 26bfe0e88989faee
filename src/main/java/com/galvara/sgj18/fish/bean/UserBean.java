/*
 * Mutable holder for a company's id, its name and its list of LocationBean points. The list is
 * stored and returned by reference and stays null until setLocation is called.
 */
package com.galvara.sgj18.fish.bean;

import java.util.List;

/**
 * 鱼塘用户（公司）及其监测点
 */
public class UserBean {

    private String cId;
    private String cName;
    private List<LocationBean> location;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public List<LocationBean> getLocation() {
        return location;
    }

    public void setLocation(List<LocationBean> location) {
        this.location = location;
    }
}
