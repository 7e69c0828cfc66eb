package com.torsavik.app.model.req;

/**
 * Request body for applying to subscribe a product; the server answers 500 when the application
 * already exists.
 */
public class ContractApplyBody {

    private int product_id;

    public ContractApplyBody(int product_id) {
        this.product_id = product_id;
    }
}
