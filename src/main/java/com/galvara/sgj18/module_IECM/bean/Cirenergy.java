/*
 * Holds one named item's figures for a current and a previous period: a dd value, a rank and a per
 * value for each, all kept as strings. The current and pre fields pair up one to one, so code
 * comparing periods reads current_x against pre_x.
 */
package com.galvara.sgj18.module_IECM.bean;

public class Cirenergy {

    private String id;
    private String name;
    private String current_dd;
    /**
     * Rank is a string, so comparing it as text puts "10" before "9" unless it is parsed first.
     */
    private String current_rank;
    private String current_per;
    private String pre_dd;
    private String pre_rank;
    private String pre_per;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCurrent_dd(String current_dd) {
        this.current_dd = current_dd;
    }

    public String getCurrent_dd() {
        return current_dd;
    }

    public void setCurrent_rank(String current_rank) {
        this.current_rank = current_rank;
    }

    public String getCurrent_rank() {
        return current_rank;
    }

    public void setCurrent_per(String current_per) {
        this.current_per = current_per;
    }

    public String getCurrent_per() {
        return current_per;
    }

    public void setPre_dd(String pre_dd) {
        this.pre_dd = pre_dd;
    }

    public String getPre_dd() {
        return pre_dd;
    }

    public void setPre_rank(String pre_rank) {
        this.pre_rank = pre_rank;
    }

    public String getPre_rank() {
        return pre_rank;
    }

    public void setPre_per(String pre_per) {
        this.pre_per = pre_per;
    }

    public String getPre_per() {
        return pre_per;
    }
}
