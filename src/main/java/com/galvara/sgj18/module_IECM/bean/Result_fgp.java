/*
 * Holds a list of TimeDivideElec rows and an advice string, and implements Parcelable so it can
 * move between Android components. Each row keeps ten string values: an id, a name, a capacity, a
 * total, and peak, low and peace values each paired with a scale string. None of these values is
 * parsed or checked against the others. Only advice crosses a Parcel, so an instance rebuilt
 * through CREATOR has a null timeDivideElec list.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Result_fgp implements Parcelable {
    private List<TimeDivideElec> timeDivideElec;

    public void setTimeDivideElec(List<TimeDivideElec> timeDivideElec) {
        this.timeDivideElec = timeDivideElec;
    }

    public List<TimeDivideElec> getTimeDivideElec() {
        return timeDivideElec;
    }


    /**
     * A non-static inner class, so each row holds a reference to an enclosing Result_fgp and can
     * only be constructed through an instance of that class.
     */
    public class TimeDivideElec {
        private String TransId;
        private String TransName;
        private String capacity;
        private String peak;
        private String peakscale;
        private String low;
        private String lowscale;
        private String peace;
        private String peacescale;
        private String total;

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

        public void setPeak(String peak) {
            this.peak = peak;
        }

        public String getPeak() {
            return peak;
        }

        public void setPeakscale(String peakscale) {
            this.peakscale = peakscale;
        }

        public String getPeakscale() {
            return peakscale;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getLow() {
            return low;
        }

        public void setLowscale(String lowscale) {
            this.lowscale = lowscale;
        }

        public String getLowscale() {
            return lowscale;
        }

        public void setPeace(String peace) {
            this.peace = peace;
        }

        public String getPeace() {
            return peace;
        }

        public void setPeacescale(String peacescale) {
            this.peacescale = peacescale;
        }

        public String getPeacescale() {
            return peacescale;
        }

        public void setTotal(String total) {
            // The total is stored as given; nothing here sums peak, low and peace to derive or
            // verify it.
            this.total = total;
        }

        public String getTotal() {
            return total;
        }

    }

    //前面是bean类

    private String advice;

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAdvice() {
        return advice;
    }


    public static final Creator<Result_fgp> CREATOR = new Creator<Result_fgp>() {
        @Override
        public Result_fgp createFromParcel(Parcel in) {
            return new Result_fgp(in);
        }

        @Override
        public Result_fgp[] newArray(int size) {
            return new Result_fgp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only advice; the Parcel constructor below reads one string back in the same
        // position.
        parcel.writeString(advice);
    }

    protected Result_fgp(Parcel in) {
        // This is the only constructor, so code outside the package and its subclasses gets
        // instances from CREATOR. The list stays null until setTimeDivideElec is called.
        advice = in.readString();
    }
}
