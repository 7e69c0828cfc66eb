/*
 * Binds a list of title and content rows. Required rows that are still empty show the item's
 * notice message in red instead of their content.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.SubscribeQualifiedPersonalInfoItemBean;

import java.util.List;

public class SubscribeQualifiedPersonalInfoRecyAdapter extends BaseQuickAdapter<SubscribeQualifiedPersonalInfoItemBean, BaseViewHolder> {

    public SubscribeQualifiedPersonalInfoRecyAdapter(List<SubscribeQualifiedPersonalInfoItemBean> data) {
        super(R.layout.item_product_detail_basic_info_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeQualifiedPersonalInfoItemBean item) {
        helper.setText(R.id.mTvBasicInfoTitle, item.getTitle());
        // Every row first shows its content. Only a required row whose content is null or empty,
        // as TextUtils.isEmpty checks, replaces it with the notice message.
        helper.setText(R.id.mTvBasicInfoContent, item.getContent() + "");

        if (item.isMustFillIn()) {//填写
            if (TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.mTvBasicInfoContent, item.getNoticeMsg() + "");
                helper.setTextColor(R.id.mTvBasicInfoContent, ColorUtils.getColor(R.color.color_E80E0E));
            } else {
                helper.setText(R.id.mTvBasicInfoContent, item.getContent() + "");
                helper.setTextColor(R.id.mTvBasicInfoContent, ColorUtils.getColor(R.color.color_333333));
            }
        } else {//非填写
            // The colour is set on every branch, so a recycled row that was red turns back to the
            // normal colour.
            helper.setTextColor(R.id.mTvBasicInfoContent, ColorUtils.getColor(R.color.color_333333));
        }
    }
}
