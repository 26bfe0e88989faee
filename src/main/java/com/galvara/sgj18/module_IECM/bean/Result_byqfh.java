/*
 * Holds a list of Loadratio rows plus an advice string, and implements Parcelable so the holder
 * can travel between Android components. Only advice is written to and read from a Parcel, through
 * one writeString and one readString. A copy rebuilt through CREATOR therefore carries advice but
 * a null loadratio list. The only constructor takes a Parcel, so code outside the package and its
 * subclasses gets instances from CREATOR.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Result_byqfh implements Parcelable {
    private List<Loadratio> loadratio;

    protected Result_byqfh(Parcel in) {
        advice = in.readString();
    }

    public void setLoadratio(List<Loadratio> loadratio) {
        this.loadratio = loadratio;
    }

    public List<Loadratio> getLoadratio() {
        return loadratio;
    }

    /**
     * Each Loadratio keeps one row of string values: an id, a name, a capacity, a maximum with its
     * rate and time, and an average with its rate. It is a non-static inner class, so every
     * instance is tied to an enclosing Result_byqfh and must be created through one. None of its
     * fields is written to a Parcel.
     */
    public class Loadratio {
        private String TransId;
        private String TransName;
        private String capacity;
        private String loadMaxValue;
        private String loadMaxRate;
        private String loadMaxTime;
        private String loadAvgValue;
        private String loadAvgRate;

        public void setTransId(String TransId) {
            this.TransId = TransId;
        }

        public String getTransId() {
            return TransId;
        }

        public void setTransName(String TransName) {
            this.TransName = TransName;
        }

        public String getTransName() {
            return TransName;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setLoadMaxValue(String loadMaxValue) {
            this.loadMaxValue = loadMaxValue;
        }

        public String getLoadMaxValue() {
            return loadMaxValue;
        }

        public void setLoadMaxRate(String loadMaxRate) {
            this.loadMaxRate = loadMaxRate;
        }

        public String getLoadMaxRate() {
            return loadMaxRate;
        }

        public void setLoadMaxTime(String loadMaxTime) {
            this.loadMaxTime = loadMaxTime;
        }

        public String getLoadMaxTime() {
            return loadMaxTime;
        }

        public void setLoadAvgValue(String loadAvgValue) {
            this.loadAvgValue = loadAvgValue;
        }

        public String getLoadAvgValue() {
            return loadAvgValue;
        }

        public void setLoadAvgRate(String loadAvgRate) {
            this.loadAvgRate = loadAvgRate;
        }

        public String getLoadAvgRate() {
            return loadAvgRate;
        }

    }

    private String advice;

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAdvice() {
        return advice;
    }


    public static final Creator<Result_byqfh> CREATOR = new Creator<Result_byqfh>() {
        @Override
        public Result_byqfh createFromParcel(Parcel in) {
            return new Result_byqfh(in);
        }

        @Override
        public Result_byqfh[] newArray(int size) {
            return new Result_byqfh[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes advice only, and createFromParcel reads exactly one string back; any field added
        // here must be read at the same position in the constructor.
        parcel.writeString(advice);
    }
}
