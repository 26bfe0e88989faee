/*
 * String fields, each with a get/set pair, for one entry in the analysis report list. Nothing is
 * parsed here, so up_date and report_time keep whatever format the server sent, and callers must
 * parse them before sorting or comparing dates.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 用电分析报告列表的一项：报告 id、上传时间、报告月份，以及所属站点（文件名用它）
 */
public class EnergyAnalysisBean {
    private String id;
    private String up_date;
    private String report_time;
    private String resource_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUp_date() {
        return up_date;
    }

    public void setUp_date(String up_date) {
        this.up_date = up_date;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }
}
