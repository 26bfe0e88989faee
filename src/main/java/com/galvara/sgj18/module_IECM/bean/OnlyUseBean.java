/*
 * Holds a tree of mutable text values: three String fields at the top plus six references to
 * inner-class holders, each made only of private Strings or further holder references behind plain
 * getters and setters. No method parses, validates, computes or copies anything. Each setter
 * stores the reference it gets, and the matching getter hands back that same reference, so every
 * field is null until set. Every nested type is a non-static inner class, so an instance must be
 * created through an enclosing one, as in outer.new Fgp_day_msg(). A reader chaining getters must
 * check each level for null, since nothing here creates the nested holders.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists. It creates none of the
 * nested holders, so getCos_cal_msg() and the other holder getters return null on a fresh
 * instance.
 */
public class OnlyUseBean {

    /**
     * Kept as a String, not a boolean: whatever text is set comes back unchanged, and nothing here
     * maps it to true or false.
     */
    private String is_pv_yd;
    /**
     * htrl and yxrl are plain text; nothing parses them as numbers, so formatting, units and empty
     * strings pass through exactly as set.
     */
    private String htrl;
    private String yxrl;
    /**
     * The six holder references below are independent: setting one neither creates nor touches the
     * others, and any of them may be null while the rest are filled.
     */
    private Yxrl_percent_msg yxrl_percent_msg;
    /**
     * The field has the same spelling as its type. In Java a simple name in expression position
     * resolves to a variable before a type, so inside this class an expression like
     * Cos_cal_msg.getCos_now_month() uses the field.
     */
    private Cos_cal_msg Cos_cal_msg;
    private Fh_days_msg fh_days_msg;
    /**
     * The three Fgp fields hold three different classes with identical field sets, so they carry
     * three separate groups of values at once.
     */
    private Fgp_day_msg fgp_day_msg;
    private Fgp_month_msg fgp_month_msg;
    private Fgp_year_msg fgp_year_msg;

    /**
     * Stores the argument as given, null included, with no check or trimming; the getter below
     * returns the same reference.
     */
    public void setIs_pv_yd(String is_pv_yd) {
        this.is_pv_yd = is_pv_yd;
    }
    public String getIs_pv_yd() {
        return is_pv_yd;
    }

    /**
     * The parameter has the field's name, so the this. qualifier is what makes the assignment
     * reach the field instead of reassigning the parameter.
     */
    public void setCos_cal_msg(Cos_cal_msg Cos_cal_msg) {
        this.Cos_cal_msg = Cos_cal_msg;
    }
    /**
     * Returns the stored holder itself, not a copy, so changing its fields through the returned
     * object changes what this bean holds.
     */
    public Cos_cal_msg getCos_cal_msg() {
        return Cos_cal_msg;
    }

    /**
     * Expects OnlyUseBean.Fh_days_msg. The like-named class nested inside Yxrl_percent_msg is a
     * different type and is not accepted here.
     */
    public void setFh_days_msg(Fh_days_msg fh_days_msg) {
        this.fh_days_msg = fh_days_msg;
    }
    public Fh_days_msg getFh_days_msg() {
        return fh_days_msg;
    }

    /**
     * Same pattern as every String setter in this class: a direct assignment with no conversion,
     * so an empty string and null stay distinct.
     */
    public void setHtrl(String htrl) {
        this.htrl = htrl;
    }
    public String getHtrl() {
        return htrl;
    }

    /**
     * This yxrl string is separate from the yxrl_percent_msg holder; setting one does not touch
     * the other.
     */
    public void setYxrl(String yxrl) {
        this.yxrl = yxrl;
    }
    public String getYxrl() {
        return yxrl;
    }

    /**
     * The holder is stored by reference. A caller that keeps its own pointer and later calls
     * setFhzb_month on it changes what getYxrl_percent_msg() exposes here.
     */
    public void setYxrl_percent_msg(Yxrl_percent_msg yxrl_percent_msg) {
        this.yxrl_percent_msg = yxrl_percent_msg;
    }
    public Yxrl_percent_msg getYxrl_percent_msg() {
        return yxrl_percent_msg;
    }

    /**
     * The three Fgp setters take three distinct types even though those types declare the same
     * fields, so an instance built for one slot cannot be passed to another slot's setter.
     */
    public void setFgp_day_msg(Fgp_day_msg fgp_day_msg) {
        this.fgp_day_msg = fgp_day_msg;
    }
    public Fgp_day_msg getFgp_day_msg() {
        return fgp_day_msg;
    }

    public void setFgp_month_msg(Fgp_month_msg fgp_month_msg) {
        this.fgp_month_msg = fgp_month_msg;
    }
    public Fgp_month_msg getFgp_month_msg() {
        return fgp_month_msg;
    }

    public void setFgp_year_msg(Fgp_year_msg fgp_year_msg) {
        this.fgp_year_msg = fgp_year_msg;
    }
    public Fgp_year_msg getFgp_year_msg() {
        return fgp_year_msg;
    }

    /**
     * Pairs one day_fh string with a Max_fh holder that may be null. As a non-static inner class
     * it can only be created from an existing OnlyUseBean, as in bean.new Fh_days_msg().
     */
    public class Fh_days_msg {

        private String day_fh;
        /**
         * Typed as Fh_days_msg.Max_fh, which is not the same class as Yxrl_percent_msg.Max_fh
         * despite identical fields.
         */
        private Max_fh max_fh;

        public void setDay_fh(String day_fh) {
            this.day_fh = day_fh;
        }
        public String getDay_fh() {
            return day_fh;
        }

        /**
         * Creating the value needs an Fh_days_msg first, for example: OnlyUseBean b = new
         * OnlyUseBean(); OnlyUseBean.Fh_days_msg f = b.new Fh_days_msg(); f.setMax_fh(f.new
         * Max_fh()). The Max_fh made this way holds f as its enclosing instance.
         */
        public void setMax_fh(Max_fh max_fh) {
            this.max_fh = max_fh;
        }
        public Max_fh getMax_fh() {
            return max_fh;
        }

        /**
         * Nested two levels deep, so each Max_fh references its enclosing Fh_days_msg, which in
         * turn references the OnlyUseBean.
         */
        public class Max_fh {

            /**
             * max_time and max_value are set independently; nothing ties one to the other, so a
             * holder may carry a time with no value or the reverse.
             */
            private String max_time;
            private String max_value;

            public void setMax_time(String max_time) {
                this.max_time = max_time;
            }
            public String getMax_time() {
                return max_time;
            }

            public void setMax_value(String max_value) {
                this.max_value = max_value;
            }
            public String getMax_value() {
                return max_value;
            }

        }

    }

    /**
     * Four independent strings in two pairs: a now-month and a last-month value, each with a
     * matching _hg string. No field is computed from another.
     */
    public class Cos_cal_msg {

        /**
         * None of these are parsed, so comparing the two months means the reader converts the
         * strings itself and handles null or non-numeric text.
         */
        private String cos_now_month;
        private String cos_last_month;
        private String cos_now_month_hg;
        private String cos_last_month_hg;

        public void setCos_now_month(String cos_now_month) {
            this.cos_now_month = cos_now_month;
        }
        public String getCos_now_month() {
            return cos_now_month;
        }

        public void setCos_last_month(String cos_last_month) {
            this.cos_last_month = cos_last_month;
        }
        public String getCos_last_month() {
            return cos_last_month;
        }

        public void setCos_now_month_hg(String cos_now_month_hg) {
            this.cos_now_month_hg = cos_now_month_hg;
        }
        public String getCos_now_month_hg() {
            return cos_now_month_hg;
        }

        public void setCos_last_month_hg(String cos_last_month_hg) {
            this.cos_last_month_hg = cos_last_month_hg;
        }
        public String getCos_last_month_hg() {
            return cos_last_month_hg;
        }

    }

    /**
     * Groups four period holders (month, last month, year, last year), each with the same two
     * strings. It also declares its own Max_fh and Fh_days_msg types, separate from the top-level
     * ones.
     */
    public class Yxrl_percent_msg {

        /**
         * Each of the four fields has its own class, so the getters return four distinct types
         * even though each has getFh_value and getFh_value_percent. No common supertype other than
         * Object links them.
         */
        private Fhzb_month fhzb_month;
        private Fhzb_lastmonth fhzb_lastmonth;
        private Fhzb_year fhzb_year;
        private Fhzb_lastyear fhzb_lastyear;

        public void setFhzb_month(Fhzb_month fhzb_month) {
            this.fhzb_month = fhzb_month;
        }
        public Fhzb_month getFhzb_month() {
            return fhzb_month;
        }

        public void setFhzb_lastmonth(Fhzb_lastmonth fhzb_lastmonth) {
            this.fhzb_lastmonth = fhzb_lastmonth;
        }
        public Fhzb_lastmonth getFhzb_lastmonth() {
            return fhzb_lastmonth;
        }

        public void setFhzb_year(Fhzb_year fhzb_year) {
            this.fhzb_year = fhzb_year;
        }
        public Fhzb_year getFhzb_year() {
            return fhzb_year;
        }

        public void setFhzb_lastyear(Fhzb_lastyear fhzb_lastyear) {
            this.fhzb_lastyear = fhzb_lastyear;
        }
        public Fhzb_lastyear getFhzb_lastyear() {
            return fhzb_lastyear;
        }

        /**
         * fh_value and fh_value_percent are stored side by side as text. The percent is not
         * derived from the value, so keeping the two consistent is up to whoever sets them.
         */
        public class Fhzb_month {

            private String fh_value;
            private String fh_value_percent;

            public void setFh_value(String fh_value) {
                this.fh_value = fh_value;
            }
            public String getFh_value() {
                return fh_value;
            }

            public void setFh_value_percent(String fh_value_percent) {
                this.fh_value_percent = fh_value_percent;
            }
            public String getFh_value_percent() {
                return fh_value_percent;
            }

        }

        /**
         * Same two fields as Fhzb_month but a separate type, so code handling all four periods
         * must treat each class on its own or read the strings out first.
         */
        public class Fhzb_lastmonth {

            private String fh_value;
            private String fh_value_percent;

            public void setFh_value(String fh_value) {
                this.fh_value = fh_value;
            }
            public String getFh_value() {
                return fh_value;
            }

            public void setFh_value_percent(String fh_value_percent) {
                this.fh_value_percent = fh_value_percent;
            }
            public String getFh_value_percent() {
                return fh_value_percent;
            }

        }

        /**
         * Same shape again for the year slot. Creating one requires a Yxrl_percent_msg instance,
         * as in y.new Fhzb_year(), which in turn needs an OnlyUseBean.
         */
        public class Fhzb_year {

            private String fh_value;
            private String fh_value_percent;

            public void setFh_value(String fh_value) {
                this.fh_value = fh_value;
            }
            public String getFh_value() {
                return fh_value;
            }

            public void setFh_value_percent(String fh_value_percent) {
                this.fh_value_percent = fh_value_percent;
            }
            public String getFh_value_percent() {
                return fh_value_percent;
            }

        }

        /**
         * Last of the four period holders; like the others, both of its strings start as null.
         */
        public class Fhzb_lastyear {

            private String fh_value;
            private String fh_value_percent;

            public void setFh_value(String fh_value) {
                this.fh_value = fh_value;
            }
            public String getFh_value() {
                return fh_value;
            }

            public void setFh_value_percent(String fh_value_percent) {
                this.fh_value_percent = fh_value_percent;
            }
            public String getFh_value_percent() {
                return fh_value_percent;
            }

        }

        /**
         * A type distinct from OnlyUseBean.Fh_days_msg.Max_fh with the same two strings; an
         * instance of one cannot be assigned where the other is expected.
         */
        public class Max_fh {

            private String max_time;
            private String max_value;

            public void setMax_time(String max_time) {
                this.max_time = max_time;
            }
            public String getMax_time() {
                return max_time;
            }

            public void setMax_value(String max_value) {
                this.max_value = max_value;
            }
            public String getMax_value() {
                return max_value;
            }

        }

        /**
         * Distinct from the top-level OnlyUseBean.Fh_days_msg. Its max_fh field uses the Max_fh
         * declared next to it in Yxrl_percent_msg, because that is the Max_fh in scope here.
         */
        public class Fh_days_msg {

            private String day_fh;
            private Max_fh max_fh;

            public void setDay_fh(String day_fh) {
                this.day_fh = day_fh;
            }
            public String getDay_fh() {
                return day_fh;
            }

            /**
             * Because of that scoping, this setter does not accept an
             * OnlyUseBean.Fh_days_msg.Max_fh; pass one created from a Yxrl_percent_msg, such as
             * y.new Max_fh().
             */
            public void setMax_fh(Max_fh max_fh) {
                this.max_fh = max_fh;
            }
            public Max_fh getMax_fh() {
                return max_fh;
            }

        }

    }

    /**
     * A flat record of 23 strings: a name and resource_typeid, three totals, and four bands (peak,
     * low, tip, peacetime). Each band has energy, energy scale, charge and charge scale, and the
     * record ends with the bjj_begin/bjj_end pair.
     */
    public class Fgp_day_msg {

        private String name;
        private String resource_typeid;
        /**
         * The three totals are set separately from the band fields; no method here sums or
         * cross-checks them.
         */
        private String totalPI;
        private String totalcharge;
        private String totalenergy;
        /**
         * Each scale field is free text beside its amount. Nothing here computes it from the
         * amount or a total, so a scale can disagree with its numbers.
         */
        private String peakenergy;
        private String peakenergyscale;
        private String peakcharge;
        private String peakchargescale;
        private String lowenergy;
        private String lowenergyscale;
        private String lowcharge;
        private String lowchargescale;
        private String tipenergy;
        private String tipenergyscale;
        private String tipcharge;
        private String tipchargescale;
        private String peacetimeenergy;
        private String peacetimeenergyscale;
        private String peacetimecharge;
        private String peacetimechargescale;
        /**
         * bjj_begin and bjj_end are independent strings; no order between them is enforced.
         */
        private String bjj_begin;
        private String bjj_end;

        /**
         * Each setter in this class assigns its argument directly, and each getter returns the
         * stored reference, which is null until set.
         */
        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setResource_typeid(String resource_typeid) {
            this.resource_typeid = resource_typeid;
        }
        public String getResource_typeid() {
            return resource_typeid;
        }

        public void setTotalPI(String totalPI) {
            this.totalPI = totalPI;
        }
        public String getTotalPI() {
            return totalPI;
        }

        public void setTotalcharge(String totalcharge) {
            this.totalcharge = totalcharge;
        }
        public String getTotalcharge() {
            return totalcharge;
        }

        public void setTotalenergy(String totalenergy) {
            this.totalenergy = totalenergy;
        }
        public String getTotalenergy() {
            return totalenergy;
        }

        public void setPeakenergy(String peakenergy) {
            this.peakenergy = peakenergy;
        }
        public String getPeakenergy() {
            return peakenergy;
        }

        public void setPeakenergyscale(String peakenergyscale) {
            this.peakenergyscale = peakenergyscale;
        }
        public String getPeakenergyscale() {
            return peakenergyscale;
        }

        public void setPeakcharge(String peakcharge) {
            this.peakcharge = peakcharge;
        }
        public String getPeakcharge() {
            return peakcharge;
        }

        public void setPeakchargescale(String peakchargescale) {
            this.peakchargescale = peakchargescale;
        }
        public String getPeakchargescale() {
            return peakchargescale;
        }

        public void setLowenergy(String lowenergy) {
            this.lowenergy = lowenergy;
        }
        public String getLowenergy() {
            return lowenergy;
        }

        public void setLowenergyscale(String lowenergyscale) {
            this.lowenergyscale = lowenergyscale;
        }
        public String getLowenergyscale() {
            return lowenergyscale;
        }

        public void setLowcharge(String lowcharge) {
            this.lowcharge = lowcharge;
        }
        public String getLowcharge() {
            return lowcharge;
        }

        public void setLowchargescale(String lowchargescale) {
            this.lowchargescale = lowchargescale;
        }
        public String getLowchargescale() {
            return lowchargescale;
        }

        public void setTipenergy(String tipenergy) {
            this.tipenergy = tipenergy;
        }
        public String getTipenergy() {
            return tipenergy;
        }

        public void setTipenergyscale(String tipenergyscale) {
            this.tipenergyscale = tipenergyscale;
        }
        public String getTipenergyscale() {
            return tipenergyscale;
        }

        public void setTipcharge(String tipcharge) {
            this.tipcharge = tipcharge;
        }
        public String getTipcharge() {
            return tipcharge;
        }

        public void setTipchargescale(String tipchargescale) {
            this.tipchargescale = tipchargescale;
        }
        public String getTipchargescale() {
            return tipchargescale;
        }

        public void setPeacetimeenergy(String peacetimeenergy) {
            this.peacetimeenergy = peacetimeenergy;
        }
        public String getPeacetimeenergy() {
            return peacetimeenergy;
        }

        public void setPeacetimeenergyscale(String peacetimeenergyscale) {
            this.peacetimeenergyscale = peacetimeenergyscale;
        }
        public String getPeacetimeenergyscale() {
            return peacetimeenergyscale;
        }

        public void setPeacetimecharge(String peacetimecharge) {
            this.peacetimecharge = peacetimecharge;
        }
        public String getPeacetimecharge() {
            return peacetimecharge;
        }

        public void setPeacetimechargescale(String peacetimechargescale) {
            this.peacetimechargescale = peacetimechargescale;
        }
        public String getPeacetimechargescale() {
            return peacetimechargescale;
        }

        public void setBjj_begin(String bjj_begin) {
            this.bjj_begin = bjj_begin;
        }
        public String getBjj_begin() {
            return bjj_begin;
        }

        public void setBjj_end(String bjj_end) {
            this.bjj_end = bjj_end;
        }
        public String getBjj_end() {
            return bjj_end;
        }

    }

    /**
     * Same 23 fields and accessors as Fgp_day_msg but a separate type with no shared interface, so
     * code that fills the day, month and year holders alike must repeat the copying for each
     * class.
     */
    public class Fgp_month_msg {

        private String name;
        private String resource_typeid;
        private String totalPI;
        private String totalcharge;
        private String totalenergy;
        private String peakenergy;
        private String peakenergyscale;
        private String peakcharge;
        private String peakchargescale;
        private String lowenergy;
        private String lowenergyscale;
        private String lowcharge;
        private String lowchargescale;
        private String tipenergy;
        private String tipenergyscale;
        private String tipcharge;
        private String tipchargescale;
        private String peacetimeenergy;
        private String peacetimeenergyscale;
        private String peacetimecharge;
        private String peacetimechargescale;
        private String bjj_begin;
        private String bjj_end;

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setResource_typeid(String resource_typeid) {
            this.resource_typeid = resource_typeid;
        }
        public String getResource_typeid() {
            return resource_typeid;
        }

        public void setTotalPI(String totalPI) {
            this.totalPI = totalPI;
        }
        public String getTotalPI() {
            return totalPI;
        }

        public void setTotalcharge(String totalcharge) {
            this.totalcharge = totalcharge;
        }
        public String getTotalcharge() {
            return totalcharge;
        }

        public void setTotalenergy(String totalenergy) {
            this.totalenergy = totalenergy;
        }
        public String getTotalenergy() {
            return totalenergy;
        }

        public void setPeakenergy(String peakenergy) {
            this.peakenergy = peakenergy;
        }
        public String getPeakenergy() {
            return peakenergy;
        }

        public void setPeakenergyscale(String peakenergyscale) {
            this.peakenergyscale = peakenergyscale;
        }
        public String getPeakenergyscale() {
            return peakenergyscale;
        }

        public void setPeakcharge(String peakcharge) {
            this.peakcharge = peakcharge;
        }
        public String getPeakcharge() {
            return peakcharge;
        }

        public void setPeakchargescale(String peakchargescale) {
            this.peakchargescale = peakchargescale;
        }
        public String getPeakchargescale() {
            return peakchargescale;
        }

        public void setLowenergy(String lowenergy) {
            this.lowenergy = lowenergy;
        }
        public String getLowenergy() {
            return lowenergy;
        }

        public void setLowenergyscale(String lowenergyscale) {
            this.lowenergyscale = lowenergyscale;
        }
        public String getLowenergyscale() {
            return lowenergyscale;
        }

        public void setLowcharge(String lowcharge) {
            this.lowcharge = lowcharge;
        }
        public String getLowcharge() {
            return lowcharge;
        }

        public void setLowchargescale(String lowchargescale) {
            this.lowchargescale = lowchargescale;
        }
        public String getLowchargescale() {
            return lowchargescale;
        }

        public void setTipenergy(String tipenergy) {
            this.tipenergy = tipenergy;
        }
        public String getTipenergy() {
            return tipenergy;
        }

        public void setTipenergyscale(String tipenergyscale) {
            this.tipenergyscale = tipenergyscale;
        }
        public String getTipenergyscale() {
            return tipenergyscale;
        }

        public void setTipcharge(String tipcharge) {
            this.tipcharge = tipcharge;
        }
        public String getTipcharge() {
            return tipcharge;
        }

        public void setTipchargescale(String tipchargescale) {
            this.tipchargescale = tipchargescale;
        }
        public String getTipchargescale() {
            return tipchargescale;
        }

        public void setPeacetimeenergy(String peacetimeenergy) {
            this.peacetimeenergy = peacetimeenergy;
        }
        public String getPeacetimeenergy() {
            return peacetimeenergy;
        }

        public void setPeacetimeenergyscale(String peacetimeenergyscale) {
            this.peacetimeenergyscale = peacetimeenergyscale;
        }
        public String getPeacetimeenergyscale() {
            return peacetimeenergyscale;
        }

        public void setPeacetimecharge(String peacetimecharge) {
            this.peacetimecharge = peacetimecharge;
        }
        public String getPeacetimecharge() {
            return peacetimecharge;
        }

        public void setPeacetimechargescale(String peacetimechargescale) {
            this.peacetimechargescale = peacetimechargescale;
        }
        public String getPeacetimechargescale() {
            return peacetimechargescale;
        }

        public void setBjj_begin(String bjj_begin) {
            this.bjj_begin = bjj_begin;
        }
        public String getBjj_begin() {
            return bjj_begin;
        }

        public void setBjj_end(String bjj_end) {
            this.bjj_end = bjj_end;
        }
        public String getBjj_end() {
            return bjj_end;
        }

    }

    /**
     * Third copy of that field set, for the year slot. Creating an instance with bean.new
     * Fgp_year_msg() does not attach it; setFgp_year_msg must still be called.
     */
    public class Fgp_year_msg {

        private String name;
        private String resource_typeid;
        private String totalPI;
        private String totalcharge;
        private String totalenergy;
        private String peakenergy;
        private String peakenergyscale;
        private String peakcharge;
        private String peakchargescale;
        private String lowenergy;
        private String lowenergyscale;
        private String lowcharge;
        private String lowchargescale;
        private String tipenergy;
        private String tipenergyscale;
        private String tipcharge;
        private String tipchargescale;
        private String peacetimeenergy;
        private String peacetimeenergyscale;
        private String peacetimecharge;
        private String peacetimechargescale;
        private String bjj_begin;
        private String bjj_end;

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setResource_typeid(String resource_typeid) {
            this.resource_typeid = resource_typeid;
        }
        public String getResource_typeid() {
            return resource_typeid;
        }

        public void setTotalPI(String totalPI) {
            this.totalPI = totalPI;
        }
        public String getTotalPI() {
            return totalPI;
        }

        public void setTotalcharge(String totalcharge) {
            this.totalcharge = totalcharge;
        }
        public String getTotalcharge() {
            return totalcharge;
        }

        public void setTotalenergy(String totalenergy) {
            this.totalenergy = totalenergy;
        }
        public String getTotalenergy() {
            return totalenergy;
        }

        public void setPeakenergy(String peakenergy) {
            this.peakenergy = peakenergy;
        }
        public String getPeakenergy() {
            return peakenergy;
        }

        public void setPeakenergyscale(String peakenergyscale) {
            this.peakenergyscale = peakenergyscale;
        }
        public String getPeakenergyscale() {
            return peakenergyscale;
        }

        public void setPeakcharge(String peakcharge) {
            this.peakcharge = peakcharge;
        }
        public String getPeakcharge() {
            return peakcharge;
        }

        public void setPeakchargescale(String peakchargescale) {
            this.peakchargescale = peakchargescale;
        }
        public String getPeakchargescale() {
            return peakchargescale;
        }

        public void setLowenergy(String lowenergy) {
            this.lowenergy = lowenergy;
        }
        public String getLowenergy() {
            return lowenergy;
        }

        public void setLowenergyscale(String lowenergyscale) {
            this.lowenergyscale = lowenergyscale;
        }
        public String getLowenergyscale() {
            return lowenergyscale;
        }

        public void setLowcharge(String lowcharge) {
            this.lowcharge = lowcharge;
        }
        public String getLowcharge() {
            return lowcharge;
        }

        public void setLowchargescale(String lowchargescale) {
            this.lowchargescale = lowchargescale;
        }
        public String getLowchargescale() {
            return lowchargescale;
        }

        public void setTipenergy(String tipenergy) {
            this.tipenergy = tipenergy;
        }
        public String getTipenergy() {
            return tipenergy;
        }

        public void setTipenergyscale(String tipenergyscale) {
            this.tipenergyscale = tipenergyscale;
        }
        public String getTipenergyscale() {
            return tipenergyscale;
        }

        public void setTipcharge(String tipcharge) {
            this.tipcharge = tipcharge;
        }
        public String getTipcharge() {
            return tipcharge;
        }

        public void setTipchargescale(String tipchargescale) {
            this.tipchargescale = tipchargescale;
        }
        public String getTipchargescale() {
            return tipchargescale;
        }

        public void setPeacetimeenergy(String peacetimeenergy) {
            this.peacetimeenergy = peacetimeenergy;
        }
        public String getPeacetimeenergy() {
            return peacetimeenergy;
        }

        public void setPeacetimeenergyscale(String peacetimeenergyscale) {
            this.peacetimeenergyscale = peacetimeenergyscale;
        }
        public String getPeacetimeenergyscale() {
            return peacetimeenergyscale;
        }

        public void setPeacetimecharge(String peacetimecharge) {
            this.peacetimecharge = peacetimecharge;
        }
        public String getPeacetimecharge() {
            return peacetimecharge;
        }

        public void setPeacetimechargescale(String peacetimechargescale) {
            this.peacetimechargescale = peacetimechargescale;
        }
        public String getPeacetimechargescale() {
            return peacetimechargescale;
        }

        public void setBjj_begin(String bjj_begin) {
            this.bjj_begin = bjj_begin;
        }
        public String getBjj_begin() {
            return bjj_begin;
        }

        /**
         * Last accessor pair of the three Fgp classes. A field added to one of them is not added
         * to the other two.
         */
        public void setBjj_end(String bjj_end) {
            this.bjj_end = bjj_end;
        }
        public String getBjj_end() {
            return bjj_end;
        }

    }

}
