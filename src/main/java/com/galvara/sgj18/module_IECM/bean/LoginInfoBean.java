/*
 * Mutable holder for the logged-in user's code and id, both kept as strings with a get/set pair
 * each; nothing here validates either value.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 登录成功后的用户信息
 */
public class LoginInfoBean {

    private String usercode;
    private String user_id;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
