/*
 * Holds one month's daily values as strings for a line chart. The list starts empty rather than
 * null, and the getter returns the live list, so entries are added through it.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月每天的值（折线图）
 */
public class MonthLinechartPowerBean1 {

    private List<String> dayPowers = new ArrayList<>();

    public List<String> getDayPowers() {
        return dayPowers;
    }
}
