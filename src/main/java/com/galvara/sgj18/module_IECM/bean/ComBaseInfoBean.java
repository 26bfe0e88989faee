/*
 * Read-only holder for one company's basic information. It has no setters, so its fields are
 * filled only by reflective parsing that matches the snake_case field names. Every value stays a
 * string, counts and capacities included, and renaming a field breaks its match with the response
 * key.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 企业基本信息（getcom_sub_msg 返回的 company 对象，由 Gson 按字段名解析）
 */
public class ComBaseInfoBean {

    private String name;
    private String area;
    private String employee_count;
    private String register_funds;
    private String user_number;
    private String vol_trans_count;
    private String monitor_count;
    private String contract_capacity;
    private String run_compacity;
    /**
     * The responsible person and the phone number are separate fields, and either is null when its
     * key is absent from the response.
     */
    private String elec_responser;
    private String responser_tel;

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getEmployee_count() {
        return employee_count;
    }

    public String getRegister_funds() {
        return register_funds;
    }

    public String getUser_number() {
        return user_number;
    }

    public String getVol_trans_count() {
        return vol_trans_count;
    }

    public String getMonitor_count() {
        return monitor_count;
    }

    public String getContract_capacity() {
        return contract_capacity;
    }

    public String getRun_compacity() {
        return run_compacity;
    }

    public String getElec_responser() {
        return elec_responser;
    }

    public String getResponser_tel() {
        return responser_tel;
    }
}
