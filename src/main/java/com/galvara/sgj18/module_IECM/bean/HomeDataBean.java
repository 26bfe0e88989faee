/*
 * Read-only tree for the home page summary. The top object holds one nested object per group of
 * figures, and each nested class mirrors one JSON object. There are no setters, so only reflective
 * parsing fills it, and any group missing from the response stays null. A caller must check each
 * getter for null before reaching the strings inside. All leaf values are strings, numbers
 * included.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 首页 getHome3 在 url 为 "2"（用电 + 光伏）时的 msg，由 Gson 解析，字段名即接口的键名。
 * 用电 yd、购电 gd、自发自用 use、发电 fd、余电上网 sw 的日/月/年电量与金额形状相同，共用 Dmy_msg。
 */
public class HomeDataBean {

    /** 与 OnlyUseBean 一样，接口的键名首字母大写 */
    private Cos_cal_msg Cos_cal_msg;
    /**
     * The consumption load for the day. Its max_fh is nested one level deeper, as a Max_fh.
     */
    private Fh_days_msg yd_fh_days_msg;
    /**
     * The five Dmy_msg fields differ only in their key prefix; swapping two of their names would
     * swap the figures shown without raising any error.
     */
    private Dmy_msg yd_dmy_msg;
    private Dmy_msg gd_dmy_msg;
    private Dmy_msg use_dmy_msg;
    private Dmy_msg fd_dmy_msg;
    private Dmy_msg sw_dmy_msg;
    /**
     * The earnings group has its own shape with money_ keys only and no energy amounts.
     */
    private Earningmoney_msg earningmoney_msg;
    /** 首页只取不用 */
    private Object yxrl_percent_msg;

    /**
     * The getter is named after the field, which has the same name as its class; Java allows this
     * because type names and variable names are kept separately.
     */
    public Cos_cal_msg getCos_cal_msg() {
        return Cos_cal_msg;
    }

    public Fh_days_msg getYd_fh_days_msg() {
        return yd_fh_days_msg;
    }

    public Dmy_msg getYd_dmy_msg() {
        return yd_dmy_msg;
    }

    public Dmy_msg getGd_dmy_msg() {
        return gd_dmy_msg;
    }

    public Dmy_msg getUse_dmy_msg() {
        return use_dmy_msg;
    }

    public Dmy_msg getFd_dmy_msg() {
        return fd_dmy_msg;
    }

    public Dmy_msg getSw_dmy_msg() {
        return sw_dmy_msg;
    }

    public Earningmoney_msg getEarningmoney_msg() {
        return earningmoney_msg;
    }

    public Object getYxrl_percent_msg() {
        return yxrl_percent_msg;
    }

    /** 本月、上月功率因数 */
    public static class Cos_cal_msg {
        private String cos_now_month;
        private String cos_last_month;

        public String getCos_now_month() {
            return cos_now_month;
        }

        public String getCos_last_month() {
            return cos_last_month;
        }
    }

    /** 实时负荷与今日最大负荷 */
    public static class Fh_days_msg {
        private String day_fh;
        private Max_fh max_fh;

        public String getDay_fh() {
            return day_fh;
        }

        public Max_fh getMax_fh() {
            return max_fh;
        }
    }

    /**
     * The time and value of the highest load. Both are strings, so the time keeps whatever format
     * the response used.
     */
    public static class Max_fh {
        private String max_time;
        private String max_value;

        public String getMax_time() {
            return max_time;
        }

        public String getMax_value() {
            return max_value;
        }
    }

    /** 今日、本月、今年的电量（度）和金额（元） */
    public static class Dmy_msg {
        /**
         * Energy and money for one kind of flow across three periods. The today, month and year
         * values are independent strings, not running sums computed here.
         */
        private String dd_today;
        private String dd_month;
        private String dd_year;
        private String money_dd_today;
        private String money_dd_month;
        private String money_dd_year;

        public String getDd_today() {
            return dd_today;
        }

        public String getDd_month() {
            return dd_month;
        }

        public String getDd_year() {
            return dd_year;
        }

        public String getMoney_dd_today() {
            return money_dd_today;
        }

        public String getMoney_dd_month() {
            return money_dd_month;
        }

        public String getMoney_dd_year() {
            return money_dd_year;
        }
    }

    /** 光伏日、月、年总收益（元） */
    public static class Earningmoney_msg {
        private String money_day;
        private String money_month;
        private String money_year;

        public String getMoney_day() {
            return money_day;
        }

        public String getMoney_month() {
            return money_month;
        }

        public String getMoney_year() {
            return money_year;
        }
    }
}
