/*
 * Groups a company's id and name with its station list. getStation gives index-based access that
 * returns null past the end of the list instead of throwing.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.List;

/**
 * 公司及其下属变电站
 */
public class CompanyStationsInfoBean {

    private long CID;
    private String CName;
    private List<StationInfoBean> stations;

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

    public List<StationInfoBean> getStations() {
        return stations;
    }

    public void setStations(List<StationInfoBean> stations) {
        this.stations = stations;
    }

    /** The station at this index, or null when the company has no station there. */
    public StationInfoBean getStation(int index) {
        // Only the upper bound is checked: with 2 stations, index 2 gives null, but a negative
        // index still throws, and stations must be set first.
        return index < stations.size() ? stations.get(index) : null;
    }
}
