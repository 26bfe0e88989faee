/*
 * Mutable holder for one monitoring point: its company id, name, resource type id and resource id,
 * all kept as strings. No field is validated or given a default, so any field that is never set
 * stays null.
 */
package com.galvara.sgj18.fish.bean;

/**
 * 鱼塘用户下的一个监测点
 */
public class LocationBean {

    private String companyid;
    private String name;
    private String resource_type_id;
    private String resourceid;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResource_type_id() {
        return resource_type_id;
    }

    public void setResource_type_id(String resource_type_id) {
        this.resource_type_id = resource_type_id;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }
}
