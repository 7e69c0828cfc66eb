/*
 * A plain mutable holder whose fields default to 0 and null; callers fill it with setters and read
 * it with getters.
 */
package com.obmevan.common.mrytNetwork.mrytError;

/**
 * 错误信息：服务器返回的 code 与 msg，或 {@link ExceptionEngine} 给出的本地负数 code
 */
public class MrytErrorMsg {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
