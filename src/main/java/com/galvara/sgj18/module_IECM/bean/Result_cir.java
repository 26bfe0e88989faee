/*
 * Carries a cirenergy list and an advice string, and implements Parcelable so it can be passed
 * between Android components. The Parcel path writes and reads advice alone, so an instance
 * rebuilt by CREATOR has advice set and cirenergy null.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Result_cir implements Parcelable {
    /**
     * 线路电量信息
     */
    private List<Cirenergy> cirenergy;

    private String advice;

    protected Result_cir(Parcel in) {
        advice = in.readString();
    }

    public void setCirenergy(List<Cirenergy> cirenergy) {
        this.cirenergy = cirenergy;
    }

    public List<Cirenergy> getCirenergy() {
        return cirenergy;
    }


    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAdvice() {
        return advice;
    }


    public static final Creator<Result_cir> CREATOR = new Creator<Result_cir>() {
        @Override
        public Result_cir createFromParcel(Parcel in) {
            return new Result_cir(in);
        }

        @Override
        public Result_cir[] newArray(int size) {
            return new Result_cir[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This single string must match the single readString in the constructor, in the same
        // position.
        parcel.writeString(advice);
    }
}
