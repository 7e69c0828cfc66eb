package com.torsavik.app.model.res;

/**
 * The registration agreement's page address.
 */
public class ProtocolContentDataRes {

    private String url;

    public String getUrl() {
        return url;
    }
}
