/*
 * Wraps one string, device_token, with a plain getter and setter; it stays null until set.
 */
package com.torsavik.app.model.req;

public class UpdateDeviceTokenBody {

    private String device_token;

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
