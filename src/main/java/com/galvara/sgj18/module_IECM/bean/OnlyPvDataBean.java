/*
 * Receives a nested JSON message through Gson. The outer object holds three sections, and each
 * section is a static nested class. Those classes have no setters, so Gson fills their private
 * fields by reflection, and each field name must match its JSON key exactly. Every leaf value is a
 * String, so numbers arrive as the server's text. Any key missing from the payload leaves its
 * field null, and so does a missing section.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 首页 getHome3 在 url 为 "3"（光伏电站）时的 msg，由 Gson 解析，字段名即接口的键名。
 */
public class OnlyPvDataBean {

    /**
     * Stays null when the payload lacks this key, so a chained getter call through it needs a null
     * check first.
     */
    private Pv_base_msg pv_base_msg;
    private Fh_days_msg fh_days_msg;
    private Dmy_dd_msg dmy_dd_msg;

    public Pv_base_msg getPv_base_msg() {
        return pv_base_msg;
    }

    public Fh_days_msg getFh_days_msg() {
        return fh_days_msg;
    }

    public Dmy_dd_msg getDmy_dd_msg() {
        return dmy_dd_msg;
    }

    /** 电站概况：发电效率、天气、节能减排、并网天数、装机容量、累计发电量 */
    public static class Pv_base_msg {
        private String fdxl;
        /**
         * A nested object, so reaching a weather value goes through two levels that may each be
         * null.
         */
        private Day_weather day_weather;
        private String carbon_save;
        private String standardcarbon_save;
        private String bw_daycount;
        private String zjrl;
        private String total_dd;

        public String getFdxl() {
            return fdxl;
        }

        public Day_weather getDay_weather() {
            return day_weather;
        }

        public String getCarbon_save() {
            return carbon_save;
        }

        public String getStandardcarbon_save() {
            return standardcarbon_save;
        }

        public String getBw_daycount() {
            return bw_daycount;
        }

        public String getZjrl() {
            return zjrl;
        }

        public String getTotal_dd() {
            return total_dd;
        }
    }

    /** 辐照度、温度、湿度 */
    public static class Day_weather {
        private String fsd;
        private String wd;
        private String sd;

        public String getFsd() {
            return fsd;
        }

        public String getWd() {
            return wd;
        }

        public String getSd() {
            return sd;
        }
    }

    /** 实时功率与今日最大功率 */
    public static class Fh_days_msg {
        private String day_fh;
        /**
         * The peak reading and its time come as a separate nested object rather than two flat
         * keys.
         */
        private Max_fh max_fh;

        public String getDay_fh() {
            return day_fh;
        }

        public Max_fh getMax_fh() {
            return max_fh;
        }
    }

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

    /** 今日、本月、今年的发电量（度）和收益（元） */
    public static class Dmy_dd_msg {
        /**
         * Energy and money figures come in parallel pairs for today, the month and the year, all
         * as unparsed strings.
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
}
