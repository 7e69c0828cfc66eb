package com.torsavik.app.model.itembean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the VIP page: a large-image header (type 0, bgRes -1) or a right-image row (type 1)
 * whose bgRes gives its place in the rounded block. data is a MemberListDataRes.ListBean.
 */
public class VipActivitesItemBean implements MultiItemEntity {
    private int itemType;
    private int bgRes;
    private boolean showBottomLine;
    private Object data;

    public VipActivitesItemBean(int itemType, int bgRes, boolean showBottomLine, Object data) {
        this.itemType = itemType;
        this.bgRes = bgRes;
        this.showBottomLine = showBottomLine;
        this.data = data;
    }

    public int getBgRes() {
        return bgRes;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public Object getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
