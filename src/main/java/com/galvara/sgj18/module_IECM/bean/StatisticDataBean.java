/*
 * Holds an average, a maximum and a minimum as strings, with the time of each extreme kept beside
 * it in occurTime_max and occurTime_min. Values are stored and returned unchanged, so nothing
 * checks that min is not above max.
 */
package com.galvara.sgj18.module_IECM.bean;

public class StatisticDataBean {

    private String avg;
    private String max;
    /**
     * Paired with max only; setting one does not update the other.
     */
    private String occurTime_max;
    private String min;
    private String occurTime_min;


    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getOccurTime_max() {
        return occurTime_max;
    }

    public void setOccurTime_max(String occurTime_max) {
        this.occurTime_max = occurTime_max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getOccurTime_min() {
        return occurTime_min;
    }

    public void setOccurTime_min(String occurTime_min) {
        this.occurTime_min = occurTime_min;
    }
}
