/*
 * Carries one monitoring point's live readings, all strings, and can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fifteen
 * fields in the same order, because a parcel is read back by position, not by name. The platform
 * uses CREATOR to rebuild instances. get(column) gives table-style access to fourteen of the
 * fields and leaves out deviceId.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 监测点的实时数据；get(i) 按列表的列顺序取值（0 为名称）
 */
public class MonitorSiteBean implements Parcelable {

    private String deviceId;
    private String deviceName;
    private String power;
    private String powerFactor;
    private String dayElec;
    private String monthElec;
    private String Ua;
    private String Ub;
    private String Uc;
    private String Uab;
    private String Ubc;
    private String Uca;
    private String Ia;
    private String Ib;
    private String Ic;

    /**
     * The no-argument constructor builds an empty instance to be filled through the setters,
     * separately from the Parcel path.
     */
    public MonitorSiteBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both methods, or every later value lands in the wrong field.
     */
    protected MonitorSiteBean(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
        power = in.readString();
        powerFactor = in.readString();
        dayElec = in.readString();
        monthElec = in.readString();
        Ua = in.readString();
        Ub = in.readString();
        Uc = in.readString();
        Uab = in.readString();
        Ubc = in.readString();
        Uca = in.readString();
        Ia = in.readString();
        Ib = in.readString();
        Ic = in.readString();
    }

    /**
     * 列：名称、功率、功率因数、日电量、月电量、Ua、Ub、Uc、Uab、Ubc、Uca、Ia、Ib、Ic
     */
    public String get(int column) {
        // The array is rebuilt from the current fields on every call, so setter changes show at
        // once, and its order must match the column headers. Column 0 is deviceName, 1 is power
        // and 13 is Ic; for example, get(5) returns Ua.
        String[] values = {deviceName, power, powerFactor, dayElec, monthElec, Ua, Ub, Uc, Uab, Ubc, Uca, Ia, Ib, Ic};
        // A column outside 0..13 throws ArrayIndexOutOfBoundsException; there is no null fallback.
        return values[column];
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPowerFactor() {
        return powerFactor;
    }

    public void setPowerFactor(String powerFactor) {
        this.powerFactor = powerFactor;
    }

    public String getDayElec() {
        return dayElec;
    }

    public void setDayElec(String dayElec) {
        this.dayElec = dayElec;
    }

    public String getMonthElec() {
        return monthElec;
    }

    public void setMonthElec(String monthElec) {
        this.monthElec = monthElec;
    }

    public String getUa() {
        return Ua;
    }

    public void setUa(String Ua) {
        this.Ua = Ua;
    }

    public String getUb() {
        return Ub;
    }

    public void setUb(String Ub) {
        this.Ub = Ub;
    }

    public String getUc() {
        return Uc;
    }

    public void setUc(String Uc) {
        this.Uc = Uc;
    }

    public String getUab() {
        return Uab;
    }

    public void setUab(String Uab) {
        this.Uab = Uab;
    }

    public String getUbc() {
        return Ubc;
    }

    public void setUbc(String Ubc) {
        this.Ubc = Ubc;
    }

    public String getUca() {
        return Uca;
    }

    public void setUca(String Uca) {
        this.Uca = Uca;
    }

    public String getIa() {
        return Ia;
    }

    public void setIa(String Ia) {
        this.Ia = Ia;
    }

    public String getIb() {
        return Ib;
    }

    public void setIb(String Ib) {
        this.Ib = Ib;
    }

    public String getIc() {
        return Ic;
    }

    public void setIc(String Ic) {
        this.Ic = Ic;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; deviceId comes first even
        // though get() never returns it.
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(power);
        dest.writeString(powerFactor);
        dest.writeString(dayElec);
        dest.writeString(monthElec);
        dest.writeString(Ua);
        dest.writeString(Ub);
        dest.writeString(Uc);
        dest.writeString(Uab);
        dest.writeString(Ubc);
        dest.writeString(Uca);
        dest.writeString(Ia);
        dest.writeString(Ib);
        dest.writeString(Ic);
    }

    /**
     * The platform's hook for unparcelling: createFromParcel delegates to the protected
     * constructor, and newArray creates typed arrays used when lists of beans are unparcelled.
     */
    public static final Creator<MonitorSiteBean> CREATOR = new Creator<MonitorSiteBean>() {
        @Override
        public MonitorSiteBean createFromParcel(Parcel in) {
            return new MonitorSiteBean(in);
        }

        @Override
        public MonitorSiteBean[] newArray(int size) {
            return new MonitorSiteBean[size];
        }
    };
}
