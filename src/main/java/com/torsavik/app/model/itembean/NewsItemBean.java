/*
 * Pairs an item-type code with an optional payload of type T, an int background resource and a
 * boolean top flag. This lets one list of news rows hold several layouts, and a
 * BaseRecyclerViewAdapterHelper multi-item adapter switches on getItemType to pick the layout.
 */
package com.torsavik.app.model.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsItemBean<T> implements MultiItemEntity{
    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    private T data;
    private int bgRes;
    private boolean whetherToTop;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * For rows that need only a layout type: data stays null, bgRes 0 and whetherToTop false.
     */
    public NewsItemBean(int itemType){
        this.itemType = itemType;
    }

    public NewsItemBean(int itemType, T data,int bgRes,boolean whetherToTop) {
        this.itemType = itemType;
        this.data = data;
        this.bgRes = bgRes;
        this.whetherToTop = whetherToTop;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public boolean isWhetherToTop() {
        return whetherToTop;
    }

    public void setWhetherToTop(boolean whetherToTop) {
        this.whetherToTop = whetherToTop;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
