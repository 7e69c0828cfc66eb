package com.torsavik.app.model.res;

/**
 * Answer of the double-record upload: the purchase with the stored video's address.
 */
public class PurchaseRecordRes {

    private PurchaseBean purchase;

    public PurchaseBean getPurchase() {
        return purchase;
    }

    public static class PurchaseBean {

        private String record_video;

        public String getRecord_video() {
            return record_video;
        }
    }
}
