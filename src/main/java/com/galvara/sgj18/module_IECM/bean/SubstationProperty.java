/*
 * Holds nine string properties of one record (id, name, runDate, voltage, userNumber, runCapacity,
 * transformerCount, poStringCount and areaName) and carries them between Android components as a
 * Parcelable. writeToParcel writes the nine strings in declaration order, and the protected
 * constructor reads them back in that same order. That shared order is what keeps each value in
 * its own field. CREATOR exposes the constructor to Parcel readers.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 变电站负荷与电压质量查询—属性查询的实体类
 *
 */
public class SubstationProperty implements Parcelable {

    private String id;
    private String name;
    private String runDate;
    private String voltage;
    private String userNumber;
    private String runCapacity;
    private String transformerCount;
    private String poStringCount;
    private String areaName;

    /**
     * Reads strings by position, not by key. For example, if writeToParcel wrote name before id,
     * the rebuilt object would hold the name in id and the id in name. Any field that is added or
     * moved must change both methods together. This is the only constructor, so the class has no
     * no-argument constructor.
     */
    protected SubstationProperty(Parcel in) {
        id = in.readString();
        name = in.readString();
        runDate = in.readString();
        voltage = in.readString();
        userNumber = in.readString();
        runCapacity = in.readString();
        transformerCount = in.readString();
        poStringCount = in.readString();
        areaName = in.readString();
    }

    public static final Creator<SubstationProperty> CREATOR = new Creator<SubstationProperty>() {
        @Override
        public SubstationProperty createFromParcel(Parcel in) {
            return new SubstationProperty(in);
        }

        @Override
        public SubstationProperty[] newArray(int size) {
            // Only sizes the array; its slots stay null until filled.
            return new SubstationProperty[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setRunCapacity(String runCapacity) {
        this.runCapacity = runCapacity;
    }

    public String getRunCapacity() {
        return runCapacity;
    }

    public void setTransformerCount(String transformerCount) {
        this.transformerCount = transformerCount;
    }

    public String getTransformerCount() {
        return transformerCount;
    }

    public void setPoStringCount(String poStringCount) {
        this.poStringCount = poStringCount;
    }

    public String getPoStringCount() {
        return poStringCount;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // These nine writes match the nine reads in the constructor. A null field is written and
        // read back as null by writeString and readString.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(runDate);
        parcel.writeString(voltage);
        parcel.writeString(userNumber);
        parcel.writeString(runCapacity);
        parcel.writeString(transformerCount);
        parcel.writeString(poStringCount);
        parcel.writeString(areaName);
    }
}
