/*
 * Holds an advice string and a list of Fgp rows; each row has a dev_id, a name and a
 * resourceTypeId, and pairs an Energy breakdown with a Charge breakdown of the same shape. Both
 * breakdowns keep total, peak, low and peace values, and each of the last three has a matching
 * scale string. All of these are text, with no parsing or checks. Parcelable support covers advice
 * only: writeToParcel writes it and the Parcel constructor reads it back, so fgp is null on any
 * copy rebuilt through CREATOR.
 */
package com.galvara.sgj18.module_IECM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Result_cir_fgp implements Parcelable {
    private String advice;

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAdvice() {
        return advice;
    }

    /**
     * Null until setFgp is called, and never carried through a Parcel.
     */
    private List<Fgp> fgp;

    public void setFgp(List<Fgp> fgp) {
        this.fgp = fgp;
    }

    public List<Fgp> getFgp() {
        return fgp;
    }


    /**
     * Fgp is a non-static inner class, so each row holds a reference to its enclosing
     * Result_cir_fgp and cannot be created without one. Its nested Energy and Charge classes are
     * also non-static, so they in turn need an enclosing Fgp.
     */
    public class Fgp {
        private String dev_id;
        private String name;
        private String resourceTypeId;
        private Energy energy;
        private Charge charge;

        public void setDev_id(String dev_id) {
            this.dev_id = dev_id;
        }

        public String getDev_id() {
            return dev_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setResourceTypeId(String resourceTypeId) {
            this.resourceTypeId = resourceTypeId;
        }

        public String getResourceTypeId() {
            return resourceTypeId;
        }

        public void setEnergy(Energy energy) {
            this.energy = energy;
        }

        public Energy getEnergy() {
            return energy;
        }

        public void setCharge(Charge charge) {
            this.charge = charge;
        }

        public Charge getCharge() {
            return charge;
        }

        /**
         * Energy and Charge declare the same seven fields with the same accessors but are separate
         * types, so a value of one cannot be assigned to the other. A change to one field set has
         * to be repeated in the other to keep them aligned.
         */
        public class Energy {
            private String total;
            private String peak;
            private String peakscale;
            private String low;
            private String lowscale;
            private String peace;
            private String peacescale;

            public void setTotal(String total) {
                this.total = total;
            }

            public String getTotal() {
                return total;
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

        }

        /**
         * Same field layout as Energy; each getter returns the string last set, or null if none
         * was.
         */
        public class Charge {
            private String total;
            private String peak;
            private String peakscale;
            private String low;
            private String lowscale;
            private String peace;
            private String peacescale;

            public void setTotal(String total) {
                this.total = total;
            }

            public String getTotal() {
                return total;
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

        }

    }

    //前面是实体类

    public static final Creator<Result_cir_fgp> CREATOR = new Creator<Result_cir_fgp>() {
        // Delegates to the protected Parcel constructor, which reads one string, so the returned
        // object has no fgp list.
        @Override
        public Result_cir_fgp createFromParcel(Parcel in) {
            return new Result_cir_fgp(in);
        }

        @Override
        public Result_cir_fgp[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new Result_cir_fgp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Advice is the only value written; if fields are added, the constructor at the end of the
        // class must read them in the same order.
        parcel.writeString(advice);
    }

    protected Result_cir_fgp(Parcel in) {
        advice = in.readString();
    }
}
