/*
 * String keys for user info, token, balance, assets and a private key; as compile-time constants
 * they are inlined into callers.
 */
package com.obmevan.common.config;

public class SpKey {

    //用户信息
    public static final String USER_INFO = "user_info";
    public static final String TOKEN = "token";
    public static final String USER_BALANCE = "user_balance";
    public static final String USER_ASSETS_BBU = "user_assets_bbu";

    /**
     * 私钥
     */
    public static final String PRIVATE_KEY = "private_key";
}
