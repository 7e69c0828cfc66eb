/*
 * Holds four string values, each with a plain getter and setter and no checks, so any value left
 * unset stays null.
 */
package com.torsavik.app.model.req;

public class RansomApplyBody {
    /**
     * Field names use snake_case and each accessor name repeats them verbatim, so renaming a field
     * means renaming its pair of accessors too.
     */
    private String main_id;
    private String product_id;
    private String ransom_copy;
    private String sign_url;

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public String getRansom_copy() {
        return ransom_copy;
    }

    public void setRansom_copy(String ransom_copy) {
        this.ransom_copy = ransom_copy;
    }



}
