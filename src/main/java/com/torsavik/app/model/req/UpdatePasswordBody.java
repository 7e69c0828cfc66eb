package com.torsavik.app.model.req;

/**
 * Request body for resetting the password with an SMS code.
 */
public class UpdatePasswordBody {

    private String mobile;
    private String sms_code;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
