/*
 * Wraps a single PrrchaseListRes.ListBean as purchase, reusing that nested type instead of
 * declaring its own fields.
 */
package com.torsavik.app.model.res;

public class GetPurchaseDetailRes {

    private PrrchaseListRes.ListBean purchase;

    public PrrchaseListRes.ListBean getPurchase() {
        return purchase;
    }

    public void setPurchase(PrrchaseListRes.ListBean purchase) {
        this.purchase = purchase;
    }

}
