package com.torsavik.app.model.req;

/**
 * Request body for registering. third_id is only set after a WeChat login that found no account,
 * so the new account is linked to it; otherwise it stays null.
 */
public class UserRegisterBody {

    private String mobile;
    private String sms_code;
    private String password;
    private String third_id;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }
}
