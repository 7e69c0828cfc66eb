/*
 * Gson fills the three fields by reflection, so the field names must match the JSON keys, and only
 * data has a setter.
 */
package com.obmevan.common.mrytNetwork.mrytBase;

/**
 * 接口返回的统一格式 {code, msg, data}，code 为 200 时成功
 */
public class MrytBaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
