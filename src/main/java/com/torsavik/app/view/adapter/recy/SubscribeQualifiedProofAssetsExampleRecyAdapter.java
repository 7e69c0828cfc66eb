/*
 * Binds a list of example entries, each a title plus an image that Glide loads from the item's
 * URL, with no click handling.
 */
package com.torsavik.app.view.adapter.recy;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.SubscribeQualifiedProofAssetsExampleItemBean;

import java.util.List;

public class SubscribeQualifiedProofAssetsExampleRecyAdapter extends BaseQuickAdapter<SubscribeQualifiedProofAssetsExampleItemBean, BaseViewHolder> {

    public SubscribeQualifiedProofAssetsExampleRecyAdapter(List<SubscribeQualifiedProofAssetsExampleItemBean> data
    ) {
        super(R.layout.item_subscribe_qualified_proof_assets_example_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeQualifiedProofAssetsExampleItemBean item) {
        helper.setText(R.id.mTvExampleTitle, item.getTitle());

        // Glide.with(view) ties the request to the lifecycle of the view's host. Loading into the
        // same ImageView cancels any request left over from the row's previous item.
        Glide.with(helper.getView(R.id.mIvExampleImg)).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.mIvExampleImg));
    }
}
