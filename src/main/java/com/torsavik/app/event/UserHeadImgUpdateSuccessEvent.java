package com.torsavik.app.event;

/**
 * Sent once a new avatar has been uploaded and saved, carrying its address.
 */
public class UserHeadImgUpdateSuccessEvent {
    private String url;

    public UserHeadImgUpdateSuccessEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
