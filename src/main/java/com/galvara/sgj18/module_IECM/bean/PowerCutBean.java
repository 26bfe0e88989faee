/*
 * Carries one record of fourteen text fields and moves it between Android components as a
 * Parcelable. The fields cover the source, the place from province down to branch line, start and
 * end time, date, type, id, title and detail. writeToParcel emits each string in a fixed order and
 * the Parcel constructor reads them back in that same order. CREATOR is the entry point the
 * platform uses to rebuild instances, and the setters and getters store and return values
 * unchanged.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerCutBean implements Parcelable {
    private String RESOURCE_ID;//信息来源id
    private String RESOURCE_NAME;//停电问题来源
    private String CITY;//市
    private String DISTRICT;//区
    private String LINE;//线路
    private String STARTTIME;// 停电开始时间
    private String ENDTIME;// 停电结束时间
    private String CUTPOWERDATE;//停电日期
    private String TYPE;//停电计划类型
    private String BRANCH;//支线
    private String ID;//id
    private String PROVINCE;//省
    private String HEAD_MSG;//标题
    private String END_MSG;//详细消息


    /**
     * The only constructor is this protected one, so code outside the package and subclasses
     * obtains instances through CREATOR. Parcel values carry no names, so the reads must stay in
     * the same order as the writes in writeToParcel; a swapped pair would silently put, for
     * example, CITY into DISTRICT.
     */
    protected PowerCutBean(Parcel in) {
        RESOURCE_ID = in.readString();
        RESOURCE_NAME = in.readString();
        CITY = in.readString();
        DISTRICT = in.readString();
        LINE = in.readString();
        STARTTIME = in.readString();
        ENDTIME = in.readString();
        CUTPOWERDATE = in.readString();
        TYPE = in.readString();
        BRANCH = in.readString();
        ID = in.readString();
        PROVINCE = in.readString();
        HEAD_MSG = in.readString();
        END_MSG = in.readString();
    }

    /**
     * The platform looks up this factory by the name CREATOR to unparcel this type.
     * createFromParcel delegates to the constructor, and newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Creator<PowerCutBean> CREATOR = new Creator<PowerCutBean>() {
        @Override
        public PowerCutBean createFromParcel(Parcel in) {
            return new PowerCutBean(in);
        }

        @Override
        public PowerCutBean[] newArray(int size) {
            return new PowerCutBean[size];
        }
    };

    public String getRESOURCE_ID() {
        return RESOURCE_ID;
    }

    public void setRESOURCE_ID(String RESOURCE_ID) {
        this.RESOURCE_ID = RESOURCE_ID;
    }

    public String getRESOURCE_NAME() {
        return RESOURCE_NAME;
    }

    public void setRESOURCE_NAME(String RESOURCE_NAME) {
        this.RESOURCE_NAME = RESOURCE_NAME;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getLINE() {
        return LINE;
    }

    public void setLINE(String LINE) {
        this.LINE = LINE;
    }

    public String getSTARTTIME() {
        return STARTTIME;
    }

    public void setSTARTTIME(String STARTTIME) {
        this.STARTTIME = STARTTIME;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public String getCUTPOWERDATE() {
        return CUTPOWERDATE;
    }

    public void setCUTPOWERDATE(String CUTPOWERDATE) {
        this.CUTPOWERDATE = CUTPOWERDATE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getBRANCH() {
        return BRANCH;
    }

    public void setBRANCH(String BRANCH) {
        this.BRANCH = BRANCH;
    }
    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHEAD_MSG() {
        return HEAD_MSG;
    }

    public void setHEAD_MSG(String HEAD_MSG) {
        this.HEAD_MSG = HEAD_MSG;
    }

    public String getEND_MSG() {
        return END_MSG;
    }

    public void setEND_MSG(String END_MSG) {
        this.END_MSG = END_MSG;
    }

    /**
     * No flag is needed because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen fields in the constructor's read order. ID comes after BRANCH and before
     * PROVINCE, which differs from the getter order, so a new field must go at the same position
     * here and in the constructor. writeString accepts null, so unset fields come back as null
     * after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RESOURCE_ID);
        dest.writeString(RESOURCE_NAME);
        dest.writeString(CITY);
        dest.writeString(DISTRICT);
        dest.writeString(LINE);
        dest.writeString(STARTTIME);
        dest.writeString(ENDTIME);
        dest.writeString(CUTPOWERDATE);
        dest.writeString(TYPE);
        dest.writeString(BRANCH);
        dest.writeString(ID);
        dest.writeString(PROVINCE);
        dest.writeString(HEAD_MSG);
        dest.writeString(END_MSG);
    }
}
