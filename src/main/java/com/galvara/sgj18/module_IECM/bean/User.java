/*
 * Carries the account code and the password as plain strings with getters and setters, both null
 * until set.
 */
package com.galvara.sgj18.module_IECM.bean;

/**
 * 登录、修改密码时提交的账号与密码
 */
public class User {

    private String usercode;
    private String password;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
