/*
 * Binds a list of images in which an item flagged as the add entry shows a bundled placeholder and
 * no delete icon. Every other item shows its local image with a delete icon. Taps go to the
 * registered listener: the add entry reports onItemAdd, other items report onItemClick, and the
 * delete icon reports onItemDelete, each with the adapter position read at tap time.
 */
package com.torsavik.app.view.adapter.recy;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.SubscribeQualifiedProofAssetsItemBean;

import java.util.List;

public class SubscribeQualifiedPaymentVoucherRecyAdapter extends BaseQuickAdapter<SubscribeQualifiedProofAssetsItemBean, BaseViewHolder> {

    private OnProofAssetsItemClickListener mListener;

    public SubscribeQualifiedPaymentVoucherRecyAdapter(List<SubscribeQualifiedProofAssetsItemBean> data) {
        super(R.layout.item_subscribe_qualified_proof_assets_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeQualifiedProofAssetsItemBean item) {

        // Both branches set the delete icon's visibility because rows are recycled between the two
        // kinds of item.
        if (item.isAddItem()) {
            Glide.with(helper.getView(R.id.mIvContent)).load(R.drawable.img_proof_assets_add).into((ImageView) helper.getView(R.id.mIvContent));
            helper.getView(R.id.mIvDelete).setVisibility(View.GONE);
        } else {
            Glide.with(helper.getView(R.id.mIvContent)).load(item.getLocalImgPath()).into((ImageView) helper.getView(R.id.mIvContent));
            helper.getView(R.id.mIvDelete).setVisibility(View.VISIBLE);
        }

        helper.itemView.setOnClickListener(v -> {
            if (item.isAddItem()) {
                if (mListener != null) {
                    mListener.onItemAdd(helper.getAdapterPosition(), item);
                }
            } else {
                if (mListener != null) {
                    mListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });

        // The listener is set on every row, but a GONE icon receives no touches, so only non-add
        // items can report a delete.
        helper.getView(R.id.mIvDelete).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemDelete(helper.getAdapterPosition(), item);
            }
        });
    }

    public interface OnProofAssetsItemClickListener {
        void onItemAdd(int position, SubscribeQualifiedProofAssetsItemBean item);

        void onItemClick(int position, SubscribeQualifiedProofAssetsItemBean item);

        void onItemDelete(int position, SubscribeQualifiedProofAssetsItemBean item);
    }

    public void setOnProofAssetsItemClickListener(OnProofAssetsItemClickListener listener) {
        mListener = listener;
    }
}
