/*
 * Holds one transformer and up to two nearby resources as a mutable bean. The comment beside each
 * field gives its JSON key. Most field names differ from those keys, so Gson's default name
 * matching would not fill them.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 变压器及其近端资源（json 的 sonlist 每项一个）
 */
public class TransfInfoBean {

    /**
     * The only numeric field: a primitive long, so an unset ID reads as 0, while the resource IDs
     * are strings and read as null.
     */
    private long transfId;  // deviceid
    private String transfName;  // name
    private String nearResource1Id;  // near_resource1_id
    private String nearResource1Name;  // near_resource1_name
    private String nearResource2Id;  // near_resource2_id
    private String nearResource2Name;  // near_resource2_name
    /**
     * Rated power is kept as unparsed text, and its field name is the same as its key.
     */
    private String RATED_POWER;  // RATED_POWER

    public long getTransfId() {
        return transfId;
    }

    public void setTransfId(long transfId) {
        this.transfId = transfId;
    }

    public String getTransfName() {
        return transfName;
    }

    public void setTransfName(String transfName) {
        this.transfName = transfName;
    }

    public String getNearResource1Id() {
        return nearResource1Id;
    }

    public void setNearResource1Id(String nearResource1Id) {
        this.nearResource1Id = nearResource1Id;
    }

    public String getNearResource1Name() {
        return nearResource1Name;
    }

    public void setNearResource1Name(String nearResource1Name) {
        this.nearResource1Name = nearResource1Name;
    }

    public String getNearResource2Id() {
        return nearResource2Id;
    }

    public void setNearResource2Id(String nearResource2Id) {
        this.nearResource2Id = nearResource2Id;
    }

    public String getNearResource2Name() {
        return nearResource2Name;
    }

    public void setNearResource2Name(String nearResource2Name) {
        this.nearResource2Name = nearResource2Name;
    }

    public String getRATED_POWER() {
        return RATED_POWER;
    }

    public void setRATED_POWER(String RATED_POWER) {
        this.RATED_POWER = RATED_POWER;
    }
}
