package com.torsavik.app.model.itembean;

/**
 * One "title: content" row of a product's details. canCopy marks rows (account numbers and the
 * like) whose content can be copied to the clipboard.
 */
public class ProductDetailItemBean {
    private String title;
    private String content;
    private boolean canCopy;

    public ProductDetailItemBean(String title, String content, boolean canCopy) {
        this.title = title;
        this.content = content;
        this.canCopy = canCopy;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isCanCopy() {
        return canCopy;
    }
}
