package com.torsavik.app.model.req;

/**
 * Request body for the SMS-code login: the phone number and the code it received.
 */
public class LoginReqBody {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
