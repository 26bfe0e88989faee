/*
 * Holds one alarm type entry: a type code, its display name and a count. All three are strings, so
 * callers must parse count before doing any arithmetic.
 */
package com.galvara.sgj18.module_IECM.bean;

public class AlarmTypeBean {
    private String alarm_type;
    private String count;
    private String alarm_type_name;

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAlarm_type_name() {
        return alarm_type_name;
    }

    public void setAlarm_type_name(String alarm_type_name) {
        this.alarm_type_name = alarm_type_name;
    }
}
