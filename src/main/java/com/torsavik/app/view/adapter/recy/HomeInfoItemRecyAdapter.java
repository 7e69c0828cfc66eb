/*
 * Binds home-page news items in three layouts chosen by item type: a large cover image, a compact
 * image-and-text row, and an inline video player. Each item wraps a
 * HomePageDataRes.InformationBean, and convert reads the title, time, product tag and images from
 * it for that type. Compact rows take their background from the item, which sets their margins and
 * divider, and the last item in the list shows no divider. Taps on large-image and compact rows go
 * to the listener with the position at tap time.
 */
package com.torsavik.app.view.adapter.recy;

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
import com.torsavik.app.model.itembean.NewsItemBean;
import com.torsavik.app.model.res.HomePageDataRes;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class HomeInfoItemRecyAdapter extends BaseMultiItemQuickAdapter<NewsItemBean, BaseViewHolder> {

    //大图类型
    public static final int TYPE_LARGE_IMG = 0;
    //图文类型
    public static final int TYPE_GRAPHIC = 1;
    //视频类型
    public static final int TYPE_VIDEO = 2;


    /**
     * Null until setOnItemClickListener is called; rows ignore taps while it is null.
     */
    private OnItemClickListener mListener;


    /**
     * Items must carry one of these three types, since the base adapter finds the layout by type.
     */
    public HomeInfoItemRecyAdapter(List<NewsItemBean> data) {
        super(data);
        addItemType(TYPE_LARGE_IMG, R.layout.item_news_large_img_layout);
        addItemType(TYPE_GRAPHIC, R.layout.item_news_graphic_layout);
        addItemType(TYPE_VIDEO, R.layout.item_news_video_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsItemBean itemBean) {

        if (baseViewHolder.getItemViewType() == TYPE_LARGE_IMG) {
            // Each branch casts the item's data to InformationBean; any other data type fails
            // here.
            HomePageDataRes.InformationBean data = (HomePageDataRes.InformationBean) itemBean.getData();
            Glide.with(baseViewHolder.getView(R.id.mIvLargeImg))
                    .load(data.getCover_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) baseViewHolder.getView(R.id.mIvLargeImg));
            baseViewHolder.setText(R.id.mTvNewsTitle, data.getTitle());
            baseViewHolder.setText(R.id.mTvNewsTime, data.getCreated_at());
            // The time is filled and then made invisible, so it keeps its space in the layout.
            baseViewHolder.setVisible(R.id.mTvNewsTime, false);
            // The product tag shows only when is_relate_product is 1; both outcomes are set, so
            // reused rows carry no old tag.
            if (data.getIs_relate_product() == 1) {
                baseViewHolder.setText(R.id.mTvTagMsg, data.getProduct_name());
                baseViewHolder.setVisible(R.id.mTvTagMsg, true);
            } else {
                baseViewHolder.setVisible(R.id.mTvTagMsg, false);
            }
            baseViewHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read at tap time and is -1 if the row is no longer in the
                    // adapter.
                    mListener.onItemClick(baseViewHolder.getAdapterPosition(), data);
                }
            });
        } else if (baseViewHolder.getItemViewType() == TYPE_GRAPHIC) {
            HomePageDataRes.InformationBean data = (HomePageDataRes.InformationBean) itemBean.getData();
            FrameLayout flItemContainer = baseViewHolder.getView(R.id.mFlItemContainer);
            flItemContainer.setBackgroundResource(itemBean.getBgRes());
            // The cast assumes the container is the item root inside the RecyclerView; side
            // margins are left as the layout sets them.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) flItemContainer.getLayoutParams();
            // Top-cornered rows start a card with 15dp above, middle rows have no vertical margin,
            // and bottom-cornered rows end it with 15dp below. Any other background leaves the
            // margins as they were.
            if (itemBean.getBgRes() == R.drawable.ripple_vip_active_top_corner_bg_style) {
                params.topMargin = SizeUtils.dp2px(15);
                params.bottomMargin = SizeUtils.dp2px(0);
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (itemBean.getBgRes() == R.drawable.ripple_vip_active_no_corner_bg_style) {
                params.topMargin = SizeUtils.dp2px(0);
                params.bottomMargin = SizeUtils.dp2px(0);
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            } else if (itemBean.getBgRes() == R.drawable.ripple_vip_active_bottom_corner_bg_style) {
                params.topMargin = SizeUtils.dp2px(0);
                params.bottomMargin = SizeUtils.dp2px(15);
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.GONE);
            }
            // Reassigning the params applies the new margins.
            flItemContainer.setLayoutParams(params);
            // This check runs after the background rules and has the final say on the divider.
            // With five items, position 4 hides it and positions 0 to 3 show it, even on a
            // bottom-cornered row.
            if (baseViewHolder.getAdapterPosition() == getData().size()-1){
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.GONE);
            }else {
                baseViewHolder.getView(R.id.mVLine).setVisibility(View.VISIBLE);
            }
            baseViewHolder.setText(R.id.mTvNewsTitle, data.getTitle());
            baseViewHolder.setText(R.id.mTvNewsTime, data.getCreated_at());
            baseViewHolder.setVisible(R.id.mTvNewsTime, false);
            Glide.with(baseViewHolder.getView(R.id.mIvNewsImg))
                    .load(data.getList_image())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) baseViewHolder.getView(R.id.mIvNewsImg));
            if (data.getIs_relate_product() == 1) {
                baseViewHolder.setText(R.id.mTvTagMsg, data.getProduct_name());
                baseViewHolder.setVisible(R.id.mTvTagMsg, true);
            } else {
                baseViewHolder.setVisible(R.id.mTvTagMsg, false);
            }
            baseViewHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(baseViewHolder.getAdapterPosition(), data);
                }
            });
        } else if (baseViewHolder.getItemViewType() == TYPE_VIDEO) {
            HomePageDataRes.InformationBean data = (HomePageDataRes.InformationBean) itemBean.getData();
            StandardGSYVideoPlayer gsyVideoPlayer = baseViewHolder.getView(R.id.mGsyVideoPlayer);
            // Plays the video URL with caching on, no cache path or headers, and an empty title.
            gsyVideoPlayer.setUp(data.getVideo_url(), true, null, null, "");
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            gsyVideoPlayer.getFullscreenButton()
                    .setOnClickListener(v -> gsyVideoPlayer.startWindowFullscreen(v.getContext(), false, true));
            // Every player shares the tag BaseQuickAdapter's simple name, and each records the
            // position it was bound at.
            gsyVideoPlayer.setPlayTag(BaseQuickAdapter.class.getSimpleName());
            gsyVideoPlayer.setPlayPosition(baseViewHolder.getAdapterPosition());
            // Fullscreen follows the video's size, and the player is not released when audio focus
            // is lost. Fullscreen entry is animated, and touch gestures on the inline player are
            // off.
            gsyVideoPlayer.setAutoFullWithSize(true);
            gsyVideoPlayer.setReleaseWhenLossAudio(false);
            gsyVideoPlayer.setShowFullAnimation(true);
            gsyVideoPlayer.setIsTouchWiget(false);
            // A fresh centre-cropped thumbnail is built on every bind.
            ImageView imageView = new ImageView(gsyVideoPlayer.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gsyVideoPlayer.setThumbImageView(imageView);
            // The thumbnail is loaded from the video URL; cover_image is not consulted here.
            Glide.with(imageView).load(data.getVideo_url()).into(imageView);
            baseViewHolder.setText(R.id.mTvVideoTitle, data.getTitle());
            baseViewHolder.setText(R.id.mTvVideoTime, data.getCreated_at());
            baseViewHolder.setVisible(R.id.mTvVideoTime, false);
            if (data.getIs_relate_product() == 1) {
                baseViewHolder.setText(R.id.mTvTagMsg, data.getProduct_name());
                baseViewHolder.setVisible(R.id.mTvTagMsg, true);
            } else {
                baseViewHolder.setVisible(R.id.mTvTagMsg, false);
            }
            ImageView ivFavorites = baseViewHolder.getView(R.id.mIvFavorites);
            // The favourite icon is selected only when is_favorite is 1.
            ivFavorites.setSelected(data.getIs_favorite() == 1);
        }
    }


    /**
     * Replaces any earlier listener; passing null stops taps from being delivered.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int itemPosition, HomePageDataRes.InformationBean data);
    }
}
