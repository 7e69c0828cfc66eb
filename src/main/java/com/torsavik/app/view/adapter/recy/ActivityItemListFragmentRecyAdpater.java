/*
 * Lists activity entries in two layouts chosen by item type: an inline video player for roadshow
 * videos and a news-style row for activity updates. The constructor maps each type to its layout,
 * and convert binds the ListBean held by each item. Update rows take their background from the
 * item, and that background sets the row's vertical margins and divider, so top, middle and bottom
 * rows stack into one card. Favourite taps on videos and taps on update rows go to the listener
 * with the position at tap time.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.ActivityItemListItemBean;
import com.torsavik.app.model.res.GetActivityListRes;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class ActivityItemListFragmentRecyAdpater extends BaseMultiItemQuickAdapter<ActivityItemListItemBean, BaseViewHolder> {

    //路演视频
    public static final int ROADSHOW_VIDEO_TYPE = 0;
    //活动动态
    public static final int ACTIVITY_DYNAMICS_TYPE = 1;

    /**
     * Public, and also set by setOnRecyItemListener; while it is null, taps are ignored.
     */
    public OnRecyItemListener mListener;


    /**
     * Each item's type must be one of the two registered here, or the base adapter has no layout
     * for it.
     */
    public ActivityItemListFragmentRecyAdpater(List<ActivityItemListItemBean> data) {
        super(data);
        addItemType(ROADSHOW_VIDEO_TYPE, R.layout.item_activity_roadshow_video_layout);
        addItemType(ACTIVITY_DYNAMICS_TYPE, R.layout.item_activity_activity_dynamics_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ActivityItemListItemBean itemBean) {
        if (baseViewHolder.getItemViewType() == ROADSHOW_VIDEO_TYPE){
            // Both branches assume the item's data is a GetActivityListRes.ListBean; any other
            // type fails the cast.
            GetActivityListRes.ListBean data = (GetActivityListRes.ListBean) itemBean.getData();
            StandardGSYVideoPlayer gsyVideoPlayer = baseViewHolder.getView(R.id.mSgsyVideoPlayer);
            // Points the player at the video with caching on, no cache path, no headers and an
            // empty title; the title view is hidden just after.
            gsyVideoPlayer.setUp(data.getVideo_url(), true, null, null, "");
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            // The fullscreen button opens the player in a window-level fullscreen view, using the
            // button's context.
            gsyVideoPlayer.getFullscreenButton()
                    .setOnClickListener(v -> gsyVideoPlayer.startWindowFullscreen(v.getContext(), false, true));
            // The tag marks a player of this list (the list's scroll listener looks for it) and the
            // position is the bind-time position.
            gsyVideoPlayer.setPlayTag(BaseQuickAdapter.class.getSimpleName());
            gsyVideoPlayer.setPlayPosition(baseViewHolder.getAdapterPosition());
            gsyVideoPlayer.setAutoFullWithSize(true);
            gsyVideoPlayer.setReleaseWhenLossAudio(false);
            gsyVideoPlayer.setShowFullAnimation(true);
            gsyVideoPlayer.setIsTouchWiget(false);
            // A new thumbnail view is made on every bind and replaces the player's previous one.
            // It fills the player and is cropped to centre.
            ImageView imageView = new ImageView(gsyVideoPlayer.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gsyVideoPlayer.setThumbImageView(imageView);
            // Uses cover_image when it is non-empty, otherwise loads from the video URL itself.
            Glide.with(imageView)
                    .load(!TextUtils.isEmpty(data.getCover_image()) ? data.getCover_image() : data.getVideo_url())
                    .into(imageView);
            baseViewHolder.setText(R.id.mTvVideoTitle,data.getTitle());
            baseViewHolder.setText(R.id.mTvPushTime,data.getCreated_at());
            // The push time is set but made invisible, so it still takes up its space in the
            // layout.
            baseViewHolder.setVisible(R.id.mTvPushTime,false);
            ImageView ivLike = baseViewHolder.getView(R.id.mIvLike);
            // The like icon is in its selected state only when is_favorite is 1.
            ivLike.setSelected(data.getIs_favorite() == 1);
            ivLike.setOnClickListener(v -> {
                if (mListener != null){
                    // getAdapterPosition is read at tap time, so it follows later inserts or
                    // removals; it is -1 once the row has left the adapter.
                    mListener.onFavoriteItemClick(baseViewHolder.getAdapterPosition(),data);
                }
            });

        }else if (itemBean.getItemType() == ACTIVITY_DYNAMICS_TYPE){
            GetActivityListRes.ListBean data = (GetActivityListRes.ListBean) itemBean.getData();
            FrameLayout flItemContainer = baseViewHolder.getView(R.id.mLlActivityDynamics);
            flItemContainer.setBackgroundResource(itemBean.getBgRes());
            // The cast relies on the FrameLayout being the item's root view inside the
            // RecyclerView.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) flItemContainer.getLayoutParams();
            // Side margins are 12dp whatever the background.
            params.leftMargin = SizeUtils.dp2px(12);
            params.rightMargin = SizeUtils.dp2px(12);
            // Top-cornered and fully-cornered backgrounds start a card, with 20dp above, none
            // below and the divider shown. Middle rows get no vertical margin and keep the
            // divider. A bottom-cornered row ends the card with 20dp below and no divider.
            if (itemBean.getBgRes() == R.drawable.ripple_vip_active_top_corner_bg_style ||
                    itemBean.getBgRes() == R.drawable.ripple_vip_active_corner_bg_style){
                params.topMargin = SizeUtils.dp2px(20);
                params.bottomMargin = SizeUtils.dp2px(0);
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }else if (itemBean.getBgRes() == R.drawable.ripple_vip_active_no_corner_bg_style){
                params.topMargin = SizeUtils.dp2px(0);
                params.bottomMargin = SizeUtils.dp2px(0);
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }else if (itemBean.getBgRes() == R.drawable.ripple_vip_active_bottom_corner_bg_style){
                params.topMargin = SizeUtils.dp2px(0);
                params.bottomMargin = SizeUtils.dp2px(20);
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.GONE);
            }
            // Setting the params back makes the changed margins take effect.
            flItemContainer.setLayoutParams(params);

            baseViewHolder.setText(R.id.mTvNewsTitle,data.getTitle());
            // The product tag appears only when is_relate_product is 1; both outcomes are set, so
            // a reused row carries no old tag.
            if (data.getIs_relate_product() == 1){
                baseViewHolder.setText(R.id.mTvTagMsg,data.getProduct_name());
                baseViewHolder.setVisible(R.id.mTvTagMsg,true);
            }else {
                baseViewHolder.setVisible(R.id.mTvTagMsg,false);
            }
            baseViewHolder.setText(R.id.mTvNewsTime,data.getCreated_at());
            baseViewHolder.setVisible(R.id.mTvNewsTime,false);
            Glide.with(baseViewHolder.getView(R.id.mIvNewsImg))
                    .load(data.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) baseViewHolder.getView(R.id.mIvNewsImg));
            baseViewHolder.itemView.setOnClickListener(v -> {
                if (mListener != null){
                    mListener.onDynamicsItemClick(baseViewHolder.getAdapterPosition(),data);
                }
            });
        }
    }

    public void setOnRecyItemListener(OnRecyItemListener mListener){
        this.mListener = mListener;
    }

    public interface OnRecyItemListener{
        void onDynamicsItemClick(int itemPosition,GetActivityListRes.ListBean data);
        void onFavoriteItemClick(int itemPosition,GetActivityListRes.ListBean data);
    }

}
