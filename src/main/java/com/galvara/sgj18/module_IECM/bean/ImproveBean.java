/*
 * One energy-check item with a get/set pair for each field, and every field is a string. flag,
 * deductScore and date are all text, so a caller compares flag with "1" by string equality and
 * must parse deductScore before adding scores together.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 用能体检的一项（flag 为 "1" 表示有问题）
 */
public class ImproveBean {

    private String name;
    private String type;
    private String itemCode;
    private String message;
    private String dev_id;
    private String flag;
    private String tag;
    /**
     * The score deduction is text; an empty or non-numeric value makes Integer.parseInt or
     * Double.parseDouble throw, so check it before summing.
     */
    private String deductScore;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(String deductScore) {
        this.deductScore = deductScore;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
