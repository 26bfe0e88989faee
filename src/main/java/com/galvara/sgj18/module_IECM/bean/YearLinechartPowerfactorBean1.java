/*
 * Holds monthly power factors as strings; the list starts empty, has no setter and is filled in
 * place.
 */
package com.galvara.sgj18.module_IECM.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一年每月的功率因数（折线图）
 */
public class YearLinechartPowerfactorBean1 {

    private List<String> monthPowerfactors = new ArrayList<>();

    public List<String> getMonthPowerfactors() {
        return monthPowerfactors;
    }
}

