package com.torsavik.app.model.res;

/**
 * Address of a file the server stored from upload/serve.
 */
public class UploadFileDataRes {

    private String url;

    public String getUrl() {
        return url;
    }
}
