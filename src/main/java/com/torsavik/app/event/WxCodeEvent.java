/*
 * Event object carrying a WeChat code string, set at construction and replaceable through the
 * setter.
 */
package com.torsavik.app.event;

public class WxCodeEvent {
    private String wxCode;

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public WxCodeEvent(String code) {
        wxCode = code;
    }
}
