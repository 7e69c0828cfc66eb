package com.torsavik.app.model.res;

/**
 * Answer of register and of the WeChat login. For the WeChat login, is_register tells whether the
 * WeChat account is already bound: if so user_info is the user, otherwise third_id is kept for the
 * registration that follows.
 */
public class UserRegisterRes {

    private boolean is_register;
    private UserLoginRes.UserBean user_info;
    private String third_id;

    public boolean isIs_register() {
        return is_register;
    }

    public UserLoginRes.UserBean getUser_info() {
        return user_info;
    }

    public String getThird_id() {
        return third_id;
    }
}
