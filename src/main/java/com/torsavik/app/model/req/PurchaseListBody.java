package com.torsavik.app.model.req;

/**
 * Paging body shared by the purchase list and the ransom list. page is 1-based; several callers
 * send 0 for the first page.
 */
public class PurchaseListBody {

    private int page;
    private int limit;

    public PurchaseListBody(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }
}
