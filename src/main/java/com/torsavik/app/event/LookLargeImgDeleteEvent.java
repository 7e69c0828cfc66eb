package com.torsavik.app.event;

/**
 * Sent by the large-image viewer when the user deletes a picture, carrying the path it was given
 * for that picture.
 */
public class LookLargeImgDeleteEvent {
    private String imgPath;

    public LookLargeImgDeleteEvent(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
