/*
 * Binds each message record to one row of item_app_msg_list: optional product name and title,
 * time, review result and content. Every optional view is set to shown or gone on each bind,
 * because rows are reused for other records.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.res.MessageListDataRes;

import java.util.List;

public class AppMsgRecyAdapter extends BaseQuickAdapter<MessageListDataRes.ListBean, BaseViewHolder> {

    public AppMsgRecyAdapter(List<MessageListDataRes.ListBean> data) {
        super(R.layout.item_app_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageListDataRes.ListBean item) {
        // The product name shows only when a product exists and its name is non-empty; otherwise
        // the view is gone and takes no space.
        if ( item.getProduct() != null && !TextUtils.isEmpty(item.getProduct().getProduct_name())){
            baseViewHolder.setText(R.id.mTvProductName,item.getProduct().getProduct_name());
            baseViewHolder.getView(R.id.mTvProductName).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.mTvProductName).setVisibility(View.GONE);
        }
        // An empty or null title hides the title view rather than leaving a blank line.
        if (TextUtils.isEmpty(item.getTitle())){
            baseViewHolder.getView(R.id.mTvRecordTitle).setVisibility(View.GONE);
        }else {
            baseViewHolder.setText(R.id.mTvRecordTitle,item.getTitle());
            baseViewHolder.getView(R.id.mTvRecordTitle).setVisibility(View.VISIBLE);
        }
        // Time and content are set as received, without formatting.
        baseViewHolder.setText(R.id.mTvRecordTime,item.getCreated_at());
        // setGone's flag means gone (BRVAH 3). Status 0 hides the result, 1 shows approved in one
        // colour, and any other value shows not approved in another.
        if (item.getStatus() == 0){
            baseViewHolder.setGone(R.id.mTvRecordResult,true);
        }else if (item.getStatus() == 1){
            // Text and colour are set together each time, so a reused row never keeps the other
            // status's colour.
            baseViewHolder.setText(R.id.mTvRecordResult,"审核通过");
            baseViewHolder.setTextColor(R.id.mTvRecordResult, ColorUtils.getColor(R.color.color_0075C5));
            baseViewHolder.setGone(R.id.mTvRecordResult,false);
        }else {
            baseViewHolder.setText(R.id.mTvRecordResult,"审核不通过");
            baseViewHolder.setTextColor(R.id.mTvRecordResult, ColorUtils.getColor(R.color.color_F50E3F));
            baseViewHolder.setGone(R.id.mTvRecordResult,false);
        }

        baseViewHolder.setText(R.id.mTvRecordMsg,item.getContent());
    }
}
