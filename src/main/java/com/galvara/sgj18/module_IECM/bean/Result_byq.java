/*
 * Holds an advice text and a list of Transelec rows of eleven string fields each, and makes the
 * outer object Parcelable. Transelec is not Parcelable and has accessors only, so its rows are
 * filled in from outside this class.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Result_byq implements Parcelable{


    private String advice;

    /**
     * Null until setTranselec is called. The list passed in is stored as is, so later changes by
     * the caller show through getTranselec.
     */
    private List<Transelec> transelec;

    /**
     * Reads in the order writeToParcel writes, so the two must change together.
     */
    protected Result_byq(Parcel in) {
        advice = in.readString();
    }

    /**
     * The platform uses this static factory to rebuild a Result_byq from a parcel; newArray
     * returns an array of nulls.
     */
    public static final Creator<Result_byq> CREATOR = new Creator<Result_byq>() {
        @Override
        public Result_byq createFromParcel(Parcel in) {
            return new Result_byq(in);
        }

        @Override
        public Result_byq[] newArray(int size) {
            return new Result_byq[size];
        }
    };

    public void setAdvice(String advice) {
        this.advice = advice;
    }
    public String getAdvice() {
        return advice;
    }

    public void setTranselec(List<Transelec> transelec) {
        this.transelec = transelec;
    }

    public List<Transelec> getTranselec() {
        return transelec;
    }


    /**
     * An inner class, so every Transelec needs an enclosing Result_byq. All eleven values are
     * strings, so capacity, trend, cos and rewardratio reach callers unparsed, and an absent value
     * reads as null.
     */
    public class Transelec {
        private String TransId;
        private String TransName;
        private String capacity;
        private String CurMonthDD;

        private String PreMonthDD;
        private String trend;
        private String cos;
        private String standard;
        private String ygdd;
        private String wgdd;
        private String rewardratio;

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

        public void setCurMonthDD(String CurMonthDD) {
            this.CurMonthDD = CurMonthDD;
        }
        public String getCurMonthDD() {
            return CurMonthDD;
        }

        public void setPreMonthDD(String PreMonthDD) {
            this.PreMonthDD = PreMonthDD;
        }
        public String getPreMonthDD() {
            return PreMonthDD;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }
        public String getTrend() {
            return trend;
        }

        public void setCos(String cos) {
            this.cos = cos;
        }
        public String getCos() {
            return cos;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }
        public String getStandard() {
            return standard;
        }

        public void setYgdd(String ygdd) {
            this.ygdd = ygdd;
        }
        public String getYgdd() {
            return ygdd;
        }

        public void setWgdd(String wgdd) {
            this.wgdd = wgdd;
        }
        public String getWgdd() {
            return wgdd;
        }

        public void setRewardratio(String rewardratio) {
            this.rewardratio = rewardratio;
        }
        public String getRewardratio() {
            return rewardratio;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcel form that the protected constructor reads back; keep both in the same
     * field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advice);
    }
}
