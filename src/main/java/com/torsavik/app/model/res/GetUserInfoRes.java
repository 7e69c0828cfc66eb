/*
 * Wraps one UserLoginRes.UserBean as userInfo, sharing that nested type instead of redeclaring its
 * fields.
 */
package com.torsavik.app.model.res;

public class GetUserInfoRes {


    private UserLoginRes.UserBean userInfo;

    public UserLoginRes.UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserLoginRes.UserBean userInfo) {
        this.userInfo = userInfo;
    }
}
