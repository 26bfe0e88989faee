/*
 * Mutable holder for one station: the numeric IDs are primitive longs, while the names and the
 * type are strings.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 变电站；resource_type_id 为 "701" 时是光伏电站
 */
public class StationInfoBean {

    /**
     * Primitive long, so an absent value reads as 0 rather than null.
     */
    private long ID;
    private String name;
    /**
     * Kept as text, so matching it against "701" compares strings, not numbers, and an unset type
     * is null.
     */
    private String resource_type_id;
    private long CID;
    private String CName;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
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

    public long getCID() {
        return CID;
    }

    public void setCID(long CID) {
        this.CID = CID;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }
}
