/*
 * Shows product detail fields as title and content rows in one layout, with a copy button on rows
 * whose item allows copying.
 */
package com.torsavik.app.view.adapter.recy;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.ProductDetailItemBean;
import com.obmevan.common.utils.ClipboardUtils;

import java.util.List;

public class ProductDetailBasicInfoRecyAdapter extends BaseQuickAdapter<ProductDetailItemBean, BaseViewHolder> {

    public ProductDetailBasicInfoRecyAdapter(List<ProductDetailItemBean>data) {
        super(R.layout.item_product_detail_basic_info_list_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailItemBean item) {
        holder.setText(R.id.mTvBasicInfoTitle,item.getTitle());
        holder.setText(R.id.mTvBasicInfoContent,item.getContent());
        // Visibility is set in both branches, so a recycled row never keeps a copy button from an
        // earlier item.
        if (item.isCanCopy()){
            holder.getView(R.id.mTvCopy).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.mTvCopy).setVisibility(View.GONE);
        }

        // The handler is attached to every row, even when its button is hidden. It copies the
        // content and then shows a short toast. Appending "" turns a null content into the text
        // "null".
        holder.getView(R.id.mTvCopy).setOnClickListener(v -> {

            ClipboardUtils.copyText(item.getContent()+"");
            ToastUtils.showShort("内容已复制到剪切板");

        });

    }

}
