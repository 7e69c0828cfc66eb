package com.torsavik.app.model.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One search result row: a ProductDetailBean (type 0) or a SearchResultRes.InformationBean
 * (type 1). bgRes is the background a news row gets from its position in the block; products
 * leave it 0.
 */
public class SearchResultItemBean implements MultiItemEntity {
    private Object data;
    private int itemType;
    private int bgRes;

    public SearchResultItemBean(Object data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public SearchResultItemBean(Object data, int itemType, int bgRes) {
        this.data = data;
        this.itemType = itemType;
        this.bgRes = bgRes;
    }

    public Object getData() {
        return data;
    }

    public int getBgRes() {
        return bgRes;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
