/*
 * Holds one company for search. The constructor sets its name, sort letter and station list, and
 * the class has only getters, so those references never change after construction.
 */
package com.galvara.sgj18.module_IECM.search2;

import java.util.List;

/**
 * 搜索用的公司：名称、排序用的首字母（"@" 排最前，见 CompareSortCompany）和所属站点
 */
public class CompanyInfo {

    private String name;
    private String letter;
    private List<StationInfo> stationList;

    public CompanyInfo(String name, String letter, List<StationInfo> stationList) {
        this.name = name;
        this.letter = letter;
        this.stationList = stationList;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    public List<StationInfo> getStationList() {
        return stationList;
    }
}
