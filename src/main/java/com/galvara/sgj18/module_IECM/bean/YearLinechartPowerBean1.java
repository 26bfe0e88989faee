/*
 * Holds monthly values as strings in a list that is created empty and filled in place.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一年每月的值（折线图）
 */
public class YearLinechartPowerBean1 {

    private List<String> monthPowers = new ArrayList<>();

    public List<String> getMonthPowers() {
        return monthPowers;
    }
}
