/*
 * Describes one image slot by a local file path and a remote path, together with an isAddItem
 * flag. All three come from the constructor and can be changed by setters. The class does not
 * check whether either path is set, or how the paths relate to the flag.
 */
package com.torsavik.app.model.itembean;

public class SubscribeQualifiedProofAssetsItemBean {
    private String localImgPath;
    private String httpImgPath;
    private boolean isAddItem;

    /**
     * Accepts null for either path; the flag is stored independently of them.
     */
    public SubscribeQualifiedProofAssetsItemBean(String localImgPath, String httpImgPath, boolean isAddItem) {
        this.localImgPath = localImgPath;
        this.httpImgPath = httpImgPath;
        this.isAddItem = isAddItem;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public String getHttpImgPath() {
        return httpImgPath;
    }

    public void setHttpImgPath(String httpImgPath) {
        this.httpImgPath = httpImgPath;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public void setAddItem(boolean addItem) {
        isAddItem = addItem;
    }
}
