/*
 * Supplies one row per integer, each inflated from the VIP level layout; convert binds nothing, so
 * every row shows the layout's static content whatever its value.
 */
package com.torsavik.app.view.adapter.recy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;

import java.util.List;

public class VipDescriptionRecyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public VipDescriptionRecyAdapter(List<Integer> data) {
        super(R.layout.item_vip_level_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
    }
}
