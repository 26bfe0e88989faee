/*
 * Holds the figures behind a pie chart in three periods (day, month and year), each with a use,
 * buy and _3 value. It also holds one money total per period and a money value for each of the
 * nine period-and-kind pairs. Every field is a String with a plain getter and setter, and nothing
 * here parses, sums or checks the values, so any arithmetic or number formatting happens in the
 * caller. A field that is never set reads back as null, and the class keeps no link between a part
 * and its total.
 */
package com.galvara.sgj18.module_IECM.bean;

public class PieDataBean {
    /**
     * Nine part values, one per period and kind, kept as text exactly as given; the code does not
     * require that the three parts of a period add up to anything.
     */
    private String day_use;
    private String day_buy;
    private String day_3;
    private String month_use;
    private String month_buy;
    private String month_3;
    private String year_use;
    private String year_buy;
    private String year_3;

    /**
     * One money figure per period, stored apart from the per-part money fields below, so setting
     * one never updates the others.
     */
    private String money_day;
    private String money_month;
    private String money_year;


    /**
     * Money counterparts of the nine part values above, paired by name (day_use with
     * day_use_money, and so on); each of the pair is set on its own.
     */
    private String day_use_money;
    private String day_buy_money;
    private String day_3_money;
    private String month_use_money;
    private String month_buy_money;
    private String month_3_money;
    private String year_use_money;
    private String year_buy_money;
    private String year_3_money;

    /**
     * The getters and setters below do direct field access with no conversion, so an empty or
     * non-numeric string is returned unchanged.
     */
    public String getDay_use_money() {
        return day_use_money;
    }

    public void setDay_use_money(String day_use_money) {
        this.day_use_money = day_use_money;
    }

    public String getDay_buy_money() {
        return day_buy_money;
    }

    public void setDay_buy_money(String day_buy_money) {
        this.day_buy_money = day_buy_money;
    }

    public String getDay_3_money() {
        return day_3_money;
    }

    public void setDay_3_money(String day_3_money) {
        this.day_3_money = day_3_money;
    }

    public String getMonth_use_money() {
        return month_use_money;
    }

    public void setMonth_use_money(String month_use_money) {
        this.month_use_money = month_use_money;
    }

    public String getMonth_buy_money() {
        return month_buy_money;
    }

    public void setMonth_buy_money(String month_buy_money) {
        this.month_buy_money = month_buy_money;
    }

    public String getMonth_3_money() {
        return month_3_money;
    }

    public void setMonth_3_money(String month_3_money) {
        this.month_3_money = month_3_money;
    }

    public String getYear_use_money() {
        return year_use_money;
    }

    public void setYear_use_money(String year_use_money) {
        this.year_use_money = year_use_money;
    }

    public String getYear_buy_money() {
        return year_buy_money;
    }

    public void setYear_buy_money(String year_buy_money) {
        this.year_buy_money = year_buy_money;
    }

    public String getYear_3_money() {
        return year_3_money;
    }

    public void setYear_3_money(String year_3_money) {
        this.year_3_money = year_3_money;
    }

    public String getDay_use() {
        return day_use;
    }

    public void setDay_use(String day_use) {
        this.day_use = day_use;
    }

    public String getDay_buy() {
        return day_buy;
    }

    public void setDay_buy(String day_buy) {
        this.day_buy = day_buy;
    }

    public String getDay_3() {
        return day_3;
    }

    public void setDay_3(String day_3) {
        this.day_3 = day_3;
    }

    public String getMonth_use() {
        return month_use;
    }

    public void setMonth_use(String month_use) {
        this.month_use = month_use;
    }

    public String getMonth_buy() {
        return month_buy;
    }

    public void setMonth_buy(String month_buy) {
        this.month_buy = month_buy;
    }

    public String getMonth_3() {
        return month_3;
    }

    public void setMonth_3(String month_3) {
        this.month_3 = month_3;
    }

    public String getYear_use() {
        return year_use;
    }

    public void setYear_use(String year_use) {
        this.year_use = year_use;
    }

    public String getYear_buy() {
        return year_buy;
    }

    public void setYear_buy(String year_buy) {
        this.year_buy = year_buy;
    }

    public String getYear_3() {
        return year_3;
    }

    public void setYear_3(String year_3) {
        this.year_3 = year_3;
    }

    public String getMoney_day() {
        return money_day;
    }

    public void setMoney_day(String money_day) {
        this.money_day = money_day;
    }

    public String getMoney_month() {
        return money_month;
    }

    public void setMoney_month(String money_month) {
        this.money_month = money_month;
    }

    public String getMoney_year() {
        return money_year;
    }

    public void setMoney_year(String money_year) {
        this.money_year = money_year;
    }
}
