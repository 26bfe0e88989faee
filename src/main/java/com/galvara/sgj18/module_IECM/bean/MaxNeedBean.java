/*
 * Holds one month's peak demand: the time stays a string as given, while the value is a float that
 * reads 0 until it is set.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 某月的最大需量及其发生时间
 */
public class MaxNeedBean {

    private String max_time;
    private float max_value;

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public float getMax_value() {
        return max_value;
    }

    public void setMax_value(float max_value) {
        this.max_value = max_value;
    }
}

