/*
 * Holds an advice text and a list of Totalelec entries, and makes both types Parcelable. The outer
 * class and Totalelec each pair a writeToParcel with a Parcel constructor that reads the same
 * strings back in the same order. The setters store references directly, so getTotalelec returns
 * the very list that was passed in.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Result implements Parcelable {


    private String advice;

    /**
     * Null until setTotalelec is called; no method here creates an empty list, so readers must
     * handle null.
     */
    private List<Totalelec> totalelec;

    /**
     * Reads back what writeToParcel wrote; the two must change together and keep the same order.
     */
    protected Result(Parcel in) {
        advice = in.readString();
    }

    /**
     * The platform uses this factory to unparcel a Result; newArray returns an array of nulls.
     */
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
    public void setAdvice(String advice) {
        this.advice = advice;
    }
    public String getAdvice() {
        return advice;
    }

    public void setTotalelec(List<Totalelec> totalelec) {
        this.totalelec = totalelec;
    }
    public List<Totalelec> getTotalelec() {
        return totalelec;
    }



    /**
     * Declared without static, so this is an inner class: every Totalelec holds a reference to an
     * enclosing Result and can only be constructed through one.
     */
    public class Totalelec implements Parcelable{

        private String IncomingLineId;
        private String IncomingLineName;
        private String CurMonthDD;
        private String PreMonthDD;
        private String cos;
        private String standard;
        private String ygdd;
        private String wgdd;
        private String rewardratio;

        /**
         * Reads the nine strings in exactly the order writeToParcel writes them. Parcel values are
         * positional, so adding a field in one place but not the other shifts every later value
         * into the wrong field.
         */
        protected Totalelec(Parcel in) {
            IncomingLineId = in.readString();
            IncomingLineName = in.readString();
            CurMonthDD = in.readString();
            PreMonthDD = in.readString();
            cos = in.readString();
            standard = in.readString();
            ygdd = in.readString();
            wgdd = in.readString();
            rewardratio = in.readString();
        }

        public  final Creator<Totalelec> CREATOR = new Creator<Totalelec>() {
            @Override
            public Totalelec createFromParcel(Parcel in) {
                return new Totalelec(in);
            }

            @Override
            public Totalelec[] newArray(int size) {
                return new Totalelec[size];
            }
        };

        public void setIncomingLineId(String IncomingLineId) {
            this.IncomingLineId = IncomingLineId;
        }
        public String getIncomingLineId() {
            return IncomingLineId;
        }

        public void setIncomingLineName(String IncomingLineName) {
            this.IncomingLineName = IncomingLineName;
        }
        public String getIncomingLineName() {
            return IncomingLineName;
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nine fields in the order the constructor reads them; writeString allows null,
         * which comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(IncomingLineId);
            dest.writeString(IncomingLineName);
            dest.writeString(CurMonthDD);
            dest.writeString(PreMonthDD);
            dest.writeString(cos);
            dest.writeString(standard);
            dest.writeString(ygdd);
            dest.writeString(wgdd);
            dest.writeString(rewardratio);
        }
    }

    /**
     * No flag is needed, since the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advice);
    }
}
