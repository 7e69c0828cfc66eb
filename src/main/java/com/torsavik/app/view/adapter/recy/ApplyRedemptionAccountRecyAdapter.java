/*
 * Shows one item_apply_redemption_layout row per Integer in the list. convert sets nothing, so
 * every row looks as the layout defines it.
 */
package com.torsavik.app.view.adapter.recy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;

import java.util.List;

public class ApplyRedemptionAccountRecyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ApplyRedemptionAccountRecyAdapter(List<Integer> data) {
        super(R.layout.item_apply_redemption_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer item) {

    }
}
