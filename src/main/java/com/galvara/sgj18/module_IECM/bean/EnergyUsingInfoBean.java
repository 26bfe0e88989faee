/*
 * Numeric summary of consumption: the alarm count as an int and the energy and peak-load figures
 * as doubles, each with a get/set pair. Unlike most beans here the values are primitives, so an
 * unset field reads as 0 rather than null, and a missing value cannot be told apart from a real
 * zero.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 用电概况：电量、最大负荷、告警次数
 */
public class EnergyUsingInfoBean {

    /**
     * The trailing comments give the response key for each field. The field names differ from
     * those keys, so name-based parsing would not fill these fields; each value has to be set
     * through its setter.
     */
    private int alarmNum;  // warning_times
    private double curDayEnergy;  // cur_day_dd
    private double yesterdayEnergy;  // pre_day_dd
    private double curMonthEnergy;  // cur_mon_dd
    private double lastMonthEnergy;  // pre_mon_dd
    private double yearEnergy;  // lty_mon_dd
    /**
     * The peak loads are kept apart from the energy totals above: today's, yesterday's and this
     * month's maximum power, all as doubles.
     */
    private double curDayMaxPower;  // peak_load_curday
    private double lastDayMaxPower;  // peak_load_preday
    private double curMonthMaxPower;  // peak_load_curmon

    public int getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    public double getCurDayEnergy() {
        return curDayEnergy;
    }

    public void setCurDayEnergy(double curDayEnergy) {
        this.curDayEnergy = curDayEnergy;
    }

    public double getYesterdayEnergy() {
        return yesterdayEnergy;
    }

    public void setYesterdayEnergy(double yesterdayEnergy) {
        this.yesterdayEnergy = yesterdayEnergy;
    }

    public double getCurMonthEnergy() {
        return curMonthEnergy;
    }

    public void setCurMonthEnergy(double curMonthEnergy) {
        this.curMonthEnergy = curMonthEnergy;
    }

    public double getLastMonthEnergy() {
        return lastMonthEnergy;
    }

    public void setLastMonthEnergy(double lastMonthEnergy) {
        this.lastMonthEnergy = lastMonthEnergy;
    }

    public double getYearEnergy() {
        return yearEnergy;
    }

    public void setYearEnergy(double yearEnergy) {
        this.yearEnergy = yearEnergy;
    }

    public double getCurDayMaxPower() {
        return curDayMaxPower;
    }

    public void setCurDayMaxPower(double curDayMaxPower) {
        this.curDayMaxPower = curDayMaxPower;
    }

    public double getLastDayMaxPower() {
        return lastDayMaxPower;
    }

    public void setLastDayMaxPower(double lastDayMaxPower) {
        this.lastDayMaxPower = lastDayMaxPower;
    }

    public double getCurMonthMaxPower() {
        return curMonthMaxPower;
    }

    public void setCurMonthMaxPower(double curMonthMaxPower) {
        this.curMonthMaxPower = curMonthMaxPower;
    }
}
