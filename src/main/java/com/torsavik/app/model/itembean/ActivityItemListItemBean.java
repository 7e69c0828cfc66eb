/*
 * Wraps a payload of any type T so that a BaseRecyclerViewAdapterHelper multi-type adapter can
 * choose a row layout from getItemType. It also carries an int background resource and a boolean
 * top flag for that row. All values are set through the constructor or setters, and none are
 * checked.
 */
package com.torsavik.app.model.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ActivityItemListItemBean<T> implements MultiItemEntity {
    private int itemType;

    private T data;
    private boolean whetherToTop;

    /**
     * Leaves itemType and bgRes at 0, data at null and whetherToTop at false.
     */
    public ActivityItemListItemBean() {
    }

    public ActivityItemListItemBean(int itemType, T data, boolean whetherToTop, int bgRes) {
        this.itemType = itemType;
        this.data = data;
        this.whetherToTop = whetherToTop;
        this.bgRes = bgRes;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isWhetherToTop() {
        return whetherToTop;
    }

    public void setWhetherToTop(boolean whetherToTop) {
        this.whetherToTop = whetherToTop;
    }

    private int bgRes;

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
