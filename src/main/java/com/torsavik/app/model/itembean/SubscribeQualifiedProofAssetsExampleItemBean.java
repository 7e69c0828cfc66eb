package com.torsavik.app.model.itembean;

/**
 * One example of an asset proof: its caption and the sample image's address.
 */
public class SubscribeQualifiedProofAssetsExampleItemBean {
    private String title;
    private String imgUrl;

    public SubscribeQualifiedProofAssetsExampleItemBean(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
