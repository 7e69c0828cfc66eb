package com.torsavik.app.model.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the purchase/redemption review list. itemType picks the layout and tells what data
 * is: a PrrchaseListRes.ListBean for a purchase, a RansomListRes.ListBean for a redemption. time
 * (the record's updated_at in milliseconds) is the sort key.
 */
public class RedemptionReviewItemBean implements MultiItemEntity {
    private int itemType;
    private Object data;
    private long time;

    public RedemptionReviewItemBean(int itemType, Object data, long time) {
        this.itemType = itemType;
        this.data = data;
        this.time = time;
    }

    public Object getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
