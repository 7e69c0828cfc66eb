/*
 * Binds member-activity rows in one of two layouts, chosen by each item's type: a large header
 * image, or a compact text-and-image row whose background drawable marks it as the top, middle or
 * bottom of a rounded card. For both layouts, convert casts the item's payload to
 * MemberListDataRes.ListBean, loads its image with Glide, and fills the title, the time and an
 * optional product tag. It then wires a row click to the callback registered through
 * setOnItemDataClickCallBack. Every bound row shares that callback field and reads it at click
 * time, so setting the callback after binding still takes effect.
 */
package com.torsavik.app.view.adapter.recy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.VipActivitesItemBean;
import com.torsavik.app.model.res.MemberListDataRes;

import java.util.List;

public class VipActivitiesRecyAdapter extends BaseMultiItemQuickAdapter<VipActivitesItemBean, BaseViewHolder> {

    public static final int LARGE_IMG_TYPE = 0;//大图模式，显示图文
    public static final int RIGHT_IMG_TYPE = 1;//资讯列表模式，显示图文

    /**
     * Read when a row is clicked, not when it is bound; while it is null, clicks do nothing.
     */
    private OnItemDataClickCallBack mCallBack;

    public VipActivitiesRecyAdapter(List<VipActivitesItemBean> data) {
        super(data);
        // Registers one layout per type constant; convert binds only these two types and does
        // nothing for any other value.
        addItemType(LARGE_IMG_TYPE, R.layout.item_news_large_img_layout);
        addItemType(RIGHT_IMG_TYPE, R.layout.item_news_graphic_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipActivitesItemBean item) {
        if (item.getItemType() == VipActivitiesRecyAdapter.LARGE_IMG_TYPE) {
            // The payload is cast without a check, so an item of this type must carry a
            // MemberListDataRes.ListBean or binding throws ClassCastException.
            MemberListDataRes.ListBean itemData = (MemberListDataRes.ListBean) item.getData();
            //头图
            Glide.with(holder.getView(R.id.mIvLargeImg))
                    .load(itemData.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.color.color_f5f5f5)
                    .into((ImageView) holder.getView(R.id.mIvLargeImg));
            //设置标题
            holder.setText(R.id.mTvNewsTitle, itemData.getTitle());
            //设置时间
            holder.setText(R.id.mTvNewsTime, itemData.getCreate_date());
            //设置商品
            if (itemData.getIs_relate_product() == 1) {
                // The tag shows only when is_relate_product is exactly 1; any other value, such as
                // 0 or 2, hides it.
                holder.setText(R.id.mTvTagMsg, itemData.getProduct_name());
                holder.setVisible(R.id.mTvTagMsg, true);
            } else {
                holder.setVisible(R.id.mTvTagMsg, false);
            }
            // Each bind replaces the row's listener, and getAdapterPosition is read at click time,
            // so the reported position follows later inserts or removals.
            holder.itemView.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onItemDataClick(holder.getAdapterPosition(), itemData);
                }
            });
        } else if (item.getItemType() == VipActivitiesRecyAdapter.RIGHT_IMG_TYPE) {
            MemberListDataRes.ListBean itemData = (MemberListDataRes.ListBean) item.getData();
            FrameLayout mFlItemContainer = holder.getView(R.id.mFlItemContainer);
            // The background drawable also tells the row's place in a card, and the branches below
            // pick margins from it: 15dp above a top row and 15dp below a bottom row, so a run of
            // rows forms one block.
            mFlItemContainer.setBackgroundResource(item.getBgRes());
            // The params are changed in place and set back afterwards so the new margins apply; if
            // the background matches none of the three drawables, a recycled view keeps its
            // earlier margins.
            RecyclerView.LayoutParams mItemLayoutParam = (RecyclerView.LayoutParams) mFlItemContainer.getLayoutParams();
            if (item.getBgRes() == R.drawable.ripple_vip_active_top_corner_bg_style) {
                mItemLayoutParam.topMargin = SizeUtils.dp2px(15);
                mItemLayoutParam.bottomMargin = SizeUtils.dp2px(0);
                holder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (item.getBgRes() == R.drawable.ripple_vip_active_no_corner_bg_style) {
                mItemLayoutParam.topMargin = SizeUtils.dp2px(0);
                mItemLayoutParam.bottomMargin = SizeUtils.dp2px(0);
                holder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (item.getBgRes() == R.drawable.ripple_vip_active_bottom_corner_bg_style) {
                mItemLayoutParam.topMargin = SizeUtils.dp2px(0);
                mItemLayoutParam.bottomMargin = SizeUtils.dp2px(15);
                // A bottom row hides its divider because it ends the card.
                holder.getView(R.id.mVLine).setVisibility(View.GONE);

            }
            mFlItemContainer.setLayoutParams(mItemLayoutParam);
            //设置标题
            holder.setText(R.id.mTvNewsTitle, itemData.getTitle());
            //设置时间
            holder.setText(R.id.mTvNewsTime, itemData.getCreate_date());
            //图片
            Glide.with(holder.getView(R.id.mIvNewsImg))
                    .load(itemData.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.color.color_f5f5f5)
                    .into((ImageView) holder.getView(R.id.mIvNewsImg));
            //设置商品
            if (itemData.getIs_relate_product() == 1) {
                holder.setText(R.id.mTvTagMsg, itemData.getProduct_name());
                holder.setVisible(R.id.mTvTagMsg, true);
            } else {
                holder.setVisible(R.id.mTvTagMsg, false);
            }
            //是否显示底线
            if (item.isShowBottomLine()) {
                // This runs after the background branch, so isShowBottomLine has the final say
                // over the divider.
                holder.setVisible(R.id.mVLine, true);
            } else {
                holder.setVisible(R.id.mVLine, false);
            }
            holder.itemView.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onItemDataClick(holder.getAdapterPosition(), itemData);
                }
            });
        }
    }

    /**
     * Replaces any earlier callback; passing null stops click delivery.
     */
    public void setOnItemDataClickCallBack(OnItemDataClickCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the position read at click time, which can be RecyclerView.NO_POSITION while the
     * row is being removed, together with the row's payload.
     */
    public interface OnItemDataClickCallBack {
        void onItemDataClick(int position, MemberListDataRes.ListBean itemData);
    }
}
