/*
 * Mutable holder for a consumer account's number and its contracted and running capacity, all kept
 * as strings. The field names match those in ComBaseInfoBean, which carries the same three values
 * among others.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 用电户信息：户号、合同容量、运行容量
 */
public class EnergyUseInfoBean {

    private String user_number;
    private String contract_capacity;
    /**
     * Spelled run_compacity, the same as in ComBaseInfoBean.
     */
    private String run_compacity;

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getContract_capacity() {
        return contract_capacity;
    }

    public void setContract_capacity(String contract_capacity) {
        this.contract_capacity = contract_capacity;
    }

    public String getRun_compacity() {
        return run_compacity;
    }

    public void setRun_compacity(String run_compacity) {
        this.run_compacity = run_compacity;
    }
}

