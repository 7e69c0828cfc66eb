package com.torsavik.app.model.req;

/**
 * Request body for the password login: the phone number and the password as typed.
 */
public class LoginPwdReqBody {

    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
