/*
 * Holds one station's name for search, set once in the constructor.
 */
package com.galvara.sgj18.module_IECM.search2;

/**
 * 搜索用的站点，只有名称
 */
public class StationInfo {

    private String name;

    public StationInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
